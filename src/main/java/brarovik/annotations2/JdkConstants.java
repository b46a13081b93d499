/*
 * Groups empty marker annotation types under a deprecated holder class whose constructor throws
 * AssertionError, so creating an instance always fails. None of the nested annotations declares
 * members, targets or a retention policy. Each one therefore defaults to CLASS retention: it is
 * kept in class files but cannot be read by reflection at run time.
 */
package brarovik.annotations2;

@Deprecated
public final class JdkConstants {

    public JdkConstants() {
        throw new AssertionError("JdkConstants should not be instantiated");
    }

    public @interface IntegerValue {
    }

    public @interface LongValue {
    }

    public @interface MaskValue {
    }

    public @interface OptionValue {
    }

    public @interface NumberValue {
    }

    public @interface FlagValue {
    }

    public @interface PathValue {
    }

    public @interface JumpValue {
    }

    public @interface BufferValue {
    }

    public @interface KeyValue {
    }

    public @interface CharValue {
    }

    public @interface HashValue {
    }

    public @interface QueryValue {
    }

    public @interface ArrayValue {
    }

    public @interface IndexValue {
    }

    public @interface DataValue {
    }

    public @interface EnumValue {
    }
}

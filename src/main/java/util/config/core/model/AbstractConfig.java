package util.config.core.model;

/** A configuration: bytes, a kind and named values. */
public abstract class AbstractConfig {
    public abstract ConfigKind getKind();

    public abstract Object get(String name);

    public abstract byte[] getBytes();

    public interface Builder {
        Builder set(String name, Object value);

        Builder withKind(ConfigKind kind);

        AbstractConfig create();
    }
}

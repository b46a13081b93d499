/*
 * Declares a class-retained method annotation carrying one optional string value.
 */
package brarovik.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS) @Target(ElementType.METHOD)
public @interface MethodKey
{
    String value() default "";
}

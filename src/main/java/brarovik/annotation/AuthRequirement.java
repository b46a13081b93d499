/*
 * Runtime annotation for types and fields; each use must name a class for AuthMode, while
 * AuthInput defaults to true.
 */
package brarovik.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface AuthRequirement {
    Class<?> AuthMode();

    boolean AuthInput() default true;
}

/*
 * Runtime annotation for fields and methods, readable by reflection; every use must set
 * AuthResultCode, while AuthMode defaults to an empty array.
 */
package brarovik.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface AuthDescriptor {
    String[] AuthMode() default {};

    String AuthResultCode();
}

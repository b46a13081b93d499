/*
 * Runtime annotation for fields only, readable by reflection; both boolean elements default to
 * true, so a bare @AuthFlag sets both true.
 */
package brarovik.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface AuthFlag {
    boolean AuthResultCode() default true;

    boolean valueOf() default true;
}

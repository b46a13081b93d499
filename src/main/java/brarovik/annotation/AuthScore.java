/*
 * Runtime annotation for fields and types carrying one required double, AuthMode, readable through
 * reflection.
 */
package brarovik.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.TYPE})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface AuthScore {
    double AuthMode();
}

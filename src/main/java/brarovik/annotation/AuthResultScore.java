/*
 * Runtime annotation for fields and types carrying one double, AuthResultCode, which has no
 * default and so must be given at every use.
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
public @interface AuthResultScore {
    double AuthResultCode();
}

/*
 * Declares a documented method-only marker with class-file retention, so reflection at run time
 * does not see it.
 */
package brarovik.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface MethodRetentionMarker {}

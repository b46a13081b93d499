/*
 * Declares a documented marker annotation for parameters and fields, with class-file retention, so
 * reflection at run time does not see it.
 */
package brarovik.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ ElementType.PARAMETER, ElementType.FIELD })
public @interface ParamOrFieldMarker
{
}

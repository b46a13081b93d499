/*
 * Declares a documented marker annotation for types, methods and constructors, recorded in class
 * files but not readable by reflection at run time.
 */
package brarovik.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.TYPE})
public @interface ApiMarker
{
}

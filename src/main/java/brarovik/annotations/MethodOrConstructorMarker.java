/*
 * Declares a documented marker annotation for methods and constructors, stored in class files but
 * not visible to reflection at run time.
 */
package brarovik.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ ElementType.METHOD, ElementType.CONSTRUCTOR })
public @interface MethodOrConstructorMarker{}

/*
 * Declares a documented, class-retained method annotation that is itself tagged through
 * ModifierSpec with four modifier kinds: public, private, static and final.
 */
package brarovik.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
@ModifierSpec(
        modifier = {
                ModifierKind.PUBLIC,
                ModifierKind.PRIVATE,
                ModifierKind.STATIC,
                ModifierKind.FINAL
        }
)
public @interface ModifiedMethod
{
}

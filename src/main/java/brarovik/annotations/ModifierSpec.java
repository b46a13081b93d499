/*
 * Declares a meta-annotation for annotation types, kept in class files, naming modifiers as
 * ModifierKind values; the deprecated value array takes javax.lang.model Modifier constants
 * instead.
 */
package brarovik.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.lang.model.element.Modifier;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.ANNOTATION_TYPE)
public @interface ModifierSpec
{
    ModifierKind[] modifier() default {};

    @Deprecated
    Modifier[] value() default {};
}

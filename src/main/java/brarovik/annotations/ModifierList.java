/*
 * Declares a class-retained annotation for annotation types that records modifiers as ModifierKind
 * values, or through the deprecated value array of javax.lang.model Modifier constants.
 */
package brarovik.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.lang.model.element.Modifier;

/**
 * Denotes modifier list
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.ANNOTATION_TYPE)
public @interface ModifierList
{
    ModifierKind[] modifier() default {};

    @Deprecated
    Modifier[] value() default {};
}

/*
 * Declares a run-time-retained annotation for fields, parameters and local variables, itself
 * tagged through ModifierSpec with the FINAL modifier kind.
 */
package brarovik.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE })
@ModifierSpec(modifier = ModifierKind.FINAL)
public @interface FinalVariable { }

/*
 * Lists Java modifier keywords as enum constants, used by ModifierSpec and ModifierList.
 */
package brarovik.annotations;

public enum ModifierKind
{
    PUBLIC,
    PROTECTED,
    PRIVATE,
    ABSTRACT,
    DEFAULT,
    STATIC,
    FINAL,
    TRANSIENT,
    VOLATILE,
    SYNCHRONIZED,
    NATIVE,
    STRICTFP
}

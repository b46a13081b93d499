/*
 * Marker annotation whose value the IDE checks to be a single Java identifier: one
 * identifier-start char followed by identifier-part chars.
 */
package brarovik.annotations2;

import org.intellij.lang.annotations.Pattern;

@Pattern("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*")
public @interface JavaIdentifier {
}

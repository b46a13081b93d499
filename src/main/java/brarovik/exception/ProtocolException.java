/*
 * Checked exception with only the default constructor, so callers must catch or declare it and it
 * carries no message.
 */
package brarovik.exception;

public class ProtocolException extends Exception {
}

/* Stands in for the closed token library's brarovik.errors.CodecException: key data that cannot be decoded or parsed. */
package brarovik.errors;

public class CodecException extends Exception {
}

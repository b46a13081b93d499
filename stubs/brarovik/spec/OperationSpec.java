/* Stands in for the closed token library's brarovik.spec.OperationSpec: the parameters of a token-store operation. */
package brarovik.spec;

public interface OperationSpec {
}

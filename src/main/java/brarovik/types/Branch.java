/*
 * Empty marker extending Middle; Leaf and BranchLeaf both extend it.
 */
package brarovik.types;

public interface Branch extends Middle {
}

/*
 * Empty marker extending Branch, alongside BranchLeaf, with no members added.
 */
package brarovik.types;

public interface Leaf extends Branch {
}

/*
 * Empty marker whose supertypes run Branch, then Middle, then Root.
 */
package brarovik.types;

public interface BranchLeaf extends Branch {
}

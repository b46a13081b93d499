/*
 * Holds one tree node: a byte index, a name, an optional parent link and an optional map of
 * children sorted by integer key. equals and hashCode both work on the subtree below a node
 * (index, name and children, recursively) and never look at the parent link, so equal subtrees
 * under different parents compare equal.
 */
package brarovik.model;

import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TreeNode
{
  public final byte index;
  public final TreeNode parent;
  public final String name;
  /**
   * Stays null until setChildren is called; sameTree treats null and an empty map as different.
   */
  public SortedMap<Integer, TreeNode> children;

  public TreeNode(byte index, @Nullable TreeNode parent, @NonNull String name)
  {
    this.index = index;
    this.parent = parent;
    this.name = name;
  }

  @Nullable
  public SortedMap<Integer, TreeNode> getChildren()
  {
    return this.children;
  }

  @NonNull
  public String getName() {
    return this.name;
  }

  public byte getIndex() {
    return this.index;
  }

  public void setChildren(@NonNull SortedMap<Integer, TreeNode> children)
  {
    this.children = children;
  }

  @Override
  public boolean equals(Object other) {
    if (other == null) {
      return false;
    }
    if (other == this) {
      return true;
    }if (!(other instanceof TreeNode)) {
      return false;
    }
    TreeNode otherNode = (TreeNode)other;
    return sameTree(this, otherNode);
  }

  // Compares index, name and all children recursively.
  public final boolean sameTree(TreeNode first, TreeNode second) {
    if ((first == null) || (second == null)) {
      return false;
    }if ((first.getIndex() != second.getIndex()) || (!first.getName().equals(second.getName())))
    {
      return false;
    }if ((first.getChildren() == null) && (second.getChildren() == null))
      return true;
    if (first.getChildren() == null) {
      return false;
    }if (second.getChildren() == null) {
      return false;
    }if (first.getChildren().size() != second.getChildren().size()) {
      return false;
    }for (Iterator<Map.Entry<Integer, TreeNode>> iterator = first.getChildren().entrySet().iterator(); iterator.hasNext(); ) {
      Map.Entry<Integer, TreeNode> entry = iterator.next();
      Integer key = entry.getKey();
      TreeNode child = entry.getValue();
      // Children are matched by key, so a key missing from the second map yields a null child and
      // the comparison returns false.
      if (!sameTree(child, second.getChildren().get(key))) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    return treeHash(this);
  }

  // Hash over index, name and all children recursively.
  public final int treeHash(TreeNode node) {
    int hash = 17;
    // The byte index is sign-extended, so a negative index subtracts from the hash.
    hash = 31 * hash + node.getIndex();
    hash = hash * 31 + node.getName().hashCode();
    // Child hashes are folded in ascending key order, but the keys themselves are not hashed. For
    // a leaf with index 2 and name "a": 17*31+2 = 529, then 529*31+97 = 16496.
    if (node.getChildren() != null)
      for (Iterator<Map.Entry<Integer, TreeNode>> iterator = node.getChildren().entrySet().iterator(); iterator.hasNext(); ) { hash = 31 * hash + treeHash(iterator.next().getValue());
      }
    return hash;
  }
}

/*
 * Contract for checking an integer-keyed sorted map of tree nodes, with failures raised as
 * CodedException.
 */
package brarovik.validation;

import java.util.SortedMap;

import brarovik.check.CodedException;
import brarovik.model.TreeNode;

public interface Validator {

   void check(SortedMap<Integer, TreeNode> guess) throws CodedException;

}

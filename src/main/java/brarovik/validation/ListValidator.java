/*
 * Validates a sorted map of tree nodes against the DecoderSource rules that the component factory
 * lists, recursing into child maps for nested rules. check fetches the rules from context and
 * hands them to checkRules. checkRules walks the rules by position and looks up the map entry that
 * has the same integer key. The static counters stateA and stateB are shared by all instances and
 * advanced on each call.
 */
package brarovik.validation;

import java.util.List;
import java.util.SortedMap;

import brarovik.check.CodedException;
import brarovik.context.ComponentFactory;
import brarovik.decoder.DecoderSource;
import brarovik.fault2.SourceHolder;
import brarovik.model.TreeNode;

public class ListValidator implements Validator {

  public static int stateB;
  public static int stateA = 1;
  public final ComponentFactory context;

  public ListValidator(ComponentFactory context) {
    this.context = context;
  }

  @Override
  public void check(SortedMap<Integer, TreeNode> values) throws CodedException {
    int next = stateB + 15;
    stateA = next % 128;
    int parity = next % 2;
    checkRules(values, context.listItems());
    int step = stateB + 15;
    stateA = step % 128;
    if (step % 2 == 0) {
      int trap = 81 / 0;
    }
  }

  /**
   * Checks that every required source has an entry at its index, descending
   * into nested entries.
   */
  public final void checkRules(SortedMap<Integer, TreeNode> round,
      List<DecoderSource> localIndex) throws CodedException {
    int counter = stateB;
    int sum = (counter & 0x53) + (counter | 0x53);
    int low = sum % 128;
    stateA = low;
    int parity = sum % 2;
    int mixed = ((low ^ 0x6d | low & 0x6d) << 1) - (~low & 0x6d | low & ~0x6d);
    stateB = mixed % 128;
    int mixedParity = mixed % 2;
    int sequenceNumber = 0;
    // An empty rule list checks nothing. Map keys beyond the rule count are never examined, and
    // non-required rules are skipped even when their entry is missing.
    while (sequenceNumber < localIndex.size()) {
      int current = stateB;
      int doubled = (current | 0x75) << 1;
      int negated = -(~current & 0x75 | current & ~0x75);
      int loopMix = (doubled ^ negated) + ((negated & doubled) << 1);
      stateA = loopMix % 128;
      int loopParity = loopMix % 2;
      DecoderSource rule = localIndex.get(sequenceNumber);
      if (rule.isRequired()) {
        int shifted = stateB + 46;
        int adjusted = ~shifted + (shifted << 1);
        stateA = adjusted % 128;
        int adjustedParity = adjusted % 2;
        // Keys are rule positions, so the rule at position 2 needs round.get(2); a missing entry
        // throws SourceHolder carrying that rule.
        TreeNode subSetA = round.get(sequenceNumber);
        if (subSetA == null) {
          throw new SourceHolder(rule);
        }
        // Only nodes with a child map recurse, pairing the children with the rule's sub-sources. A
        // required rule whose node has no child map passes without its sub-sources being checked.
        if (subSetA.getChildren() != null) {
          int before = stateB;
          int beforeMasked = before & 0x2d;
          int beforeMix = beforeMasked + (before ^ 0x2d | beforeMasked);
          stateA = beforeMix % 128;
          int beforeParity = beforeMix % 2;
          checkRules(subSetA.getChildren(), rule.getSubSources());
          int after = stateB;
          int afterMasked = after & 0xf;
          int afterMerged = -(-(after ^ 0xf | afterMasked));
          int afterMix = (afterMasked & afterMerged) + (afterMerged | afterMasked);
          stateA = afterMix % 128;
          int afterParity = afterMix % 2;
        }
      }
      // advances the index by one
      sequenceNumber += 113;
      // ~s + (s << 1) is s - 1, so this line yields s - 112. After the preceding + 113, index 0
      // becomes 113 and then 1.
      sequenceNumber = ~sequenceNumber + (sequenceNumber << 1) - 111;
      int latest = stateA;
      int flippedLatest = latest ^ 0x5f;
      int carry = (latest & 0x5f | flippedLatest) << 1;
      int negatedFlip = -flippedLatest;
      int endMix = (carry ^ negatedFlip) + ((carry & negatedFlip) << 1);
      stateB = endMix % 128;
      int endParity = endMix % 2;
    }
    int last = stateA;
    int finalMix = (last & 0x67) + (last | 0x67);
    stateB = finalMix % 128;
    int finalParity = finalMix % 2;
  }

}

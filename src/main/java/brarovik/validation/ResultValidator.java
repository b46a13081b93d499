/*
 * Enforces an exclusive choice on a sorted map of tree nodes. The entry under the SELECTOR id
 * decides which of FIRST_OPTION and SECOND_OPTION must be present and which must be absent.
 * Without a matching selector, both must be absent. The selector's name is compared with text from
 * the static decode, which reverses a 16-round mixing of character pairs using the four char keys
 * set in the static block. Static counters are shared across instances and advanced during each
 * check, and in some branches they also steer the choice.
 */
package brarovik.validation;

import android.os.Process;
import android.view.View;

import java.util.SortedMap;

import brarovik.check.CodedException;
import brarovik.check.ValidationUtils;
import brarovik.decoder.DecoderConfig;
import brarovik.model.TreeNode;
import util.codec.cipher.state.CipherTables;

public class ResultValidator implements Validator {

  public static char keyA;
  public static char keyB;
  public static char keyC;
  public static char keyD;
  public static int stateA = 1;
  public static int stateB;
  public static int stateC;
  public static int stateD;

  static {
    // initKeys must run before any decode call, so it is the first step of class initialization.
    // stateD ends at (1 + 83) % 128 = 84, because stateA starts at 1.
    initKeys();
    stateB = 0;
    stateC = 1;
    int next = stateA + 83;
    stateD = next % 128;
    int parity = next % 2;
  }

  /**
   * Decodes an obfuscated string constant, two characters at a time.
   */
  public static String decode(String encoded, int string) {
    // Characters are read in pairs, so the input length must be even; the output array has the
    // same length before it is cut to the requested count.
    char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
    // The loop index lives in CipherTables.valueOf, a static field, so the lock on
    // CipherTables.values serializes concurrent decode calls.
    synchronized (CipherTables.values) {
      char[] result = new char[input.length];

      CipherTables.valueOf = 0;

      char[] buffer = new char[2];
      while (CipherTables.valueOf < input.length) {
        buffer[0] = input[CipherTables.valueOf];
        buffer[1] = input[CipherTables.valueOf + 1];

        // Each pair goes through 16 rounds. Each round updates the second char from the first
        // using keyC and keyD, then the first from the updated second using keyA and keyB. sum
        // drops by 40503 per round, and char storage wraps all arithmetic to 16 bits.
        int sum = 58224;
        for (int i = 0; i < 16; i++) {
          buffer[1] -= (buffer[0] << 4) + keyC ^ buffer[0] + sum
              ^ (buffer[0] >>> 5) + keyD;
          buffer[0] -= (buffer[1] << 4) + keyA ^ buffer[1] + sum
              ^ (buffer[1] >>> 5) + keyB;
          sum -= 40503; // delta
        }
        result[CipherTables.valueOf] = buffer[0];
        result[CipherTables.valueOf + 1] = buffer[1];
        CipherTables.valueOf += 2;
      }

      // string is the number of characters kept and must not exceed the input length.
      return new String(result, 0, string);
    }
  }

  public static void initKeys() {
    keyC = '\u8e72';
    keyD = '\u7d9b';
    keyB = '\uec3c';
    keyA = '\u4123';
  }

  @Override
  public void check(SortedMap<Integer, TreeNode> sent) throws CodedException {
    int next = stateA + 35;
    stateD = next % 128;
    int parity = next % 2;
    int counter = stateC;
    int masked = counter & 0x2d;
    int doubled = (counter ^ 0x2d | masked) << 1;
    int negated = -((counter | 0x2d) & ~masked);
    int mixed = ((doubled | negated) << 1) - (negated ^ doubled);
    stateB = mixed % 128;
    selector: {
      TreeNode subSetB;
      if (mixed % 2 != 0) {
        subSetB = sent.get(DecoderConfig.SELECTOR.getId());
        int trap = 73 / 0;
        if (subSetB == null) {
          int skip = stateD + 111;
          stateA = skip % 128;
          int skipParity = skip % 2;
          break selector;
        }
      } else {
        // A missing selector skips the choice logic and goes straight to the rule that both
        // options be absent.
        subSetB = sent.get(DecoderConfig.SELECTOR.getId());
        if (subSetB == null) {
          break selector;
        }
      }
      String name = subSetB.getName();
      // Comparing hash codes first skips decoding for names that match neither case. equals then
      // confirms the text, because different strings can share a hash.
      int hashCode = name.hashCode();
      // 0 and 1 pick which of the two options is required, -1 means neither
      int choice;
      match: {
        if (hashCode != 1538) {
          if (hashCode != 1539 || !name.equals(decode("",
              (Process.getThreadPriority(0) + 20 >> 6) + 2).intern())) {
            choice = -1;
          } else {
            int current = stateC;
            int sum = (current & 0x33) + (current | 0x33);
            stateB = sum % 128;
            if (sum % 2 == 0) {
              choice = 1;
            } else {
              int step = stateA + 121;
              stateD = step % 128;
              int stepParity = step % 2;
              choice = 0;
            }
          }
        } else {
          // resolveSize with measure spec 0, the unspecified mode, returns the given size 0, so
          // this decoded length is also 2.
          if (!name.equals(decode("", 2 - View.resolveSize(0, 0)).intern())) {
            int step = stateD + 69;
            stateA = step % 128;
            if (step % 2 != 0) {
              choice = -1;
              break match;
            }
          }
          int current = stateC;
          int shared = current & 0x1d;
          int sum = ((current | 0x1d) & ~shared) + (shared << 1);
          stateB = sum % 128;
          int sumParity = sum % 2;
          choice = 0;
        }
      }
      // requirePresent is called before requireAbsent, so if it throws, the absence check for the
      // other option is never reached.
      if (choice == 0) {
        ValidationUtils.requirePresent(sent, DecoderConfig.FIRST_OPTION);
        ValidationUtils.requireAbsent(sent, DecoderConfig.SECOND_OPTION);
        int base = stateD;
        int step = base + 115;
        stateA = step % 128;
        int stepParity = step % 2;
        int current = stateC;
        int shared = current & 0x77;
        int rest = (current | 0x77) & ~shared;
        int shifted = shared << 1;
        int sum = (rest ^ shifted) + ((rest & shifted) << 1);
        stateB = sum % 128;
        if (sum % 2 == 0) {
          base += 69;
          stateA = base % 128;
          if (base % 2 != 0) {
            return;
          }
        }
        int trap = 15 / 0;
        return;
      }
      if (choice == 1) {
        ValidationUtils.requirePresent(sent, DecoderConfig.SECOND_OPTION);
        ValidationUtils.requireAbsent(sent, DecoderConfig.FIRST_OPTION);
        int step = stateD + 15;
        stateA = step % 128;
        int stepParity = step % 2;
        int current = stateB;
        int shared = current & 0x2b;
        int sum = shared - ~(current ^ 0x2b | shared) - 1;
        stateC = sum % 128;
        if (sum % 2 == 0) {
          throw null;
        }
        return;
      }
    }
    // Reached when there is no selector, or when its name led to choice -1.
    ValidationUtils.requireAbsent(sent, DecoderConfig.FIRST_OPTION);
    ValidationUtils.requireAbsent(sent, DecoderConfig.SECOND_OPTION);
    int tail = stateD + 53;
    stateA = tail % 128;
    if (tail % 2 == 0) {
      int current = stateC;
      int shared = current & 0x1c;
      int merged = -(-(shared << 1)) ^ (current ^ 0x1c | shared);
      // merged % 1 is always 0, so shiftedMix is 0 and stateB becomes 0 on this path.
      int shiftedMix = merged % 1 << merged;
      stateB = shiftedMix >> 28129;
      int shiftedParity = shiftedMix % 2;
    } else {
      int current = stateC;
      int shared = current & 0x19;
      int rest = (current | 0x19) & ~shared;
      int doubledShared = -(-(shared << 1));
      int sum = ((rest | doubledShared) << 1) - (rest ^ doubledShared);
      stateB = sum % 128;
      int sumParity = sum % 2;
    }
  }

}

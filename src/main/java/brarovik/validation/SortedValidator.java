/*
 * Requires at least one map entry whose key lies between the RANGE_START id and the RANGE_END
 * number, inclusive; otherwise it throws DecoderBase with both bounds and decoded message text.
 * The message comes from decode, which takes a char array from StringDecoder.AuthResultCode using
 * the static key. decode then XORs each character after the first four. Static counters are shared
 * across instances and advanced on each check.
 */
package brarovik.validation;

import android.view.ViewConfiguration;

import java.util.SortedMap;

import brarovik.check.CodedException;
import brarovik.decoder.DecoderConfig;
import brarovik.fault2.DecoderBase;
import brarovik.model.TreeNode;
import util.codec.cipher.state.StringDecoder;

/**
 * Checks that the map holds at least one entry in the configured key range.
 *
 */
public class SortedValidator implements Validator {

  public static long key;
  public static int stateD;
  public static int stateB;
  public static int stateC;
  public static int stateA;

  static {
    stateA = 1;
    initKey();
    stateB = 0;
    stateC = 1;
    int next = stateD + 121;
    stateA = next % 128;
    int parity = next % 2;
  }

  public static void initKey() {
    key = 7754494616634871172L;
  }

  /**
   * Decodes an obfuscated string constant.
   */
  public static String decode(String o, int length) {
    // From index 4 on, each character is XORed with one of the first four (index % 4) and with
    // (index - 4) * key cut to a char. The first four characters are dropped from the result, so
    // the array must hold at least four.
    char[] cArr = (char[]) (o != null ? o.toCharArray() : o);
    synchronized (StringDecoder.AuthMode) {
      char[] cArr2 = StringDecoder.AuthResultCode(key, cArr, length);
      StringDecoder.valueOf = 4;
      while (StringDecoder.valueOf < cArr2.length) {
        StringDecoder.values = StringDecoder.valueOf - 4;
        cArr2[StringDecoder.valueOf] = (char) (cArr2[StringDecoder.valueOf]
            ^ cArr2[StringDecoder.valueOf % 4] ^ StringDecoder.values * key);
        StringDecoder.valueOf++;
      }
      return new java.lang.String(cArr2, 4, cArr2.length - 4);
    }
  }

  @Override
  public void check(SortedMap<Integer, TreeNode> round) throws CodedException {
    int next = stateD + 13;
    stateA = next % 128;
    int parity = next % 2;
    int counter = stateC;
    int mixed = (counter ^ 0x61) + ((counter & 0x61) << 1);
    stateB = mixed % 128;
    int mixedParity = mixed % 2;
    DecoderConfig start = DecoderConfig.RANGE_START;
    Integer from = start.getId();
    DecoderConfig end = DecoderConfig.RANGE_END;
    int last = end.getNumber();
    int flipped = last ^ 1;
    int carry = (last & 1 | flipped) << 1;
    int negated = -flipped;
    // the upper bound works out to last + 1, so the range includes last
    if (round.subMap(from, ((carry | negated) << 1) - (carry ^ negated)).isEmpty()) {
      throw new DecoderBase(start.getId(), end.getNumber(),
          decode("", ViewConfiguration.getKeyRepeatDelay() >> 16).intern());
    }
    int step = stateB + 1;
    stateC = step % 128;
    if (step % 2 != 0) {
      int extra = stateA + 63;
      stateD = extra % 128;
      int extraParity = extra % 2;
    }
    int tail = stateD + 39;
    stateA = tail % 128;
    int tailParity = tail % 2;
  }

}

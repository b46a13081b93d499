/*
 * Holds a numeric code and a size on top of BaseMessage and produces both a text form and bytes
 * from them. describe appends decoded separator text, the code and the size to the base
 * description. tryWrite wraps write and turns a WriteException into false, while toBytes calls
 * write and then packs the payload that the Subject holds. The static decode helper rebuilds text
 * by shifting, rotating and optionally reversing characters. Four static counters are shared by
 * every instance and advanced inside each overridden method.
 */
package brarovik.impl;

import android.text.AndroidCharacter;
import android.view.ViewConfiguration;

import brarovik.stream.Subject;
import brarovik.wire.Sendable;
import brarovik.wire.WriteException;
import util.codec.cipher.state.ShiftCipherState;

/**
 * Base class for messages carrying a code and a size. Creates the String
 * representation and handles binary output.
 *
 */
public abstract class Message extends BaseMessage implements Sendable {
  /**
   * Amount subtracted from every character in decode after offset is added. initDecodeKey sets it
   * to 102 during class initialization, so decode relies on the static block having run.
   */
  public static int decodeKey;
  /**
   * These counters are shared by all instances and threads because they are static; the modulo 128
   * steps in the overridden methods keep stored values within 0..127 for non-negative sums.
   */
  public static int stateD;
  public static int stateB;
  public static int stateC;
  public static int stateA;
  /**
   * Public and mutable. getCode and describe read the current code value, and getSize and describe
   * do the same for size.
   */
  public int code;
  public int size;

  static {
    // stateA ends as (0 + 83) % 128 = 83, because stateD still holds its default 0 when the sum is
    // taken. The first assignment of 1 is overwritten.
    stateA = 1;
    initDecodeKey();
    stateB = 0;
    stateC = 1;
    int next = stateD + 83;
    stateA = next % 128;
    int parity = next % 2;
  }

  public Message(int id, String text, int code, int size) {
    super(id, text);
    this.code = code;
    this.size = size;
  }

  /**
   * Decodes an obfuscated string constant by shifting, rotating and
   * optionally reversing its characters.
   */
  public static String decode(boolean reverse, String encoded, int rotation,
      int length, int offset) {
    // A null input leaves cArr null, so any positive length fails at the first read; encoded must
    // also hold at least length characters.
    char[] cArr = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
    // The loop index and scratch values are static fields of ShiftCipherState, so holding the
    // AuthMode lock keeps concurrent decode calls from sharing them mid-loop.
    synchronized (ShiftCipherState.AuthMode) {
      char[] result = new char[length];
      ShiftCipherState.values = 0;
      while (ShiftCipherState.values < length) {
        ShiftCipherState.AuthInput = cArr[ShiftCipherState.values];
        // Each character becomes input + offset - decodeKey, wrapped to 16 bits by char storage;
        // with offset 185, an input of 65 becomes 65 + 185 - 102 = 148.
        result[ShiftCipherState.values] = (char) (ShiftCipherState.AuthInput + offset);
        result[ShiftCipherState.values] -= decodeKey;
        ShiftCipherState.values++;
      }
      // Rotates left by rotation places, so the first rotation characters move to the end: abcde
      // with rotation 2 becomes cdeab. rotation must not exceed length.
      if (rotation > 0) {
        ShiftCipherState.valueOf = rotation;
        final char[] buffer = new char[length];
        System.arraycopy(result, 0, buffer, 0, length);
        System.arraycopy(buffer, 0, result, length - ShiftCipherState.valueOf,
            ShiftCipherState.valueOf);
        System.arraycopy(buffer, ShiftCipherState.valueOf, result, 0,
            length - ShiftCipherState.valueOf);
      }

      // Reversal runs after rotation, and the two steps give different results if their order is
      // swapped.
      if (reverse) {
        char[] tempArray = new char[length];
        ShiftCipherState.values = 0;
        while (ShiftCipherState.values < length) {
          tempArray[ShiftCipherState.values] = result[(length - ShiftCipherState.values) - 1];
          ShiftCipherState.values++;
        }
        result = tempArray;
      }

      return new String(result);
    }
  }

  public static void initDecodeKey() {
    decodeKey = 102;
  }

  @Override
  public String describe() {
    int next = stateD + 77;
    stateA = next % 128;
    int parity = next % 2;
    // Builds the base description, then decoded text, code, more decoded text and size, interning
    // each decoded piece. getMirror('0') returns '0' because digits have no mirrored form, so the
    // second length is 48 - 34 = 14.
    String text = super.describe()
        + decode(false, "", (ViewConfiguration.getFadingEdgeLength() >> 16) + 13,
            (ViewConfiguration.getFadingEdgeLength() >> 16) + 14,
            185 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern()
        + this.code
        + decode(false, "", (ViewConfiguration.getEdgeSlop() >> 16) + 12,
            AndroidCharacter.getMirror('0') - 34,
            185 - (ViewConfiguration.getEdgeSlop() >> 16)).intern()
        + this.size;
    int counter = stateC;
    // (c ^ 0x7a) + ((c & 0x7a) << 1) equals c + 0x7a, so mixed is c + 121; with stateC at its
    // initial 1 this gives 122.
    int mixed = (counter ^ 0x7a) + ((counter & 0x7a) << 1) - 1;
    stateB = mixed % 128;
    int mixedParity = mixed % 2;
    int current = stateA;
    if (mixedParity != 0) {
      current += 49;
      stateD = current % 128;
      int currentParity = current % 2;
      int trap = 74 / 0;
      return text;
    }
    int step = current + 67;
    stateD = step % 128;
    int stepParity = step % 2;
    current += 37;
    stateD = current % 128;
    if (current % 2 != 0) {
      throw null;
    }
    return text;
  }

  @Override
  public int getSize() {
    // Only counters change before the return, and the value returned is the size field as read
    // after those steps.
    int next = stateD + 49;
    int low = stateA = next % 128;
    int parity = next % 2;
    int step = low + 23;
    int stepLow = step % 128;
    stateD = stepLow;
    int stepParity = step % 2;
    int counter = stateB;
    int masked = counter & 0x5b;
    int mixed = ((counter ^ 0x5b | masked) << 1) - ~-(~masked & (counter | 0x5b)) - 1;
    stateC = mixed % 128;
    if (mixed % 2 == 0) {
      throw null;
    }
    stepLow += 123;
    stateA = stepLow % 128;
    int stepLowParity = stepLow % 2;
    int result = this.size;
    int tail = ((counter | 0x29) << 1) - (~counter & 0x29 | counter & ~0x29);
    stateC = tail % 128;
    int tailParity = tail % 2;
    return result;
  }

  @Override
  public int getCode() {
    // Both branches write only stateC. In the odd branch mixed - mixed is 0, so stateC becomes 0
    // whatever the shift amount. The returned code is read before the later counter updates.
    int next = stateA + 75;
    int low = next % 128;
    stateD = low;
    if (next % 2 != 0) {
      int counter = stateB;
      int flipped = counter ^ 0x7d;
      int mixed = -(-(flipped & flipped)) | counter & 0x7d;
      stateC = mixed - mixed >>> 7621;
    } else {
      int counter = stateB;
      int masked = counter & 0x57;
      int merged = -(-(counter ^ 0x57 | masked));
      int mixed = (masked ^ merged) + ((merged & masked) << 1);
      stateC = mixed % 128;
      int mixedParity = mixed % 2;
    }
    int result = this.code;
    int step = low + 29;
    stateA = step % 128;
    if (step % 2 == 0) {
      int counter = stateB;
      int mixed = (counter & 0x16) % (counter ^ 0x16);
      stateC = mixed * 4234;
      if (mixed % 5 != 0) {
        low += 123;
      } else {
        low += 79;
      }
    } else {
      int counter = stateB;
      int mixed = (counter ^ 0x37) + ((counter & 0x37) << 1);
      stateC = mixed % 128;
      if (mixed % 2 != 0) {
        low += 123;
      } else {
        low += 79;
      }
    }
    stateA = low % 128;
    int lowParity = low % 2;
    return result;
  }

  @Override
  public void write(Subject ios) {
    // This body never references ios and only advances the counters.
    int next = stateA + 15;
    int low = next % 128;
    stateD = low;
    int parity = next % 2;
    int counter = stateC;
    int masked = counter & 0x13;
    int rest = (counter | 0x13) & ~masked;
    int shifted = masked << 1;
    int mixed = ((rest | shifted) << 1) - (rest ^ shifted);
    stateB = mixed % 128;
    if (mixed % 2 != 0) {
      int trap = 19 / 0;
      low += 53;
      stateA = low % 128;
      if (low % 2 == 0) {
        throw null;
      }
      return;
    }
    low += 81;
    stateA = low % 128;
    int lowParity = low % 2;
  }

  @Override
  public final boolean tryWrite(Subject ios) {
    // Returns false only when write throws WriteException; other exceptions from write propagate,
    // and the counter steps after the call are skipped in either case.
    int next = stateA + 121;
    stateD = next % 128;
    int parity = next % 2;
    int counter = stateB;
    int mixed = ((counter | 0x53) << 1) - (counter ^ 0x53);
    stateC = mixed % 128;
    int mixedParity = mixed % 2;
    try {
      write(ios);
    } catch (WriteException ex) {
      return false;
    }
    int current = stateD;
    int step = current + 117;
    stateA = step % 128;
    int stepParity = step % 2;
    int tail = stateC + 15;
    stateB = tail % 128;
    if (tail % 2 == 0) {
      current += 91;
      stateA = current % 128;
      int currentParity = current % 2;
    }
    return true;
  }

  @Override
  public final byte[] toBytes(Subject ios) {
    // write must run before getPayload so that the packed bytes include whatever write placed in
    // ios; the base class pack turns the payload into bytes.
    int next = stateA + 107;
    int low = next % 128;
    stateD = low;
    int parity = next % 2;
    int step = low + 69;
    int stepLow = step % 128;
    stateA = stepLow;
    int stepParity = step % 2;
    int counter = stateB;
    // (-1 << 1) - ~x equals x - 1, and the inner expression equals c + 0x5e, so mixed is c + 93;
    // its parity picks the path.
    int mixed = (-1 << 1) - ~(((counter | 0x5e) << 1) - (counter ^ 0x5e));
    stateC = mixed % 128;
    if (mixed % 2 != 0) {
      low += 83;
      stateA = low % 128;
      int lowParity = low % 2;
      write(ios);
      byte[] bytes = super.pack(ios.getPayload());
      int current = stateB;
      int tail = (-1 << 1) - ~((current ^ 0x40) + ((current & 0x40) << 1));
      stateC = tail % 128;
      if (tail % 2 != 0) {
        int extra = stateD + 33;
        stateA = extra % 128;
        int extraParity = extra % 2;
      }
      return bytes;
    }
    stepLow += 97;
    stateD = stepLow % 128;
    int stepLowParity = stepLow % 2;
    write(ios);
    super.pack(ios.getPayload());
    throw null;
  }
}

/*
 * Keeps a primary Subject handle made at construction, an optional second handle and a growable
 * list of Element entries, with accessors and a bounds-checked lookup. releaseHandles releases
 * whichever handles are set, matchesExpected compares the inherited expected string with decoded
 * text, and valueOf returns decoded text. All text comes from decodeText, which XORs stored key
 * characters with a position-scaled seed and a per-call key. Every method steps the shared static
 * counters modulo 128 and branches on their parity, sometimes into a throw, so results depend on
 * earlier calls across all instances.
 */
package brarovik.crypto4;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Vector;

import brarovik.errors.CryptoException;
import brarovik.handles.Releasable;
import brarovik.handles.Subject;
import util.codec.runtime.state.DecodeState;

/**
 * The three overridden methods fulfil Validator; the other methods manage the handles and the
 * element list.
 */
public class ElementStore extends BaseSession implements Validator {
   /**
    * Source characters for decodeText; initTables sets these together with keySeed.
    */
   public static char[] keyChars;
   public static long keySeed;
   // Counters driving the opaque branch predicates.
   public static int stateU = 1;
   public static int stateP;
   public static int stateQ;
   public static int stateT;
   /**
    * Created by KeyFactory2.create() in the constructor, replaced by setHandle, and released first
    * by releaseHandles.
    */
   public Subject handle;
   /**
    * Starts null; releaseHandles skips it while it stays null.
    */
   public Subject secondHandle;
   /**
    * Entries in insertion order: addElement appends and elementAt reads by position.
    */
   public Vector<Element> elements;

   static {
      initTables();
      stateP = 0;
      stateQ = 1;
      // Traced from stateU 1: next is 8 and stateT becomes 8; because 8 is even, the division is
      // skipped.
      int next = stateU + 7;
      stateT = next % 128;
      if (next % 2 != 0) {
         int trap = 55 / 0;
      }

   }

   /**
    * Starts each instance with a fresh primary handle, no second handle and an empty element list.
    */
   public ElementStore() {
      this.handle = KeyFactory2.create();
      this.secondHandle = null;
      this.elements = new Vector<>();
   }

   public static void initTables() {
      keyChars = new char[0];
      keySeed = -4279483243961752569L;
   }

   // Decodes a string from keyChars, starting at offset.
   public static String decodeText(int length, int offset, char key) {
      char[] chars;
      // Locks DecodeState.AuthMode because the loop index lives in the static DecodeState.values,
      // which concurrent calls would otherwise share.
      synchronized(DecodeState.AuthMode) {
         chars = new char[length];

         for(DecodeState.values = 0; DecodeState.values < length; ++DecodeState.values) {
            int index = DecodeState.values;
            // Each char is keyChars[offset + i] XOR i * keySeed XOR key, narrowed to its low 16
            // bits; offset + length must stay within keyChars.
            chars[index] = (char)((int)(keyChars[offset + index] ^ index * keySeed ^ key));
         }

         return new String(chars);
      }
   }

   public Subject getHandle() {
      int counter = stateU;
      int next = counter + 101;
      stateT = next % 128;
      if (next % 2 != 0) {
         // A shift by -1 uses distance 31, because Java masks int shift counts to five bits, so
         // the result is 0 or -1.
         int shifted = stateQ >> -1;
         stateP = (shifted - ~shifted) / 25084;
      } else {
         int sum = stateQ + 88;
         int mixed = ~sum + (sum << 1);
         stateP = mixed % 128;
         int mixedParity = mixed % 2;
      }

      Subject current = this.handle;
      counter += 115;
      stateT = counter % 128;
      int parity = counter % 2;
      int pState = stateP;
      int masked = pState & 0x2b;
      int merged = pState | 0x2b;
      // Simplifies to stateP + 43, as twice (p | k) minus (p ^ k); an even sum throws before the
      // handle is returned.
      int result = ((masked | merged) << 1) - (merged ^ masked);
      stateQ = result % 128;
      if (result % 2 == 0) {
         throw null;
      }

      return current;
   }

   public int size() {
      int next = stateU + 1;
      int bucket = next % 128;
      stateT = bucket;
      int parity = next % 2;
      int qState = stateQ;
      // Equals stateQ + 69; an odd sum throws instead of returning the size.
      int mixed = (qState ^ 0x45) + ((qState & 0x45) << 1);
      stateP = mixed % 128;
      if (mixed % 2 != 0) {
         this.elements.size();
         throw null;
      }

      bucket += 5;
      stateU = bucket % 128;
      int bucketParity = bucket % 2;
      int size = this.elements.size();
      int qLater = stateQ;
      int mixedLater = (qLater ^ 0x5d) + ((qLater & 0x5d) << 1);
      stateP = mixedLater % 128;
      int laterParity = mixedLater % 2;
      return size;
   }

   public Element elementAt(int index) throws CryptoException {
      int counter = stateU;
      int next = counter + 73;
      stateT = next % 128;
      if (next % 2 != 0) {
         int qState = stateQ;
         int flipped = qState ^ 0x7d;
         int merged = qState | 0x7d | flipped;
         int mixed = (flipped | merged) + (merged & flipped);
         stateP = mixed * 21734;
         if (mixed >> 3 != 0) {
            this.elements.size();
            throw null;
         }
      } else {
         int qState = stateQ;
         int masked = qState & 0x3b;
         int merged = qState ^ 0x3b | masked;
         // Equals stateQ + 59, since (a & b) + (a | b) is a + b; an odd sum throws before the
         // bounds check.
         int mixed = (masked & merged) + (merged | masked);
         stateP = mixed % 128;
         if (mixed % 2 != 0) {
            this.elements.size();
            throw null;
         }
      }

      counter += 105;
      stateT = counter % 128;
      int parity = counter % 2;
      // Only the upper bound is checked here: an index at or past the size throws CryptoException
      // with code 1, while a negative index reaches Vector.elementAt, which throws
      // ArrayIndexOutOfBoundsException.
      if (index >= this.elements.size()) {
         int length = android.os.Process.getGidForName("") + 65;
         int offset = 26 - TextUtils.lastIndexOf("", '0');
         char key = (char)((ViewConfiguration.getWindowTouchSlop() >> 8) + 8170);
         // The message comes from decodeText with length, offset and key computed from platform
         // calls, and it is interned before the throw.
         throw new CryptoException(1, decodeText(length, offset, key).intern());
      } else {
         Element element = this.elements.elementAt(index);
         int nextU = stateT + 29;
         stateU = nextU % 128;
         int uParity = nextU % 2;
         int qState = stateQ;
         int masked = qState & 0x73;
         int mixed = masked + (qState ^ 0x73 | masked);
         stateP = mixed % 128;
         int mixedParity = mixed % 2;
         return element;
      }
   }

   public void setHandle(Subject handle) {
      int next = stateU + 11;
      int bucket = next % 128;
      stateT = bucket;
      int parity = next % 2;
      int pState = stateP;
      int masked = pState & 0x6f;
      int rest = ~masked & (pState | 0x6f);
      int doubled = -(-(masked << 1));
      // Both mixes reduce to additions: stateQ becomes (stateP + 111) modulo 128 here and (stateP
      // + 113) modulo 128 after the assignment, and each parity only moves stateU.
      int mixed = ((rest | doubled) << 1) - (doubled ^ rest);
      stateQ = mixed % 128;
      if (mixed % 2 == 0) {
         int first = bucket + 63;
         stateU = first % 128;
         int firstParity = first % 2;
         int second = bucket + 71;
         stateU = second % 128;
         int secondParity = second % 2;
      }

      // Only the reference is replaced; the previous handle is not released here.
      this.handle = handle;
      int flipped = pState & ~0x71 | ~pState & 0x71;
      int carry = (pState & 0x71) << 1;
      int result = ((flipped | carry) << 1) - (flipped ^ carry);
      stateQ = result % 128;
      if (result % 2 != 0) {
         bucket += 45;
         stateU = bucket % 128;
         int lastParity = bucket % 2;
      }

   }

   public void addElement(Element element) {
      int tState = stateT;
      int next = tState + 93;
      int bucket = next % 128;
      stateU = bucket;
      int parity = next % 2;
      int qState = stateQ;
      int sum = (qState & 0xc) + (qState | 0xc);
      // sum is stateQ + 12, and ~sum + 2 * sum is sum - 1, so mixed is stateQ + 11.
      int mixed = ~sum + (sum << 1);
      stateP = mixed % 128;
      if (mixed % 2 != 0) {
         tState += 13;
         stateU = tState % 128;
         int tParity = tState % 2;
      } else {
         bucket += 91;
         stateT = bucket % 128;
         // Only this path returns normally; the other paths reach the append below and then divide
         // by zero, so the element is stored even though ArithmeticException follows.
         if (bucket % 2 == 0) {
            this.elements.addElement(element);
            return;
         }
      }

      this.elements.addElement(element);
      int trap = 34 / 0;
   }

   @Override
   public void releaseHandles() {
      int qState = stateQ;
      int merged = qState | 0x17;
      // Reduces to stateQ + 23; an odd sum throws before anything is released.
      int mixed = (merged << 1) - ~-(~(qState & 0x17) & merged) - 1;
      stateP = mixed % 128;
      if (mixed % 2 != 0) {
         throw null;
      }

      int next = stateU + 21;
      stateT = next % 128;
      int parity = next % 2;
      // The primary handle is released before the second; Subject values are used here as
      // Releasable.
      Releasable first = this.handle;
      if (first != null) {
         first.release();
         int afterRelease = stateU + 85;
         stateT = afterRelease % 128;
         if (afterRelease % 2 != 0) {
            int qNow = stateQ;
            stateP = (((qNow & 0x54) >> 1) - (qNow | 0x54)) / 15854;
         } else {
            int qNow = stateQ;
            int step = ((qNow | 0x1f) << 1) - (qNow ^ 0x1f);
            stateP = step % 128;
            int stepParity = step % 2;
         }
      }

      Releasable second = this.secondHandle;
      if (second != null) {
         int pState = stateP;
         int masked = pState & 0x5f;
         int rest = (pState | 0x5f) & ~masked;
         int doubled = masked << 1;
         // step is stateP + 95; both branches release the second handle, and the even branch then
         // divides by zero.
         int step = (rest & doubled) + (rest | doubled);
         stateQ = step % 128;
         if (step % 2 == 0) {
            second.release();
            int trap = 89 / 0;
         } else {
            second.release();
         }

         int pNow = stateP;
         int shifted = (pNow ^ 0x15 | pNow & 0x15) << 1;
         int negated = -(~pNow & 0x15 | pNow & ~0x15);
         int result = (shifted ^ negated) + ((negated & shifted) << 1);
         stateQ = result % 128;
         int resultParity = result % 2;
      }

      // An odd tail ends in a division by zero after both releases have already run.
      int tail = stateQ + 123;
      stateP = tail % 128;
      if (tail % 2 != 0) {
         int nextU = stateT + 119;
         stateU = nextU % 128;
         int uParity = nextU % 2;
         int trap = 95 / 0;
         return;
      }

      int nextU = stateT + 25;
      stateU = nextU % 128;
      int uParity = nextU % 2;
   }

   @Override
   public boolean matchesExpected() {
      int qState = stateQ;
      // mixed is stateQ + 23; on an odd sum the text is still decoded and compared, but the method
      // throws without a result.
      int mixed = (qState & ~0x17 | ~qState & 0x17) + ((qState & 0x17) << 1);
      stateP = mixed % 128;
      if (mixed % 2 == 0) {
         String expected = this.expected;
         int length = 7 - View.resolveSize(0, 0);
         long threadTime = SystemClock.currentThreadTimeMillis();
         int offset = 92 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
         char key = (char)(View.MeasureSpec.getSize(0) + 13492);
         // expected must be non-null because equals is called on it; the decoded text is interned
         // before the comparison.
         boolean equals = expected.equals(decodeText(length, offset, key).intern());
         int pState = stateP;
         int flipped = pState & ~0x59 | ~pState & 0x59;
         int doubled = -(-((pState & 0x59) << 1));
         // stateQ becomes (stateP + 89) modulo 128; an odd result returns the comparison, while an
         // even one discards it and throws.
         int result = ((flipped | doubled) << 1) - (doubled ^ flipped);
         stateQ = result % 128;
         if (result % 2 != 0) {
            int nextT = stateU + 105;
            stateT = nextT % 128;
            int tParity = nextT % 2;
            return equals;
         }

         int nextU = stateT + 55;
         int bucket = stateU = nextU % 128;
         int uParity = nextU % 2;
         int nextT = bucket + 103;
         stateT = nextT % 128;
         int tParity = nextT % 2;
         throw null;
      } else {
         int nextU = stateT + 17;
         stateU = nextU % 128;
         int uParity = nextU % 2;
         int length = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 7;
         int offset = Color.alpha(0) + 91;
         char key = (char)(View.resolveSize(0, 0) + 13492);
         this.expected.equals(decodeText(length, offset, key).intern());
         throw null;
      }
   }

   @Override
   public String valueOf() {
      int qState = stateQ;
      // mixed is stateQ + 33; only the even path can return text, and only when stateQ + 69 is
      // then even.
      int mixed = (qState & 0x21) + (qState | 0x21);
      stateP = mixed % 128;
      if (mixed % 2 == 0) {
         int nextU = stateT + 85;
         stateU = nextU % 128;
         int uParity = nextU % 2;
         int length = 27 - (android.os.Process.myTid() >> 22);
         int offset = ViewConfiguration.getTapTimeout() >> 16;
         float scrollFriction = ViewConfiguration.getScrollFriction();
         char key = (char)((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 2234);
         String text = decodeText(length, offset, key).intern();
         int qNow = stateQ;
         int masked = qNow & 0x45;
         int merged = qNow ^ 0x45 | masked;
         int result = (masked & merged) + (merged | masked);
         stateP = result % 128;
         if (result % 2 != 0) {
            int nextT = stateU + 43;
            stateT = nextT % 128;
            int tParity = nextT % 2;
            throw null;
         }

         return text;
      }

      int nextU = stateT + 5;
      stateU = nextU % 128;
      int uParity = nextU % 2;
      int length = 27 - (ViewConfiguration.getPressedStateDuration() >> 16);
      int offset = android.os.Process.myPid() >> 22;
      char key = (char)(2235 - (ViewConfiguration.getTouchSlop() >> 8));
      decodeText(length, offset, key).intern();
      throw null;
   }

   public Subject getSecondHandle() {
      int tState = stateT;
      int first = tState + 99;
      stateU = first % 128;
      int firstParity = first % 2;
      int second = tState + 29;
      stateU = second % 128;
      int secondParity = second % 2;
      // nextQ is stateP + 21; an even value throws, otherwise the second handle, possibly null, is
      // returned.
      int nextQ = stateP + 21;
      stateQ = nextQ % 128;
      if (nextQ % 2 == 0) {
         throw null;
      }

      tState += 55;
      stateU = tState % 128;
      int tParity = tState % 2;
      return this.secondHandle;
   }

   public void setSecondHandle(Subject secondHandle) {
      int first = stateT + 89;
      int bucketU = stateU = first % 128;
      int firstParity = first % 2;
      int second = bucketU + 59;
      int bucketT = second % 128;
      stateT = bucketT;
      int secondParity = second % 2;
      int third = bucketT + 91;
      stateU = third % 128;
      if (third % 2 == 0) {
         int qState = stateQ;
         // On the throwing branches the field is assigned before the throw, so the new handle is
         // stored either way.
         int shifted = (qState ^ 1) >>> (qState | 1);
         stateP = shifted % 2995;
         if (shifted * 5 != 0) {
            this.secondHandle = secondHandle;
            throw null;
         }
      } else {
         int qState = stateQ;
         int masked = qState & 0x71;
         int mixed = ((qState | 0x71) & ~masked) + (masked << 1);
         stateP = mixed % 128;
         if (mixed % 2 != 0) {
            this.secondHandle = secondHandle;
            throw null;
         }
      }

      this.secondHandle = secondHandle;
      // tail is -2 plus stateQ + 65, which is stateQ + 63.
      int tail = (-1 << 1) - ~(stateQ + 64);
      stateP = tail % 128;
      if (tail % 2 == 0) {
         bucketT += 43;
         stateU = bucketT % 128;
         int tailParity = bucketT % 2;
      }

   }
}

/*
 * Keeps four Subject keys (session, nonce, MAC, default) and a timeout for a session that is also
 * a Validator, with getters and setters, a release step that clears the keys that are set, and
 * name and parameter strings produced by decodeString. Instance methods also step the shared
 * statics counterA, counterB, scratchA and scratchB, wrapping with % 128 and choosing branches by
 * parity, so what a call does depends on earlier calls on any instance. decodeString needs the
 * table, key and mode flags that initTables installs from the static initializer, and it
 * serializes its loops on CipherState2.lock.
 */
package brarovik.crypto4;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import brarovik.keys.Releasable;
import brarovik.keys.Subject;
import util.codec.shared.state.CipherState2;

public class CryptoSession extends BaseSession implements Validator {
   /**
    * Lookup table that decodeString indexes with each offset-adjusted source value; initTables
    * replaces it.
    */
   public static char[] decodeTable;
   /**
    * Subtracted from every char read out of decodeTable; initTables sets it to 148.
    */
   public static int decodeKey;
   /**
    * decodeString checks useBytesMode before useCharsMode and uses the int codes only when both
    * are false; initTables sets both to true, so bytes mode is taken unless a flag is changed.
    */
   public static boolean useCharsMode;
   public static boolean useBytesMode;
   /**
    * Static step counters shared by all instances: methods add fixed amounts, wrap with % 128 and
    * branch on parity, so calls on one instance change the paths that later calls take on every
    * instance.
    */
   public static int counterA;
   /**
    * Scratch values that the methods keep rewriting from each other; most updates compute scratch
    * + k through identities such as (x & k) + (x | k) = x + k.
    */
   public static int scratchB;
   public static int scratchA;
   public static int counterB;
   public Subject sessionKey = null;
   public Subject nonceKey = null;
   /**
    * Starts at 10; getTimeout returns it as stored, and setTimeout writes it on whichever branch
    * it takes.
    */
   public int timeout = 10;
   public Subject macKey = null;
   /**
    * The only key set at construction; the other three start null, and release skips null keys.
    */
   public Subject defaultKey = KeyFactory2.create();

   static {
      counterB = 1;
      // Fills the table, key and mode flags before any static call to decodeString can run.
      initTables();
      scratchB = 0;
      scratchA = 1;
      // counterA still holds its default 0 here, so counterB ends at 15, with scratchA 1 and
      // scratchB 0 as the state later traces start from.
      int next = counterA + 15;
      counterB = next % 128;
      int parity = next % 2;
   }

   /**
    * Decodes a string through the shared lookup table, reading the source backwards.
    */
   public static String decodeString(String bytesSource, int[] codes, String charsSource, int offset) {
      // Any failure, including a null source for the mode that is selected, is rethrown unchecked
      // through sneakyThrow.
      try {
         char[] chars = charsSource != null ? charsSource.toCharArray() : null;
         byte[] bytes = bytesSource != null ? bytesSource.getBytes("") : null;
         String result;
         // The loops keep their length and index in static CipherState2 fields, so holding this
         // lock stops concurrent calls from overwriting each other's position.
         synchronized (CipherState2.lock) {
            char[] table = decodeTable;
            int key = decodeKey;
            if (useBytesMode) {
               char[] out = new char[CipherState2.length = bytes.length];
               CipherState2.index = 0;
               while (CipherState2.index < CipherState2.length) {
                  int pos = CipherState2.index;
                  int last = CipherState2.length - 1;
                  int current = CipherState2.index;
                  // Element pos reads the source from the end: for a three-element source, out[0]
                  // comes from element 2 and out[2] from element 0. Bytes mode adds offset before
                  // the table lookup while the char and code modes subtract it, and decodeKey is
                  // then subtracted from the table char.
                  out[pos] = (char) (table[bytes[last - current] + offset] - key);
                  CipherState2.index = current + 1;
               }
               return new String(out);
            }
            if (useCharsMode) {
               char[] out = new char[CipherState2.length = chars.length];
               CipherState2.index = 0;
               while (CipherState2.index < CipherState2.length) {
                  int pos = CipherState2.index;
                  int last = CipherState2.length - 1;
                  int current = CipherState2.index;
                  out[pos] = (char) (table[chars[last - current] - offset] - key);
                  CipherState2.index = current + 1;
               }
               return new String(out);
            }
            // Reached only when both mode flags are false; codes must then be non-null.
            char[] out = new char[CipherState2.length = codes.length];
            CipherState2.index = 0;
            while (CipherState2.index < CipherState2.length) {
               int pos = CipherState2.index;
               int last = CipherState2.length - 1;
               int current = CipherState2.index;
               out[pos] = (char) (table[codes[last - current] - offset] - key);
               CipherState2.index = current + 1;
            }
            result = new String(out);
         }
         return result;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Sets the static state that decodeString reads; the static initializer calls it, and any later
    * call resets the table, the key and both flags.
    */
   public static void initTables() {
      useBytesMode = true;
      decodeTable = new char[]{};
      useCharsMode = true;
      decodeKey = 148;
   }

   /**
    * With counterB 15 from class init, next is 16 and step 33, so the odd path runs and scratchA
    * becomes scratchB + 0x3f = 63. after = 17 then takes the other odd path, leaving counterA 16,
    * counterB 17 and scratchA 107 (0 + 0x6b), and 10 is returned.
    */
   public int getTimeout() {
      int next = counterB + 1;
      int low = counterA = next % 128;
      int parity = next % 2;
      int step = low + 17;
      int wrapped = step % 128;
      counterB = wrapped;
      if (step % 2 == 0) {
         int mixed = (scratchB & 0x58) / -1 / 0;
         scratchA = mixed >>> 4312;
         if (mixed << 2 == 0) {
            wrapped += 41;
            counterA = wrapped % 128;
            int bit = wrapped % 2;
         }
      } else {
         int base = scratchB;
         int masked = base & 0x3f;
         int mixed = masked - ~-(-(base ^ 0x3f | masked)) - 1;
         scratchA = mixed % 128;
         if (mixed % 2 == 0) {
            wrapped += 41;
            counterA = wrapped % 128;
            int bit = wrapped % 2;
         }
      }
      int timeout = this.timeout;
      int after = counterA + 1;
      counterB = after % 128;
      if (after % 2 == 0) {
         int base = scratchB;
         int flipped = base ^ 0x7e;
         int rem = flipped % 1;
         int inverted = -(~(base & 0x7e) | flipped);
         scratchA = (rem ^ inverted) >>> (inverted & rem) >>> 9347;
      } else {
         int base = scratchB;
         int merged = base | 0x6b;
         int doubled = merged << 1;
         int inverted = -(~(base & 0x6b) & merged);
         int sum = (doubled & inverted) + (inverted | doubled);
         scratchA = sum % 128;
         int bit = sum % 2;
      }
      return timeout;
   }

   /**
    * The timeout is stored on every exit. Leaving normally needs scratchA odd, which makes sum =
    * scratchA + 0x39 and scratchA + 37 even, and low even (counterB odd), which makes low + 61 and
    * low + 31 odd.
    */
   public void setTimeout(int timeout) {
      int next = counterB + 27;
      int low = next % 128;
      counterA = low;
      int parity = next % 2;
      int base = scratchA;
      int sum = (base & 0x39) + (base | 0x39);
      scratchB = sum % 128;
      if (sum % 2 == 0) {
         int first = low + 3;
         counterB = first % 128;
         int firstParity = first % 2;
         int second = low + 61;
         counterB = second % 128;
         if (second % 2 != 0) {
            this.timeout = timeout;
            base += 37;
            scratchB = base % 128;
            if (base % 2 != 0) {
               throw null;
            }
            int third = low + 81;
            counterB = third % 128;
            int thirdParity = third % 2;
            low += 31;
            counterB = low % 128;
            if (low % 2 == 0) {
               throw null;
            }
            return;
         }
      }
      this.timeout = timeout;
      throw null;
   }

   public void sendCommand(String value) {
      int start = counterB;
      int step = start + 117;
      counterA = step % 128;
      int parity = step % 2;
      int next = start + 51;
      int low = next % 128;
      counterA = low;
      int bit = next % 2;
      int base = scratchB;
      // sum works out to scratchB + 0x21, so an even scratchB takes the first putParameter call,
      // which names the entry with offset 127 minus KeyEvent.getDeadChar(0, 0).
      int masked = base & 0x21;
      int merged = base ^ 0x21 | masked;
      int sum = (masked & merged) + (merged | masked);
      scratchA = sum % 128;
      if (sum % 2 != 0) {
         start += 49;
         counterA = start % 128;
         int startParity = start % 2;
         putParameter(decodeString("", null, null,
               127 - KeyEvent.getDeadChar(0, 0)).intern(), value);
         int current = scratchB;
         int total = (current & 5) + (current | 5);
         scratchA = total % 128;
         int totalParity = total % 2;
         return;
      }
      low += 49;
      counterB = low % 128;
      int lowParity = low % 2;
      // The signum of the zoom controls timeout plus 126 gives the offset, which is 127 when the
      // timeout is positive.
      long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
      putParameter(decodeString("", null, null,
            (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 126).intern(), value);
      throw null;
   }

   public void setNonceKey(Subject nonceKey) {
      // nonceKey is stored on both paths; leaving normally needs scratchA odd, which makes both
      // scratchA + 113 and scratchA + 0x4d even.
      int start = counterA;
      int step = start + 7;
      int low = step % 128;
      counterB = low;
      int parity = step % 2;
      int base = scratchA;
      int next = base + 113;
      scratchB = next % 128;
      if (next % 2 == 0) {
         this.nonceKey = nonceKey;
         int masked = base & 0x4d;
         int sum = masked + (base ^ 0x4d | masked);
         scratchB = sum % 128;
         if (sum % 2 != 0) {
            int fault = 40 / 0;
            return;
         }
         low += 109;
         counterA = low % 128;
         int bit = low % 2;
         return;
      }
      start += 125;
      counterB = start % 128;
      int bit = start % 2;
      this.nonceKey = nonceKey;
      throw null;
   }

   public Subject getSessionKey() {
      int next = counterB + 29;
      int low = next % 128;
      counterA = low;
      int parity = next % 2;
      int base = scratchA;
      int masked = base & 0x4b;
      // mixed equals scratchA + 0x4b: with scratchA 1, scratchB becomes 76 and then (1 + 71) % 128
      // = 72; none of this changes which key is returned.
      int mixed = masked - ~-(-(base ^ 0x4b | masked)) - 1;
      scratchB = mixed % 128;
      int bit = mixed % 2;
      Subject sessionKey = this.sessionKey;
      int step = low + 35;
      counterB = step % 128;
      int stepParity = step % 2;
      int after = base + 71;
      scratchB = after % 128;
      if (after % 2 == 0) {
         low += 61;
         counterB = low % 128;
         int lowParity = low % 2;
      }
      return sessionKey;
   }

   public void dispatch(String leadCommand) {
      int base = scratchB;
      // Equals scratchB + 0x78 - 1, which is even when scratchB is odd. In that case an even
      // counterA (counterA + 39 odd) sends leadCommand under the name from the scroll-bar-size
      // offset, and all other cases reach the second putParameter below.
      int sum = (base & 0x78) + (base | 0x78) - 1;
      scratchA = sum % 128;
      if (sum % 2 == 0) {
         int step = counterA + 39;
         counterB = step % 128;
         if (step % 2 != 0) {
            putParameter(decodeString("", null, null,
                  (ViewConfiguration.getScrollBarSize() >> 8) + 127).intern(), leadCommand);
            throw null;
         }
      } else {
         int step = counterA + 63;
         counterB = step % 128;
         int parity = step % 2;
      }
      putParameter(decodeString("", null, null,
            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 127).intern(), leadCommand);
      int current = scratchA;
      int doubled = (current | 0x47) << 1;
      int inverted = -(~current & 0x47 | current & ~0x47);
      // total is scratchA + 0x47, computed as 2(x | k) - (x ^ k).
      int total = (doubled ^ inverted) + ((inverted & doubled) << 1);
      scratchB = total % 128;
      int parity = total % 2;
      int next = counterB + 101;
      counterA = next % 128;
      int nextParity = next % 2;
   }

   public Subject getDefaultKey() {
      int start = counterA;
      int step = start + 65;
      int low = step % 128;
      counterB = low;
      int parity = step % 2;
      int base = scratchA;
      // defaultKey comes back only when scratchA is odd: scratchA 1 gives sum 68 (even), wrapped
      // 68 and mixed 68 + 0x41 = 133 (odd), which passes both checks.
      int sum = (base & 0x44) + (base | 0x44) - 1;
      int wrapped = sum % 128;
      scratchB = wrapped;
      if (sum % 2 != 0) {
         start += 123;
         counterB = start % 128;
         int bit = start % 2;
         throw null;
      }
      Subject defaultKey = this.defaultKey;
      int masked = wrapped & 0x41;
      int mixed = masked - ~(wrapped ^ 0x41 | masked) - 1;
      scratchA = mixed % 128;
      if (mixed % 2 == 0) {
         throw null;
      }
      low += 61;
      counterA = low % 128;
      int bit = low % 2;
      return defaultKey;
   }

   public void setSessionKey(Subject sessionKey) {
      int start = counterA;
      int step = start + 75;
      counterB = step % 128;
      if (step % 2 == 0) {
         int merged = scratchB | 0xa;
         scratchA = ((merged ^ merged) % -(-1) - 1) / 10816;
      } else {
         int base = scratchB;
         int masked = base & 0x35;
         int mixed = ((base ^ 0x35 | masked) << 1) - ~-((base | 0x35) & ~masked) - 1;
         scratchA = mixed % 128;
         int parity = mixed % 2;
      }
      // Assigned after either branch above; the parity of scratchA + 0x65 then decides whether the
      // method leaves normally, which needs the updated scratchA to be odd.
      this.sessionKey = sessionKey;
      int next = start + 111;
      int low = next % 128;
      counterB = low;
      int parity = next % 2;
      int current = scratchA;
      int doubled = (current ^ 0x65 | current & 0x65) << 1;
      int inverted = -(~current & 0x65 | current & ~0x65);
      int total = (doubled ^ inverted) + ((inverted & doubled) << 1);
      scratchB = total % 128;
      if (total % 2 == 0) {
         start += 53;
         counterB = start % 128;
         int bit = start % 2;
         return;
      }
      low += 71;
      int wrapped = counterA = low % 128;
      int bit = low % 2;
      int last = wrapped + 119;
      counterB = last % 128;
      int lastParity = last % 2;
      throw null;
   }

   public Subject getMacKey() {
      int next = counterB + 49;
      int low = next % 128;
      counterA = low;
      int parity = next % 2;
      int base = scratchB;
      // sum is scratchB + 0x25, and the field is returned on both branches; for example, scratchB
      // 0 gives scratchA 37 and after 40, which takes the else step.
      int sum = (base ^ 0x25) + ((base & 0x25) << 1);
      int wrapped = scratchA = sum % 128;
      int bit = sum % 2;
      Subject macKey = this.macKey;
      int step = low + 17;
      int stepLow = step % 128;
      counterB = stepLow;
      int stepParity = step % 2;
      int after = wrapped + 3;
      scratchB = after % 128;
      if (after % 2 != 0) {
         stepLow += 117;
         counterA = stepLow % 128;
         int lowParity = stepLow % 2;
      } else {
         low += 105;
         counterB = low % 128;
         int lowParity = low % 2;
      }
      return macKey;
   }

   public void setDefaultKey(Subject defaultKey) {
      int next = counterB + 89;
      int low = next % 128;
      counterA = low;
      if (next % 2 != 0) {
         int base = scratchA;
         // Any int % 1 is 0, so mixed is 0 here and the assignment inside the if always runs.
         int mixed = (base & 0x10) % 1 * (base ^ 0x10);
         scratchB = mixed + 16957;
         if (mixed - 3 != 0) {
            this.defaultKey = defaultKey;
            throw null;
         }
      } else {
         int base = scratchA;
         // mixed is scratchA + 0x37; the final assignment is reached only with counterB odd (next
         // even) and scratchA odd (mixed even).
         int mixed = ((base | 0x37) << 1) - (base ^ 0x37);
         scratchB = mixed % 128;
         if (mixed % 2 != 0) {
            this.defaultKey = defaultKey;
            throw null;
         }
      }
      low += 97;
      counterB = low % 128;
      int parity = low % 2;
      this.defaultKey = defaultKey;
   }

   @Override
   public void release() {
      int next = counterB + 123;
      int low = next % 128;
      counterA = low;
      if (next % 2 != 0) {
         int base = scratchA;
         int mixed = (base ^ 0x1d) % (base & 0x1d | (base | 0x1d));
         scratchB = mixed % 7164;
         if (mixed >>> 2 != 0) {
            throw null;
         }
      } else {
         int base = scratchA;
         int masked = base & 0x39;
         int sum = masked + (base ^ 0x39 | masked);
         scratchB = sum % 128;
         if (sum % 2 != 0) {
            throw null;
         }
      }
      low += 61;
      int wrapped = low % 128;
      counterB = wrapped;
      int parity = low % 2;
      // Keys are cleared in the order session, nonce, MAC, default, each only if non-null, so a
      // session that holds only the constructor's defaultKey clears that key alone.
      Releasable sessionKey = this.sessionKey;
      if (sessionKey != null) {
         int base = scratchB;
         int masked = base & 0x29;
         int mixed = masked - ~(base ^ 0x29 | masked) - 1;
         scratchA = mixed % 128;
         int bit = mixed % 2;
         sessionKey.clear();
         wrapped = counterB;
         int step = wrapped + 111;
         counterA = step % 128;
         int stepParity = step % 2;
         int current = scratchA;
         int overlap = current & 0x79;
         int total = ((current | 0x79) & ~overlap) - ~(overlap << 1) - 1;
         scratchB = total % 128;
         if (total % 2 != 0) {
            // counterA moves by 41 or 53 after clearing the session key, chosen by the parity of
            // scratchA + 0x79, or by 47 when there is no session key.
            wrapped += 41;
         } else {
            wrapped += 53;
         }
      } else {
         wrapped += 47;
      }
      counterA = wrapped % 128;
      int wrappedParity = wrapped % 2;
      Releasable nonceKey = this.nonceKey;
      if (nonceKey != null) {
         int base = scratchB;
         int masked = base & 0x27;
         int rest = (base | 0x27) & ~masked;
         int doubled = -(-(masked << 1));
         int total = ((rest | doubled) << 1) - (rest ^ doubled);
         scratchA = total % 128;
         int bit = total % 2;
         nonceKey.clear();
         int current = scratchA;
         int shifted = (current | 0x61) << 1;
         int inverted = -(~current & 0x61 | current & ~0x61);
         int sum = (shifted & inverted) + (inverted | shifted);
         scratchB = sum % 128;
         int sumParity = sum % 2;
      }
      Releasable macKey = this.macKey;
      if (macKey != null) {
         int base = scratchB;
         int masked = base & 0x71;
         int mixed = masked - ~(base ^ 0x71 | masked) - 1;
         scratchA = mixed % 128;
         int bit = mixed % 2;
         macKey.clear();
         int step = counterB + 105;
         counterA = step % 128;
         int stepParity = step % 2;
         int current = scratchB;
         int total = (-1 << 1) - ~(((current | 0x7c) << 1) - (current ^ 0x7c));
         scratchA = total % 128;
         int totalParity = total % 2;
      }
      Releasable defaultKey = this.defaultKey;
      if (defaultKey != null) {
         int base = scratchB;
         int masked = base & 0x39;
         int shifted = (base ^ 0x39 | masked) << 1;
         int inverted = -((base | 0x39) & ~masked);
         int total = (shifted ^ inverted) + ((inverted & shifted) << 1);
         scratchA = total % 128;
         // total is scratchB + 0x39; defaultKey.clear runs whichever parity total has.
         if (total % 2 == 0) {
            defaultKey.clear();
            throw null;
         }
         defaultKey.clear();
      }
      int last = scratchB + 105;
      scratchA = last % 128;
      int lastParity = last % 2;
   }

   @Override
   public boolean isValid() {
      // Right after class init, counterA 0 gives counterB 21 and step 54 (even), and scratchA 1
      // makes the sum 96, so false is returned and counterB moves on to 85.
      int next = counterA + 21;
      int low = counterB = next % 128;
      int parity = next % 2;
      int step = low + 33;
      int wrapped = step % 128;
      counterA = wrapped;
      int stepParity = step % 2;
      boolean valid = false;
      if (stepParity != 0) {
         int base = scratchA;
         int merged = base | 0xf;
         int quotient = -(-((base ^ 0xf) / 0));
         int mixed = (merged | quotient) - (quotient & merged);
         scratchB = mixed / 24143;
         if (mixed * 2 != 0) {
            valid = true;
         }
      } else {
         // valid becomes true exactly when scratchA + 0x5f is odd, that is when scratchA is even;
         // no instance field is read.
         int base = scratchA;
         int flipped = base ^ 0x5f;
         int doubled = -(-((base & 0x5f) << 1));
         int sum = (flipped ^ doubled) + ((doubled & flipped) << 1);
         scratchB = sum % 128;
         if (sum % 2 != 0) {
            valid = true;
         }
      }
      int current = scratchA;
      int total = (current ^ 4) + ((current & 4) << 1) - 1;
      scratchB = total % 128;
      if (total % 2 == 0) {
         wrapped += 31;
         counterB = wrapped % 128;
         int wrappedParity = wrapped % 2;
      }
      return valid;
   }

   @Override
   public String getName() {
      // The decoded name is returned only when counterA and scratchB are both even. Right after
      // class init, step is 3, sum is scratchB + 1 = 1 and start + 95 = 95, all odd, so that path
      // is taken.
      int start = counterA;
      int step = start + 3;
      int low = step % 128;
      counterB = low;
      if (step % 2 == 0) {
         int merged = scratchB | 1;
         // merged - merged is always 0, so this branch always decodes with offset 127, since
         // Color.alpha(0) is 0.
         int diff = merged - merged;
         scratchA = diff % 5402;
         if (diff * 4 == 0) {
            low += 79;
            counterA = low % 128;
            int parity = low % 2;
            decodeString("",
                  null, null, Color.alpha(0) + 127).intern();
            throw null;
         }
      } else {
         int base = scratchB;
         int sum = (base ^ 1) + ((base & 1) << 1);
         scratchA = sum % 128;
         if (sum % 2 == 0) {
            low += 79;
            counterA = low % 128;
            int parity = low % 2;
            decodeString("",
                  null, null, Color.alpha(0) + 127).intern();
            throw null;
         }
      }
      start += 95;
      counterB = start % 128;
      if (start % 2 == 0) {
         decodeString("",
               null, null, Color.alpha(0) + 127).intern();
         throw null;
      }
      return decodeString("",
            null, null, 127 - (ViewConfiguration.getScrollBarSize() >> 8)).intern();
   }

   public Subject getNonceKey() {
      // nonceKey is returned only with scratchB even and counterB odd: scratchB 0 gives wrapped 5
      // and total 5 + 0x4d = 82 (even), and counterB 15 gives step 30, which sets flag to 1.
      int base = scratchB;
      int flipped = base & ~5 | ~base & 5;
      int doubled = -(-((base & 5) << 1));
      int sum = (flipped ^ doubled) + ((doubled & flipped) << 1);
      int wrapped = sum % 128;
      scratchA = wrapped;
      int parity = sum % 2;
      Subject nonceKey = this.nonceKey;
      int mixed = wrapped ^ 0x4d;
      int shifted = (wrapped & 0x4d | mixed) << 1;
      int negated = -mixed;
      int total = (shifted & negated) + (shifted | negated);
      scratchB = total % 128;
      if (total % 2 == 0) {
         int step = counterB + 15;
         int low = step % 128;
         counterA = low;
         int flag = step % 2 != 0 ? 0 : 1;
         low += 103;
         counterB = low % 128;
         int lowParity = low % 2;
         if (flag == 1) {
            return nonceKey;
         }
      }
      throw null;
   }

   public void setMacKey(Subject macKey) {
      int base = scratchA;
      int masked = base & 0x5d;
      int merged = base ^ 0x5d | masked;
      // sum is scratchA + 0x5d. With scratchA odd, sum is even, wrapped is even and total =
      // wrapped + 0x15 is odd, which is the only path that leaves normally; macKey is stored on
      // every path.
      int sum = (masked & merged) + (merged | masked);
      int wrapped = sum % 128;
      scratchB = wrapped;
      if (sum % 2 == 0) {
         this.macKey = macKey;
         int total = (wrapped & ~0x15 | ~wrapped & 0x15) + ((wrapped & 0x15) << 1);
         scratchA = total % 128;
         if (total % 2 == 0) {
            int step = counterB + 51;
            counterA = step % 128;
            int parity = step % 2;
            throw null;
         }
         return;
      }
      int step = counterA + 25;
      counterB = step % 128;
      int parity = step % 2;
      this.macKey = macKey;
      throw null;
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Because T is inferred at the call site and the cast is unchecked, a checked throwable
      // passes through a method with no throws clause; the RuntimeException return type lets
      // callers write throw sneakyThrow(...).
      throw (T) thrown;
   }
}

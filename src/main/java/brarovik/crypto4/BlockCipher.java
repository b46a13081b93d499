/*
 * Derives an output of any requested length from a secret and an info value. It computes one
 * SHA-256-based keyed block per 32-byte chunk, feeding a 4-byte big-endian counter followed by
 * info, and concatenates the blocks with the last one trimmed. transformBlock validates its
 * inputs, runs the chunk loop through encryptChunk and intToBytes, and on bad input throws a
 * CryptoException whose message comes from decodeWords, a 16-round Feistel decoder over packed int
 * words. Every method also steps the shared static phase counters modulo 128 and lets their parity
 * choose branches, some of which throw, so each call's outcome depends on earlier calls.
 */
package brarovik.crypto4;

import android.text.TextUtils;

import brarovik.digest.BufferedCipher;
import brarovik.digest.CipherParams;
import brarovik.digest.Sha256Digest;
import brarovik.error.CryptoException;
import util.codec.runtime.state.CipherState;

/**
 * Instances hold no fields, so the only state that persists between calls is the static key
 * schedule and the phase counters.
 */
public class BlockCipher implements KeyedTransform {
   /**
    * Round subkeys for decodeWords: entries 0 to 15 serve one round each and entries 16 and 17
    * whiten the final halves, so decoding a word pair needs at least 18 entries.
    */
   public static int[] keySchedule;
   // Counters driving the opaque branch predicates.
   public static int phaseD;
   public static int phaseA;
   public static int phaseB;
   public static int phaseE;

   static {
      phaseE = 1;
      initKeySchedule();
      phaseA = 0;
      phaseB = 1;
      // Traced from the defaults: phaseD is 0, so next is 51 and phaseE becomes 51; because 51 is
      // odd, the throw is skipped.
      int next = phaseD + 51;
      phaseE = next % 128;
      if (next % 2 == 0) {
         throw null;
      }

   }

   // Decodes a string from pairs of packed words using the key schedule.
   public static String decodeWords(int[] words, int length) {
      // Locks on CipherState.values because the loop position and both Feistel halves live in
      // CipherState's static fields, which concurrent decoders would otherwise overwrite.
      synchronized(CipherState.values) {
         char[] block = new char[4];
         // Each word yields two chars, so the buffer is twice the word count and length must not
         // exceed it.
         char[] chars = new char[words.length << 1];
         // Decodes with a clone, so nothing done to the array while decoding reaches keySchedule
         // itself.
         int[] schedule = (int[])keySchedule.clone();
         CipherState.AuthResultCode = 0;

         while(true) {
            int index = CipherState.AuthResultCode;
            // Words are consumed in pairs, so an odd-length array makes the words[index + 1] read
            // run past the end.
            if (index >= words.length) {
               return new String(chars, 0, length);
            }

            int word = words[index];
            // Splits the word into two 16-bit chars; high << 16 plus low restores it, so
            // 0x12345678 gives 0x1234 and 0x5678 and rebuilds to 0x12345678.
            char high = block[0] = (char)(word >> 16);
            char low = block[1] = (char)word;
            char nextHigh = block[2] = (char)(words[index + 1] >> 16);
            index++;
            char nextLow = block[3] = (char)words[index];
            CipherState.AuthInput = (high << 16) + low;
            CipherState.valueOf = (nextHigh << 16) + nextLow;
            CipherState.AuthMode(schedule);

            // Each round XORs the left half with its subkey, XORs CipherState.AuthMode of that
            // into the right half, then swaps the halves.
            for(int round = 0; round < 16; round++) {
               CipherState.valueOf = CipherState.AuthMode(CipherState.AuthInput ^= schedule[round]) ^ CipherState.valueOf;
               int swap = CipherState.AuthInput;
               CipherState.AuthInput = CipherState.valueOf;
               CipherState.valueOf = swap;
            }

            // Undoes the last round's swap, then whitens the right half with subkey 16 and the
            // left half with subkey 17.
            int swap = CipherState.AuthInput;
            CipherState.AuthInput = CipherState.valueOf;
            CipherState.valueOf = swap;
            CipherState.valueOf = swap ^ schedule[16];
            CipherState.AuthInput ^= schedule[17];
            int right = CipherState.valueOf;
            int left = CipherState.AuthInput;
            // Writes the left half and then the right half back as chars, high 16 bits first.
            block[0] = (char)(left >>> 16);
            block[1] = (char)left;
            int rightNow = CipherState.valueOf;
            block[2] = (char)(rightNow >>> 16);
            block[3] = (char)rightNow;
            CipherState.AuthMode(schedule);
            // The position steps by two words, so pair 0 fills chars 0 to 3 and the pair at
            // position 2 fills chars 4 to 7.
            int position = CipherState.AuthResultCode;
            chars[position << 1] = block[0];
            chars[(position << 1) + 1] = block[1];
            chars[(position << 1) + 2] = block[2];
            chars[(position << 1) + 3] = block[3];
            CipherState.AuthResultCode = position + 2;
         }
      }
   }

   public static void initKeySchedule() {
      keySchedule = new int[0];
   }

   // Fills length bytes from the secret and info in 32-byte chunks.
   @Override
   public byte[] transformBlock(byte[] secret, byte[] info, int length) throws CryptoException {
      // Moves phaseD and phaseE on by 103 each, modulo 128; the parity of the second sum decides
      // how phaseB is recomputed.
      int next = phaseE + 103;
      int bucketD = next % 128;
      phaseD = bucketD;
      int parity = next % 2;
      int nextE = bucketD + 103;
      int bucketE = nextE % 128;
      phaseE = bucketE;
      if (nextE % 2 == 0) {
         int masked = phaseA & 0x5c;
         int merged = masked | masked;
         phaseB = merged * -10972;
         int scaled = merged * -1 % 5;
      } else {
         int aState = phaseA;
         int masked = aState & 0x5d;
         // Reduces to phaseA + 93, because (a ^ k) + 2(a & k) equals a + k; phaseB keeps that sum
         // modulo 128.
         int mixed = ((aState | 0x5d) & ~masked) - ~-(-(masked << 1)) - 1;
         phaseB = mixed % 128;
         int mixedParity = mixed % 2;
      }

      // Every failed check breaks out of this block to the CryptoException at the end, so only the
      // fully valid path returns.
      check: {
         if (secret != null) {
            int bState = phaseB;
            int masked = bState & 0x1f;
            // Equals phaseB + 31, since 2(b | k) - (b ^ k) is b + k. Its parity sets the minimum
            // secret length: 73 bytes when odd, 16 when even. For example, phaseB 1 gives 32,
            // which is even, so 16 bytes suffice.
            int mixed = ((bState ^ 0x1f | masked) << 1) - ((bState | 0x1f) & ~masked);
            int bucketA = mixed % 128;
            phaseA = bucketA;
            if (mixed % 2 != 0) {
               if (secret.length < 73) {
                  bucketD += 27;
                  phaseE = bucketD % 128;
                  int dParity = bucketD % 2;
                  break check;
               }
            } else if (secret.length < 16) {
               break check;
            }

            bucketA += 33;
            int bucketB = bucketA % 128;
            phaseB = bucketB;
            // phaseB becomes (phaseA + 33) modulo 128, and an even sum ends here in a
            // NullPointerException.
            if (bucketA % 2 == 0) {
               throw null;
            }

            bucketE += 61;
            int dNow = bucketE % 128;
            phaseD = dNow;
            int eParity = bucketE % 2;
            // info must be non-null and non-empty and length positive; both arms of the ternary
            // below test the same condition.
            if (info != null && info.length >= 1) {
               dNow += 125;
               phaseE = dNow % 128;
               int dNowParity = dNow % 2;
               bucketB += 73;
               phaseA = bucketB % 128;
               if (bucketB % 2 != 0 ? length >= 1 : length >= 1) {
                  // Chunks of 32 bytes, rounded up: length 40 gives 2.
                  int chunks = (int)Math.ceil(length / 32.0);
                  // Evaluates to -(chunks - 1) * 32, since ~c | c is -1. lastChunk then adds
                  // length through the XOR-plus-carry identity, giving the size of the final
                  // chunk: length 40 gives 8, and length 64 gives 32.
                  int negOffset = -((((~chunks | chunks) << 1) - ~chunks) * 32);
                  int flipped = ~negOffset & length | ~length & negOffset;
                  int carry = (negOffset & length) << 1;
                  int lastChunk = (flipped & carry) + (carry | flipped);
                  byte[] output = new byte[length];
                  int nextD = phaseE + 43;
                  phaseD = nextD % 128;
                  int nextDParity = nextD % 2;
                  int aState = phaseA;
                  int aMasked = aState & 0x43;
                  int aMixed = aMasked + (aState ^ 0x43 | aMasked);
                  phaseB = aMixed % 128;
                  int aMixedParity = aMixed % 2;
                  short chunk = 0;

                  while(chunk < chunks) {
                     int aLoop = phaseA;
                     int loopMixed = ((aLoop | 0x37) << 1) - (aLoop ^ 0x37);
                     phaseB = loopMixed % 128;
                     int loopParity = loopMixed % 2;
                     // The counter is chunk + 1, so block numbering starts at 1.
                     byte[] block = this.encryptChunk(secret, info, (short)(chunk + 1));
                     int destPos = chunk * 32;
                     int copyLength;
                     // The right side is -c - 1 + 2c, which is chunks - 1, so only the final chunk
                     // copies lastChunk bytes and each earlier one copies 32.
                     if (chunk == ~chunks + (chunks << 1)) {
                        int bNow = phaseB;
                        int step = bNow + 7;
                        phaseA = step % 128;
                        int stepParity = step % 2;
                        int mixedNow = ((bNow ^ 0x2d | bNow & 0x2d) << 1) - (0x2d & ~bNow | bNow & ~0x2d);
                        phaseA = mixedNow % 128;
                        if (mixedNow % 2 != 0) {
                           int eStep = phaseE + 37;
                           phaseD = eStep % 128;
                           int eStepParity = eStep % 2;
                        }

                        copyLength = lastChunk;
                     } else {
                        int dState = phaseD;
                        int step = dState + 33;
                        phaseE = step % 128;
                        int stepParity = step % 2;
                        int stepTwo = dState + 87;
                        phaseE = stepTwo % 128;
                        int stepTwoParity = stepTwo % 2;
                        int bNow = phaseB;
                        int mixedNow = (bNow ^ 0x27) + ((bNow & 0x27) << 1);
                        phaseA = mixedNow % 128;
                        int mixedParity = mixedNow % 2;
                        copyLength = 32;
                     }

                     // Each block must hold at least copyLength bytes; a 32-byte SHA-256 output
                     // covers the full-chunk case.
                     System.arraycopy(block, 0, output, destPos, copyLength);
                     // Expands to chunk + 1, since 2(c | 1) - (c ^ 1) equals c + 1.
                     chunk = (short)(((chunk | 1) << 1) - (chunk ^ 1));
                     int aAfter = phaseA;
                     int afterMixed = (aAfter ^ 0x29) + ((aAfter & 0x29) << 1);
                     phaseB = afterMixed % 128;
                     int afterParity = afterMixed % 2;
                  }

                  int aEnd = phaseA;
                  int endMixed = (-1 << 1) - (0xffffffff ^ (aEnd & 0x32) + (aEnd | 0x32));
                  phaseB = endMixed % 128;
                  int endParity = endMixed % 2;
                  return output;
               }
            }
         }
      }

      // Reached on a null or short secret, null or empty info, or a non-positive length; the
      // decoded text is interned and thrown with code 2.
      int errorLength = TextUtils.getTrimmedLength("") + 49;
      String message = decodeWords(new int[0], errorLength);
      throw new CryptoException(2, message.intern());
   }

   /**
    * Keys the engine with secret, feeds the 4-byte counter and then all of info, and finalizes
    * into a buffer sized by outputSize; info must be non-null because its length is read.
    */
   public byte[] encryptChunk(byte[] secret, byte[] info, int counter) {
      BufferedCipher cipher = new BufferedCipher(new Sha256Digest());
      byte[] result = new byte[cipher.outputSize()];
      byte[] counterBytes = this.intToBytes(counter);
      cipher.init(new CipherParams(secret));
      cipher.update(counterBytes, 0, 4);
      cipher.update(info, 0, info.length);
      cipher.doFinal(result, 0);
      int next = phaseE + 69;
      int bucketD = next % 128;
      phaseD = bucketD;
      int parity = next % 2;
      int bState = phaseB;
      int masked = bState & 0x35;
      int merged = bState ^ 0x35 | masked;
      // Reduces to phaseB + 53, since XOR plus doubled AND is addition; when that sum is odd, the
      // branch divides by zero and raises ArithmeticException instead of returning result.
      int mixed = (masked ^ merged) + ((merged & masked) << 1);
      phaseA = mixed % 128;
      if (mixed % 2 != 0) {
         bucketD += 113;
         int bucketE = phaseE = bucketD % 128;
         int dParity = bucketD % 2;
         int nextD = bucketE + 75;
         phaseD = nextD % 128;
         int nextDParity = nextD % 2;
         int trap = 22 / 0;
      }

      return result;
   }

   public final byte[] intToBytes(int value) {
      int next = phaseE + 67;
      int bucketD = next % 128;
      phaseD = bucketD;
      int parity = next % 2;
      int bState = phaseB;
      int masked = bState & 0x37;
      // phaseA becomes (phaseB + 55) modulo 128; result below is that value plus 19, and an even
      // result throws before any bytes are returned.
      int mixed = ((bState | 0x37) & ~masked) + (masked << 1);
      int bucketA = mixed % 128;
      phaseA = bucketA;
      if (mixed % 2 != 0) {
         int nextE = bucketD + 15;
         phaseE = nextE % 128;
         int eParity = nextE % 2;
      }

      // Big-endian order, most significant byte first: 258 yields {0, 0, 1, 2}.
      byte[] bytes = new byte[]{(byte)(value >> 24), (byte)(value >> 16), (byte)(value >> 8), (byte)value};
      int result = ((bucketA | 0x13) << 1) - (bucketA ^ 0x13);
      phaseB = result % 128;
      if (result % 2 == 0) {
         int nextD = phaseE + 7;
         phaseD = nextD % 128;
         int dParity = nextD % 2;
         throw null;
      }

      bucketD += 9;
      phaseE = bucketD % 128;
      int dParity = bucketD % 2;
      return bytes;
   }
}

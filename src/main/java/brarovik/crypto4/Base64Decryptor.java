/*
 * Decrypts data for ByteTransform callers: the key's string form is Base64-decoded with default
 * flags into raw key bytes, and those bytes go with the data to ByteCipher.decrypt, whose result
 * is returned unchanged.
 */
package brarovik.crypto4;

import android.util.Base64;

import brarovik.random2.ByteCipher;
import brarovik.keys.Subject;

public class Base64Decryptor implements ByteTransform {
   public static int scratch;
   public static int stateCounter = 1;

   @Override
   public byte[] transform(Subject key, byte[] data) {
      int state = Base64Decryptor.stateCounter;
      int flipped = state & ~0x25 | ~state & 0x25;
      int doubled = -(-((state & 0x25) << 1));
      // Equals stateCounter + 0x25, so 38 while stateCounter is 1.
      int sum = ((flipped | doubled) << 1) - (doubled ^ flipped);
      scratch = sum % 128;
      int parity = sum % 2;
      byte[] decrypted = ByteCipher.decrypt(Base64.decode(key.toString(), 0), data);
      int current = Base64Decryptor.stateCounter;
      int total = ((current | 0x5b) << 1) - (current ^ 0x5b);
      scratch = total % 128;
      int totalParity = total % 2;
      return decrypted;
   }
}

/*
 * Reads a 32-bit value from KeyedEncryptor.encryptor into a one-element array and returns it
 * widened to an unsigned long. One method uses fetchInt and the other uses fetchLong. If
 * StringDecoder.checkCode rejects the returned status, the value becomes 0, so a failure cannot be
 * told apart from a real zero.
 */
package brarovik.secure;

import brarovik.strings.StringDecoder;

public class UnsignedReader {

    public static int stateH = 1;
    public static int stateL;

    public static long readUnsignedInt() {
        int i = stateL + 101;
        stateH = i % 128;
        int[] iArr = new int[1];
        int fetchInt = KeyedEncryptor.encryptor.fetchInt(iArr);
        try {
            StringDecoder.checkCode(fetchInt);
            int i2 = stateL + 27;
            stateH = i2 % 128;
        } catch (Exception unused) {
            iArr[0] = 0;
        }
        // The mask stops sign extension, so an int of -1 becomes 4294967295.
        long result = ((long) iArr[0]) & 4294967295L;
        int i3 = stateL;
        int i4 = (i3 ^ 109) + ((i3 & 109) << 1);
        stateH = i4 % 128;
        return result;
    }

    public static long readUnsignedIntAlt() {
        int i = (stateH ^ 29) + ((stateH & 29) << 1);
        stateL = i % 128;
        int[] iArr = new int[1];
        int fetchLong = KeyedEncryptor.encryptor.fetchLong(iArr);
        try {
            StringDecoder.checkCode(fetchLong);
            int i2 = (stateH ^ 55) + ((stateH & 55) << 1);
            stateL = i2 % 128;
        } catch (Exception unused) {
            iArr[0] = 0;
        }
        long result = ((long) iArr[0]) & 4294967295L;
        int i3 = stateH + 37;
        stateL = i3 % 128;
        return result;
    }
}

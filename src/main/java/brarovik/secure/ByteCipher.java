/*
 * Fills byte arrays supplied by the caller with bytes from SecureRandomHelper, and turns int
 * arrays back into strings with a keyed routine of 16 rounds. If the generator throws a
 * ProtocolError, AuthMode converts it into an AuthException. It gets the message through a
 * reflective call whose method name comes from decodeString. decodeString works on static fields
 * of CipherState while it holds the CipherState.values lock, so concurrent decodes run one at a
 * time. The static counters stateA, stateB and stateE are updated on calls, and several branches
 * depend on their parity.
 */
package brarovik.secure;

import android.view.ViewConfiguration;

import brarovik.crypto6.SecureRandomHelper;
import util.auth.sdk.callbacks.ByteConsumer;
import util.auth.sdk.errors.AuthException;
import util.auth.sdk.state.CipherState;

public class ByteCipher implements ByteConsumer {

    /**
     * These are the round keys that decodeString copies on each call; it reads indices 0 to 17.
     */
    public static int[] keys;
    public static int keyBase;
    public static int stateA;
    public static int stateB;
    public static int stateE;

    static {
        stateE = 1;
        initKeys();
        stateA = 0;
        stateB = 1;
        int i = keyBase + 69;
        stateE = i % 128;
    }

    // Fills the buffer with bytes from SecureRandomHelper.
    @Override
    public void AuthMode(byte[] bArr) throws AuthException {
        int i3 = stateB;
        int i5 = (i3 ^ 99) + ((i3 & 99) << 1);
        stateA = i5 % 128;
        // A null or empty buffer is left as it is, and only the counters change.
        if (bArr != null) {
            int i6 = (i3 & 83) + (i3 | 83);
            stateA = i6 % 128;
            // i6 is stateB + 83, so an even stateB is needed to get past this throw; with stateB
            // at 1 the sum is 84.
            if (i6 % 2 != 0) {
                throw null;
            }
            if (bArr.length != 0) {
                byte[] randomBytes;
                try {
                    // Exactly bArr.length bytes are requested so that the copy loop can index both
                    // arrays in step.
                    randomBytes = new SecureRandomHelper().randomBytes(bArr.length);
                } catch (ProtocolError e) {
                    String str;
                    int i2;
                    int[] iArr = {};
                    try {
                        // Method.invoke wraps failures from the target, so when there is an
                        // underlying cause it is rethrown instead of the reflective wrapper.
                        str = (String) ProtocolError.class.getMethod(decodeString(iArr, 10 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(), new Class<?>[0]).invoke(e, new Object[0]);
                    } catch (Throwable th) {
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw rethrow(cause);
                        }
                        throw rethrow(th);
                    }
                    i2 = e.getSubCode();
                    // The sub-code of the ProtocolError is passed into the AuthException.
                    throw new AuthException(str, i2);
                }
                int i9 = (stateA & 24) + (stateA | 24) - 1;
                stateB = i9 % 128;
                int i10 = 0;
                while (i10 < bArr.length) {
                    int i11 = stateB;
                    int i13 = (i11 & 43) + (i11 | 43);
                    stateA = i13 % 128;
                    bArr[i10] = randomBytes[i10];
                    // The index moves by one when stateB + 43 is even and by 112 otherwise. stateB
                    // does not change inside this loop, so the same step applies to every byte.
                    if (i13 % 2 != 0) {
                        i10 += 112;
                    } else {
                        i10++;
                    }
                }
            }
        }
        int i18 = stateA + 81;
        int i19 = i18 % 128;
        stateB = i19;
        int i20 = (i19 & 56) + (i19 | 56) - 1;
        stateA = i20 % 128;
    }

    public static void initKeys() {
        keys = new int[]{};
    }

    // Decodes pairs of ints as 64-bit blocks with a 16-round key schedule.
    public static String decodeString(int[] iArr, int i) {
        String str;
        synchronized (CipherState.values) {
            char[] cArr = new char[4];
            // Each pair of input ints gives four chars, so the buffer holds twice as many chars as
            // there are ints. The input needs an even length, because the second int of each pair
            // is read at index + 1.
            char[] cArr2 = new char[(iArr.length << 1)];
            int[] iArr2 = (int[]) keys.clone();
            CipherState.AuthResultCode = 0;
            while (CipherState.AuthResultCode < iArr.length) {
                int i2 = iArr[CipherState.AuthResultCode];
                // Each int is split into its high and low 16-bit chars, which are then joined
                // again into the left half AuthInput and the right half valueOf.
                cArr[0] = (char) (i2 >> 16);
                cArr[1] = (char) i2;
                int i3 = iArr[CipherState.AuthResultCode + 1];
                cArr[2] = (char) (i3 >> 16);
                cArr[3] = (char) i3;
                CipherState.AuthInput = cArr[0] << 16;
                CipherState.AuthInput += cArr[1];
                CipherState.valueOf = cArr[2] << 16;
                CipherState.valueOf += cArr[3];
                CipherState.AuthMode(iArr2);
                for (int i4 = 0; i4 < 16; i4++) {
                    // Each round XORs the left half with round key i4, mixes it through
                    // CipherState.AuthMode into the right half, and then swaps the two halves.
                    CipherState.valueOf = CipherState.AuthMode(CipherState.AuthInput ^= iArr2[i4]) ^ CipherState.valueOf;
                    int i5 = CipherState.AuthInput;
                    CipherState.AuthInput = CipherState.valueOf;
                    CipherState.valueOf = i5;
                }
                // This reverses the swap from the last round, then XORs the halves with keys 16
                // and 17.
                int i6 = CipherState.AuthInput;
                CipherState.AuthInput = CipherState.valueOf;
                CipherState.valueOf = i6;
                CipherState.valueOf ^= iArr2[16];
                CipherState.AuthInput ^= iArr2[17];
                cArr[0] = (char) (CipherState.AuthInput >>> 16);
                cArr[1] = (char) CipherState.AuthInput;
                cArr[2] = (char) (CipherState.valueOf >>> 16);
                cArr[3] = (char) CipherState.valueOf;
                CipherState.AuthMode(iArr2);
                // Output chars are written at twice the int index, so ints 0 and 1 fill chars 0 to
                // 3 and ints 2 and 3 fill chars 4 to 7.
                cArr2[CipherState.AuthResultCode << 1] = cArr[0];
                cArr2[(CipherState.AuthResultCode << 1) + 1] = cArr[1];
                cArr2[(CipherState.AuthResultCode << 1) + 2] = cArr[2];
                cArr2[(CipherState.AuthResultCode << 1) + 3] = cArr[3];
                CipherState.AuthResultCode += 2;
            }
            // Only the first i chars are kept, so i must not exceed twice the number of input
            // ints.
            str = new String(cArr2, 0, i);
        }
        return str;
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Casting to the type variable lets a checked throwable leave without a throws clause. The
        // RuntimeException return type only exists so that callers can write throw rethrow(...).
        throw (T) thrown;
    }
}

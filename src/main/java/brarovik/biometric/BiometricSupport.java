/*
 * Reports whether the device can use biometric or fingerprint authentication, picking a code path
 * by Build.VERSION.SDK_INT. Each path obtains a manager object by reflection: decodeBytes builds a
 * class name and a method name from keyBytes, decodeChars builds the argument string from charKey,
 * and the method is invoked on the application Context. Static counters are stepped with
 * modulo-128 arithmetic as control passes through, and their parity picks some branches, so
 * earlier calls change which branches later calls take. The static initializer sets the key fields
 * before any decoding runs.
 */
package brarovik.biometric;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import brarovik.base.AppContext;
import util.common.sync.decode.DecodeState;

/**
 * Deprecation warnings are silenced for FingerprintManager and for the String(byte[], int)
 * constructor used in decodeBytes.
 */
@SuppressWarnings("deprecation")
public class BiometricSupport {
    /**
     * Byte table that decodeBytes reads from a computed start index; canAuthenticateStatus also
     * reads its element at index 8 to build the class-name selector.
     */
    public static byte[] keyBytes = null;
    public static int keyIndex;
    /**
     * Source characters for decodeChars, read from offset up to offset + length - 1.
     */
    public static char[] charKey;
    /**
     * Multiplied by the character index and XORed into every character that decodeChars produces.
     */
    public static long longKey;

    // Counters that drive the branch arithmetic below.
    public static int ARRAYDATA_INSTRUCTION = 1;
    /**
     * Like branchState and flowState, stepped mainly inside canAuthenticateStatus; most stores
     * reduce the new value modulo 128, and the parity of the unreduced value selects a branch.
     */
    public static int branchSeed;
    public static int branchState;
    public static int flowState;

    static {
        // initKeys and initState must run before the decode methods are used, since those methods
        // read the fields these calls assign; static initialization runs this block on first
        // access to the class.
        initKeys();
        initState();
        branchSeed = 0;
        branchState = 1;
        // ARRAYDATA_INSTRUCTION starts at 1, but initState has already set it to 41, so step = 41
        // + 73 = 114. flowState becomes 114, and because 114 is even the branch below is skipped.
        int step = ARRAYDATA_INSTRUCTION + 73;
        flowState = step % 128;
        if (step % 2 != 0) {
            int trap = 71 / 0;
        }
    }

    /**
     * Assigns the character table and multiplier that decodeChars reads.
     */
    public static void initKeys() {
        charKey = new char[]{};
        longKey = 7270670947880619706L;
    }

    /**
     * Runs while flowState still holds its default 0, so ARRAYDATA_INSTRUCTION becomes (0 + 95) %
     * 128 = 95 and then (0 + 41) % 128 = 41; keyBytes and keyIndex get their values here.
     */
    public static void initState() {
        int state = flowState;
        int step = state + 95;
        ARRAYDATA_INSTRUCTION = step % 128;
        int parity = step % 2;
        keyBytes = new byte[]{};
        keyIndex = 254;
        int nextStep = state + 41;
        ARRAYDATA_INSTRUCTION = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Decodes a string of the given length from charKey, starting at offset.
     */
    public static String decodeChars(int length, int offset, char mask) {
        // The loop counter lives in the shared static DecodeState.values rather than in a local,
        // so the lock on DecodeState.AuthMode stops concurrent callers from advancing one
        // another's position.
        synchronized (DecodeState.AuthMode) {
            char[] chars = new char[length];
            DecodeState.values = 0;
            while (true) {
                int index = DecodeState.values;
                // A length of 0 returns an empty string without touching charKey.
                if (index >= length) {
                    return new String(chars);
                }
                // Output char i = charKey[offset + i] XOR (i * longKey) XOR mask, cut to 16 bits;
                // for i = 0 the product is 0, so the char is just charKey[offset] XOR mask. offset
                // + length must not exceed charKey.length.
                chars[index] = (char) (int) (charKey[offset + index] ^ index * longKey ^ mask);
                index++;
                DecodeState.values = index;
            }
        }
    }

    /**
     * Decodes a string from keyBytes using the three selector values.
     */
    public static String decodeBytes(short first, short second, short third) {
        // Advances ARRAYDATA_INSTRUCTION to (flowState + 89) % 128; the decoded bytes do not
        // depend on these counters.
        int state = flowState;
        int step = state + 89;
        ARRAYDATA_INSTRUCTION = step % 128;
        int parity = step % 2;
        // The selectors map linearly to the starting byte, the table index and the length: with
        // all three at 0 this gives start 103, index 26 and 16 output bytes. A second below -2
        // gives a negative length, and new byte[] throws NegativeArraySizeException.
        int value = 103 - third * 6;
        int index = 26 - first * 22;
        // Holds the output length first, then the running byte value.
        int running = second * 7 + 16;
        byte[] key = keyBytes;
        byte[] out = new byte[running];
        decode: {
            int delta;
            int position;
            int end;
            if (key == null) {
                state += 25;
                ARRAYDATA_INSTRUCTION = state % 128;
                int nullParity = state % 2;
                delta = value;
                position = 0;
                end = running;
            } else {
                // Writes the start value as byte 0 and stops if the output is one byte long;
                // otherwise it primes the loop with key[index] as the first delta and the start
                // value as the running byte.
                int start = 0;
                position = start + 1;
                out[start] = (byte) value;
                if (position == running) {
                    break decode;
                }
                delta = key[index];
                end = running;
                running = value;
            }
            // Byte k = byte k-1 + keyBytes[startIndex + k - 1] - 8, truncated to 8 bits; for
            // example, with start 103 and index 26, byte 1 = 103 + keyBytes[26] - 8. index is
            // bumped before the next delta is read, and the loop stops once position reaches the
            // length.
            while (true) {
                index++;
                int current = position;
                running = running + delta - 8;
                position = current + 1;
                out[current] = (byte) running;
                if (position == end) {
                    break;
                }
                delta = key[index];
            }
        }
        // The String(byte[], int hibyte) constructor with hibyte 0 maps each byte b to the char b
        // & 0xFF, so no charset is involved.
        return new String(out, 0);
    }

    /**
     * Returns the biometric availability status for the running API level,
     * or 12 when no usable manager or hardware is found.
     */
    public int canAuthenticateStatus() {
        // The whole body sits in one try so that checked exceptions rethrown from the reflective
        // calls leave through sneakyThrow without a throws clause.
        try {
            int seed = branchSeed;
            // The masks compute a sum: (seed ^ 0x73) + ((seed & 0x73) << 1) equals seed + 115, so
            // branchState = (branchSeed + 115) % 128, for example 115 for a seed of 0.
            int masked = seed & 0x73;
            int mixed = (seed | 0x73) & ~masked;
            int shifted = masked << 1;
            int step = (mixed & shifted) + (mixed | shifted);
            branchState = step % 128;
            int parity = step % 2;
            int sdkInt = Build.VERSION.SDK_INT;
            // Stays 0 when no branch assigns it, as when the API 28 path finds hardware and
            // enrolled fingerprints; 0 matches BiometricManager.BIOMETRIC_SUCCESS.
            int status = 0;
            result: {
                int flowStep;
                int counter;
                // On API 30 and up the authenticator-mask overload of canAuthenticate is used; 15
                // equals BiometricManager.Authenticators.BIOMETRIC_STRONG.
                if (sdkInt >= 30) {
                    int seed2 = branchSeed;
                    // Reduces to branchSeed + 0x79, so branchState = (branchSeed + 121) % 128.
                    int step2 = (seed2 ^ 0x79) - ~((seed2 & 0x79) << 1) - 1;
                    branchState = step2 % 128;
                    int parity2 = step2 % 2;
                    Context context = AppContext.getContext();
                    // Length, offset and mask come from platform calls on empty or zero arguments;
                    // View.combineMeasuredStates(0, 0) ORs two zero states, so the mask is 0.
                    String lookupKey = decodeChars(TextUtils.getCapsMode("", 0, 0) + 9, android.os.Process.myTid() >> 22,
                            (char) View.combineMeasuredStates(0, 0)).intern();
                    Object instance;
                    try {
                        Object[] args = {lookupKey};
                        // The class name is decoded with keyBytes[8] - 1 as all three selectors,
                        // and the method name with all selectors at 0. The method must take one
                        // String; it is invoked on the Context with lookupKey, and its result is
                        // cast to the manager type below.
                        byte classKey = (byte) (keyBytes[8] - 1);
                        byte classKeyCopy = (byte) classKey;
                        Class<?> targetClass = Class.forName(decodeBytes(classKey, classKeyCopy, (byte) classKeyCopy));
                        byte methodKey = (byte) 0;
                        byte methodKeyCopy = (byte) methodKey;
                        instance = targetClass.getMethod(decodeBytes(methodKey, methodKeyCopy, (byte) methodKeyCopy), String.class).invoke(context, args);
                    } catch (Throwable error) {
                        // Unwraps the cause so that a failure inside the invoked method, which
                        // reflection wraps in InvocationTargetException, propagates as its own
                        // type; lookup errors without a cause are rethrown unchanged.
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    BiometricManager manager = (BiometricManager) instance;
                    if (manager != null) {
                        status = manager.canAuthenticate(15);
                        int seed3 = branchSeed;
                        // Since 2 * (a | b) - (a ^ b) = a + b, this equals branchSeed + 0x60 - 1 =
                        // branchSeed + 95.
                        counter = ((seed3 | 0x60) << 1) - (seed3 ^ 0x60) - 1;
                        branchState = counter % 128;
                        int parity3 = counter % 2;
                    } else {
                        // With no manager the counters are stepped: flowState =
                        // (ARRAYDATA_INSTRUCTION + 17) % 128 and branchSeed = (branchState + 81) %
                        // 128, plus a further flowState step when the latter sum is odd.
                        flowStep = ARRAYDATA_INSTRUCTION;
                        int step3 = flowStep + 17;
                        flowState = step3 % 128;
                        int parity3 = step3 % 2;
                        int state = branchState;
                        int step4 = ((state | 0x52) << 1) - (state ^ 0x52) - 1;
                        branchSeed = step4 % 128;
                        if (step4 % 2 != 0) {
                            flowStep += 95;
                            flowState = flowStep % 128;
                            int parity4 = flowStep % 2;
                        }
                        // 12 matches BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE, the value also
                        // used for the other missing-manager and missing-hardware cases below.
                        status = 12;
                    }
                } else if (sdkInt != 29) {
                    if (sdkInt == 28) {
                        int seed2 = branchSeed;
                        // These steps reduce to branchSeed + 0x6f, so branchState = (branchSeed +
                        // 111) % 128.
                        int xored = seed2 ^ 0x6f;
                        int doubled = (seed2 & 0x6f | xored) << 1;
                        int negated = -xored;
                        int step2 = (doubled & negated) + (doubled | negated);
                        branchState = step2 % 128;
                        int parity2 = step2 % 2;
                        Context context = AppContext.getContext();
                        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        // The length is 11 plus the sign (-1, 0 or 1) of the converted degrees;
                        // the mask is the jump-tap timeout shifted right by 16.
                        String lookupKey = decodeChars((degrees > 0.0 ? 1
                                : degrees == 0.0 ? 0 : -1) + 11, 9 - TextUtils.indexOf("", ""),
                                (char) (ViewConfiguration.getJumpTapTimeout() >> 16)).intern();
                        Object instance;
                        try {
                            Object[] args = {lookupKey};
                            // Same reflective lookup as the API 30 path, with a different
                            // decodeChars argument string.
                            byte classKey = (byte) (keyBytes[8] - 1);
                            byte classKeyCopy = (byte) classKey;
                            Class<?> targetClass = Class.forName(decodeBytes(classKey, classKeyCopy, (byte) classKeyCopy));
                            byte methodKey = (byte) 0;
                            byte methodKeyCopy = (byte) methodKey;
                            instance = targetClass.getMethod(decodeBytes(methodKey, methodKeyCopy, (byte) methodKeyCopy), String.class).invoke(context, args);
                        } catch (Throwable error) {
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        }
                        FingerprintManager manager = (FingerprintManager) instance;
                        if (manager != null) {
                            // branchSeed = (branchState + 49) % 128, taken before the hardware
                            // checks.
                            int step3 = branchState + 49;
                            branchSeed = step3 % 128;
                            int parity3 = step3 % 2;
                            if (manager.isHardwareDetected()) {
                                // Hardware is present but nothing is enrolled. Only when flowState
                                // + 95 is odd does this block pick a status and skip the remaining
                                // counter steps; otherwise control continues to the shared steps
                                // below with status unchanged.
                                if (!manager.hasEnrolledFingerprints()) {
                                    int state = flowState;
                                    int step4 = state + 95;
                                    ARRAYDATA_INSTRUCTION = step4 % 128;
                                    if (step4 % 2 != 0) {
                                        int branch = branchState;
                                        // step5 reduces to branch + 0x61 = branch + 97. Its
                                        // parity, and then that of flowState + 91, decide between
                                        // 103 and 11; 11 matches
                                        // BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED.
                                        int flipped = branch ^ 0x61;
                                        int spread = (branch & 0x61 | flipped) << 1;
                                        int negFlipped = -flipped;
                                        int step5 = ((spread | negFlipped) << 1) - (negFlipped ^ spread);
                                        branchSeed = step5 % 128;
                                        if (step5 % 2 != 0) {
                                            state += 91;
                                            ARRAYDATA_INSTRUCTION = state % 128;
                                            if (state % 2 != 0) {
                                                status = 103;
                                            } else {
                                                status = 11;
                                            }
                                        } else {
                                            status = 11;
                                        }
                                        // Equals branch + 3, since ~x is -x - 1 and (b ^ 4) + ((b
                                        // & 4) << 1) is b + 4.
                                        int step6 = (-1 << 1) - ~((branch ^ 4) + ((branch & 4) << 1));
                                        branchSeed = step6 % 128;
                                        int parity6 = step6 % 2;
                                        // Leaves the result block, skipping the counter steps
                                        // below but not the final step before the return.
                                        break result;
                                    }
                                } else {
                                    int step4 = flowState + 29;
                                    ARRAYDATA_INSTRUCTION = step4 % 128;
                                    int parity4 = step4 % 2;
                                }
                                // Shared by the enrolled case and the fall-through above:
                                // ARRAYDATA_INSTRUCTION = (flowState + 35) % 128, and its parity
                                // picks which formula updates branchState. status is not changed
                                // here.
                                int step4 = flowState + 35;
                                counter = step4 % 128;
                                ARRAYDATA_INSTRUCTION = counter;
                                if (step4 % 2 == 0) {
                                    int seed3 = branchSeed;
                                    int combined = seed3 | 0x77;
                                    int quotient = combined / ~-(-((seed3 ^ 0x77) & combined));
                                    branchState = (quotient + 1) % 23186;
                                    if (quotient + 3 != 0) {
                                        counter += 91;
                                        flowState = counter % 128;
                                        int parity5 = counter % 2;
                                    }
                                } else {
                                    int seed3 = branchSeed;
                                    int masked3 = seed3 & 0x6b;
                                    // Reduces to (seed & 0x6b) + (seed | 0x6b) = seed + 107.
                                    int step5 = masked3 - ~-(-(seed3 ^ 0x6b | masked3)) - 1;
                                    branchState = step5 % 128;
                                    if (step5 % 2 != 0) {
                                        counter += 91;
                                        flowState = counter % 128;
                                        int parity5 = counter % 2;
                                    }
                                }
                            } else {
                                int seed3 = branchSeed;
                                // toggled is seed ^ 0x65 written with masks, and the step reduces
                                // to branchSeed + 101.
                                int toggled = seed3 & ~0x65 | ~seed3 & 0x65;
                                int carry = (seed3 & 0x65) << 1;
                                int step4 = ((toggled | carry) << 1) - (carry ^ toggled);
                                branchState = step4 % 128;
                                int parity4 = step4 % 2;
                                status = 12;
                            }
                        } else {
                            status = 12;
                        }
                    } else {
                        status = 12;
                    }
                } else {
                    // On API 29 the toggle and carry sum to branchState + 37, which is stored in
                    // branchSeed; its parity chooses between the two lookups below.
                    int state = branchState;
                    int toggled = state & ~0x25 | ~state & 0x25;
                    int carry = -(-((state & 0x25) << 1));
                    int step2 = (toggled & carry) + (carry | toggled);
                    branchSeed = step2 % 128;
                    if (step2 % 2 != 0) {
                        Context context = AppContext.getContext();
                        String lookupKey = decodeChars(MotionEvent.axisFromString("") + 10,
                                ViewConfiguration.getMinimumFlingVelocity() >> 16,
                                (char) View.combineMeasuredStates(0, 0)).intern();
                        int step3 = ARRAYDATA_INSTRUCTION + 51;
                        flowState = step3 % 128;
                        int parity3 = step3 % 2;
                        Object instance;
                        try {
                            Object[] args = {lookupKey};
                            byte classKey = (byte) (keyBytes[8] - 1);
                            byte classKeyCopy = (byte) classKey;
                            Class<?> targetClass = Class.forName(decodeBytes(classKey, classKeyCopy, (byte) classKeyCopy));
                            byte methodKey = (byte) 0;
                            byte methodKeyCopy = (byte) methodKey;
                            instance = targetClass.getMethod(decodeBytes(methodKey, methodKeyCopy, (byte) methodKeyCopy), String.class).invoke(context, args);
                        } catch (Throwable error) {
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        }
                        BiometricManager manager = (BiometricManager) instance;
                        throw null;
                    }
                    // On the even-parity path the lookup repeats with other decodeChars arguments,
                    // and the no-argument canAuthenticate from API 29 is used.
                    Context context = AppContext.getContext();
                    String lookupKey = decodeChars(TextUtils.indexOf("", "") + 9, View.combineMeasuredStates(0, 0),
                            (char) View.getDefaultSize(0, 0)).intern();
                    Object instance;
                    try {
                        Object[] args = {lookupKey};
                        byte classKey = (byte) (keyBytes[8] - 1);
                        byte classKeyCopy = (byte) classKey;
                        Class<?> targetClass = Class.forName(decodeBytes(classKey, classKeyCopy, (byte) classKeyCopy));
                        byte methodKey = (byte) 0;
                        byte methodKeyCopy = (byte) methodKey;
                        instance = targetClass.getMethod(decodeBytes(methodKey, methodKeyCopy, (byte) methodKeyCopy), String.class).invoke(context, args);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    BiometricManager manager = (BiometricManager) instance;
                    if (manager != null) {
                        status = manager.canAuthenticate();
                        int state2 = branchState;
                        int masked2 = state2 & 0x59;
                        int mixed2 = (state2 | 0x59) & ~masked2;
                        // The parts sum to branchState + 0x59, so branchSeed = (branchState + 89)
                        // % 128.
                        int doubled = -(-(masked2 << 1));
                        int step3 = (mixed2 ^ doubled) + ((mixed2 & doubled) << 1);
                        branchSeed = step3 % 128;
                        int parity3 = step3 % 2;
                    } else {
                        int state2 = branchState;
                        // sum is branchState + 88, and ~sum + (sum << 1) is sum - 1, so branchSeed
                        // = (branchState + 87) % 128.
                        int sum = ((state2 | 0x58) << 1) - (state2 ^ 0x58);
                        flowStep = ~sum + (sum << 1);
                        branchSeed = flowStep % 128;
                        int parity3 = flowStep % 2;
                        status = 12;
                    }
                }
            }
            // Runs on the paths that leave the result block: branchState = (branchSeed + 99) %
            // 128, with a further counter step when the sum is even.
            int seed4 = branchSeed;
            int tail = (seed4 ^ 0x63) + ((seed4 & 0x63) << 1);
            branchState = tail % 128;
            if (tail % 2 == 0) {
                int tailStep = flowState + 61;
                ARRAYDATA_INSTRUCTION = tailStep % 128;
                if (tailStep % 2 != 0) {
                    throw null;
                }
            }
            return status;
        } catch (Throwable thrown) {
            // sneakyThrow never returns, so this throw only satisfies the compiler; the caught
            // throwable, checked or not, leaves with its original type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased type T is not checked at runtime, so the original object is
        // thrown as is.
        throw (T) thrown;
    }
}

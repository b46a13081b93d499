/*
 * Reports whether fingerprint hardware is present (checkFlag) and whether fingerprints are
 * enrolled (toggleFlag), using a FingerprintManager that is looked up by reflection on the
 * application context. The class, method and argument names for that lookup are rebuilt at run
 * time by decodeName from keyBytes and by decryptToString from keyWords. The static initializer
 * must fill those arrays before either check runs. Every step also advances shared static
 * counters, kept in 0..127 by "% 128", and some of their parities decide whether a
 * NullPointerException is thrown.
 */
package brarovik.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.text.TextUtils;
import android.view.View;

import brarovik.base.AppContext;
import util.text.cipher.core.CipherState;

public class FingerprintChecker extends FlagState {

    public static byte[] keyBytes = null;
    public static int baseFlag = 0;
    public static int[] keyWords;
    public static int stateSeed;
    public static int lastResult2;
    public static int lastFlag;
    public static int stateIndex;

    static {
        stateIndex = 1;
        initKeyWords();
        initKeyBytes();
        lastResult2 = 0;
        lastFlag = 1;
        int step = stateSeed + 1;
        stateIndex = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    public static void initKeyWords() {
        keyWords = new int[]{};
    }

    // Decrypts pairs of packed words with the round keys and returns the first length chars.
    public static String decryptToString(int[] keyCode, int length) {
        synchronized (CipherState.values) {
            char[] block = new char[4];
            char[] output = new char[keyCode.length << 1];
            // The rounds work on a copy of keyWords, so calls to CipherState.AuthMode on roundKeys
            // leave the shared key array untouched.
            int[] roundKeys = (int[]) keyWords.clone();
            CipherState.AuthResultCode = 0;
            while (CipherState.AuthResultCode < keyCode.length) {
                int first = keyCode[CipherState.AuthResultCode];
                int second = keyCode[CipherState.AuthResultCode + 1];
                block[0] = (char) (first >> 16);
                block[1] = (char) first;
                block[2] = (char) (second >> 16);
                block[3] = (char) second;
                CipherState.AuthInput = (block[0] << 16) + block[1];
                CipherState.valueOf = (block[2] << 16) + block[3];
                CipherState.AuthMode(roundKeys);
                for (int round = 0; round < 16; round++) {
                    CipherState.AuthInput ^= roundKeys[round];
                    CipherState.valueOf = CipherState.AuthMode(CipherState.AuthInput) ^ CipherState.valueOf;
                    int swap = CipherState.AuthInput;
                    CipherState.AuthInput = CipherState.valueOf;
                    CipherState.valueOf = swap;
                }
                // Undoes the swap made by the last round, as the Feistel structure requires,
                // before the whitening keys 16 and 17 are applied.
                int swap = CipherState.AuthInput;
                CipherState.AuthInput = CipherState.valueOf;
                CipherState.valueOf = swap;
                CipherState.valueOf ^= roundKeys[16];
                CipherState.AuthInput ^= roundKeys[17];
                block[0] = (char) (CipherState.AuthInput >>> 16);
                block[1] = (char) CipherState.AuthInput;
                block[2] = (char) (CipherState.valueOf >>> 16);
                block[3] = (char) CipherState.valueOf;
                CipherState.AuthMode(roundKeys);
                // The position counts ints, and each int yields two chars, so the block at
                // position 2 fills output[4] through output[7].
                int position = CipherState.AuthResultCode;
                output[position << 1] = block[0];
                output[(position << 1) + 1] = block[1];
                output[(position << 1) + 2] = block[2];
                output[(position << 1) + 3] = block[3];
                CipherState.AuthResultCode = position + 2;
            }
            return new String(output, 0, length);
        }
    }

    // Builds a string by summing successive offsets taken from keyBytes.
    public static String decodeName(byte seed, int lengthCode, short offsetCode) {
        int value = 103 - seed * 6;
        byte[] source = keyBytes;
        int lengthShift = lengthCode * 7;
        int index = 25 - offsetCode * 22;
        byte[] out = new byte[23 - lengthShift];
        int last = 22 - lengthShift;
        int position = -1;
        if (source == null) {
            int step = stateIndex + 107;
            stateSeed = step % 128;
            int parity = step % 2;
            value = index + value - 8;
            int nextStep = stateIndex + 119;
            stateSeed = nextStep % 128;
            int nextParity = nextStep % 2;
            position = -1;
        }
        while (true) {
            position++;
            out[position] = (byte) value;
            index++;
            if (position == last) {
                // The hibyte constructor with 0 maps each byte to a char whose high byte is 0.
                return new String(out, 0);
            }
            value = value + source[index] - 8;
            int step = stateIndex + 119;
            stateSeed = step % 128;
            int parity = step % 2;
        }
    }

    public static void initKeyBytes() {
        int seed = stateSeed;
        int step = seed + 107;
        stateIndex = step % 128;
        int parity = step % 2;
        keyBytes = new byte[]{};
        baseFlag = 128;
        int nextStep = seed + 119;
        stateIndex = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    @Override
    public boolean checkFlag() {
        try {
            int entryStep = stateIndex + 53;
            stateSeed = entryStep % 128;
            int entryParity = entryStep % 2;
            int flowValue = lastResult2;
            // The expression reduces to (v & 0x19) + (v | 0x19), which equals v + 25, so
            // lastResult2 = 10 gives lastFlag = 35.
            int flowStep = (flowValue & 0x19) - ~-(-(flowValue | 0x19)) - 1;
            lastFlag = flowStep % 128;
            int flowParity = flowStep % 2;
            Context context = AppContext.getContext();
            String decodedName = decryptToString(new int[]{},
                    TextUtils.lastIndexOf("", '0') + 12).intern();
            int lookupStep = stateSeed + 3;
            stateIndex = lookupStep % 128;
            int lookupParity = lookupStep % 2;
            Object service;
            try {
                Object[] args = {decodedName};
                byte classSeed = (byte) (keyBytes[8] - 1);
                byte classLengthCode = (byte) (classSeed - 1);
                Class<?> targetClass = Class.forName(decodeName(classSeed, classLengthCode, (byte) (classLengthCode + 1)));
                byte methodSeed = (byte) 0;
                byte methodLengthCode = (byte) (methodSeed + 1);
                // The decoded method is invoked on the context with one String argument, and its
                // result is cast below to FingerprintManager.
                service = targetClass.getMethod(decodeName(methodSeed, methodLengthCode, (byte) (methodLengthCode - 1)), String.class).invoke(context, args);
            } catch (Throwable invokeError) {
                // Reflection wraps exceptions thrown by the target in an
                // InvocationTargetException, so the cause is rethrown to surface the original
                // error.
                Throwable cause = invokeError.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw invokeError;
            }
            FingerprintManager manager = (FingerprintManager) service;
            if (manager != null) {
                int foundStep = stateIndex + 53;
                stateSeed = foundStep % 128;
                int foundParity = foundStep % 2;
                int flag = lastFlag;
                int flagXor = flag ^ 5;
                int doubled = (flag & 5 | flagXor) << 1;
                int negated = -flagXor;
                // The arithmetic simplifies to flag + 5, so lastFlag = 35 yields lastResult2 = 40.
                int mixStep = ((doubled | negated) << 1) - (doubled ^ negated);
                lastResult2 = mixStep % 128;
                int mixParity = mixStep % 2;
                boolean hardwareDetected = manager.isHardwareDetected();
                int result = lastResult2;
                int overlap = result & 0x11;
                // The expression is (r ^ 0x11) + 2 * (r & 0x11), which equals r + 17.
                int exitStep = ((result | 0x11) & ~overlap) + (overlap << 1);
                lastFlag = exitStep % 128;
                int exitParity = exitStep % 2;
                return hardwareDetected;
            }
            int missingStep = stateSeed + 61;
            stateIndex = missingStep % 128;
            int missingParity = missingStep % 2;
            int flag = lastFlag;
            // The sum (flag & 0x69) + (flag | 0x69) equals flag + 105. When no manager comes back,
            // the method reports false.
            int fallbackStep = (flag & 0x69) + (flag | 0x69);
            lastResult2 = fallbackStep % 128;
            int fallbackParity = fallbackStep % 2;
            return false;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean toggleFlag() {
        try {
            int flag = lastFlag;
            // This equals flag + 125, so lastFlag = 3 gives 128, which is stored as 0.
            int entryStep = (flag & 0x7d) + (flag | 0x7d);
            lastResult2 = entryStep % 128;
            int entryParity = entryStep % 2;
            Context context = AppContext.getContext();
            String decodedName = decryptToString(new int[]{},
                    View.resolveSize(0, 0) + 11).intern();
            int lookupStep = stateSeed + 115;
            stateIndex = lookupStep % 128;
            int lookupParity = lookupStep % 2;
            Object service;
            try {
                Object[] args = {decodedName};
                byte classSeed = (byte) (keyBytes[8] - 1);
                byte classLengthCode = (byte) (classSeed - 1);
                Class<?> targetClass = Class.forName(decodeName(classSeed, classLengthCode, (byte) (classLengthCode + 1)));
                byte methodSeed = (byte) 0;
                byte methodLengthCode = (byte) (methodSeed + 1);
                service = targetClass.getMethod(decodeName(methodSeed, methodLengthCode, (byte) (methodLengthCode - 1)), String.class).invoke(context, args);
            } catch (Throwable invokeError) {
                Throwable cause = invokeError.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw invokeError;
            }
            FingerprintManager manager = (FingerprintManager) service;
            if (manager != null) {
                int result = lastResult2;
                int lowBit = result & 1;
                int doubled = (result ^ 1 | lowBit) << 1;
                int negated = -((result | 1) & ~lowBit);
                // Both mixing lines reduce to result + 1. When that sum is even, the method
                // queries enrollment and then throws a NullPointerException instead of returning.
                int mixStep = (doubled ^ negated) + ((negated & doubled) << 1);
                lastFlag = mixStep % 128;
                if (mixStep % 2 == 0) {
                    manager.hasEnrolledFingerprints();
                    throw null;
                }
                boolean hasEnrolledFingerprints = manager.hasEnrolledFingerprints();
                int current = lastFlag;
                int overlap = current & 0x69;
                // combined equals current | 0x69, so exitStep = (current & 0x69) + (current |
                // 0x69) = current + 105.
                int combined = -(-(current ^ 0x69 | overlap));
                int exitStep = (overlap & combined) + (combined | overlap);
                lastResult2 = exitStep % 128;
                int exitParity = exitStep % 2;
                return hasEnrolledFingerprints;
            }
            int missingStep = stateIndex + 81;
            int wrapped = missingStep % 128;
            stateSeed = wrapped;
            if (missingStep % 2 != 0) {
                int current = lastFlag;
                // Java masks an int shift count to its low five bits, so ">>> 12514" shifts by 2
                // and ">>> 60" below shifts by 28. The second shift is nonzero only for a negative
                // lastFlag.
                lastResult2 = current >>> 12514;
                if (current >>> 60 != 0) {
                    wrapped += 7;
                    stateIndex = wrapped % 128;
                    int parity = wrapped % 2;
                    throw null;
                }
            } else {
                int branchStep = lastFlag + 49;
                lastResult2 = branchStep % 128;
                if (branchStep % 2 != 0) {
                    wrapped += 7;
                    stateIndex = wrapped % 128;
                    int parity = wrapped % 2;
                    throw null;
                }
            }
            // Only the last of these stateIndex writes stays. The method returns false when
            // wrapped + 3 is odd and throws a NullPointerException when it is even.
            int tailStep = wrapped + 85;
            stateIndex = tailStep % 128;
            int tailParity = tailStep % 2;
            wrapped += 3;
            stateIndex = wrapped % 128;
            if (wrapped % 2 == 0) {
                throw null;
            }
            return false;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

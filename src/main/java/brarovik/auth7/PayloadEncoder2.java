/*
 * Serializes a session to JSON with Gson and returns its bytes in a charset whose name
 * shuffleString builds from platform-derived arguments. The static initializer sets flowSeed, then
 * runs initCharShift and initNameData, so charShift and the seed table are ready before readBytes.
 * If encoding throws UnsupportedEncodingException, decodeName supplies the name of a no-argument
 * method that is invoked reflectively on the exception to get the AuthException detail.
 */
package brarovik.auth7;

import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.UnsupportedEncodingException;

import brarovik.adapter.GsonProvider;
import brarovik.auth3.SessionBase;
import brarovik.protocol.AuthException;
import brarovik.handlers.ByteReader;

import util.codec.cipher.state.Base64Decoder;

public class PayloadEncoder2 implements ByteReader {
    // Seed table read by decodeName.
    public static byte[] nameData = null;
    public static int nameKey = 0;
    // Amount subtracted from each character in shuffleString.
    public static int charShift;
    // Flow counters updated along the calls.
    public static int flowState;
    public static int callFlow;
    public static int callSeed;
    public static int flowSeed;

    static {
        flowSeed = 1;
        initCharShift();
        initNameData();
        callFlow = 0;
        callSeed = 1;
        // flowState is 86 after initNameData, so next is 125 and flowSeed ends at 125.
        int next = flowState + 39;
        flowSeed = next % 128;
        int parity = next % 2;
    }

    public static void initCharShift() {
        charShift = 69;
    }

    public static void initNameData() {
        // With flowSeed 1, next is 86 and step is 165, which is odd, so the guarded branch is
        // skipped and flowSeed becomes 37.
        int next = flowSeed + 85;
        int state = flowState = next % 128;
        int parity = next % 2;
        nameData = new byte[]{};
        nameKey = 230;
        int step = state + 79;
        flowSeed = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    // Builds a name by summing deltas from the seed table.
    private static String decodeName(short lengthKey, byte indexKey, short seed) {
        int next = flowState + 91;
        flowSeed = next % 128;
        int parity = next % 2;
        // Worked example for the call in readBytes (lengthKey 0, indexKey -1, seed 0): first byte
        // 103, index 3 and 10 bytes in total.
        int current = 103 - seed * 4;
        int index = indexKey + 4;
        byte[] table = nameData;
        int length = lengthKey * 3 + 10;
        byte[] data = new byte[length];
        int pos;
        if (table == null) {
            pos = 0;
            current = current + index - 7;
        } else {
            pos = 0;
        }
        // index is incremented before the read, so starting from 3 the first delta comes from
        // table[4]. Each byte is the previous one plus the delta minus 7.
        while (true) {
            index++;
            int nextPos = pos + 1;
            data[pos] = (byte) current;
            if (nextPos == length) {
                String result = new String(data, 0);
                int step = flowSeed + 79;
                flowState = step % 128;
                int stepParity = step % 2;
                return result;
            }
            byte delta = table[index];
            pos = nextPos;
            current = current + delta - 7;
        }
    }

    // Shifts each character, rotates the result left by offset and optionally reverses it.
    public static String shuffleString(boolean reverse, String key, int offset, int length, int charToReplace) {
        // keyChars must hold at least length chars and offset must not exceed length, or the
        // copies below go out of bounds.
        char[] keyChars = key != null ? key.toCharArray() : null;
        // The lock guards Base64Decoder's shared static index, current and rotation fields.
        synchronized (Base64Decoder.lock) {
            char[] result0 = new char[length];
            Base64Decoder.index = 0;
            while (Base64Decoder.index < length) {
                Base64Decoder.current = keyChars[Base64Decoder.index];
                result0[Base64Decoder.index] = (char) (Base64Decoder.current + charToReplace);
                result0[Base64Decoder.index] -= charShift;
                Base64Decoder.index++;
            }
            // Rotates left by offset: the first offset chars move to the end. For "abcd" with
            // offset 1 the result is "bcda".
            if (offset > 0) {
                Base64Decoder.rotation = offset;
                char[] tempArray = new char[length];
                System.arraycopy(result0, 0, tempArray, 0, length);
                System.arraycopy(tempArray, 0, result0, length - Base64Decoder.rotation, Base64Decoder.rotation);
                System.arraycopy(tempArray, Base64Decoder.rotation, result0, 0, length - Base64Decoder.rotation);
            }
            if (reverse) {
                char[] reversed = new char[length];
                Base64Decoder.index = 0;
                while (Base64Decoder.index < length) {
                    reversed[Base64Decoder.index] = result0[length - Base64Decoder.index - 1];
                    Base64Decoder.index++;
                }
                String result = new String(reversed);
                return result;
            } else {
                String result = new String(result0);
                return result;
            }
        }
    }

    @Override
    public byte[] readBytes(SessionBase session) throws AuthException {
        int seed = callSeed;
        int common = seed & 0x11;
        // This equals callSeed + 17, so callFlow is 18 when callSeed is 1.
        int flow = common + (seed ^ 0x11 | common);
        callFlow = flow % 128;
        int parity = flow % 2;
        String str = GsonProvider.getGson().toJson(session);
        byte[] data;
        try {
            long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
            data = str.getBytes(shuffleString(true, "",
                    (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 4,
                    4 - TextUtils.indexOf("", '0', 0, 0), 137 - (ViewConfiguration.getEdgeSlop() >> 16)).intern());
        } catch (UnsupportedEncodingException e) {
            String detail;
            try {
                byte lengthKey = (byte) 0;
                byte indexKey = (byte) (lengthKey - 1);
                // decodeName receives a length key of 0, an index key of -1 and a seed of 0.
                detail = (String) UnsupportedEncodingException.class.getMethod(decodeName(lengthKey, indexKey, (byte) (indexKey + 1)), (Class<?>[]) null).invoke(e, (Object[]) null);
            } catch (Throwable reflectionError) {
                Throwable cause = reflectionError.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(reflectionError);
            }
            throw new AuthException(e, detail);
        }
        int seedAfter = callSeed;
        int both = seedAfter & 0x67;
        int either = (seedAfter | 0x67) & ~both;
        int carry = both << 1;
        // The carry-add steps compute callSeed + 103. With callSeed 1 that is 104, which is even,
        // so the guarded branch is skipped.
        int flowAfter = (either & carry) + (either | carry);
        callFlow = flowAfter % 128;
        if (flowAfter % 2 != 0) {
            int fail = 43 / 0;
        }
        return data;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked and checked exceptions escape without a throws
        // clause.
        throw (T) thrown;
    }
}

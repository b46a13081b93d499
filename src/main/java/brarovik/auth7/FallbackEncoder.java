/*
 * Serializes a session to JSON with the shared Gson instance and returns its bytes in a character
 * set whose name decryptTextAlt builds at run time. The static initializer runs initBuffers and
 * then initCipher before anything else, which sets the lookup switches and the seed table that
 * readBytes later reads through decryptTextAlt and decodeFallbackName. If encoding throws
 * UnsupportedEncodingException, decodeFallbackName supplies the name of a no-argument method that
 * is called reflectively on the exception, and its String result becomes the detail of the
 * AuthException thrown. The parity of the static callSeed picks which branch of readBytes runs.
 */
package brarovik.auth7;

import android.media.AudioTrack;
import android.view.ViewConfiguration;

import java.io.UnsupportedEncodingException;

import brarovik.adapter.GsonProvider;
import brarovik.auth3.SessionBase;
import brarovik.protocol.AuthException;
import brarovik.handlers.ByteReader;

import util.codec.cipher.state.CipherState2;

public class FallbackEncoder implements ByteReader {
    // Seed table read by decodeFallbackName.
    public static byte[] nameData = null;
    public static int nameKey = 0;
    // Lookup table and switches read by decryptTextAlt.
    public static char[] charTable;
    public static int charOffset;
    public static boolean useKeyChars;
    public static boolean useInputBytes;
    // Flow counters updated along the calls.
    public static int flowSeed = 1;
    public static int callFlow;
    public static int callSeed;
    public static int flowState;

    static {
        initBuffers();
        initCipher();
        callFlow = 0;
        callSeed = 1;
        // With flowSeed at its initial 1, next is 6, so flowState becomes 6 and the parity test
        // below is even.
        int next = flowSeed + 5;
        flowState = next % 128;
        if (next % 2 != 0) {
            int fail = 47 / 0;
        }
    }

    // Builds a name by summing deltas from the seed table.
    public static String decodeFallbackName(short seed, short indexKey, short lengthKey) {
        // With flowSeed 1 this is 44, which is even, so the else branch below runs.
        int next = flowSeed + 43;
        int state = next % 128;
        flowState = state;
        int current;
        byte[] table;
        int index;
        byte[] data;
        int last;
        int pos;
        // Each branch derives the first byte, the starting table index, the buffer and the final
        // position from the three keys; break skips the null-table adjustment whenever nameData is
        // set.
        decode: {
            if (next % 2 != 0) {
                current = 5 % indexKey * 97;
                table = nameData;
                int size = 3 >> lengthKey;
                index = seed + 101;
                data = new byte[size + 2];
                last = size + 32;
                if (table != null) {
                    pos = 1;
                    break decode;
                }
                pos = 1;
            } else {
                current = 103 - indexKey * 3;
                table = nameData;
                // Worked example for the call in readBytes (seed -1, indexKey 0, lengthKey 0):
                // size is 0, index is 3, the buffer holds 10 bytes, last is 9 and the first byte
                // is 103.
                int size = lengthKey * 4;
                index = seed + 4;
                data = new byte[size + 10];
                last = size + 9;
                if (table != null) {
                    pos = 0;
                    break decode;
                }
                pos = 0;
            }
            state += 35;
            int seedValue = flowSeed = state % 128;
            int parity = state % 2;
            int step = seedValue + 31;
            flowState = step % 128;
            int stepParity = step % 2;
            current = index + current - 7;
        }
        // Writes the current byte at pos, then moves index ahead before reading the delta. As a
        // result, with index 3 the first delta comes from table[4]. Each next byte is the previous
        // one plus the delta minus 7, and the loop stops once pos reaches last.
        while (true) {
            data[pos] = (byte) current;
            index++;
            if (pos == last) {
                // The hibyte constructor with 0 maps each byte to the char of the same unsigned
                // value, 0 to 255.
                return new String(data, 0);
            }
            byte delta = table[index];
            pos++;
            current = current + delta - 7;
        }
    }

    public static void initBuffers() {
        useInputBytes = true;
        charTable = new char[]{};
        useKeyChars = true;
        charOffset = 208;
    }

    // Maps the reversed input through the character table.
    public static String decryptTextAlt(String text, int[] codes, String source, int offset) {
        char[] keyChars = source != null ? source.toCharArray() : null;
        byte[] dataBytes;
        try {
            dataBytes = text != null ? text.getBytes("") : null;
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
        String result;
        // CipherState2.index and CipherState2.length are static and shared, so this lock keeps
        // concurrent decoders from overwriting each other's loop counters.
        synchronized (CipherState2.lock) {
            char[] table = charTable;
            int tableOffset = charOffset;
            // initBuffers sets useInputBytes, so this branch runs under the static settings and
            // later branches are reached only if the flags are changed.
            if (useInputBytes) {
                char[] chars = new char[CipherState2.length = dataBytes.length];
                CipherState2.index = 0;
                while (CipherState2.index < CipherState2.length) {
                    // Walks the input back to front: output char i comes from table[bytes[n-1-i] +
                    // offset] - charOffset. For n = 3, output 0 reads bytes[2].
                    chars[CipherState2.index] = (char) (table[dataBytes[CipherState2.length - 1 - CipherState2.index] + offset] - tableOffset);
                    CipherState2.index++;
                }
                return new String(chars);
            }
            if (useKeyChars) {
                char[] chars = new char[CipherState2.length = keyChars.length];
                CipherState2.index = 0;
                while (CipherState2.index < CipherState2.length) {
                    chars[CipherState2.index] = (char) (table[keyChars[CipherState2.length - 1 - CipherState2.index] - offset] - tableOffset);
                    CipherState2.index++;
                }
                return new String(chars);
            }
            char[] chars = new char[CipherState2.length = codes.length];
            CipherState2.index = 0;
            while (CipherState2.index < CipherState2.length) {
                chars[CipherState2.index] = (char) (table[codes[CipherState2.length - 1 - CipherState2.index] - offset] - tableOffset);
                CipherState2.index++;
            }
            result = new String(chars);
        }
        return result;
    }

    public static void initCipher() {
        int seed = flowSeed;
        int next = seed + 9;
        flowState = next % 128;
        int parity = next % 2;
        nameData = new byte[]{};
        nameKey = 142;
        int step = seed + 37;
        flowState = step % 128;
        int stepParity = step % 2;
    }

    @Override
    public byte[] readBytes(SessionBase session) throws AuthException {
        int seed = callSeed;
        int diff = seed ^ 0x49;
        // The bit expression reduces to seed + 0x49. With callSeed 1 that gives 74, which is even,
        // so the second branch below is taken.
        int flow = ((seed & 0x49 | diff) << 1) - ~-diff - 1;
        callFlow = flow % 128;
        UnsupportedEncodingException failure;
        encode: {
            if (flow % 2 != 0) {
                String str = GsonProvider.getGson().toJson(session);
                try {
                    float maxVolume = AudioTrack.getMaxVolume();
                    // The offset is the sign of maxVolume plus 126, so it falls between 125 and
                    // 127.
                    str.getBytes(decryptTextAlt("", null, null,
                            (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 126).intern());
                } catch (UnsupportedEncodingException e) {
                    failure = e;
                    break encode;
                }
                throw null;
            }
            String str = GsonProvider.getGson().toJson(session);
            try {
                return str.getBytes(decryptTextAlt("", null, null,
                        127 - (ViewConfiguration.getTouchSlop() >> 8)).intern());
            } catch (UnsupportedEncodingException e) {
                failure = e;
            }
        }
        String detail;
        try {
            byte seedKey = (byte) -1;
            byte indexKey = (byte) (seedKey + 1);
            // getMethod with null parameter types finds a no-argument method. The call passes seed
            // -1 and index and length keys of 0.
            detail = (String) UnsupportedEncodingException.class.getMethod(decodeFallbackName(seedKey, indexKey, indexKey), (Class<?>[]) null).invoke(failure, (Object[]) null);
        } catch (Throwable reflectionError) {
            // Reflection wraps an exception thrown inside the invoked method, so the cause is
            // unwrapped first and the original exception is rethrown rather than the wrapper.
            Throwable cause = reflectionError.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(reflectionError);
        }
        throw new AuthException(failure, detail);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked because T is erased, so checked exceptions pass without a throws
        // clause. The return type lets callers write "throw sneakyThrow(e)" to end a path.
        throw (T) thrown;
    }
}

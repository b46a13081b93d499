/*
 * Turns a response body into a parsed message. The bytes are read as text in a charset named at
 * run time, parsed by Gson into a MimeMessage, checked as a whole by ResponseValidator, and then
 * checked field by field for region, source, key and scope, each against a shared context string
 * and a per-field label. All of these strings come from decodeText. A JSON parse failure becomes a
 * ProtocolException and an unknown charset becomes an AuthException. In both cases the detail
 * comes from a no-argument method named by decodeName and invoked reflectively on the caught
 * exception. The static initializer must run initCharTable and initNameData before any decoding.
 */
package brarovik.auth7;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.UnsupportedEncodingException;

import brarovik.adapter.GsonProvider;
import brarovik.auth3.AuthResult;
import brarovik.protocol.AuthException;
import brarovik.handlers.Authenticator;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import brarovik.mail.MimeMessage;
import brarovik.protocol2.ProtocolException;
import brarovik.verify.ResponseValidator;

import util.codec.cipher.state.CipherState2;

public class PayloadDecoder implements Authenticator {
    // Seed table read by decodeName.
    public static byte[] nameData = null;
    public static int nameKey = 0;
    // Lookup table and switches read by decodeText.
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
        initCharTable();
        initNameData();
        callFlow = 0;
        callSeed = 1;
        // With flowSeed 1 this is 84, so flowState is left at 84 and the parity test is even.
        int next = flowSeed + 83;
        flowState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    public static void initNameData() {
        // With flowSeed 1, next is 22, which is even, so nameKey ends up as 127.
        int next = flowSeed + 21;
        flowState = next % 128;
        int key;
        if (next % 2 != 0) {
            nameData = new byte[]{};
            key = 43;
        } else {
            nameData = new byte[]{};
            key = 127;
        }
        nameKey = key;
    }

    // Builds a name by summing deltas from the seed table.
    public static String decodeName(byte seed, short lengthKey, short indexKey) {
        // With flowState at the 84 the static initializer leaves, next is 93, which is odd, so the
        // else branch runs.
        int next = flowState + 9;
        flowSeed = next % 128;
        int length;
        byte[] table;
        int index;
        int current;
        byte[] data;
        int pos;
        if (next % 2 == 0) {
            length = (4 >> lengthKey) + 37;
            table = nameData;
            index = 5 >> (5 >>> indexKey);
            current = 4 % seed + 26;
            data = new byte[length];
            pos = 1;
            if (table == null) {
                current = current + length - 7;
                index++;
            }
        } else {
            // Worked example for the calls below (all keys 0): length 10, index 4, first byte 103,
            // starting at position 0.
            length = lengthKey * 2 + 10;
            table = nameData;
            index = 4 - indexKey * 2;
            current = seed * 3 + 103;
            data = new byte[length];
            pos = 0;
            // The adjustment runs only for a null table and folds the length into the first byte.
            if (table == null) {
                current = current + length - 7;
                index++;
            }
        }
        // Unlike the other decoders, index advances after the read, so the first delta comes from
        // table[4]. Each byte is the previous one plus the delta minus 7, and exactly length bytes
        // are written.
        while (true) {
            int nextPos = pos + 1;
            data[pos] = (byte) current;
            if (nextPos == length) {
                return new String(data, 0);
            }
            byte delta = table[index];
            int step = flowState + 71;
            flowSeed = step % 128;
            int parity = step % 2;
            pos = nextPos;
            current = current + delta - 7;
            index++;
        }
    }

    // Maps the reversed input through the character table.
    public static String decodeText(String input, int[] codes, String key, int offset) {
        char[] keyChars = key != null ? key.toCharArray() : null;
        byte[] dataBytes;
        try {
            dataBytes = input != null ? input.getBytes("") : null;
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
        // The lock guards the static CipherState2.index and CipherState2.length, which other
        // decoders share.
        synchronized (CipherState2.lock) {
            char[] table = charTable;
            int tableOffset = charOffset;
            if (useInputBytes) {
                char[] chars = new char[CipherState2.length = dataBytes.length];
                CipherState2.index = 0;
                while (CipherState2.index < CipherState2.length) {
                    // Output is the input reversed: char i is table[bytes[n-1-i] + offset] minus
                    // charOffset, which is 77 here.
                    chars[CipherState2.index] = (char) (table[dataBytes[CipherState2.length - 1 - CipherState2.index] + offset] - tableOffset);
                    CipherState2.index++;
                }
                String result = new String(chars);
                return result;
            }
            if (useKeyChars) {
                char[] chars = new char[CipherState2.length = keyChars.length];
                CipherState2.index = 0;
                while (CipherState2.index < CipherState2.length) {
                    chars[CipherState2.index] = (char) (table[keyChars[CipherState2.length - 1 - CipherState2.index] - offset] - tableOffset);
                    CipherState2.index++;
                }
                String result = new String(chars);
                return result;
            }
            char[] chars = new char[CipherState2.length = codes.length];
            CipherState2.index = 0;
            while (CipherState2.index < CipherState2.length) {
                chars[CipherState2.index] = (char) (table[codes[CipherState2.length - 1 - CipherState2.index] - offset] - tableOffset);
                CipherState2.index++;
            }
            String result = new String(chars);
            return result;
        }
    }

    public static void initCharTable() {
        useInputBytes = true;
        charTable = new char[]{};
        useKeyChars = true;
        charOffset = 77;
    }

    @Override
    public AuthResult decodeResponse(String input, byte[] data) throws AuthException {
        // MeasureSpec.getSize masks off the mode bits, and 0 has none, so the offset is 127. This
        // context string is passed to every validator call below.
        String context = decodeText("", null, null, 127 - View.MeasureSpec.getSize(0)).intern();
        MimeMessage message;
        try {
            Gson mapper = GsonProvider.getGson();
            String charset = decodeText("", null, null, KeyEvent.getDeadChar(0, 0) + 127).intern();
            // Decodes the raw body with the named charset before parsing. An unknown charset name
            // throws UnsupportedEncodingException here, before any JSON work.
            message = mapper.fromJson(new String(data, charset), MimeMessage.class);
        } catch (JsonParseException e) {
            String detail;
            try {
                byte seed = (byte) 0;
                byte lengthKey = seed;
                // decodeName receives seed, length key and index key all equal to 0, which gives a
                // 10-byte name.
                detail = (String) JsonParseException.class.getMethod(decodeName(seed, lengthKey, lengthKey), (Class<?>[]) null).invoke(e, (Object[]) null);
            } catch (Throwable reflectionError) {
                Throwable cause = reflectionError.getCause();
                if (cause != null) {
                    // Rethrows the exception raised inside the invoked method, not the reflection
                    // wrapper around it.
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(reflectionError);
            }
            // Parse failures are reported as ProtocolException, while charset failures below are
            // reported as AuthException.
            throw new ProtocolException(e, detail);
        } catch (UnsupportedEncodingException e) {
            String detail;
            try {
                byte seed = (byte) 0;
                byte lengthKey = seed;
                detail = (String) UnsupportedEncodingException.class.getMethod(decodeName(seed, lengthKey, lengthKey), (Class<?>[]) null).invoke(e, (Object[]) null);
            } catch (Throwable reflectionError) {
                Throwable cause = reflectionError.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(reflectionError);
            }
            throw new AuthException(e, detail);
        }
        int seed = callSeed;
        // (a & b) + (a | b) equals a + b, so this is callSeed + 57. With callSeed 1, callFlow
        // becomes 58 and nextSeed is 58 + 111 = 169, leaving callSeed at 41.
        int flow = (seed & 0x39) + (seed | 0x39);
        int flowValue = flow % 128;
        callFlow = flowValue;
        int parity = flow % 2;
        int nextSeed = (flowValue & 0x6f) + (flowValue | 0x6f);
        callSeed = nextSeed % 128;
        int nextParity = nextSeed % 2;
        // The whole message is checked before its individual fields, so a failure there stops
        // before any field is read.
        ResponseValidator.checkResponse(message, context);
        ResponseValidator.checkField(message.getRegion(), context,
                decodeText("", null, null,
                        (ViewConfiguration.getFadingEdgeLength() >> 16) + 127).intern());
        ResponseValidator.checkField(message.getSource(), context,
                decodeText("", null, null,
                        127 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern());
        String key = message.getKey();
        // The sign of the elapsed time plus 126 gives an offset between 125 and 127 for the key's
        // label.
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        ResponseValidator.checkField(key, context,
                decodeText("", null, null,
                        (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 126).intern());
        ResponseValidator.checkField(message.getScope(), context,
                decodeText("", null, null, 127 - KeyEvent.getDeadChar(0, 0))
                        .intern());
        int current = callFlow;
        // The expression equals callFlow + 25. With callFlow 58, callSeed becomes 83. The counters
        // do not affect the returned message.
        int last = ((current | 0x19) << 1) - (current ^ 0x19);
        callSeed = last % 128;
        int lastParity = last % 2;
        return message;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

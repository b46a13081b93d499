/*
 * Parses a response body into a session and checks it. create decodes a charset name from
 * charTable, builds a String from the body in that charset and gets an MspSession from j.s. An m
 * exception becomes a ProtocolException, and an UnsupportedEncodingException becomes an
 * AuthException. Each takes its detail from a method invoked by reflection on the caught
 * exception. The session is then passed to EncodingUtil.check, and four of its fields go to
 * EncodingUtil.checkField, each with the same label. Static initialization fills the tables that
 * unlockBytes and decodeBytes read.
 */
package brarovik.auth7;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.UnsupportedEncodingException;

import brarovik.adapter.GsonProvider;
import brarovik.auth3.AuthResult;
import brarovik.protocol.AuthException;
import brarovik.handlers.ResponseFactory;
import brarovik.jq.j;
import brarovik.jq.m;
import brarovik.mail.MspSession;
import brarovik.protocol2.ProtocolException;
import brarovik.util.EncodingUtil;
import util.text.decode.state.DecodeState;

public class SessionParser implements ResponseFactory {

    public static byte[] byteTable = null;
    public static int byteTableMarker = 0;
    public static char[] charTable;
    public static long charKey;
    public static int mixIndex = 1;
    public static int parseCounter;
    public static int parseIndex;
    public static int mixCounter;

    static {
        initChars();
        initBytes();
        parseCounter = 0;
        parseIndex = 1;
        int next = mixIndex + 85;
        mixCounter = next % 128;
        int parity = next % 2;
    }

    public SessionParser() {
        
    }

    /**
     * Sets byteTable and its marker for decodeBytes and advances mixIndex from mixCounter.
     */
    public static void initBytes() {
        int counter = mixCounter;
        int next = counter + 49;
        mixIndex = next % 128;
        int parity = next % 2;
        byteTable = new byte[]{};
        byteTableMarker = 74;
        int later = counter + 33;
        mixIndex = later % 128;
        if (later % 2 == 0) {
            throw null;
        }
    }

    // Decodes a string from the byte table; used for reflective method names.
    public static String decodeBytes(short seed, byte lengthKey, short offsetKey) {
        int next = mixCounter + 9;
        int counter = next % 128;
        mixIndex = counter;
        int parity = next % 2;
        int pos = -1;
        int value;
        byte[] table;
        int index;
        byte[] out;
        int last;
        prepare: {
            // The parity of mixCounter + 9 selects the formulas. With lengthKey 0 and offsetKey 0,
            // the odd branch allocates 10 bytes, sets last to 9 and starts reading at index 3.
            if (parity == 0) {
                value = seed + 46;
                int shift = 5 >> lengthKey;
                table = byteTable;
                index = (4 >>> offsetKey) * 5;
                out = new byte[shift + 100];
                last = shift + 136;
                if (table != null) {
                    break prepare;
                }
            } else {
                value = seed * 3 + 103;
                int shift = lengthKey * 4;
                table = byteTable;
                index = 3 - offsetKey * 3;
                out = new byte[shift + 10];
                last = shift + 9;
                if (table != null) {
                    break prepare;
                }
            }
            counter += 59;
            mixCounter = counter % 128;
            if (counter % 2 != 0) {
                throw null;
            }
            // When there is no table, the starting value is derived from last and index alone.
            value = last + -index - 7;
        }
        while (true) {
            pos++;
            out[pos] = (byte) value;
            // The loop returns once pos reaches last, so the string has last + 1 chars.
            if (pos == last) {
                return new String(out, 0);
            }
            index++;
            byte step = table[index];
            int tick = mixIndex + 15;
            mixCounter = tick % 128;
            int tickParity = tick % 2;
            // Each next byte is the previous value minus the table byte minus 7.
            value = value + -step - 7;
        }
    }

    /**
     * Sets the table and the long key that unlockBytes XORs into every char.
     */
    public static void initChars() {
        charTable = new char[]{};
        charKey = -3382836041082259930L;
    }

    // Decodes a string from the char table by XOR with the index, the key and the given char.
    public static String unlockBytes(int length, int offset, char key) {
        // The lock guards the shared DecodeState.values counter, which serves as this loop's
        // index.
        synchronized (DecodeState.AuthMode) {
            char[] chars = new char[length];
            DecodeState.values = 0;
            while (true) {
                int index = DecodeState.values;
                if (index >= length) {
                    return new String(chars);
                }
                // index * charKey is computed in long arithmetic, and the char cast keeps only the
                // low 16 bits of the XOR. offset + length must stay within charTable.
                chars[index] = (char) (int) (charTable[offset + index] ^ index * charKey ^ key);
                index++;
                DecodeState.values = index;
            }
        }
    }

    @Override
    public AuthResult create(String path, byte[] body) throws AuthException { 
        try {
            long threadMillis = SystemClock.currentThreadTimeMillis();
            // The label is decoded once and passed to every later check so they all share it.
            // currentThreadTimeMillis is never below -1, so the length argument is 32.
            String label = unlockBytes(33 - (threadMillis < -1L ? -1 : threadMillis == -1L ? 0 : 1),
                    Drawable.resolveOpacity(0, 0), (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 37449)).intern();

            MspSession session;
            try {
                j gson = GsonProvider.getGson();
                String charset = unlockBytes(TextUtils.indexOf("", '0', 0) + 6, 32 - View.MeasureSpec.makeMeasureSpec(0, 0),
                        (char) (View.resolveSize(0, 0) + 41917)).intern();
                // The body is turned into a String in the decoded charset before j.s receives it.
                session = gson.s(new String(body, charset), MspSession.class);
            } catch (m ex) {
                String detail;
                try {
                    Class type = m.class;
                    byte zero = (byte) 0;
                    byte zeroCopy = (byte) zero;
                    detail = (String) type.getMethod(decodeBytes(zero, zeroCopy, (byte) zeroCopy), null).invoke(ex, null);
                } catch (Throwable reflectError) {
                    // Reflective failures that carry a cause are unwrapped so the invoked method's
                    // own exception is thrown.
                    Throwable cause = reflectError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectError;
                }
                throw new ProtocolException(ex, detail);
            } catch (UnsupportedEncodingException ex) {
                String detail;
                try {
                    Class type = UnsupportedEncodingException.class;
                    byte zero = (byte) 0;
                    byte zeroCopy = (byte) zero;
                    detail = (String) type.getMethod(decodeBytes(zero, zeroCopy, (byte) zeroCopy), null).invoke(ex, null);
                } catch (Throwable reflectError) {
                    Throwable cause = reflectError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectError;
                }
                throw new AuthException(ex, detail);
            }

            // The bit expressions reduce to sums. sum is parseCounter + 0x77, and total is
            // parseIndex + 0x35. From parseCounter 0 this gives parseIndex 119, total 172 and
            // parseCounter 44.
            int counter = parseCounter;
            int doubled = (counter ^ 0x77 | counter & 0x77) << 1;
            int negated = -(~counter & 0x77 | counter & ~0x77);
            int sum = ((doubled | negated) << 1) - (negated ^ doubled);
            int index = sum % 128;
            parseIndex = index;
            int parity = sum % 2;
            int masked = index & 0x35;
            int merged = -(-(index ^ 0x35 | masked));
            int total = (masked ^ merged) + ((merged & masked) << 1);
            parseCounter = total % 128;
            int totalParity = total % 2;

            // Checks run in a fixed order: the whole session first, then code, deadline, mode and
            // headers. Each field name comes from unlockBytes at its own charTable offset.
            EncodingUtil.check(session, label);

            String code = session.getCode2();
            float scrollFriction = ViewConfiguration.getScrollFriction();
            EncodingUtil.checkField(code, label,
                    unlockBytes(7 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                    37 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                    (char) (3881 - TextUtils.getOffsetAfter("", 0))).intern());
            EncodingUtil.checkField(session.getDeadline(), label,
                    unlockBytes(7 - (android.os.Process.myTid() >> 22), 43 - (ViewConfiguration.getPressedStateDuration() >> 16),
                    (char) (-1 - TextUtils.indexOf("", '0', 0, 0))).intern());
            EncodingUtil.checkField(session.getMode(), label,
                    unlockBytes((ViewConfiguration.getScrollDefaultDelay() >> 16) + 8, Color.red(0) + 50,
                    (char) View.MeasureSpec.makeMeasureSpec(0, 0)).intern());
            EncodingUtil.checkField(session.getHeaders(), label,
                    unlockBytes(4 - KeyEvent.keyCodeFromString(""), 58 - TextUtils.indexOf("", "", 0),
                    (char) (-1 - ImageFormat.getBitsPerPixel(0))).intern());

            int lastIndex = parseIndex;
            // This also reduces to parseIndex + 0xb, so parseIndex 119 gives 130 and parseCounter
            // 2.
            int mixed = (lastIndex & 0xb) - ~-(-(lastIndex | 0xb)) - 1;
            parseCounter = mixed % 128;
            int mixedParity = mixed % 2;
            return session;
        } catch (Throwable undeclared) {
            // The erased generic cast rethrows checked exceptions from create unchanged without
            // declaring them.
            throw sneakyThrow(undeclared);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

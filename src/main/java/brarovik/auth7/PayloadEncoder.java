/*
 * Serializes a session to JSON with Gson and returns its bytes in a charset whose name decode
 * builds at runtime from the static tables. An UnsupportedEncodingException is rethrown as an
 * AuthException. Its detail string comes from a method of that exception, found by reflection
 * under a name that decodeBytes builds. The static initializer sets the tables before any call,
 * and decode and decodeBytes depend on that state. Checked exceptions leave readBytes undeclared
 * through sneakyThrow.
 */
package brarovik.auth7;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import java.io.UnsupportedEncodingException;

import brarovik.adapter.GsonProvider;
import brarovik.auth3.SessionBase;
import brarovik.protocol.AuthException;
import brarovik.handlers.ByteReader;
import util.text.decode.state.DecodeBuffer;

public class PayloadEncoder implements ByteReader{

    /**
     * Source bytes for decodeBytes, set by initNameTable during static initialization.
     */
    public static byte[] nameTable = null;
    public static int nameTableMarker = 0;
    /**
     * Added to every table index that decode computes.
     */
    public static int tableOffset;
    /**
     * Added by decode to the requested length to get the char count.
     */
    public static int lengthBias;
    /**
     * Added by decode to base to produce the first char of a result.
     */
    public static int charBase;
    public static byte[] byteTable;
    public static short[] shortTable;
    public static int mixIndex = 1;
    public static int readCounter;
    public static int readIndex;
    public static int mixCounter;

    static {
        // Runs initTables before initNameTable, so both tables exist before readBytes can reach
        // decode or decodeBytes.
        initTables();
        initNameTable();
        readCounter = 0;
        readIndex = 1;
        int next = mixIndex + 81;
        mixCounter = next % 128;
        int parity = next % 2;
    }
    
    public PayloadEncoder() {
         
    }

    public static void initTables() {
        byteTable = new byte[]{};
        lengthBias = 1;
        charBase = -868333323;
        tableOffset = -108471246;
    }

    // Decodes a string from the byte or short table, each char relative to the previous one.
    public static String decode(int base, int offset, byte mask, short shift, int length) {
        String result;
        synchronized (DecodeBuffer.AuthResultCode) {
            StringBuilder builder = new StringBuilder();
            int bias = lengthBias;
            // count is length + lengthBias, so with lengthBias 1 a length of 4 gives 5 chars. Only
            // a count of -1 switches to reading the length from the table at tableOffset + offset.
            int count = length + bias;
            int lengthFromTable = 0;
            if (count == -1) {
                lengthFromTable = 1;
            }
            if (lengthFromTable != 0) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    // byteTable is preferred, and shortTable is read only when byteTable is null.
                    count = (byte) (bytes[tableOffset + offset] + bias);
                } else {
                    count = (short) (shortTable[tableOffset + offset] + bias);
                }
            }
            // A count of zero or less returns an empty string.
            if (count > 0) {
                // AuthInput starts at the end of this string's range in the table and moves
                // backwards one entry per char after the first.
                DecodeBuffer.AuthInput = offset + count - 2 + tableOffset + lengthFromTable;
                builder.append(DecodeBuffer.AuthMode = (char) (base + charBase));
                DecodeBuffer.values = DecodeBuffer.AuthMode;
                DecodeBuffer.valueOf = 1;
                while (DecodeBuffer.valueOf < count) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        byte step = bytes[DecodeBuffer.AuthInput--];
                        // Each later char is the previous char plus the table entry, after shift
                        // is added, the sum is cast to byte and the result is XORed with mask.
                        DecodeBuffer.AuthMode = (char) (DecodeBuffer.values + ((byte) (step + shift) ^ mask));
                    } else {
                        short step = shortTable[DecodeBuffer.AuthInput--];
                        DecodeBuffer.AuthMode = (char) (DecodeBuffer.values + ((short) (step + shift) ^ mask));
                    }
                    builder.append(DecodeBuffer.AuthMode);
                    DecodeBuffer.values = DecodeBuffer.AuthMode;
                    DecodeBuffer.valueOf++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    // Decodes a string from the name table; used for reflective method names.
    private static String decodeBytes(short seed, byte offsetKey, byte lengthKey) {
        // The parity of mixIndex + 111 picks one of two formulas for length, cursor and starting
        // value. With lengthKey 0, the odd branch gives a length of 70 and the even branch gives
        // 10.
        int next = mixIndex + 111;
        mixCounter = next % 128;
        byte[] out;
        fill: {
            int cursor;
            int value;
            int pos;
            byte[] table;
            int length;
            int readAt;
            start: {
                if (next % 2 != 0) {
                    length = (3 >> lengthKey) + 67;
                    table = nameTable;
                    cursor = offsetKey * 5 + 99;
                    value = seed * 309;
                    out = new byte[length];
                    if (table == null) {
                        pos = 0;
                        readAt = cursor;
                        break start;
                    }
                } else {
                    length = lengthKey * 4 + 10;
                    table = nameTable;
                    cursor = offsetKey * 4 + 4;
                    value = 103 - seed * 4;
                    out = new byte[length];
                    if (table == null) {
                        pos = 0;
                        readAt = cursor;
                        break start;
                    }
                }
                pos = 0;
                out[pos] = (byte) value;
                // When length is 1, the output is just the seed-derived byte and no table entry is
                // read.
                if (++pos == length) {
                    break fill;
                }
                byte step = table[cursor];
                readAt = cursor;
                cursor = value;
                value = step;
            }
            while (true) {
                readAt++;
                // Each output byte is the running value minus the current table byte minus 7.
                cursor = cursor + -value - 7;
                int tick = mixIndex + 19;
                mixCounter = tick % 128;
                int tickParity = tick % 2;
                out[pos] = (byte) cursor;
                if (++pos == length) {
                    break;
                }
                value = table[readAt];
            }
        }
        // The String(byte[], int) constructor turns each byte into a char whose high byte is the
        // given 0.
        return new String(out, 0);
    }

    public static void initNameTable() {
        int counter = mixCounter;
        int next = counter + 83;
        mixIndex = next % 128;
        int parity = next % 2;
        nameTable = new byte[]{};
        nameTableMarker = 40;
        int later = counter + 21;
        mixIndex = later % 128;
        if (later % 2 == 0) {
            throw null;
        }
    }

    @Override
    public byte[] readBytes(SessionBase session) throws AuthException {
        try {
            int index = readIndex;
            int flipped = index ^ 0x47;
            // ((i & k | i ^ k) << 1) - ~-(i ^ k) - 1 reduces to i + k. With readIndex 1, sum is 1
            // + 0x47 = 72, which is even, so this first branch runs.
            int sum = ((index & 0x47 | flipped) << 1) - ~-flipped - 1;
            readCounter = sum % 128;
            UnsupportedEncodingException encodingError;
            encode: {
                if (sum % 2 == 0) {
                    // Gson serializes the whole session object, and only the charset name passed
                    // to getBytes differs between the two branches.
                    String json = GsonProvider.getGson().toJson(session);
                    byte[] bytes;
                    try {
                        bytes = json.getBytes(decode(851556192 - Color.rgb(0, 0, 0),
                                ExpandableListView.getPackedPositionType(0L) + 108471246,
                                (byte) (TextUtils.indexOf("", '0', 0) + 1), (short) View.resolveSizeAndState(0, 0, 0),
                                TextUtils.lastIndexOf("", '0', 0) + 5).intern());
                    } catch (UnsupportedEncodingException ex) {
                        encodingError = ex;
                        break encode;
                    }
                    int current = readIndex;
                    int toggled = current ^ 0x19;
                    // The same identity gives readIndex + 0x19, so readCounter becomes 26 for
                    // readIndex 1.
                    int total = ((current & 0x19 | toggled) << 1) - ~-toggled - 1;
                    readCounter = total % 128;
                    int parity = total % 2;
                    return bytes;
                }
                String json = GsonProvider.getGson().toJson(session);
                try {
                    int base = 868333408 - KeyEvent.keyCodeFromString("");
                    int offset = 108471245 - ExpandableListView.getPackedPositionChild(0L);
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    float maxVolume = AudioTrack.getMaxVolume();
                    json.getBytes(decode(base, offset, (byte) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                            (short) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1),
                            3 - TextUtils.lastIndexOf("", '0', 0)).intern());
                } catch (UnsupportedEncodingException ex) {
                    encodingError = ex;
                    break encode;
                }
                throw null;
            }
            String detail;
            try {
                Class type = UnsupportedEncodingException.class;
                byte zero = (byte) 0;
                byte zeroCopy = (byte) zero;
                // The no-argument method whose name decodeBytes builds is invoked on the caught
                // exception, and its String result becomes the AuthException detail.
                detail = (String) type.getMethod(decodeBytes(zero, zeroCopy, (byte) zeroCopy), null).invoke(encodingError, null);
            } catch (Throwable reflectError) {
                // A reflective failure that wraps a cause, such as InvocationTargetException, is
                // unwrapped, so the invoked method's own exception propagates.
                Throwable cause = reflectError.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw reflectError;
            }
            throw new AuthException(encodingError, detail);
        } catch (Throwable undeclared) {
            // Because the generic cast is erased, the original Throwable is rethrown unchanged,
            // without being wrapped or declared.
            throw sneakyThrow(undeclared);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
}

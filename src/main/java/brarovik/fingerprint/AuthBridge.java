/*
 * Bridges authentication requests to an alias store and a native data reader, and tracks shared
 * static counters along the way. The static block fills the key constants and tables first.
 * decodeChars, decodeKey and transformChars then turn those constants and their arguments into the
 * strings used as reflective method names, log tags and error messages. isValid, revoke and
 * clearSessions get the store from ServiceHolder, while authorize runs platform checks before
 * handing the data to PointerReader. They turn failures into AuthStateException values, several of
 * which are also reported through ErrorReporter and rethrown through sneakyThrow. The counters are
 * static, so every interface operation and clearSessions changes state that all instances share,
 * and results depend on the order of earlier calls.
 */
package brarovik.fingerprint;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import brarovik.auth4.AuthModeHolder;
import brarovik.auth4.AuthSession;
import brarovik.auth4.AuthValidator;
import brarovik.authkeys.AuthKeyOperations;
import brarovik.auth.AuthStateException;
import brarovik.auth.CipherRequest;
import brarovik.base.ApiException;
import brarovik.base.CodedException;
import brarovik.biometric.BiometricSupport;
import brarovik.codec.HexUtil;
import brarovik.fingerprint2.AuthException;
import brarovik.fingerprint2.LegacyAuthMode;
import brarovik.secure.ErrorReporter;
import brarovik.strings.ArgCheck;
import brarovik.strings.StringDecoder;
import util.runtime.support.loader.ReflectionLoader;
import util.runtime.support.state.DecodeState;
import util.runtime.support.state.ShiftState;

public class AuthBridge implements LegacyAuthMode, AuthKeyOperations, AuthSession, AuthValidator {
    /**
     * Table of signed deltas that decodeKey walks. initTables assigns it while the class loads, so
     * it is set before code outside the static block can call decodeKey.
     */
    public static byte[] keyTable = null;
    /**
     * Set by initTables from the parity of counter. At class load counter is 0, so the odd branch
     * runs and the value is 171. Callers mask it with 0x1c to get decodeKey's start index, and 171
     * & 0x1c is 8.
     */
    public static int seedMask;
    /**
     * Subtracted from every char in transformChars after the caller's offset is added. initKeys
     * sets it to 43, so an offset of 144 gives a net shift of 101.
     */
    public static int shiftKey;
    /**
     * Added to the caller's offset in decodeChars to index the table. Callers pass offsets close
     * to its negation, so the sum is a small index: an offset of -69837364 reads from index 32.
     */
    public static int offsetKey;
    /**
     * Added to decodeChars' count to get the output length, and to a stored length when the table
     * supplies it. With 118, a count of -114 gives a length of 4.
     */
    public static int keyShift;
    /**
     * Added to decodeChars' base argument to form the first output char; no xor is applied with
     * it.
     */
    public static int xorKey;
    /**
     * decodeChars reads char differences from this table when it is non-null and falls back to
     * shortTable otherwise; initKeys assigns it.
     */
    public static byte[] byteTable;
    /**
     * Fallback difference table for decodeChars, read only while byteTable is null.
     */
    public static short[] shortTable;
    /**
     * Step counter kept modulo 128. decodeKey and AuthResultCode write it.
     */
    public static int counter = 0;
    /**
     * Code derived from stateIndex by the interface operations; each write takes a sum modulo 128.
     */
    public static int lastCode = 0;
    /**
     * Starts at 1. The interface operations advance it from lastCode or from itself; for example,
     * isValid sets it to (lastCode + 29) % 128.
     */
    public static int stateIndex = 1;
    /**
     * Companion step counter written by the static block, initTables, decodeKey and
     * AuthResultCode, each time as a sum modulo 128.
     */
    public static int stateCounter = 1;

    static {
        // initKeys and initTables run first, so the keys and tables the string builders read are
        // set before any method of the class can be called from outside.
        initKeys();
        initTables();
        // counter is still 0 here, since neither init method writes it. So step is 121 and
        // stateCounter becomes 121; 121 is odd, so the branch below is not taken.
        int step = counter + 121;
        stateCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    public static void initTables() {
        int current = counter;
        int step = current + 19;
        stateCounter = step % 128;
        int seed;
        // With counter at 0 during class load, step is 19 and this even branch is not taken. A
        // later call made while counter is odd would pick seed 6754 instead of 171.
        if (step % 2 == 0) {
            keyTable = new byte[]{};
            seed = 6754;
        } else {
            keyTable = new byte[]{};
            seed = 171;
        }
        seedMask = seed;
        // current still holds counter, so stateCounter ends as (counter + 59) % 128, replacing the
        // value written above.
        current += 59;
        stateCounter = current % 128;
        int parity = current % 2;
    }

    // Builds a string from the byte or short table; each char is relative to the previous one.
    public static String decodeChars(int base, int offset, byte mask, short delta, int count) {
        String result;
        // The lock is needed because the running position, the previous char and the loop index
        // live in static fields of DecodeState, which every call shares.
        synchronized (DecodeState.AuthResultCode) {
            StringBuilder builder = new StringBuilder();
            int shift = keyShift;
            int length = count + shift;
            int fromTable = 0;
            // A count of -119 makes length -1 with keyShift 118. That tells the method to take the
            // real length from the table entry at offsetKey + offset. fromTable then moves the
            // read window up by one, so that entry is not also read as a char.
            if (length == -1) {
                fromTable = 1;
            }
            if (fromTable != 0) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    length = (byte) (bytes[offsetKey + offset] + shift);
                } else {
                    length = (short) (shortTable[offsetKey + offset] + shift);
                }
            }
            // A length of zero or less returns an empty string without touching the tables.
            if (length > 0) {
                // Reading runs backward. It starts at offsetKey + offset + length - 2 (plus one
                // when the length came from the table) and reads length - 1 entries, ending at
                // offsetKey + offset or one above it. For length 4 and table index 32, it reads
                // entries 34, 33 and 32.
                DecodeState.AuthInput = offset + length - 2 + offsetKey + fromTable;
                // The first char is not read from a table; it is base + xorKey, and each later
                // char is built on the one before it.
                builder.append(DecodeState.AuthMode = (char) (base + xorKey));
                DecodeState.values = DecodeState.AuthMode;
                DecodeState.valueOf = 1;
                while (DecodeState.valueOf < length) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        byte next = bytes[DecodeState.AuthInput--];
                        // Each stored entry is a difference: entry + delta is cut to a byte, xored
                        // with mask, and added to the previous char. For example, previous char
                        // 97, entry 2, delta 0 and mask 0 give 99.
                        DecodeState.AuthMode = (char) (DecodeState.values + ((byte) (next + delta) ^ mask));
                    } else {
                        short next = shortTable[DecodeState.AuthInput--];
                        // Same step for the short table, except the sum is cut to 16 bits instead
                        // of 8 before the xor.
                        DecodeState.AuthMode = (char) (DecodeState.values + ((short) (next + delta) ^ mask));
                    }
                    builder.append(DecodeState.AuthMode);
                    DecodeState.values = DecodeState.AuthMode;
                    DecodeState.valueOf++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    // Builds an ASCII name from keyTable, each byte derived from the previous one.
    public static String decodeKey(byte index, short value, int lengthCut) {
        // Advances stateCounter to (counter + 109) % 128 before decoding.
        int step = counter + 109;
        int next = step % 128;
        stateCounter = next;
        int parity = step % 2;
        // position is incremented before each table read, so the first delta comes from
        // keyTable[index + 5]. Index -1 starts at entry 4, and index 8 starts at entry 13.
        int position = index + 4;
        // The first output byte is derived from value alone; only later bytes use the table.
        int current = value * 3 + 103;
        byte[] table = keyTable;
        // lengthCut shortens the name by two bytes per unit: 0 gives 10 bytes and 1 gives 8. Every
        // caller passes 0 or 1.
        int length = 10 - lengthCut * 2;
        byte[] out = new byte[length];
        int written;
        // When keyTable is null, counter is advanced and the first byte is recomputed from
        // position. The loop reads keyTable for every byte after the first, so a name longer than
        // one byte needs a non-null table.
        if (table == null) {
            next += 91;
            counter = next % 128;
            int nextParity = next % 2;
            written = 0;
            current = position + -current - 9;
        } else {
            written = 0;
        }
        while (true) {
            position++;
            int nextWritten = written + 1;
            // The byte cast keeps only the low 8 bits of current, so only those bits reach the
            // output.
            out[written] = (byte) current;
            if (nextWritten == length) {
                // This String constructor takes each byte as the low half of a char with a zero
                // high byte. Bytes therefore map one-to-one to chars 0 to 255 whatever the
                // platform charset is.
                return new String(out, 0);
            }
            // The read happens only after the length check, so exactly length - 1 table entries
            // are consumed.
            byte delta = table[position];
            int loopStep = counter + 111;
            stateCounter = loopStep % 128;
            int loopParity = loopStep % 2;
            written = nextWritten;
            // Each next byte is the previous value minus the delta minus 9: current 100 and delta
            // -5 give 96.
            current = current + -delta - 9;
        }
    }

    // Shifts each char, then optionally rotates and reverses the result.
    public static String transformChars(boolean reverse, String input, int rotation, int length, int offset) {
        // source stays null for null input. The loop reads source[i] for every i below length, so
        // input must be non-null and hold at least length chars whenever length is positive.
        char[] source = null;
        if (input != null) {
            source = input.toCharArray();
        }
        // Locks ShiftState because the loop index, the current char and the rotation are kept in
        // its shared static fields.
        synchronized (ShiftState.AuthMode) {
            char[] result = new char[length];
            ShiftState.values = 0;
            while (ShiftState.values < length) {
                ShiftState.AuthInput = source[ShiftState.values];
                // Each output char is the input char + offset - shiftKey, cut to 16 bits. With
                // shiftKey 43 and offset 144, every char moves up by 101.
                result[ShiftState.values] = (char) (ShiftState.AuthInput + offset);
                result[ShiftState.values] = (char) (result[ShiftState.values] - shiftKey);
                ShiftState.values++;
            }
            // Rotation moves the first rotation chars to the end: abcde with rotation 2 becomes
            // cdeab. The value must not exceed length, or the copies run out of bounds; zero or a
            // negative value skips this step.
            if (rotation > 0) {
                ShiftState.valueOf = rotation;
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                System.arraycopy(copy, 0, result, length - ShiftState.valueOf, ShiftState.valueOf);
                System.arraycopy(copy, ShiftState.valueOf, result, 0, length - ShiftState.valueOf);
            }
            // Reversal runs after the rotation, so abcde with rotation 2 and reverse set yields
            // baedc.
            if (reverse) {
                char[] reversed = new char[length];
                ShiftState.values = 0;
                while (ShiftState.values < length) {
                    reversed[ShiftState.values] = result[length - ShiftState.values - 1];
                    ShiftState.values++;
                }
                result = reversed;
            }
            return new String(result);
        }
    }

    /**
     * Sets the fixed keys: shiftKey for transformChars, and byteTable, keyShift, xorKey and
     * offsetKey for decodeChars. Calling it again resets them to the same values.
     */
    public static void initKeys() {
        shiftKey = 43;
        byteTable = new byte[]{};
        keyShift = 118;
        xorKey = 269213521;
        offsetKey = 69837396;
    }

    @Override
    public AuthValidator AuthResultCode() {
        // counter ends as (stateCounter + 19) % 128; the earlier write of stateCounter + 7 is
        // replaced.
        int current = stateCounter;
        int step = current + 7;
        counter = step % 128;
        int parity = step % 2;
        int next = current + 19;
        int nextIndex = next % 128;
        counter = nextIndex;
        int nextParity = next % 2;
        int state = stateIndex;
        // These lines add 0x3d to stateIndex using bit operations: twice (s | 0x3d) minus (s ^
        // 0x3d) equals s + 61. From the initial stateIndex of 1, the sum is 62.
        int both = state & 0x3d;
        int carry = (state ^ 0x3d | both) << 1;
        int negated = -((state | 0x3d) & ~both);
        int sum = (carry ^ negated) + ((negated & carry) << 1);
        lastCode = sum % 128;
        // Only an even sum reaches the return; with stateIndex 1, the sum of 62 is even.
        if (sum % 2 != 0) {
            current += 51;
            counter = current % 128;
            int finalParity = current % 2;
            throw null;
        }
        // stateCounter becomes (counter + 7) % 128, using the counter value set above.
        nextIndex += 7;
        stateCounter = nextIndex % 128;
        int lastParity = nextIndex % 2;
        // Returns this same instance as its AuthValidator view, so later validation calls go to
        // this object.
        return this;
    }

    @Override
    public boolean isValid(String str) throws AuthStateException {
        try {
            // With the initial stateIndex of 1, step is 98, which is even, so the else branch
            // below runs.
            int step = stateIndex + 97;
            lastCode = step % 128;
            AliasStore store;
            if (step % 2 != 0) {
                store = ServiceHolder.getInstance();
                Object[] checked = new Object[0];
                checked[1] = store;
                ArgCheck.checkObjects(checked);
            } else {
                // The store is wrapped in a one-element array and passed to ArgCheck.checkObjects
                // before contains is called on it.
                Object[] checked = new Object[1];
                store = ServiceHolder.getInstance();
                checked[0] = store;
                ArgCheck.checkObjects(checked);
            }
            boolean valid;
            try {
                // The result is whether the store contains str; it is returned unchanged once the
                // state update below finishes.
                valid = store.contains(str);
            } catch (Exception e) {
                int hashCode = e.hashCode();
                Throwable reportedCause;
                byte index;
                byte value;
                byte lengthCut;
                try {
                    Class<Exception> cls = Exception.class;
                    // seedMask & 0x1c is 8 after class load, and lengthCut 1 gives an 8-byte name.
                    // The second accessor uses index -1, value 0 and lengthCut 0, which gives a
                    // 10-byte name.
                    byte causeIndex = (byte) (seedMask & 0x1c);
                    byte causeValue = (byte) 0;
                    reportedCause = (Throwable) cls.getMethod(decodeKey(causeIndex, causeValue, (byte) (causeValue + 1)), new Class[0]).invoke(e, new Object[0]);
                    index = (byte) -1;
                    value = (byte) (index + 1);
                    lengthCut = (byte) value;
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                String message;
                try {
                    message = (String) Exception.class.getMethod(decodeKey(index, value, lengthCut), new Class[0]).invoke(e, new Object[0]);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                // The original exception is also kept in the argument array.
                throw new AuthStateException(hashCode, reportedCause, message, new Object[]{e});
            }
            int code = lastCode;
            // These lines compute lastCode + 0x1d: (c ^ 0x1d) + ((c & 0x1d) << 1) is c + 29. After
            // a first call with stateIndex 1, lastCode is 98 and stateIndex becomes 127.
            int both = code & 0x1d;
            int either = (code | 0x1d) & ~both;
            int carry = both << 1;
            int sum = (either & carry) + (either | carry);
            stateIndex = sum % 128;
            // Only an odd sum reaches the return; 127 from the example above is odd.
            if (sum % 2 == 0) {
                throw null;
            }
            return valid;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void store(String str) throws AuthStateException {
        try {
            int state = stateIndex;
            // sum is stateIndex + 0x3c written with bit operations, and ~sum + 2 * sum is sum - 1.
            // So lastCode becomes (stateIndex + 59) % 128; stateIndex 1 gives 60.
            int sum = (state ^ 0x3c) + ((state & 0x3c) << 1);
            int mixed = ~sum + (sum << 1);
            lastCode = mixed % 128;
            int parity = mixed % 2;
            try {
                // The work is done by revoke, which removes the store entry for str. Any exception
                // it throws is wrapped the same way as in isValid.
                revoke(str);
            } catch (Exception e) {
                int hashCode = e.hashCode();
                Throwable reportedCause;
                byte index;
                byte value;
                byte lengthCut;
                try {
                    Class<Exception> cls = Exception.class;
                    byte causeIndex = (byte) (seedMask & 0x1c);
                    byte causeValue = (byte) 0;
                    reportedCause = (Throwable) cls.getMethod(decodeKey(causeIndex, causeValue, (byte) (causeValue + 1)), new Class[0]).invoke(e, new Object[0]);
                    index = (byte) -1;
                    value = (byte) (index + 1);
                    lengthCut = (byte) value;
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                String message;
                try {
                    message = (String) Exception.class.getMethod(decodeKey(index, value, lengthCut), new Class[0]).invoke(e, new Object[0]);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                throw new AuthStateException(hashCode, reportedCause, message, new Object[]{e});
            }
            // stateIndex is read after revoke has updated it. (next & 0x5b) + (next | 0x5b) is
            // next + 91, so with next 44, stateIndex becomes 7.
            int step = stateIndex + 43;
            int next = step % 128;
            lastCode = next;
            int stepParity = step % 2;
            int total = (next & 0x5b) + (next | 0x5b);
            stateIndex = total % 128;
            // Only an odd total lets this method return normally.
            if (total % 2 == 0) {
                throw null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void authorize(String str, CipherRequest cipherRequest) throws AuthStateException {
        try {
            // stateIndex is rebased on lastCode here, and the later parity tests in this method
            // read this value.
            int step = lastCode + 101;
            stateIndex = step % 128;
            int parity = step % 2;
            // Both arguments go to ArgCheck.checkObjects before the platform checks run.
            ArgCheck.checkObjects(str);
            ArgCheck.checkObjects(cipherRequest);
            // On API level 28 and above, BiometricSupport decides: any nonzero
            // canAuthenticateStatus stops the call with code 11. Below 28, a false toggleFlag from
            // FingerprintChecker stops it with code 6202.
            if (Build.VERSION.SDK_INT >= 28) {
                if (new BiometricSupport().canAuthenticateStatus() != 0) {
                    // The numeric arguments combine constants with the results of platform calls
                    // on zero or empty input, such as a sign comparison of a packed list position.
                    int rotation = KeyEvent.getDeadChar(0, 0) + 24;
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    String message = transformChars(false, "", rotation,
                            31 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                            135 - TextUtils.indexOf("", '0', 0, 0)).intern();
                    throw new AuthStateException(11, message, new Object[0]);
                }
            } else if (!new FingerprintChecker().toggleFlag()) {
                float complexToFloat = TypedValue.complexToFloat(0);
                int base = -269213443 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                int offset = ExpandableListView.getPackedPositionGroup(0L) - 69837396;
                byte mask = (byte) View.MeasureSpec.getSize(0);
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                String message = decodeChars(base, offset, mask,
                        (short) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1),
                        Color.argb(0, 0, 0, 0) - 85).intern();
                throw new AuthStateException(6202, message, new Object[0]);
            }
            Object[] checked = new Object[1];
            // The TokenSession is built from str before the read. clearSession is called on the
            // failure path below and on both branches of the parity test after it.
            TokenSession tokenSession = new TokenSession(str);
            checked[0] = tokenSession;
            ArgCheck.checkObjects(checked);
            try {
                try {
                    // str must be hex text. Its bytes go to PointerReader.instance.readData
                    // together with the handle of cipherRequest, which must be an AuthModeHolder
                    // for the cast to succeed. The returned value is handed to
                    // StringDecoder.checkCode.
                    byte[] data = HexUtil.toBytes(str);
                    StringDecoder.checkCode(PointerReader.instance.readData(((AuthModeHolder) cipherRequest).getHandle(), data, data.length));
                } catch (CodedException e) {
                    int subCode = e.getSubCode();
                    String message;
                    try {
                        Class cls = CodedException.class;
                        byte index = (byte) -1;
                        byte value = (byte) (index + 1);
                        message = (String) cls.getMethod(decodeKey(index, value, (byte) value), new Class[0]).invoke(e, new Object[0]);
                    } catch (Throwable th) {
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    }
                    // The wrapped exception is reported through ErrorReporter.error before it is
                    // thrown, and it then also passes through the catch below.
                    AuthStateException stateException = new AuthStateException(subCode, e, message, new Object[0]);
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    int rotation = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 3;
                    int length = (KeyEvent.getMaxKeyCode() >> 16) + 4;
                    float complexToFloat = TypedValue.complexToFloat(0);
                    ErrorReporter.error(transformChars(false, "", rotation, length,
                            144 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern(), stateException);
                    throw stateException;
                }
            } catch (Throwable th) {
                tokenSession.clearSession();
                int current = stateIndex;
                // both + (s | 0x41) equals s + 0x41, so lastCode becomes (stateIndex + 65) % 128.
                int both = current & 0x41;
                int sum = both - ~(current ^ 0x41 | both) - 1;
                lastCode = sum % 128;
                int sumParity = sum % 2;
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                String tag = transformChars(false, "",
                        (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 4,
                        KeyEvent.getDeadChar(0, 0) + 4, View.MeasureSpec.getSize(0) + 144).intern();
                int base = -269213457 - TextUtils.lastIndexOf("", '0', 0, 0);
                int offset = (ViewConfiguration.getLongPressTimeout() >> 16) - 69837364;
                byte mask = (byte) (ViewConfiguration.getLongPressTimeout() >> 16);
                float length = PointF.length(0.0F, 0.0F);
                ErrorReporter.info(tag,
                        decodeChars(base, offset, mask, (short) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                        -114 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern());
                throw th;
            }
            int current = stateIndex;
            // flipped + carry is stateIndex + 0x3f, so lastCode becomes (stateIndex + 63) % 128,
            // and its parity picks between the two session-clearing branches.
            int flipped = current ^ 0x3f;
            int carry = (current & 0x3f) << 1;
            int total = (flipped ^ carry) + ((carry & flipped) << 1);
            lastCode = total % 128;
            if (total % 2 != 0) {
                tokenSession.clearSession();
                throw null;
            }
            tokenSession.clearSession();
            int latest = stateIndex;
            // 2 * (s | 0x65) - (s ^ 0x65) is s + 101, giving lastCode = (stateIndex + 101) % 128
            // before the success log.
            int both = latest & 0x65;
            int doubled = (latest ^ 0x65 | both) << 1;
            int negated = -((latest | 0x65) & ~both);
            int mixed = ((doubled | negated) << 1) - (negated ^ doubled);
            lastCode = mixed % 128;
            int mixedParity = mixed % 2;
            // Success is reported with ErrorReporter.info, using a tag from transformChars and a
            // message from decodeChars.
            ErrorReporter.info(transformChars(false, "", 3 - ExpandableListView.getPackedPositionChild(0L),
                    4 - TextUtils.getTrimmedLength(""), Color.alpha(0) + 144).intern(),
                    decodeChars((ViewConfiguration.getPressedStateDuration() >> 16) - 269213456,
                    -69837364 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                    (byte) (ViewConfiguration.getScrollBarSize() >> 8), (short) (Color.rgb(0, 0, 0) + 16777216),
                    (android.os.Process.getThreadPriority(0) + 20 >> 6) - 114).intern());
            int finalState = stateIndex;
            int result = ((finalState ^ 0x25 | finalState & 0x25) << 1) - (finalState & ~0x25 | ~finalState & 0x25);
            lastCode = result % 128;
            int resultParity = result % 2;
            // lastCode ends as (stateIndex + 91) % 128, replacing the stateIndex + 37 computed
            // just above.
            int advanced = finalState + 91;
            lastCode = advanced % 128;
            int advancedParity = advanced % 2;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void revoke(String str) throws AuthStateException {
        try {
            int state = stateIndex;
            // These lines give lastCode = (stateIndex + 45) % 128 and branch on its parity. From
            // stateIndex 1, the sum of 46 is even, so the else branch runs.
            int carry = (state ^ 0x2d | state & 0x2d) << 1;
            int negated = -(~state & 0x2d | state & ~0x2d);
            int sum = (carry & negated) + (negated | carry);
            lastCode = sum % 128;
            Throwable failure;
            // The labeled blocks route the outcomes. break failed jumps to the info log and
            // rethrow at the end, and break apiFailed carries a CodedException to the rewrap
            // below. break notFound leads to the not-found error, and a clean pass logs success
            // and returns.
            failed: {
                // Declared as CodedException but filled only from ApiException catches, so
                // ApiException is assignable to CodedException.
                CodedException apiError;
                apiFailed: {
                    notFound: {
                        AliasStore store;
                        if (sum % 2 != 0) {
                            String[] checkedAliases = new String[0];
                            checkedAliases[1] = str;
                            ArgCheck.checkStrings(checkedAliases);
                            try {
                                try {
                                    store = ServiceHolder.getInstance();
                                    Object[] checked = new Object[1];
                                    checked[1] = store;
                                    ArgCheck.checkObjects(checked);
                                    if (!store.contains(str)) {
                                        break notFound;
                                    }
                                } catch (ApiException e) {
                                    apiError = e;
                                    break apiFailed;
                                }
                            } catch (Throwable th) {
                                failure = th;
                                break failed;
                            }
                        } else {
                            // str is checked, then the store is fetched and checked; an alias the
                            // store does not contain leaves through break notFound.
                            ArgCheck.checkStrings(str);
                            try {
                                try {
                                    Object[] checked = new Object[1];
                                    store = ServiceHolder.getInstance();
                                    checked[0] = store;
                                    ArgCheck.checkObjects(checked);
                                    if (!store.contains(str)) {
                                        break notFound;
                                    }
                                } catch (ApiException e) {
                                    apiError = e;
                                    break apiFailed;
                                }
                            } catch (Throwable th) {
                                failure = th;
                                break failed;
                            }
                        }
                        noEntry: {
                            try {
                                try {
                                    Object[] checked = new Object[1];
                                    // The entries map for str must be non-null and hold a byte
                                    // array under AliasStore.Entry.V0.key(). An empty array skips
                                    // the two reflective calls and goes straight to removal.
                                    Map entries = store.read(str);
                                    checked[0] = entries;
                                    ArgCheck.checkObjects(checked);
                                    byte[] data = (byte[]) entries.get(AliasStore.Entry.V0.key());
                                    if (data.length <= 0) {
                                        break noEntry;
                                    }
                                    String[] checkedValues = new String[1];
                                    // The bytes are turned into a String with the platform default
                                    // charset and checked before use.
                                    String value = checkedValues[0] = new String(data);
                                    ArgCheck.checkStrings(checkedValues);
                                    Object target;
                                    try {
                                        // A static no-arg method named values is invoked on the
                                        // class returned by ReflectionLoader.AuthInput. A method
                                        // named AuthResultCode is then invoked on that result with
                                        // the decoded value.
                                        target = ((Class) ReflectionLoader.AuthInput((ViewConfiguration.getPressedStateDuration()
                                                >> 16) + 13, (android.os.Process.myPid() >> 22) + 13,
                                                (char) (TextUtils.getOffsetBefore("", 0) + 56161)))
                                                .getMethod("values", new Class[0]).invoke(null, new Object[0]);
                                    } catch (Throwable th) {
                                        // As elsewhere, the cause of an InvocationTargetException
                                        // is rethrown so the target's own exception is seen.
                                        Throwable cause = th.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw th;
                                    }
                                    try {
                                        Object[] arguments = {value};
                                        ((Class) ReflectionLoader.AuthInput(13
                                                - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                                View.MeasureSpec.getMode(0) + 13,
                                                (char) (-16721055 - Color.rgb(0, 0, 0))))
                                                .getMethod("AuthResultCode", String.class).invoke(target, arguments);
                                    } catch (Throwable th) {
                                        Throwable cause = th.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw th;
                                    }
                                } catch (ApiException e) {
                                    apiError = e;
                                    break apiFailed;
                                }
                            } catch (Throwable th) {
                                failure = th;
                                break failed;
                            }
                            // 2 * (c | 0x39) - (c ^ 0x39) is c + 57, so stateIndex becomes
                            // (lastCode + 57) % 128.
                            int code = lastCode;
                            int both = code & 0x39;
                            int widened = -(-(code ^ 0x39 | both));
                            int total = ((both | widened) << 1) - (widened ^ both);
                            stateIndex = total % 128;
                            int parity = total % 2;
                        }
                        notEmpty: {
                            try {
                                try {
                                    // The alias is removed. When the Set<String> returned by
                                    // store.AuthInput() is still non-empty, the extra reflective
                                    // step is skipped.
                                    store.remove(str);
                                    if (!store.AuthInput().isEmpty()) {
                                        break notEmpty;
                                    }
                                } catch (ApiException e) {
                                    apiError = e;
                                    break apiFailed;
                                }
                            } catch (Throwable th) {
                                failure = th;
                                break failed;
                            }
                            int current = stateIndex;
                            // This is stateIndex + 0x5d in bit form, so lastCode becomes
                            // (stateIndex + 93) % 128, and its parity picks a branch.
                            int step = (current & ~0x5d | ~current & 0x5d) + ((current & 0x5d) << 1);
                            lastCode = step % 128;
                            if (step % 2 != 0) {
                                // Both branches invoke values on a loaded class and then a no-arg
                                // method named AuthMode on the result. Any failure goes to the
                                // apiFailed or failed path.
                                Object target;
                                try {
                                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                    target = ((Class) ReflectionLoader.AuthInput((zoomControlsTimeout < 0L ? -1
                                            : zoomControlsTimeout == 0L ? 0 : 1) + 12,
                                            13 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                            (char) (56209 - AndroidCharacter.getMirror('0')))).getMethod("values", new Class[0])
                                            .invoke(null, new Object[0]);
                                } catch (Throwable th) {
                                    try {
                                        try {
                                            Throwable cause = th.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw th;
                                        } catch (ApiException e) {
                                            apiError = e;
                                            break apiFailed;
                                        }
                                    } catch (Throwable rethrown) {
                                        failure = rethrown;
                                        break failed;
                                    }
                                }
                                try {
                                    ((Class) ReflectionLoader.AuthInput(TextUtils.lastIndexOf("", '0', 0) + 14,
                                            (ViewConfiguration.getKeyRepeatDelay() >> 16) + 13,
                                            (char) (56161 - (ViewConfiguration.getJumpTapTimeout() >> 16))))
                                            .getMethod("AuthMode", new Class[0]).invoke(target, new Object[0]);
                                } catch (Throwable th) {
                                    try {
                                        try {
                                            Throwable cause = th.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw th;
                                        } catch (ApiException e) {
                                            apiError = e;
                                            break apiFailed;
                                        }
                                    } catch (Throwable rethrown) {
                                        failure = rethrown;
                                        break failed;
                                    }
                                }
                                try {
                                    try {
                                        if (false) {
                                            throw (ApiException) null;
                                        }
                                        int trap = 6 / 0;
                                    } catch (ApiException e) {
                                        apiError = e;
                                        break apiFailed;
                                    }
                                } catch (Throwable th) {
                                    failure = th;
                                    break failed;
                                }
                            } else {
                                // Makes the same two calls as the branch above, with the loader
                                // arguments built from other platform calls.
                                Object target;
                                try {
                                    int start = 13 - TextUtils.getCapsMode("", 0, 0);
                                    long threadTime = SystemClock.currentThreadTimeMillis();
                                    target = ((Class) ReflectionLoader.AuthInput(start,
                                            14 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1),
                                            (char) (TextUtils.getOffsetAfter("", 0) + 56161))).getMethod("values", new Class[0])
                                            .invoke(null, new Object[0]);
                                } catch (Throwable th) {
                                    try {
                                        try {
                                            Throwable cause = th.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw th;
                                        } catch (ApiException e) {
                                            apiError = e;
                                            break apiFailed;
                                        }
                                    } catch (Throwable rethrown) {
                                        failure = rethrown;
                                        break failed;
                                    }
                                }
                                try {
                                    ((Class) ReflectionLoader.AuthInput((ViewConfiguration.getTouchSlop() >> 8) + 13,
                                            13 - Color.red(0),
                                            (char) (56161 - (ViewConfiguration.getFadingEdgeLength() >> 16))))
                                            .getMethod("AuthMode", new Class[0]).invoke(target, new Object[0]);
                                } catch (Throwable th) {
                                    try {
                                        try {
                                            Throwable cause = th.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw th;
                                        } catch (ApiException e) {
                                            apiError = e;
                                            break apiFailed;
                                        }
                                    } catch (Throwable rethrown) {
                                        failure = rethrown;
                                        break failed;
                                    }
                                }
                            }
                        }
                        // A successful removal is logged with ErrorReporter.info before the state
                        // update and return.
                        String tag = transformChars(false, "", (byte) KeyEvent.getModifierMetaStateMask() + 5,
                                ImageFormat.getBitsPerPixel(0) + 5,
                                (ViewConfiguration.getScrollDefaultDelay() >> 16) + 144).intern();
                        int base = (ViewConfiguration.getFadingEdgeLength() >> 16) - 269213453;
                        int offset = Gravity.getAbsoluteGravity(0, 0) - 69837361;
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        ErrorReporter.info(tag,
                                decodeChars(base, offset,
                                (byte) (1 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)),
                                (short) TextUtils.indexOf("", "", 0, 0),
                                -114 - ExpandableListView.getPackedPositionType(0L)).intern());
                        int current = stateIndex;
                        // sumAfter is stateIndex + 57, and the lines after it add 7 through bit
                        // operations, (n ^ 7) + 2 * (n & 7). From stateIndex 10, the result is 74.
                        int sumAfter = (current & ~0x39 | ~current & 0x39) + ((current & 0x39) << 1);
                        int next = sumAfter % 128;
                        lastCode = next;
                        int parity = sumAfter % 2;
                        int low = next & 7;
                        int total = ((next | 7) & ~low) - ~-(-(low << 1)) - 1;
                        stateIndex = total % 128;
                        int totalParity = total % 2;
                        return;
                    }
                    // Reached only through break notFound, and throws an AuthException with codes
                    // 4000 and 6214. If that is an ApiException it is rewrapped below; otherwise
                    // it goes to the failed path.
                    try {
                        try {
                            if (false) {
                                throw (ApiException) null;
                            }
                            int rotation = 16 - TextUtils.getOffsetAfter("", 0);
                            int length = 22 - (ViewConfiguration.getScrollBarSize() >> 8);
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            String message = transformChars(false, "", rotation, length,
                                    138 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)).intern();
                            throw new AuthException(4000, 6214, message);
                        } catch (ApiException e) {
                            apiError = e;
                        }
                    } catch (Throwable th) {
                        failure = th;
                        break failed;
                    }
                }
                // The CodedException is rewrapped with its sub-code and its reflectively read
                // cause and message, then reported through ErrorReporter.error and thrown. The
                // catch below sends that AuthStateException on to the failed path too.
                try {
                    int subCode = apiError.getSubCode();
                    Throwable reportedCause;
                    try {
                        Class<ApiException> cls = ApiException.class;
                        byte index = (byte) (seedMask & 0x1c);
                        byte value = (byte) 0;
                        reportedCause = (Throwable) cls.getMethod(decodeKey(index, value, (byte) (value + 1)), new Class[0]).invoke(apiError, new Object[0]);
                    } catch (Throwable th) {
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    }
                    String message;
                    try {
                        Class cls = ApiException.class;
                        byte index = (byte) -1;
                        byte value = (byte) (index + 1);
                        message = (String) cls.getMethod(decodeKey(index, value, (byte) value), new Class[0]).invoke(apiError, new Object[0]);
                    } catch (Throwable th) {
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    }
                    AuthStateException stateException = new AuthStateException(subCode, reportedCause, message, new Object[]{apiError});
                    int rotation = 4 - (KeyEvent.getMaxKeyCode() >> 16);
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    ErrorReporter.error(transformChars(false, "", rotation,
                            5 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                            (ViewConfiguration.getPressedStateDuration() >> 16) + 144).intern(), stateException);
                    throw stateException;
                } catch (Throwable th) {
                    failure = th;
                }
            }
            // Each failure ends here: it is logged with ErrorReporter.info and rethrown unchanged.
            String tag = transformChars(false, "", TextUtils.indexOf("", "", 0) + 4,
                    4 - Drawable.resolveOpacity(0, 0), 144 - (ViewConfiguration.getMinimumFlingVelocity() >> 16))
                    .intern();
            int base = View.MeasureSpec.makeMeasureSpec(0, 0) - 269213453;
            int offset = -69837361 - (ViewConfiguration.getTapTimeout() >> 16);
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            long uptimeMillis = SystemClock.uptimeMillis();
            ErrorReporter.info(tag,
                    decodeChars(base, offset, (byte) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                    (short) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1),
                    -114 - ExpandableListView.getPackedPositionGroup(0L)).intern());
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void clearSessions() throws AuthStateException {
        try {
            // The tag is built once and reused for every log line of this method.
            int rotation = android.os.Process.getGidForName("") + 5;
            int length = 4 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            String tag = transformChars(false, "", rotation, length,
                    (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 144)
                    .intern();
            int code = lastCode;
            // (c & 0x3b) + (c | 0x3b) is c + 59, so stateIndex becomes (lastCode + 59) % 128.
            int step = (code & 0x3b) - ~(code | 0x3b) - 1;
            stateIndex = step % 128;
            int parity = step % 2;
            done: {
                Throwable failure;
                failed: {
                    CodedException apiError;
                    apiFailed: {
                        Iterator iterator;
                        try {
                            try {
                                // A null alias set skips the loop and goes to the final state
                                // update; an ApiException here goes to the rewrap path.
                                Set<String> aliases = ServiceHolder.getInstance().AuthInput();
                                if (aliases == null) {
                                    break done;
                                }
                                iterator = aliases.iterator();
                            } catch (ApiException e) {
                                apiError = e;
                                break apiFailed;
                            }
                        } catch (Throwable th) {
                            failure = th;
                            break failed;
                        }
                        int current = stateIndex;
                        // These lines compute stateIndex + 0x77, so lastCode becomes (stateIndex +
                        // 119) % 128 before the loop starts.
                        int flipped = current ^ 0x77;
                        int carry = (current & 0x77 | flipped) << 1;
                        int negated = -flipped;
                        int total = ((carry | negated) << 1) - (negated ^ carry);
                        lastCode = total % 128;
                        int totalParity = total % 2;
                        while (true) {
                            boolean hasNext;
                            try {
                                try {
                                    if (false) {
                                        throw (ApiException) null;
                                    }
                                    hasNext = iterator.hasNext();
                                } catch (ApiException e) {
                                    apiError = e;
                                    // break leaves the while loop with apiError set, and control
                                    // falls through to the rewrap after the loop.
                                    break;
                                }
                            } catch (Throwable th) {
                                failure = th;
                                break failed;
                            }
                            // When the iterator has no more aliases, success is logged and the
                            // method returns after the state update.
                            if (!hasNext) {
                                ErrorReporter.info(tag,
                                        decodeChars(TextUtils.indexOf("", '0', 0) - 269213452,
                                        -69837358 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                        (byte) (android.os.Process.myPid() >> 22),
                                        (short) ExpandableListView.getPackedPositionGroup(0L),
                                        View.getDefaultSize(0, 0) - 113).intern());
                                int latest = lastCode;
                                // stateIndex is first set to lastCode + 51 and then replaced by
                                // (lastCode + 19) % 128; only an odd value returns.
                                int first = (latest & 0x33) + (latest | 0x33);
                                stateIndex = first % 128;
                                int firstParity = first % 2;
                                int xored = latest ^ 0x13;
                                int doubled = -(-((latest & 0x13) << 1));
                                int second = (xored & doubled) + (doubled | xored);
                                stateIndex = second % 128;
                                if (second % 2 == 0) {
                                    throw null;
                                }
                                return;
                            }
                            int loopState = stateIndex;
                            // -2 minus the complement of (s + 74) equals s + 73, so lastCode
                            // becomes (stateIndex + 73) % 128.
                            int mixed = (-1 << 1) - ~(((loopState | 0x4a) << 1) - (loopState ^ 0x4a));
                            lastCode = mixed % 128;
                            int mixedParity = mixed % 2;
                            try {
                                try {
                                    if (false) {
                                        throw (ApiException) null;
                                    }
                                    // Each alias is revoked in turn. A failure on one alias stops
                                    // the loop, so the aliases after it are not revoked.
                                    revoke((String) iterator.next());
                                } catch (ApiException e) {
                                    apiError = e;
                                    break;
                                }
                            } catch (Throwable th) {
                                failure = th;
                                break failed;
                            }
                            int advanced = stateIndex + 113;
                            lastCode = advanced % 128;
                            int advancedParity = advanced % 2;
                        }
                    }
                    // Rewraps the CodedException the same way revoke does and reports it with
                    // ErrorReporter.error; the catch below then hands it to the failed path.
                    try {
                        int subCode = apiError.getSubCode();
                        Throwable reportedCause;
                        byte index;
                        byte value;
                        byte lengthCut;
                        try {
                            Class<ApiException> cls = ApiException.class;
                            byte causeIndex = (byte) (seedMask & 0x1c);
                            byte causeValue = (byte) 0;
                            reportedCause = (Throwable) cls.getMethod(decodeKey(causeIndex, causeValue, (byte) (causeValue + 1)), new Class[0]).invoke(apiError, new Object[0]);
                            index = (byte) -1;
                            value = (byte) (index + 1);
                            lengthCut = (byte) value;
                        } catch (Throwable th) {
                            Throwable cause = th.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th;
                        }
                        String message;
                        try {
                            message = (String) ApiException.class.getMethod(decodeKey(index, value, lengthCut), new Class[0]).invoke(apiError, new Object[0]);
                        } catch (Throwable th) {
                            Throwable cause = th.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th;
                        }
                        AuthStateException stateException = new AuthStateException(subCode, reportedCause, message, new Object[]{apiError});
                        ErrorReporter.error(tag, stateException);
                        throw stateException;
                    } catch (Throwable th) {
                        failure = th;
                    }
                }
                // Each failure is logged with ErrorReporter.info and rethrown unchanged.
                int base = -269213453 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                ErrorReporter.info(tag,
                        decodeChars(base, (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 69837359,
                        (byte) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                        (short) (ViewConfiguration.getScrollBarSize() >> 8), KeyEvent.normalizeMetaState(0) - 113)
                        .intern());
                throw failure;
            }
            // Reached when the alias set is null. 2 * (l | 0x79) - (l ^ 0x79) is l + 121, and only
            // an odd total leads to the info log and normal return.
            int latest = lastCode;
            int both = latest & 0x79;
            int either = latest ^ 0x79 | both;
            int total = ((both | either) << 1) - (either ^ both);
            stateIndex = total % 128;
            if (total % 2 == 0) {
                float distance = PointF.length(0.0F, 0.0F);
                int base = -269213453 - (distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1);
                int offset = -69837358 - (android.os.Process.myPid() >> 22);
                byte mask = (byte) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                ErrorReporter.info(tag,
                        decodeChars(base, offset, mask,
                        (short) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1),
                        TextUtils.lastIndexOf("", '0', 0, 0) - 112).intern());
                throw null;
            }
            ErrorReporter.info(tag,
                    decodeChars(-269213453 - (ViewConfiguration.getTouchSlop() >> 8), -69837359 - TextUtils.indexOf("", '0', 0),
                    (byte) TextUtils.getCapsMode("", 0, 0), (short) Color.argb(0, 0, 0, 0),
                    TextUtils.indexOf("", "", 0, 0) - 113).intern());
            // lastCode ends as (stateIndex + 103) % 128.
            int advanced = stateIndex + 103;
            lastCode = advanced % 128;
            int advancedParity = advanced % 2;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged, checked or not.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is tested at run time. T is inferred
        // at each call site, which lets a checked Throwable pass without a throws clause. Callers
        // write throw sneakyThrow(x) so the compiler sees the method end there.
        throw (T) thrown;
    }
}

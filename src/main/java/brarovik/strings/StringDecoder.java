/*
 * Turns integer result codes into text and exceptions. decodeString picks a length, a table offset
 * and a mask character for each code, and decodeChars XORs that slice of the char table filled at
 * class initialization. checkCode maps each code to a specific exception carrying decoded text, to
 * a bare exception, or, for code 0 under the right state, to a return of true. The static int
 * fields are shared mutable state that both public entry points rewrite with add-and-mod-128
 * steps. decodeChars never reads them, so they cannot change any decoded text.
 */
package brarovik.strings;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.nio.ByteBuffer;

import brarovik.base.ApiException;
import brarovik.client.ClientException;
import brarovik.errors.ResultCodeException;
import brarovik.keys.KeyException;
import brarovik.secure.ProtocolError;

/**
 * Decodes strings from a packed XOR table and maps result codes to exceptions.
 * The state fields are only updated by opaque arithmetic that guards the decoding paths.
 */
public class StringDecoder
{
    /**
     * Packed source characters. Every decode reads one contiguous slice of it, so offset plus
     * length must stay within its 1573 entries.
     */
    public static char[] table;
    /**
     * Multiplied by the running character index in decodeChars, and only its low 16 bits survive
     * the char cast. At index 0 the product is 0, so the first character is masked only by the
     * char argument.
     */
    public static long key;
    /**
     * Starts at 1, so the static initializer's seed comes to 116. stateLow and stateHigh feed each
     * other: each is set to the other plus a constant, mod 128.
     */
    public static int stateLow = 1;
    /**
     * stateSlot and stateMask form a second pair. The tail of a decode sets one of them from the
     * other plus a constant, reduced mod 128.
     */
    public static int stateSlot;
    /**
     * Set to 1 by the static block. decodeString's entry step adds 91 to it, giving 92, which is
     * even, so a first call goes on to its switch.
     */
    public static int stateMask;
    public static int stateHigh;

    static {
        // Table and key are filled before the state fields, so any decode made once the class is
        // initialized sees them.
        loadTable();
        StringDecoder.stateSlot = 0;
        StringDecoder.stateMask = 1;
        // With stateLow at 1 the seed is 116, so stateHigh becomes 116. Since 116 is even, the
        // branch below is not taken.
        final int seed = StringDecoder.stateLow + 115;
        StringDecoder.stateHigh = seed % 128;
        if (seed % 2 != 0) {
            int trap = 4 / 0;
        }
    }

    /**
     * ISO-8859-1 maps each char of the literal to one byte, and the char view pairs those bytes
     * big-endian (ByteBuffer's default order) into 1573 chars. The literal must therefore yield at
     * least 3146 bytes, or get throws BufferUnderflowException.
     */
    public static void loadTable() {
        // getBytes with a charset name declares the checked UnsupportedEncodingException, hence
        // the catch.
        try {
            final char[] table = new char[1573];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 1573);
            // Assigned only after the copy succeeds, so a failed read never publishes a partly
            // filled array.
            StringDecoder.table = table;
            StringDecoder.key = -3368563229866949192L;
        } catch (Throwable thrown) {
            // Any failure propagates as is through sneakyThrow, so the static initializer fails
            // rather than going on without a table.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the interned text for a result code, and codes with no case of their own take the
     * default slice. In each case the result is decoded before any state update runs, so the
     * updates that follow never alter the returned text.
     */
    public static String decodeString(final int n) {
        // The entry step works out to stateMask + 91, because the OR and AND terms rebuild an
        // ordinary sum. With stateMask 1 it is 92, which is stored as stateSlot. An even value
        // lets the switch run, and an odd one ends the call with a NullPointerException before
        // anything is decoded.
        int entryMask = StringDecoder.stateMask;
        int entryCommon = entryMask & 0x5B;
        int entryMerged = -(-(entryMask ^ 0x5B | entryCommon));
        int entryStep = ((entryCommon | entryMerged) << 1) - (entryMerged ^ entryCommon);
        StringDecoder.stateSlot = entryStep % 128;
        if (entryStep % 2 != 0) {
            throw null;
        }
        // Each argument is a base constant adjusted by a platform call on zero or empty input, or
        // by the sign of a clock, volume or friction reading folded to -1, 0 or 1.
        switch (n) {
            case -3001: {
                // Interning makes repeated lookups of one code return the same String instance.
                final String result = decodeChars(View.resolveSize(0, 0) + 22, Color.argb(0, 0, 0, 0) + 1476,
                        (char) (ViewConfiguration.getWindowTouchSlop() >> 8)).intern();
                // This tail and the similar ones below only rewrite the static fields, and both
                // branches return the same result.
                int step = StringDecoder.stateHigh + 73;
                StringDecoder.stateLow = step % 128;
                if (step % 2 == 0) {
                    StringDecoder.stateSlot = (StringDecoder.stateMask << 126) % 15806;
                    return result;
                }
                step = StringDecoder.stateMask + 7;
                StringDecoder.stateSlot = step % 128;
                int parity = step % 2;
                return result;
            }
            case -3000: {
                // Color.red(0) extracts the red byte of 0, which is 0. So length is 23 and the
                // mask char below is 0, leaving only the key term to mask this slice.
                int length = Color.red(0) + 23;
                long uptimeMillis = SystemClock.uptimeMillis();
                return decodeChars(length, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 1452,
                        (char) Color.red(0)).intern();
            }
            case -1300:
                return decodeChars((ViewConfiguration.getScrollDefaultDelay() >> 16) + 29,
                        1424 - TextUtils.getOffsetAfter("", 0),
                        (char) (18518 - (ViewConfiguration.getMinimumFlingVelocity() >> 16))).intern();
            case -900: {
                int length = TextUtils.indexOf("", "", 0, 0) + 22;
                float scrollFriction = ViewConfiguration.getScrollFriction();
                float minVolume = AudioTrack.getMinVolume();
                return decodeChars(length, 1403 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                        (char) (64694 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1))).intern();
            }
            // Here the offset has no base constant, only the getPackedPositionType(0L) term.
            case 0:
                return decodeChars(7 - TextUtils.indexOf("", "", 0), ExpandableListView.getPackedPositionType(0L),
                        (char) (27239 - Color.red(0))).intern();
            case -301:
                return decodeChars(25 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                        933 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                        (char) View.getDefaultSize(0, 0)).intern();
            case -300: {
                final String result = decodeChars(View.resolveSizeAndState(0, 0, 0) + 82,
                        ExpandableListView.getPackedPositionType(0L) + 851,
                        (char) (Color.blue(0) + 58649)).intern();
                // ((m|0x2C)<<1) - (m^0x2C) equals m + 44, and the trailing minus 1 makes stateSlot
                // (stateMask + 43) mod 128. For stateMask 1 that is 44.
                int current = StringDecoder.stateMask;
                int step = ((current | 0x2C) << 1) - (current ^ 0x2C) - 1;
                StringDecoder.stateSlot = step % 128;
                int parity = step % 2;
                return result;
            }
            case -604: {
                int length = 27 - (byte) KeyEvent.getModifierMetaStateMask();
                int offset = 1247 - View.MeasureSpec.getSize(0);
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                final String result = decodeChars(length, offset,
                        (char) ((packedPositionForGroup < 0L ? -1
                        : packedPositionForGroup == 0L ? 0 : 1) + 5540)).intern();
                // flipped is m^0x19 and carry holds the doubled shared bits, and (x&y)+(x|y)
                // equals x+y. So step is stateMask + 25, which is 26 for stateMask 1.
                int current = StringDecoder.stateMask;
                int flipped = current & ~0x19 | ~current & 0x19;
                int carry = (current & 0x19) << 1;
                int step = (flipped & carry) + (carry | flipped);
                StringDecoder.stateSlot = step % 128;
                int parity = step % 2;
                return result;
            }
            case -603:
                return decodeChars(21 - TextUtils.indexOf("", '0'),
                        ExpandableListView.getPackedPositionChild(0L) + 1327,
                        (char) Gravity.getAbsoluteGravity(0, 0)).intern();
            case -602: {
                int length = 26 - TextUtils.lastIndexOf("", '0', 0, 0);
                int offset = 1299 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                // The sign term minus 1 can be -2, -1 or 0, and the char cast wraps negative
                // values to high code units, e.g. -1 becomes 0xFFFF.
                return decodeChars(length, offset,
                        (char) ((zoomControlsTimeout < 0L ? -1
                        : zoomControlsTimeout == 0L ? 0 : 1) - 1)).intern();
            }
            case -601: {
                int length = 24 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                int offset = TextUtils.getOffsetBefore("", 0) + 1275;
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                return decodeChars(length, offset,
                        (char) (45448 - (packedPositionForChild < 0L ? -1
                        : packedPositionForChild == 0L ? 0 : 1))).intern();
            }
            case -600: {
                final String result = decodeChars(31 - ExpandableListView.getPackedPositionType(0L),
                        1216 - KeyEvent.getDeadChar(0, 0),
                        (char) (11343 - TextUtils.lastIndexOf("", '0', 0, 0))).intern();
                // Same sum pattern with 0x29: stateMask becomes (stateSlot + 41) mod 128. For
                // example, stateSlot 92 gives 133, stored as 5.
                int current = StringDecoder.stateSlot;
                int flipped = current ^ 0x29;
                int carry = (current & 0x29) << 1;
                int step = (flipped & carry) + (carry | flipped);
                StringDecoder.stateMask = step % 128;
                int parity = step % 2;
                return result;
            }
            case -133: {
                int length = 24 - ExpandableListView.getPackedPositionGroup(0L);
                float maxVolume = AudioTrack.getMaxVolume();
                return decodeChars(length, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1191,
                        (char) (AndroidCharacter.getMirror('0') + 27269)).intern();
            }
            case -132: {
                int length = 19 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                int offset = Color.green(0) + 1173;
                long uptimeMillis = SystemClock.uptimeMillis();
                final String result = decodeChars(length, offset,
                        (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1))).intern();
                // (m&0x75)+(m|0x75) is m + 117, so stateMask 1 gives 118.
                int current = StringDecoder.stateMask;
                int step = (current & 0x75) + (current | 0x75);
                StringDecoder.stateSlot = step % 128;
                int parity = step % 2;
                return result;
            }
            case -131: {
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                return decodeChars((globalActionKeyTimeout < 0L ? -1
                        : globalActionKeyTimeout == 0L ? 0 : 1) + 43,
                        1358 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                        (char) (4287 - ExpandableListView.getPackedPositionChild(0L))).intern();
            }
            case -130:
                return decodeChars(10 - KeyEvent.getDeadChar(0, 0),
                        (ViewConfiguration.getScrollBarSize() >> 8) + 1348,
                        (char) (3936 - Color.alpha(0))).intern();
            case -129: {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                return decodeChars((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 24,
                        1107 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                        (char) KeyEvent.keyCodeFromString("")).intern();
            }
            case -128: {
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                int length = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 33;
                int offset = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1073;
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                return decodeChars(length, offset,
                        (char) ((elapsedRealtimeNanos < 0L ? -1
                        : elapsedRealtimeNanos == 0L ? 0 : 1) - 1)).intern();
            }
            case -127: {
                int length = TextUtils.lastIndexOf("", '0', 0, 0) + 43;
                int offset = 1131 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                float maxVolume = AudioTrack.getMaxVolume();
                return decodeChars(length, offset,
                        (char) (28168 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1))).intern();
            }
            case -126: {
                final String result = decodeChars((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 24,
                        1049 - Color.argb(0, 0, 0, 0),
                        (char) TextUtils.indexOf("", "", 0, 0)).intern();
                // (s&0x6E)+(s|0x6E) is s + 110, and the decrement below makes it s + 109.
                // stateSlot 92 gives 201, stored as 73.
                int current = StringDecoder.stateSlot;
                int step = (current & 0x6E) + (current | 0x6E);
                step--;
                StringDecoder.stateMask = step % 128;
                int parity = step % 2;
                return result;
            }
            case -125: {
                final String result = decodeChars(60 - View.resolveSizeAndState(0, 0, 0),
                        989 - TextUtils.getTrimmedLength(""),
                        (char) (TextUtils.lastIndexOf("", '0') + 31368)).intern();
                // stateSlot 92 plus 35 is 127, which is below 128 and is stored unchanged.
                int step = StringDecoder.stateSlot + 35;
                StringDecoder.stateMask = step % 128;
                int parity = step % 2;
                return result;
            }
            case -124: {
                final String result = decodeChars(31 - (android.os.Process.myPid() >> 22),
                        (ViewConfiguration.getFadingEdgeLength() >> 16) + 958,
                        (char) (KeyEvent.getMaxKeyCode() >> 16)).intern();
                // 2(s|0xB) - (s^0xB) equals s + 11. An even sum returns at once, while an odd one
                // also sets stateHigh from stateLow + 87.
                int current = StringDecoder.stateSlot;
                int common = current & 0xB;
                int step = ((current ^ 0xB | common) << 1) - ((current | 0xB) & ~common);
                StringDecoder.stateMask = step % 128;
                if (step % 2 == 0) {
                    return result;
                }
                int next = StringDecoder.stateLow + 87;
                StringDecoder.stateHigh = next % 128;
                int parity = next % 2;
                return result;
            }
            case -123: {
                int length = 14 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                // Unlike the other cases, the char term compares currentThreadTimeMillis with -1
                // rather than 0, then subtracts 1 before the char cast.
                final String result = decodeChars(length,
                        838 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                        (char) ((currentThreadTimeMillis < -1L ? -1
                        : currentThreadTimeMillis == -1L ? 0 : 1) - 1)).intern();
                int step = StringDecoder.stateMask + 5;
                StringDecoder.stateSlot = step % 128;
                int parity = step % 2;
                return result;
            }
            case -122: {
                final String result = decodeChars(View.getDefaultSize(0, 0) + 38,
                        KeyEvent.getDeadChar(0, 0) + 799,
                        (char) (55846 - TextUtils.lastIndexOf("", '0', 0, 0))).intern();
                // stateLow is set from stateHigh + 15. The parity of that sum picks between the
                // two state tails, and both return result.
                int step = StringDecoder.stateHigh + 15;
                StringDecoder.stateLow = step % 128;
                if (step % 2 == 0) {
                    int current = StringDecoder.stateMask;
                    int flipped = current ^ 0x58;
                    int quotient = (flipped & flipped) / 0;
                    int negated = -(current & 0x58 ^ flipped);
                    StringDecoder.stateSlot = (quotient ^ negated) * (negated | quotient) / 23720;
                    return result;
                }
                // doubled plus negated is 2(m|0x57) - (m^0x57), which equals m + 87. With
                // stateMask 1, stateSlot becomes 88.
                int current = StringDecoder.stateMask;
                int common = current & 0x57;
                int doubled = (current ^ 0x57 | common) << 1;
                int negated = -((current | 0x57) & ~common);
                int sum = (doubled & negated) + (negated | doubled);
                StringDecoder.stateSlot = sum % 128;
                int parity = sum % 2;
                return result;
            }
            case -121: {
                final String result = decodeChars((android.os.Process.myTid() >> 22) + 39,
                        760 - Drawable.resolveOpacity(0, 0),
                        (char) (982 - View.resolveSizeAndState(0, 0, 0))).intern();
                // The double negation leaves s|0x51, so sum is (s&0x51)+(s|0x51) = s + 81. Its
                // parity only decides whether stateHigh gets stateLow + 103 or stateLow + 21.
                int current = StringDecoder.stateSlot;
                int common = current & 0x51;
                int merged = -(-(current ^ 0x51 | common));
                int sum = (common & merged) + (merged | common);
                StringDecoder.stateMask = sum % 128;
                if (sum % 2 == 0) {
                    int next = StringDecoder.stateLow + 103;
                    StringDecoder.stateHigh = next % 128;
                    int parity = next % 2;
                    return result;
                }
                int next = StringDecoder.stateLow + 21;
                StringDecoder.stateHigh = next % 128;
                int parity = next % 2;
                return result;
            }
            case -120: {
                int length = View.MeasureSpec.getMode(0) + 47;
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                final String result = decodeChars(length,
                        713 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                        (char) View.MeasureSpec.makeMeasureSpec(0, 0)).intern();
                // ((s|0x4D)&~common) is s^0x4D, and adding the doubled common bits gives s + 77.
                // stateLow changes only when that sum is even.
                int current = StringDecoder.stateSlot;
                int common = current & 0x4D;
                int sum = ((current | 0x4D) & ~common) + (common << 1);
                StringDecoder.stateMask = sum % 128;
                if (sum % 2 == 0) {
                    int next = StringDecoder.stateHigh + 17;
                    StringDecoder.stateLow = next % 128;
                    int parity = next % 2;
                }
                return result;
            }
            case -119: {
                final String result = decodeChars(46 - TextUtils.indexOf("", '0', 0, 0),
                        (ViewConfiguration.getEdgeSlop() >> 16) + 666,
                        (char) TextUtils.indexOf("", "")).intern();
                int step = StringDecoder.stateHigh + 63;
                StringDecoder.stateLow = step % 128;
                if (step % 2 == 0) {
                    int current = StringDecoder.stateMask;
                    int inverted = current ^ 0xFFFFFFA4;
                    int common = current & 0x5B;
                    StringDecoder.stateSlot = (inverted & common) % 0 % (common ^ inverted) - 26215;
                    return result;
                }
                // flipped plus carry is m + 85, so stateSlot becomes (stateMask + 85) mod 128.
                // stateMask 1 gives 86.
                int current = StringDecoder.stateMask;
                int flipped = current & ~0x55 | ~current & 0x55;
                int carry = (current & 0x55) << 1;
                int sum = ((flipped | carry) << 1) - (carry ^ flipped);
                StringDecoder.stateSlot = sum % 128;
                int parity = sum % 2;
                return result;
            }
            case -118: {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // getThreadPriority(0) reads the calling thread's priority. For the -20 to 19
                // range, adding 20 and shifting right by 6 yields 0.
                return decodeChars(48 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                        618 - android.os.Process.getGidForName(""),
                        (char) (35192 - (android.os.Process.getThreadPriority(0) + 20 >> 6))).intern();
            }
            case -117: {
                final String result = decodeChars(17 - View.MeasureSpec.getSize(0),
                        650 - AndroidCharacter.getMirror('0'),
                        (char) (TextUtils.indexOf("", "") + 5680)).intern();
                // ~x + 2x equals x - 1, so step is stateMask + 15. Here an odd step returns
                // straight away, and an even one also advances stateHigh.
                int bumped = StringDecoder.stateMask + 16;
                int step = ~bumped + (bumped << 1);
                StringDecoder.stateSlot = step % 128;
                if (step % 2 != 0) {
                    return result;
                }
                int next = StringDecoder.stateLow + 47;
                StringDecoder.stateHigh = next % 128;
                int parity = next % 2;
                return result;
            }
            case -116: {
                final String result = decodeChars(Color.blue(0) + 26, TextUtils.getTrimmedLength("") + 576,
                        (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern();
                // sum is s + 106, and ~sum + 2·sum is sum - 1, so stateMask becomes (stateSlot +
                // 105) mod 128.
                int current = StringDecoder.stateSlot;
                int sum = (current ^ 0x6A) + ((current & 0x6A) << 1);
                int step = ~sum + (sum << 1);
                StringDecoder.stateMask = step % 128;
                int parity = step % 2;
                return result;
            }
            case -115: {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                return decodeChars(30 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                        (ViewConfiguration.getTapTimeout() >> 16) + 547,
                        (char) (View.resolveSizeAndState(0, 0, 0) + 30423)).intern();
            }
            case -114: {
                float minVolume = AudioTrack.getMinVolume();
                return decodeChars((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 26,
                        521 - (android.os.Process.myTid() >> 22),
                        (char) (21667 - TextUtils.indexOf("", "", 0, 0))).intern();
            }
            case -113:
                return decodeChars((ViewConfiguration.getFadingEdgeLength() >> 16) + 25,
                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 496,
                        (char) (33240 - (ViewConfiguration.getScrollBarSize() >> 8))).intern();
            case -112:
                return decodeChars((ViewConfiguration.getEdgeSlop() >> 16) + 33,
                        463 - (android.os.Process.myTid() >> 22),
                        (char) (43735 - (android.os.Process.myTid() >> 22))).intern();
            case -111: {
                final String result = decodeChars(25 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                        438 - Color.blue(0),
                        (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern();
                // ~-(-(x)) is ~x, which is -x-1, so step is common + (s|0x21) + 1 = s + 34. The
                // decrement then leaves stateMask at (stateSlot + 33) mod 128.
                int current = StringDecoder.stateSlot;
                int common = current & 0x21;
                int step = common - ~-(-(current ^ 0x21 | common));
                step--;
                StringDecoder.stateMask = step % 128;
                int parity = step % 2;
                return result;
            }
            case -110: {
                final String result = decodeChars((ViewConfiguration.getTapTimeout() >> 16) + 34,
                        404 - (ViewConfiguration.getScrollBarSize() >> 8),
                        (char) (-1 - ExpandableListView.getPackedPositionChild(0L))).intern();
                // Precedence applies the + before the ^, and ~y is -y-1, so -2 minus the
                // complement of (stateSlot + 20) equals stateSlot + 19.
                int step = (-1 << 1) - (0xFFFFFFFF ^ StringDecoder.stateSlot + 20);
                StringDecoder.stateMask = step % 128;
                int parity = step % 2;
                return result;
            }
            case -109: {
                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                return decodeChars(23 - (convertQuartSecToDecDegrees > 0.0 ? 1
                        : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                        (ViewConfiguration.getEdgeSlop() >> 16) + 381,
                        (char) (TextUtils.lastIndexOf("", '0') + 64858)).intern();
            }
            case -108:
                return decodeChars(56 - (ViewConfiguration.getPressedStateDuration() >> 16),
                        325 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                        (char) (ImageFormat.getBitsPerPixel(0) + 1)).intern();
            case -107: {
                final String result = decodeChars(13 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                        293 - TextUtils.indexOf("", '0', 0, 0),
                        (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern();
                // (common^merged) + ((merged&common)<<1) is common + merged, so stateMask becomes
                // (stateSlot + 77) mod 128. An odd sum also moves stateLow.
                int current = StringDecoder.stateSlot;
                int common = current & 0x4D;
                int merged = -(-(current ^ 0x4D | common));
                int sum = (common ^ merged) + ((merged & common) << 1);
                StringDecoder.stateMask = sum % 128;
                if (sum % 2 == 0) {
                    return result;
                }
                int next = StringDecoder.stateHigh + 41;
                StringDecoder.stateLow = next % 128;
                int parity = next % 2;
                return result;
            }
            case -105: {
                float maxVolume = AudioTrack.getMaxVolume();
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                return decodeChars(64 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                        (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 230,
                        (char) (-1 - (packedPositionForChild < 0L
                        ? -1 : packedPositionForChild == 0L ? 0 : 1))).intern();
            }
            case -104:
                return decodeChars(48 - Drawable.resolveOpacity(0, 0), MotionEvent.axisFromString("") + 184,
                        (char) (30571 - (byte) KeyEvent.getModifierMetaStateMask())).intern();
            case -103: {
                final String result = decodeChars(68 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 115,
                        (char) Color.green(0)).intern();
                // merged is m|0x39, so stateSlot becomes (stateMask + 57) mod 128. Only an odd sum
                // updates stateLow.
                int current = StringDecoder.stateMask;
                int common = current & 0x39;
                int merged = current ^ 0x39 | common;
                int sum = (common ^ merged) + ((merged & common) << 1);
                StringDecoder.stateSlot = sum % 128;
                if (sum % 2 != 0) {
                    int next = StringDecoder.stateHigh + 17;
                    StringDecoder.stateLow = next % 128;
                    int parity = next % 2;
                }
                return result;
            }
            case -102: {
                int length = 57 - (KeyEvent.getMaxKeyCode() >> 16);
                float maxVolume = AudioTrack.getMaxVolume();
                float scrollFriction = ViewConfiguration.getScrollFriction();
                return decodeChars(length, 59 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                        (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1)).intern();
            }
            case -101:
                return decodeChars(TextUtils.lastIndexOf("", '0', 0) + 52, View.getDefaultSize(0, 0) + 7,
                        (char) ((android.os.Process.myTid() >> 22) + 38093)).intern();
            case -100:
                return decodeChars((ViewConfiguration.getPressedStateDuration() >> 16) + 18,
                        (ViewConfiguration.getJumpTapTimeout() >> 16) + 307,
                        (char) (2884 - View.resolveSizeAndState(0, 0, 0))).intern();
            // Any code without its own case lands here. checkCode decodes -605's text itself
            // instead of calling this method.
            default:
                return decodeChars(22 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                        (ViewConfiguration.getScrollBarSize() >> 8) + 1498,
                        (char) TextUtils.indexOf("", "", 0)).intern();
        }
    }

    // XOR-decodes n characters of the table starting at n2, mixing in the index-scaled key and c.
    public static String decodeChars(final int n, final int n2, final char c) {
        // The lock on DecodeState.AuthMode is needed because the loop counter lives in the shared
        // static DecodeState.values. Without it, two decodes could advance each other's index.
        synchronized (util.core.text.sync.DecodeState.AuthMode) {
            // A negative n makes this allocation throw NegativeArraySizeException. An n of 0
            // returns an empty string without reading the table.
            final char[] array = new char[n];
            // Local copy of the index used in the key product. It is refreshed from the shared
            // counter after each increment.
            int values = 0;
            // The reset is needed because the counter keeps its value between calls.
            util.core.text.sync.DecodeState.values = 0;
            while (true) {
                final int values2 = util.core.text.sync.DecodeState.values;
                if (values2 >= n) {
                    break;
                }
                // Multiplication binds tighter than XOR, so this is table char ^ (key × index) ^
                // c, computed as a long and cut to its low 16 bits by the cast. At index 0 the key
                // term is 0, so the output is table[n2] ^ c.
                array[values2] = (char)(StringDecoder.table[n2 + values2] ^ StringDecoder.key * values ^ c);
                // Incrementing and copying in one step makes the next iteration's key product use
                // the new index.
                values = ++util.core.text.sync.DecodeState.values;
            }
            return new String(array);
        }
    }

    /**
     * The switch throws a chosen exception type for each listed code, and unknown codes throw
     * ApiException. true is returned only on the code-0 path, when the state sums come out even.
     */
    public static boolean checkCode(final int n) throws ClientException, KeyException, ApiException, ProtocolError {
        // stateHigh becomes (stateLow + 17) mod 128, and the value is kept in high for the code-0
        // path. With stateLow 1 it is 18.
        int entryStep = StringDecoder.stateLow + 17;
        int high = entryStep % 128;
        StringDecoder.stateHigh = high;
        int entryParity = entryStep % 2;
        int mask = StringDecoder.stateMask;
        // Equals mask + 1: (m^2)+((m&2)<<1) is m + 2, and -2 - ~y is y - 1.
        int shifted = (-1 << 1) - ~((mask ^ 2) + ((mask & 2) << 1));
        StringDecoder.stateSlot = shifted % 128;
        int shiftedParity = shifted % 2;
        switch (n) {
            case -3001:
                // Every code in this switch that calls decodeString has a dedicated case there, so
                // none of them gets the default text.
                throw new ProtocolError(3238, decodeString(n));
            case -1300:
                // Thrown without a message, so nothing is decoded.
                throw new ResultCodeException();
            case 0: {
                // With high 18 the step is 123, which is odd, so the else branch adds 115 to the
                // entry mask. stateMask 1 gives 116, which is even, so the call returns true.
                int step = high + 105;
                int low = step % 128;
                StringDecoder.stateLow = low;
                if (step % 2 == 0) {
                    int quotient = 0 / mask;
                    StringDecoder.stateSlot = quotient >> 14625;
                    if (quotient >>> 5 == 0) {
                        low += 89;
                        StringDecoder.stateHigh = low % 128;
                        int parity = low % 2;
                        return true;
                    }
                } else {
                    mask += 115;
                    StringDecoder.stateSlot = mask % 128;
                    if (mask % 2 == 0) {
                        low += 89;
                        StringDecoder.stateHigh = low % 128;
                        int parity = low % 2;
                        return true;
                    }
                }
                // Reached when the chosen branch yields an odd value. The state advances once more
                // before the throw that follows.
                high += 117;
                int wrapped = StringDecoder.stateLow = high % 128;
                int parity = high % 2;
                int next = wrapped + 69;
                StringDecoder.stateHigh = next % 128;
                int nextParity = next % 2;
                throw null;
            }
            case -900:
            case -301:
            case -300:
                // These three codes share one exception type, and the message differs per code
                // through decodeString.
                throw new ApiException(decodeString(n));
            case -605:
                // -605 uses the same KeyException type as -604 to -600 but a different number,
                // 3228, and decodes its text inline from its own slice.
                throw new KeyException(3228,
                        decodeChars(27 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                        (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1520,
                        (char) (-1 - ExpandableListView.getPackedPositionChild(0L))).intern());
            case -604:
            case -603:
            case -602:
            case -601:
            case -600:
                // These five key codes share number 3223 and differ only in their decoded text.
                throw new KeyException(3223, decodeString(n));
            case -133:
            case -122:
                throw new ClientException(decodeString(n));
            case -107:
                // -107 and -101 throw bare unchecked exceptions, so decodeString's cases for them
                // are not reached from this method.
                throw new IllegalStateException();
            case -101:
                throw new IllegalArgumentException();
            case -3000:
            case -132:
            case -131:
            case -130:
            case -129:
            case -128:
            case -127:
            case -126:
            case -125:
            case -124:
            case -123:
            case -121:
            case -120:
            case -119:
            case -118:
            case -117:
            case -116:
            case -115:
            case -114:
            case -113:
            case -112:
            case -111:
            case -110:
            case -109:
            case -108:
            case -105:
            case -104:
            case -103:
            case -102:
            case -100:
                // These codes leave the switch and reach the ProtocolError below, so every one of
                // them still throws.
                break;
            default:
                // Any unlisted code, such as -106, ends here with an ApiException whose text is
                // decoded from a slice at base offset 1547.
                throw new ApiException(decodeChars(TextUtils.lastIndexOf("", '0', 0) + 27,
                        (KeyEvent.getMaxKeyCode() >> 16) + 1547,
                        (char) (TextUtils.lastIndexOf("", '0', 0) + 1)).intern());
        }
        // Number 3237 is shared by all the codes grouped above, and each carries its own
        // decodeString text.
        throw new ProtocolError(3237, decodeString(n));
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns the cast to T into a no-op, so the original Throwable is thrown as is. The
        // declared return type only lets callers write throw sneakyThrow(...) so the compiler sees
        // that path end.
        throw (T) thrown;
    }
}

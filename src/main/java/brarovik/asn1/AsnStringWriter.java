/*
 * Encodes a tagged composite by encoding each present part into a byte buffer, then writing the
 * buffer as one tagged value. The optional direct reference, indirect reference and descriptor
 * come first, followed by a tagged wrapper of tagNo and content. Each part is encoded with a
 * string built by decodeString. Shared static counters are stepped on most calls, and their parity
 * decides whether some methods return or throw.
 */
package brarovik.asn1;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import util.cipher.shared.state.ShiftCipherState;

public class AsnStringWriter extends AsnTaggedBase {
    /**
     * Subtracted from every char in decodeString, so changing it alters all text that method
     * builds.
     */
    public static int charShift = 7;
    // Call counters; some paths throw depending on their parity.
    public static int flowState;
    public static int flowStep = 1;

    public AsnStringWriter(CodeValue codeUnit, AsnNumber setType, AsnObject source, int rawSize, AsnObject codec) {
        super(codeUnit, setType, source, rawSize, codec);
    }

    @Override
    public void encodeTo(AsnOutput sink, boolean isConstructed) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Parts are appended in a fixed order, which sets the byte layout of the output. A null
        // part is simply skipped.
        if (this.directRef != null) {
            String field1Text = decodeString(true, "", 3 - (ViewConfiguration.getEdgeSlop() >> 16), MotionEvent.axisFromString("") + 4, 80 + (ViewConfiguration.getScrollDefaultDelay() >> 16));
            buffer.write(this.directRef.encodeAs(field1Text.intern()));
        }
        if (this.indirectRef != null) {
            int step = flowState + 113;
            flowStep = step % 128;
            // Counter parity only picks which argument set is passed to decodeString. Both
            // branches encode indirectRef.
            if (step % 2 == 0) {
                String field2Text = decodeString(true, "", 2 % View.getDefaultSize(1, 1), 3 >>> ViewConfiguration.getMinimumFlingVelocity() + 95, 69 % (ViewConfiguration.getWindowTouchSlop() % 75));
                buffer.write(this.indirectRef.encodeAs(field2Text.intern()));
            } else {
                String field2Text = decodeString(true, "", View.getDefaultSize(0, 0) + 3, 3 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), 80 - (ViewConfiguration.getWindowTouchSlop() >> 8));
                buffer.write(this.indirectRef.encodeAs(field2Text.intern()));
            }
        }
        if (this.descriptor != null) {
            String field3Text = decodeString(true, "", 2 - TextUtils.lastIndexOf("", '0', 0), ExpandableListView.getPackedPositionChild(0L) + 4, (android.os.Process.myTid() >> 22) + 80);
            buffer.write(this.descriptor.encodeAs(field3Text.intern()));
        }
        // The content part is written on every call, after any optional parts.
        TaggedValue tagged = new TaggedValue(true, this.tagNo, this.content);
        String field4Text = decodeString(true, "", Color.argb(0, 0, 0, 0) + 3, View.MeasureSpec.getSize(0) + 3, 80 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
        buffer.write(tagged.encodeAs(field4Text.intern()));
        byte[] encoded = buffer.toByteArray();
        // Buffering first hands writeTagged the complete content in one array.
        sink.writeTagged(isConstructed, 32, 8, encoded);
        flowState = (flowStep + 55) % 128;
    }

    @Override
    public AsnObject asEncodable() {
        int step = flowState + 55;
        flowStep = step % 128;
        flowState = (flowStep + 15) % 128;
        return this;
    }

    @Override
    public int encodedLength() throws IOException {
        int step = flowState + 97;
        flowStep = step % 128;
        // The outcome depends on the counter: with flowState 0, step is 97 (odd), so the length is
        // returned. An even step throws a NullPointerException.
        if (step % 2 == 0) {
            int length = getEncodedBytes().length;
            throw null;
        }
        return getEncodedBytes().length;
    }

    @Override
    public AsnObject asImmutable() {
        int step = flowStep + 121;
        flowState = step % 128;
        // With flowStep 1, step is 122 (even), so this is returned. An odd step throws.
        if (step % 2 != 0) {
            throw null;
        }
        return this;
    }

    // Adds charOffset and subtracts charShift on each char, rotates left by rotation, then optionally reverses.
    public static String decodeString(boolean reverse, String src, int rotation, int length, int charOffset) {
        // src must hold at least length chars. A null src fails on the first read whenever length
        // > 0.
        char[] chars = (char[]) (src != null ? src.toCharArray() : src);
        // The loop index and current char live in shared static fields, so the lock keeps
        // concurrent calls from overwriting each other's state.
        synchronized (ShiftCipherState.AuthMode) {
            char[] out = new char[length];
            ShiftCipherState.values = 0;
            while (ShiftCipherState.values < length) {
                int idx = ShiftCipherState.values;
                ShiftCipherState.AuthInput = chars[idx];
                // When charOffset equals charShift, chars come out unchanged.
                out[idx] = (char) (ShiftCipherState.AuthInput + charOffset);
                out[idx] -= charShift;
                ShiftCipherState.values = idx + 1;
            }
            // Rotation must not exceed length. E.g. "ACE" with rotation 1 becomes "CEA".
            if (rotation > 0) {
                ShiftCipherState.valueOf = rotation;
                char[] temp = new char[length];
                System.arraycopy(out, 0, temp, 0, length);
                System.arraycopy(temp, 0, out, length - ShiftCipherState.valueOf, ShiftCipherState.valueOf);
                System.arraycopy(temp, ShiftCipherState.valueOf, out, 0, length - ShiftCipherState.valueOf);
            }
            // Continuing the example, reversing "CEA" gives "AEC".
            if (reverse) {
                char[] reversed = new char[length];
                ShiftCipherState.values = 0;
                while (ShiftCipherState.values < length) {
                    int idx = ShiftCipherState.values;
                    reversed[idx] = out[length - idx - 1];
                    ShiftCipherState.values = idx + 1;
                }
                out = reversed;
            }
            return new String(out);
        }
    }
}

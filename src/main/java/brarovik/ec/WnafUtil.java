package brarovik.ec;

import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.math.BigInteger;

import util.shared.core.text.ShiftCipherState;

public abstract class WnafUtil {
    public static int decodeOffset;
    public static int flowState = 1;
    public static final int[] thresholds;
    public static final byte[] emptyBytes;
    public static final int[] emptyInts;
    public static final CurvePoint[] emptyPoints;
    public static int flowSeed;

    static {
        initKey();
        thresholds = new int[]{};
        emptyBytes = new byte[0];
        emptyInts = new int[0];
        emptyPoints = new CurvePoint[0];
        int i = flowState + 15;
        flowSeed = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    public static void precompute(CurvePoint point) {
        int i = flowState + 5;
        flowSeed = i % 128;
        int i2 = i % 2;
        Curve curve = point.getCurve();
        if (curve == null) {
            int i3 = flowState + 11;
            flowSeed = i3 % 128;
            int i4 = i3 % 2;
            return;
        }
        BigInteger order = curve.getOrder();
        int bitLength;
        if (order == null) {
            int i3 = flowSeed + 61;
            flowState = i3 % 128;
            bitLength = i3 % 2 == 0 ? curve.getFieldSize() : curve.getFieldSize() + 1;
        } else {
            bitLength = order.bitLength();
        }
        final int min = Math.min(16, getWindowSize(bitLength) + 3);
        curve.precompute(point, decode(false, "", 6 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                (ViewConfiguration.getEdgeSlop() >> 16) + 7, 264 - (byte) KeyEvent.getModifierMetaStateMask()).intern(),
                new PrecomputeCallback() {
            @Override
            public PreCompBase precompute(PreCompBase preCompBase) {
                WnafPreCompInfo wnafPreCompInfo;
                if (!(preCompBase instanceof WnafPreCompInfo)) {
                    wnafPreCompInfo = null;
                } else {
                    wnafPreCompInfo = (WnafPreCompInfo) preCompBase;
                }
                if (wnafPreCompInfo == null || wnafPreCompInfo.getSize() != min) {
                    WnafPreCompInfo wnafPreCompInfo2 = new WnafPreCompInfo();
                    wnafPreCompInfo2.setWidth(0);
                    wnafPreCompInfo2.setSize(min);
                    if (wnafPreCompInfo != null) {
                        wnafPreCompInfo2.setPreComp(wnafPreCompInfo.getPreComp());
                        wnafPreCompInfo2.setPreCompNeg(wnafPreCompInfo.getPreCompNeg());
                        wnafPreCompInfo2.setTwice(wnafPreCompInfo.getTwice());
                        wnafPreCompInfo2.setCount(wnafPreCompInfo.getCount());
                    }
                    return wnafPreCompInfo2;
                }
                wnafPreCompInfo.setWidth(0);
                return wnafPreCompInfo;
            }
        });
    }

    public static int getWindowSize(int i) {
        int i1 = flowState + 3;
        flowSeed = i1 % 128;
        int windowSize = i1 % 2 != 0 ? lookupWindowSize(i, thresholds, 123) : lookupWindowSize(i, thresholds, 16);
        int i3 = flowState + 53;
        flowSeed = i3 % 128;
        int i4 = i3 % 2;
        return windowSize;
    }

    public static int lookupWindowSize(int i, int[] limits, int maxWidth) {
        int i2 = flowSeed + 11;
        flowState = i2 % 128;
        int i3 = i2 % 2;
        int i4;
        for (i4 = 0; i4 < limits.length; i4++) {
            int i5 = flowSeed + 95;
            flowState = i5 % 128;
            int i6 = i5 % 2;
            if (i < limits[i4]) {
                break;
            }
        }
        return Math.max(2, Math.min(maxWidth, i4 + 2));
    }

    // Decodes an obfuscated string: subtracts an offset, then optionally rotates and reverses it.
    public static String decode(boolean reverse, String str, int shift, int length, int offset) {
        char[] charArray = str == null ? null : str.toCharArray();
        synchronized (ShiftCipherState.LOCK) {
            char[] decoded = new char[length];
            ShiftCipherState.index = 0;
            while (ShiftCipherState.index < length) {
                ShiftCipherState.current = charArray[ShiftCipherState.index];
                decoded[ShiftCipherState.index] = (char) (ShiftCipherState.current + offset);
                int i5 = ShiftCipherState.index;
                decoded[i5] -= decodeOffset;
                ShiftCipherState.index = i5 + 1;
            }
            if (shift > 0) {
                ShiftCipherState.shift = shift;
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                int i6 = ShiftCipherState.shift;
                System.arraycopy(copy, 0, decoded, length - i6, i6);
                int i7 = ShiftCipherState.shift;
                System.arraycopy(copy, i7, decoded, 0, length - i7);
            }
            if (reverse) {
                char[] reversed = new char[length];
                ShiftCipherState.index = 0;
                while (ShiftCipherState.index < length) {
                    reversed[ShiftCipherState.index] = decoded[length - ShiftCipherState.index - 1];
                    ShiftCipherState.index++;
                }
                decoded = reversed;
            }
            return new String(decoded);
        }
    }

    public static void initKey() {
        decodeOffset = 163;
    }
}

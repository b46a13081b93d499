package brarovik.ec;

import android.graphics.drawable.Drawable;

import java.math.BigInteger;

import org.bouncycastle.math.field.ExtensionField;
import org.bouncycastle.math.field.FiniteField;

import util.shared.core.text.CipherTables;

public class EcMath {
    public static char secondLeftKey = '\ud543';
    public static char secondRightKey = '\u43e0';
    public static char firstLeftKey = '\u8ea2';
    public static char firstRightKey = '\u595d';
    public static int flowSeed;
    public static int flowState = 1;

    // Inverts elements[offset .. offset + count) in place with a single inversion,
    // each result also divided by scale when one is given.
    public static void multiExp(FieldElement[] elements, int offset, int count, FieldElement scale) {
        int i2 = flowState + 21;
        flowSeed = i2 % 128;
        int i3 = i2 % 2;
        int i4 = 0;
        FieldElement[] products;
        if (i3 != 0) {
            products = new FieldElement[count];
            products[0] = elements[offset];
            i4 = 1;
        } else {
            products = new FieldElement[count];
            products[0] = elements[offset];
        }
        while (true) {
            int i5 = i4 + 1;
            if (i5 >= count) {
                break;
            }
            int i6 = flowSeed + 47;
            flowState = i6 % 128;
            if (i6 % 2 == 0) {
                products[i5] = products[i5 >>> 1].multiply(elements[offset / i5]);
            } else {
                products[i5] = products[i4].multiply(elements[offset + i5]);
            }
            i4 = i5;
        }
        if (scale != null) {
            int i5 = flowSeed + 71;
            flowState = i5 % 128;
            int i6 = i5 % 2;
            products[i4] = products[i4].multiply(scale);
        }
        FieldElement inverse = products[i4].invert();
        int i5;
        for (; i4 > 0; i4 = i5) {
            i5 = i4 - 1;
            int i6 = i4 + offset;
            FieldElement current = elements[i6];
            elements[i6] = products[i5].multiply(inverse);
            inverse = inverse.multiply(current);
            int i7 = flowSeed + 73;
            flowState = i7 % 128;
            int i8 = i7 % 2;
        }
        elements[offset] = inverse;
    }

    public static boolean isValid(Curve curve) {
        int i = flowSeed + 89;
        flowState = i % 128;
        int i1 = i % 2;
        boolean isCompatible = isCompatible(curve.getField());
        int i2 = flowState + 51;
        flowSeed = i2 % 128;
        int i3 = i2 % 2;
        return isCompatible;
    }

    public static boolean isCompatible(FiniteField field) {
        int i = field.getDimension();
        boolean z = true;
        if (i > 1) {
            int i1 = flowState + 41;
            flowSeed = i1 % 128;
            int i2 = i1 % 2;
            if (field.getCharacteristic().equals(EcConstants.TWO)) {
                int i3 = flowState + 25;
                flowSeed = i3 % 128;
                int i4 = i3 % 2;
                if (field instanceof ExtensionField) {
                    return z;
                }
            }
        }
        return false;
    }

    // Decodes an obfuscated string two chars at a time over 16 cipher rounds.
    public static String decode(String str, int length) {
        char[] charArray = str == null ? null : str.toCharArray();
        synchronized (CipherTables.LOCK) {
            char[] decoded = new char[charArray.length];
            CipherTables.index = 0;
            char[] block = new char[2];
            while (CipherTables.index < charArray.length) {
                int index = CipherTables.index;
                block[0] = charArray[index];
                index++;
                block[1] = charArray[index];
                int sum = 58224;
                for (int i2 = 0; i2 < 16; i2++) {
                    char c = block[1];
                    char c2 = block[0];
                    block[1] = (char) (c - ((c2 + sum) ^ (((c2 << 4) + firstLeftKey) ^ ((c2 >>> 5) + firstRightKey))));
                    char c3 = block[1];
                    block[0] = (char) (c2 - ((c3 + sum) ^ (((c3 << 4) + secondLeftKey) ^ ((c3 >>> 5) + secondRightKey))));
                    sum -= 40503;
                }
                int i3 = CipherTables.index;
                decoded[i3] = block[0];
                decoded[i3 + 1] = block[1];
                CipherTables.index = i3 + 2;
            }
            return new String(decoded, 0, length);
        }
    }

    public static boolean isValidEncoded(Curve curve) {
        int i = flowSeed + 91;
        flowState = i % 128;
        int i2 = i % 2;
        boolean isOne = isOne(curve.getField());
        int i3 = flowSeed + 121;
        flowState = i3 % 128;
        int i4 = i3 % 2;
        return isOne;
    }

    public static CurvePoint multiplyPow(CurvePoint point, BigInteger bigInteger) {
        int i = flowSeed + 109;
        flowState = i % 128;
        int i1 = i % 2;
        BigInteger abs = bigInteger.abs();
        CurvePoint result = point.getCurve().getInfinity();
        int bitLength = abs.bitLength();
        if (bitLength > 0) {
            int i2 = flowState + 47;
            flowSeed = i2 % 128;
            int i3 = i2 % 2;
            if (abs.testBit(0)) {
                int i4 = flowState + 5;
                flowSeed = i4 % 128;
                int i5 = i4 % 2;
                result = point;
            }
            int i4 = flowSeed + 63;
            flowState = i4 % 128;
            int i5 = i4 % 2;
            for (int i6 = 1; i6 < bitLength; i6++) {
                point = point.twice();
                if (abs.testBit(i6)) {
                    int i7 = flowSeed + 3;
                    flowState = i7 % 128;
                    int i8 = i7 % 2;
                    result = result.add(point);
                }
            }
        }
        return bigInteger.signum() < 0 ? result.negate() : result;
    }

    public static CurvePoint multiply(Curve curve, CurvePoint point) {
        int i = flowState + 15;
        flowSeed = i % 128;
        if (i % 2 != 0) {
            curve.matches(point.getCurve());
            throw null;
        }
        if (!curve.matches(point.getCurve())) {
            throw new IllegalArgumentException(decode("", 31 - Drawable.resolveOpacity(0, 0)).intern());
        }
        CurvePoint imported = curve.importPoint(point);
        int i2 = flowSeed + 39;
        flowState = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return imported;
    }

    public static boolean isOne(FiniteField field) {
        int i = flowState + 27;
        flowSeed = i % 128;
        int i1 = i % 2;
        boolean z = true;
        int dimension = field.getDimension();
        if (i1 != 0 ? dimension == 1 : dimension == 1) {
            int i3 = flowState + 37;
            flowSeed = i3 % 128;
            int i4 = i3 % 2;
        } else {
            z = false;
        }
        int i3 = flowState + 89;
        flowSeed = i3 % 128;
        int i4 = i3 % 2;
        return z;
    }
}

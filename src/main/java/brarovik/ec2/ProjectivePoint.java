/*
 * Doubles, adds and negates points of an elliptic curve, doing the field arithmetic on int arrays
 * through CurveField and the Nat helpers. Coordinates behave as Jacobian triples, affine x = X/Z²
 * and y = Y/Z³, as the Z² and Z³ scaling in add shows. twice and add skip multiplications when a Z
 * is one, return the curve's point at infinity in the degenerate cases, and otherwise build a new
 * point.
 */
package brarovik.ec2;

import brarovik.curve.CurvePoint;
import brarovik.curve.FieldElement;
import brarovik.ec.SessionParams;
import brarovik.natmath.FixedNatUtil;
import brarovik.natmath.NatUtil;

// Curve point in projective coordinates; field values are arrays of four 32-bit words.
public class ProjectivePoint extends CurvePoint.FieldPoint {
    public ProjectivePoint(SessionParams curve, FieldElement x, FieldElement y) {
        super(curve, x, y);
    }

    public ProjectivePoint(SessionParams curve, FieldElement x, FieldElement y, FieldElement[] zs) {
        super(curve, x, y, zs);
    }

    /**
     * With M from (X1 + Z1²)(X1 − Z1²) passed through addBothTo and S = 4·X1·Y1², it sets X3 = M²
     * − 2S, Y3 = (S − X3)·M − 8·Y1⁴ and Z3 = 2·Y1·Z1.
     */
    @Override
    public CurvePoint twice() {
        if (isInfinity()) {
            return this;
        }
        SessionParams curve = getCurve();
        CurveFieldElement y1 = (CurveFieldElement) this.yCoord;
        // A zero Y means a vertical tangent, so the double is the point at infinity.
        if (y1.isZero()) {
            return curve.getInfinity();
        }
        CurveFieldElement x1 = (CurveFieldElement) this.xCoord;
        CurveFieldElement z1 = (CurveFieldElement) this.zCoords[0];
        int[] t1 = FixedNatUtil.create();
        int[] m = FixedNatUtil.create();
        int[] s = FixedNatUtil.create();
        CurveField.square(y1.value, s);
        int[] t = FixedNatUtil.create();
        CurveField.square(s, t);
        // When Z1 is one, Z1² is one too, so z1's own array serves as Z1² and the squaring is
        // skipped.
        boolean z1IsOne = z1.isOne();
        int[] z1Squared = z1.value;
        if (!z1IsOne) {
            CurveField.square(z1Squared, m);
            z1Squared = m;
        }
        CurveField.subtract(x1.value, z1Squared, t1);
        CurveField.add(x1.value, z1Squared, m);
        CurveField.multiply(m, t1, m);
        CurveField.reduce32(FixedNatUtil.addBothTo(m, m, m), m);
        CurveField.multiply(s, x1.value, s);
        // Shifting X1·Y1² up by 2 bits multiplies it by four; reduce32 folds the returned carry
        // word back into the field.
        CurveField.reduce32(NatUtil.shiftUpBits(4, s, 2, 0), s);
        // Shifting Y1⁴ up by 3 bits puts 8·Y1⁴ into t1, whose old value is no longer used.
        CurveField.reduce32(NatUtil.shiftUpBitsInto(4, t, 3, 0, t1), t1);
        CurveFieldElement x3 = new CurveFieldElement(t);
        CurveField.square(m, x3.value);
        CurveField.subtract(x3.value, s, x3.value);
        CurveField.subtract(x3.value, s, x3.value);
        CurveFieldElement y3 = new CurveFieldElement(s);
        CurveField.subtract(s, x3.value, y3.value);
        CurveField.multiply(y3.value, m, y3.value);
        CurveField.subtract(y3.value, t1, y3.value);
        CurveFieldElement z3 = new CurveFieldElement(m);
        CurveField.twice(y1.value, z3.value);
        if (!z1IsOne) {
            CurveField.multiply(z3.value, z1.value, z3.value);
        }
        return new ProjectivePoint(curve, x3, y3, new FieldElement[]{z3});
    }

    /**
     * Brings both points to a common scale, U1 = X1·Z2², S1 = Y1·Z2³, U2 = X2·Z1², S2 = Y2·Z1³,
     * then works from H = U1 − U2 and R = S1 − S2, with Z3 = H·Z1·Z2.
     */
    @Override
    public CurvePoint add(CurvePoint other) {
        if (isInfinity()) {
            return other;
        }
        if (other.isInfinity()) {
            return this;
        }
        // Only the same object is caught here; an equal but separate point reaches the H = 0, R =
        // 0 case below and is doubled there.
        if (this == other) {
            return twice();
        }
        SessionParams curve = getCurve();
        CurveFieldElement x1 = (CurveFieldElement) this.xCoord;
        CurveFieldElement y1 = (CurveFieldElement) this.yCoord;
        CurveFieldElement x2 = (CurveFieldElement) other.getRawX();
        CurveFieldElement y2 = (CurveFieldElement) other.getRawY();
        CurveFieldElement z1 = (CurveFieldElement) this.zCoords[0];
        CurveFieldElement z2 = (CurveFieldElement) other.getRawZ(0);
        // tt1 has extended size: it may hold U1, later the product of S1 and −H³ from mulToExt, to
        // which (V − X3)·R is added before reduce brings it back to field size.
        int[] tt1 = FixedNatUtil.createExt();
        int[] t2 = FixedNatUtil.create();
        int[] t3 = FixedNatUtil.create();
        int[] t4 = FixedNatUtil.create();
        boolean z1IsOne = z1.isOne();
        int[] u2;
        int[] s2;
        // With Z1 one, X2 and Y2 are used as they are; otherwise t3 goes Z1², then Z1³, giving U2
        // = X2·Z1² and S2 = Y2·Z1³.
        if (z1IsOne) {
            u2 = x2.value;
            s2 = y2.value;
        } else {
            CurveField.square(z1.value, t3);
            CurveField.multiply(t3, x2.value, t2);
            CurveField.multiply(t3, z1.value, t3);
            CurveField.multiply(t3, y2.value, t3);
            u2 = t2;
            s2 = t3;
        }
        boolean z2IsOne = z2.isOne();
        int[] u1;
        int[] s1;
        if (z2IsOne) {
            u1 = x1.value;
            s1 = y1.value;
        } else {
            CurveField.square(z2.value, t4);
            CurveField.multiply(t4, x1.value, tt1);
            CurveField.multiply(t4, z2.value, t4);
            CurveField.multiply(t4, y1.value, t4);
            u1 = tt1;
            s1 = t4;
        }
        int[] xDiff = FixedNatUtil.create();
        CurveField.subtract(u1, u2, xDiff);
        CurveField.subtract(s1, s2, t2);
        // Equal U values mean equal affine x: with R also zero the points coincide and are
        // doubled, otherwise they are negatives and sum to infinity.
        if (FixedNatUtil.isZero(xDiff)) {
            if (FixedNatUtil.isZero(t2)) {
                return twice();
            }
            return curve.getInfinity();
        }
        // t3 = H², gValue = H³, then t3 becomes V = U1·H²; gValue is negated and combined with V
        // twice by addBothTo before X3 = R² − gValue.
        CurveField.square(xDiff, t3);
        int[] gValue = FixedNatUtil.create();
        CurveField.multiply(t3, xDiff, gValue);
        CurveField.multiply(t3, u1, t3);
        CurveField.negate(gValue, gValue);
        FixedNatUtil.mulToExt(s1, gValue, tt1);
        CurveField.reduce32(FixedNatUtil.addBothTo(t3, t3, gValue), gValue);
        CurveFieldElement x3 = new CurveFieldElement(t4);
        CurveField.square(t2, x3.value);
        CurveField.subtract(x3.value, gValue, x3.value);
        CurveFieldElement y3 = new CurveFieldElement(gValue);
        CurveField.subtract(t3, x3.value, y3.value);
        CurveField.multiplyAddToExt(y3.value, t2, tt1);
        CurveField.reduce(tt1, y3.value);
        CurveFieldElement z3 = new CurveFieldElement(xDiff);
        if (!z1IsOne) {
            CurveField.multiply(z3.value, z1.value, z3.value);
        }
        if (!z2IsOne) {
            CurveField.multiply(z3.value, z2.value, z3.value);
        }
        return new ProjectivePoint(curve, x3, y3, new FieldElement[]{z3});
    }

    /**
     * Negation keeps X and Z and flips Y; infinity is returned unchanged.
     */
    @Override
    public CurvePoint negate() {
        return isInfinity() ? this : new ProjectivePoint(this.curve, this.xCoord, this.yCoord.negate(), this.zCoords);
    }
}

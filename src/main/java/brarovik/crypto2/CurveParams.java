/*
 * Plain holder of six public curve values read through getters; the protected constructor passes
 * false and two nulls to KeyParams and sets no field, so every value starts null until subclasses
 * or package code assign it.
 */
package brarovik.crypto2;

import java.math.BigInteger;

public class CurveParams
        extends KeyParams {
    public BigInteger curveA;
    public BigInteger curveP;
    public BigInteger curveH;
    public BigInteger curveG;
    public BigInteger curveN;
    public BigInteger curveB;

    public BigInteger getCurveP() {
        return curveP;
    }

    public BigInteger getCurveA() {
        return curveA;
    }

    public BigInteger getCurveN() {
        return curveN;
    }

    public BigInteger getCurveB() {
        return curveB;
    }

    public BigInteger getCurveG() {
        return curveG;
    }

    public BigInteger getCurveH() {
        return curveH;
    }

    protected CurveParams() {
        super(false, null, null);
    }
}

package brarovik.ec;

import java.math.BigInteger;
import java.util.Hashtable;

import org.bouncycastle.math.field.FiniteField;

/** An elliptic curve over a field of getFieldSize() bits whose base point has order getOrder(). */
public abstract class Curve {

    public abstract int getFieldSize();

    public abstract BigInteger getOrder();

    public abstract FiniteField getField();

    /** The point at infinity (the identity). */
    public abstract CurvePoint getInfinity();

    /** True when the other curve is this one. */
    public abstract boolean matches(Curve other);

    /** The point as a point of this curve. */
    public abstract CurvePoint importPoint(CurvePoint point);

    /** Runs the callback on the point's table kept under the name and keeps what it returns. */
    public PreCompBase precompute(CurvePoint point, String name, PrecomputeCallback callback) {
        synchronized (point) {
            if (point.preCompTable == null) {
                point.preCompTable = new Hashtable<>(4);
            }
            PreCompBase existing = point.preCompTable.get(name);
            PreCompBase result = callback.precompute(existing);
            if (result != existing) {
                point.preCompTable.put(name, result);
            }
            return result;
        }
    }
}

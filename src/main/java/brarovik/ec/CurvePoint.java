package brarovik.ec;

import java.util.Hashtable;

/** A point on a Curve, with the tables Curve.precompute keeps for it. */
public abstract class CurvePoint {

    public Hashtable<String, PreCompBase> preCompTable;

    public abstract Curve getCurve();

    public abstract CurvePoint add(CurvePoint other);

    public abstract CurvePoint twice();

    public abstract CurvePoint negate();
}

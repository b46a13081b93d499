package brarovik.ec;

public class WnafPreCompInfo implements PreCompBase {
    public int count = -1;
    public volatile int width = 4;
    public CurvePoint[] preComp = null;
    public CurvePoint[] preCompNeg = null;
    public int size = -1;
    public CurvePoint twice = null;

    public CurvePoint getTwice() {
        return this.twice;
    }

    public void setCount(int i) {
        this.count = i;
    }

    public int getCount() {
        return this.count;
    }

    public void setTwice(CurvePoint point) {
        this.twice = point;
    }

    public void setPreComp(CurvePoint[] points) {
        this.preComp = points;
    }

    public CurvePoint[] getPreComp() {
        return this.preComp;
    }

    public int getSize() {
        return this.size;
    }

    public void setSize(int i) {
        this.size = i;
    }

    public void setWidth(int i) {
        this.width = i;
    }

    public void setPreCompNeg(CurvePoint[] points) {
        this.preCompNeg = points;
    }

    public CurvePoint[] getPreCompNeg() {
        return this.preCompNeg;
    }
}

package brarovik.ec;

import org.bouncycastle.math.ec.ECPoint;

public class WnafPreCompInfo implements PreCompBase {
    public int count = -1;
    public volatile int width = 4;
    public ECPoint[] preComp = null;
    public ECPoint[] preCompNeg = null;
    public int size = -1;
    public ECPoint twice = null;

    public ECPoint getTwice() {
        return this.twice;
    }

    public void setCount(int i) {
        this.count = i;
    }

    public int getCount() {
        return this.count;
    }

    public void setTwice(ECPoint point) {
        this.twice = point;
    }

    public void setPreComp(ECPoint[] points) {
        this.preComp = points;
    }

    public ECPoint[] getPreComp() {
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

    public void setPreCompNeg(ECPoint[] points) {
        this.preCompNeg = points;
    }

    public ECPoint[] getPreCompNeg() {
        return this.preCompNeg;
    }
}

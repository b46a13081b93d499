package brarovik.ec;

public class PrecomputeFlags implements PreCompBase {
    public boolean hasNeg = false;
    public boolean hasTwice = false;
    public boolean ready = false;

    public boolean isReady() {
        return this.ready;
    }

    public boolean isHasNeg() {
        return this.hasNeg;
    }

    public void setHasTwice() {
        this.hasTwice = true;
    }

    public void setHasNeg() {
        this.hasNeg = true;
    }

    public boolean isHasTwice() {
        return this.hasTwice;
    }

    public void setReady() {
        this.ready = true;
    }
}

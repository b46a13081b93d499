package brarovik.crypto2;

import brarovik.types.Input;

public class FlaggedBase
        implements Input {
    public boolean flag;

    public FlaggedBase(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}

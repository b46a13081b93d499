/*
 * Base for parameter objects carrying one boolean set at construction; subclasses here either pass
 * it through or fix it to false.
 */
package brarovik.crypto2;

import org.bouncycastle.crypto.CipherParameters;

public class FlaggedBase
        implements CipherParameters {
    public boolean flag;

    public FlaggedBase(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}

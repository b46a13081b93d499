/*
 * Adds a GroupParams reference to the flag; BlindedValue builds on it and validates against these
 * params.
 */
package brarovik.crypto2;

public class ParamBase
        extends FlaggedBase {
    public GroupParams params;

    public ParamBase(boolean flag, GroupParams params) {
        super(flag);
        this.params = params;
    }

    public GroupParams getParams() {
        return params;
    }
}

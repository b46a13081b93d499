/*
 * Pairs the flag with an ElGamalParameters value; equals and hashCode look only at the value, so
 * wrappers with different flags but equal values are equal, and a null value equals only another
 * null value and hashes to 0.
 */
package brarovik.crypto2;

import org.bouncycastle.crypto.params.ElGamalParameters;

public class ObjectWrapper
        extends FlaggedBase {
    public ElGamalParameters value;

    public ObjectWrapper(boolean flag, ElGamalParameters value) {
        super(flag);
        this.value = value;
    }

    public ElGamalParameters getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ObjectWrapper)) {
            return false;
        } else {
            ObjectWrapper wrapper = (ObjectWrapper) other;
            if (value == null) {
                if (wrapper.getValue() == null) {
                    return true;
                }
            } else if (value.equals(wrapper.getValue())) {
                return true;
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }
}

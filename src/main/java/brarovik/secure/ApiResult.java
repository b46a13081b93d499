/*
 * Holds the outcome of a call as fixed code, status, message, cause and extras fields, and exposes
 * them through the Settings2 getters, whose names do not match the fields they return. Each getter
 * also updates the static counters lastState and nextState. These counters are shared by all
 * instances and are set to a counter plus a constant, reduced mod 128. Several getters throw a
 * NullPointerException when such a sum has the wrong parity, so whether a call succeeds depends on
 * the counters left by earlier calls.
 */
package brarovik.secure;

import java.util.Map;
import java.util.Set;

import brarovik.base.Settings2;

public class ApiResult implements Settings2 {
    /**
     * Shared by every instance and every getter, and it starts at 0.
     */
    public static int lastState;
    public final int code;
    public static int nextState = 1;
    public final String message;
    public final Exception cause;
    public final int status;
    public final Map<String, Object> extras;

    public ApiResult(int i, int i2, String str, Exception exc, Map<String, Object> map) {
        this.code = i;
        this.status = i2;
        this.message = str;
        this.extras = map;
        this.cause = exc;
    }

    @Override
    public String getName() {
        // This equals lastState + 39. With lastState at 0 the sum is 39, which is odd, so the
        // message is returned; an odd lastState leads to the throw.
        int i = ((lastState | 39) << 1) - (lastState ^ 39);
        nextState = i % 128;
        if (!(i % 2 == 0)) {
            return this.message;
        }
        throw null;
    }

    @Override
    public Exception getError() {
        int i = ((-1) << 1) - ~(lastState + 104);
        nextState = i % 128;
        int i2 = (lastState ^ 93) + ((lastState & 93) << 1);
        nextState = i2 % 128;
        return this.cause;
    }

    @Override
    public boolean isClosed() {
        boolean z = true;
        int i = lastState;
        int i2 = (i + 78) - 1;
        nextState = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        // A code of 0 counts as closed, and any other code makes this method return false.
        if (this.code == 0) {
            int i3 = i + 65;
            nextState = i3 % 128;
            int i4 = (i & 35) + (i | 35);
            nextState = i4 % 128;
        } else {
            int i5 = nextState;
            int i6 = ((i5 | 71) << 1) - (i5 ^ 71);
            lastState = i6 % 128;
            z = false;
        }
        int i7 = lastState + 55;
        nextState = i7 % 128;
        if (i7 % 2 == 0) {
            throw null;
        }
        return z;
    }

    @Override
    public int getStatus() {
        int i2 = nextState;
        int i = (i2 & 8) + (i2 | 8) - 1;
        lastState = i % 128;
        // This sums to nextState + 99. With nextState at 1 the sum is 100, which is even, so code
        // is returned; an even nextState throws.
        int i3 = ((i2 & 99) | (i2 ^ 99)) + (i2 & 99);
        lastState = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return this.code;
    }

    @Override
    public Set<String> getKeys() {
        int i = (nextState & 117) + (nextState | 117);
        lastState = i % 128;
        // This returns the key set of extras, so a null extras map fails here.
        Set<String> keySet = this.extras.keySet();
        int i2 = (nextState ^ 79) + ((nextState & 79) << 1);
        lastState = i2 % 128;
        return keySet;
    }

    @Override
    public boolean isValid() {
        boolean z = true;
        int i = lastState;
        int i2 = (i & 125) + (i | 125);
        nextState = i2 % 128;
        if (i2 % 2 == 0) {
            isClosed();
            throw null;
        }
        // The result is the opposite of isClosed, so it is true exactly when code is nonzero.
        if (!isClosed()) {
            int i3 = lastState;
            int i4 = (i3 & 27) + (i3 | 27);
            nextState = i4 % 128;
        } else {
            int i5 = nextState;
            int i6 = ((i5 | 29) << 1) - (i5 ^ 29);
            lastState = i6 % 128;
            z = false;
        }
        int i7 = nextState + 49;
        lastState = i7 % 128;
        return z;
    }

    @Override
    public Object getValue(String str) {
        int i = (nextState & 73) + (nextState | 73);
        lastState = i % 128;
        Object obj = this.extras.get(str);
        int i2 = (nextState ^ 32) + ((nextState & 32) << 1) - 1;
        lastState = i2 % 128;
        // This sum is nextState + 31, so the value is returned only when nextState is odd.
        if (!(i2 % 2 != 0)) {
            return obj;
        }
        throw null;
    }

    @Override
    public int getCount() {
        int i = (nextState ^ 63) + ((nextState & 63) << 1);
        lastState = i % 128;
        // This returns the status field, while getStatus returns code.
        int i2 = this.status;
        int i3 = (lastState + 120) - 1;
        nextState = i3 % 128;
        return i2;
    }
}

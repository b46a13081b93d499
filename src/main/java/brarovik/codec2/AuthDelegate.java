/*
 * Adapts an AuthActivity to AuthCallbacks by forwarding each callback to the same-named method of
 * the wrapped activity; getAuthClient returns that activity itself. Around each forward, the
 * static counters seedBits and seedCount are stepped with bit arithmetic. No forwarded argument or
 * returned value is computed from them.
 */
package brarovik.codec2;

import androidx.fragment.app.FragmentActivity;

import brarovik.ui.AuthCallbacks;
import util.sdk.auth.ui.AuthActivity;

public class AuthDelegate implements AuthCallbacks {
    // Counters that are only stirred and never read for a result.
    public static int seedBits;
    public static int seedCount = 1;
    /**
     * Final, so one delegate stays bound to one activity. No null check is made, so a null
     * activity only fails on the first forwarded call.
     */
    public final AuthActivity sdk;

    public AuthDelegate(AuthActivity sdk) {
        this.sdk = sdk;
    }

    @Override
    public void startAuth() {
        int seed = seedCount;
        int common = seed & 0x71;
        int mixed = -(-(seed ^ 0x71 | common));
        // Reduces to seed + 113, because common is a subset of mixed, giving 2(seed | 0x71) -
        // (seed ^ 0x71). From seedCount 1, seedBits becomes 114.
        int next = ((common | mixed) << 1) - (mixed ^ common);
        seedBits = next % 128;
        int parity = next % 2;
        this.sdk.startAuth();
        int after = seedCount + 61;
        seedBits = after % 128;
        int afterParity = after % 2;
    }

    @Override
    public void cancelAuth() {
        int seed = seedCount;
        int next = (seed & 2) + (seed | 2) - 1;
        seedBits = next % 128;
        int parity = next % 2;
        this.sdk.cancelAuth();
        if (parity != 0) {
            int trap = 17 / 0;
        }
        int bits = seedBits;
        int common = bits & 0x71;
        int mixed = bits ^ 0x71 | common;
        int after = (common & mixed) + (mixed | common);
        seedCount = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
    }

    @Override
    public FragmentActivity getAuthClient() {
        int seed = seedCount;
        int common = seed & 0x25;
        // Since -~x is x + 1, this is (seed & 0x25) + (seed | 0x25), that is, seed + 37.
        int next = common - ~(seed ^ 0x25 | common) - 1;
        seedBits = next % 128;
        int parity = next % 2;
        AuthActivity activity = this.sdk;
        int after = seed + 75;
        seedBits = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return activity;
    }

    @Override
    public void finishAuth() {
        int seed = seedCount;
        int next = (seed ^ 0x65) + ((seed & 0x65) << 1);
        seedBits = next % 128;
        int parity = next % 2;
        this.sdk.finishAuth();
        int bits = seedBits;
        int common = bits & 0x41;
        int mixed = (bits | 0x41) & ~common;
        int carry = -(-(common << 1));
        // mixed is bits ^ 0x41 and carry is twice bits & 0x41, so the sum is bits + 65.
        int after = (mixed ^ carry) + ((mixed & carry) << 1);
        seedCount = after % 128;
        int afterParity = after % 2;
    }

    @Override
    public void clearAuth() {
        int shifted = seedBits + 92;
        // ~x + 2x is x - 1, so seedCount is set to seedBits + 91 before the forward.
        int next = ~shifted + (shifted << 1);
        seedCount = next % 128;
        int parity = next % 2;
        this.sdk.clearAuth();
        int bits = seedBits;
        int after = (bits & 0x25) + (bits | 0x25);
        seedCount = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
    }

    @Override
    public void setAuthMode(int mode) {
        int seed = seedCount;
        int next = (seed & 0x45) + (seed | 0x45);
        seedBits = next % 128;
        int parity = next % 2;
        this.sdk.setAuthMode(mode);
        int current = seedCount;
        int after = (current & 0x77) + (current | 0x77);
        seedBits = after % 128;
        if (after % 2 != 0) {
            int trap = 15 / 0;
        }
    }
}

/*
 * Result object whose boolean flag is read from a spec when the object is built. The three spec
 * constructors call initialize after super. The constructor taking only an AuthException skips it.
 * Each isFlagged and initialize call advances the static counters flowSeed and flowState, which
 * all instances share.
 */
package brarovik.protocol2;

import brarovik.auth.AuthException;
import brarovik.auth.Flagged;
import brarovik.model.Specs;

public class RevocationCheck extends SpecResult implements Flagged {
    // Obfuscation state stepped on every call.
    public static int flowState;
    public static int flowSeed = 1;
    public boolean flag;

    @Override
    public boolean isFlagged() {
        // Works out to flowState = (flowSeed + 55) % 128 and flowSeed = (flowState + 81) % 128.
        // From flowSeed 1 this gives 56 and then 9.
        int step = flowSeed + 55;
        int state = step % 128;
        flowState = state;
        int parity = step % 2;
        boolean result = this.flag;
        int common = state & 0x51;
        int merged = state ^ 0x51 | common;
        int next = (common & merged) + (merged | common);
        flowSeed = next % 128;
        int nextParity = next % 2;
        return result;
    }

    public RevocationCheck(Specs.Spec state, AuthException auth, String message) {
        super(state, auth, message);
        this.initialize(state);
    }

    public RevocationCheck(Specs.CustomSpec state) {
        super(state);
        this.initialize(state);
    }

    public RevocationCheck(Specs.DerivedSpec state) {
        super(state);
        this.initialize(state);
    }

    // Copies the flag from whichever spec variant was supplied.
    public final void initialize(Specs.Spec state) {
        int seed = flowSeed;
        int step = (seed ^ 0x33) - ~-(-((seed & 0x33) << 1)) - 1;
        flowState = step % 128;
        int parity = step % 2;
        // A null spec copies nothing and leaves flag unchanged, but the counters still advance at
        // the end of the method.
        if (state != null) {
            int low = seed & 0x2f;
            int high = -(-(seed ^ 0x2f | low));
            // Works out to flowSeed + 47, so an even flowSeed on entry throws
            // NullPointerException. The starting seed 1 gives 48 and continues.
            int mixed = (low & high) + (high | low);
            int current = mixed % 128;
            flowState = current;
            if (mixed % 2 != 0) {
                boolean standard = state instanceof Specs.StandardSpec;
                throw null;
            }
            // These type checks are separate ifs, not else-if. A spec that matches several types
            // has flag copied by each in turn, and the last one wins.
            if (state instanceof Specs.StandardSpec) {
                int shared = current & 0x63;
                // Works out to current + 99. Only an odd result lets initialize continue past this
                // branch.
                int standardStep = shared - ~-(-(current ^ 0x63 | shared)) - 1;
                int standardSeed = standardStep % 128;
                flowSeed = standardSeed;
                if (standardStep % 2 == 0) {
                    this.flag = ((Specs.StandardSpec) state).flag;
                    throw null;
                }
                this.flag = ((Specs.StandardSpec) state).flag;
                int sum = (standardSeed & 0x70) + (standardSeed | 0x70);
                int next = ~sum + (sum << 1);
                flowState = next % 128;
                int nextParity = next % 2;
            }
            if (state instanceof Specs.CustomSpec) {
                int latest = flowState;
                int xored = latest ^ 7;
                int carried = -(-((latest & 7) << 1));
                // customStep works out to latest + 7 and next to latest + 59. The second write to
                // flowSeed replaces the first.
                int customStep = (xored ^ carried) + ((xored & carried) << 1);
                flowSeed = customStep % 128;
                int customParity = customStep % 2;
                this.flag = ((Specs.CustomSpec) state).flag;
                int shared = latest & 0x3b;
                int next = shared + (latest ^ 0x3b | shared);
                flowSeed = next % 128;
                int nextParity = next % 2;
            }
            if (state instanceof Specs.DerivedSpec) {
                int latest = flowSeed;
                int derivedStep = (-1 << 1) - ~((latest & 0x7c) + (latest | 0x7c));
                flowState = derivedStep % 128;
                int derivedParity = derivedStep % 2;
                this.flag = ((Specs.DerivedSpec) state).flag;
                if (derivedParity != 0) {
                    int trap = 23 / 0;
                }
            }
        }
        int latest = flowState;
        // Works out to flowState + 57, and it runs whether or not a spec was given.
        int tail = (latest ^ 0x39) + ((latest & 0x39) << 1);
        flowSeed = tail % 128;
        int tailParity = tail % 2;
    }

    /**
     * Skips initialize, so flag keeps its default value of false.
     */
    public RevocationCheck(AuthException auth) {
        super(auth);
    }
}

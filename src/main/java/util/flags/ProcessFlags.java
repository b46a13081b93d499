/*
 * Keeps two static counters; flagBits is never written, so it stays 0, and check() always returns
 * false because toggle() returns false and the throwing branch needs an even value.
 */
package util.flags;

public final class ProcessFlags {
    private static int flagState = 1;
    private static int flagBits;

    private static boolean toggle() {
        int value = ProcessFlags.flagBits;
        int next = (value ^ 77) + ((value & 77) << 1);
        ProcessFlags.flagState = next % 128;
        int nextParity = next % 2;
        return false;
    }

    public static boolean check() {
        int checked = ProcessFlags.flagBits;
        int i = (((checked | 74) << 1) - (checked ^ 74)) - 1;
        ProcessFlags.flagState = i % 128;
        int ignored = i % 2;
        boolean toggleResult = toggle();
        int flags = ProcessFlags.flagBits;
        // ((x|k)<<1) - (x^k) equals x + k; with flagBits 0 this is 101, which is odd, so there is
        // no throw.
        int combined = ((flags | 101) << 1) - (flags ^ 101);
        ProcessFlags.flagState = combined % 128;
        if (combined % 2 == 0) {
            throw null;
        }
        return toggleResult;
    }
}

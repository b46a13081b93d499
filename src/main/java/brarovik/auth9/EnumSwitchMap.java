/*
 * Fills a table indexed by Status.Type ordinal so that a switch on a Status.Type can look up a
 * case number, and updates the shared counter from seed while doing so.
 */
package brarovik.auth9;

import brarovik.api.Status;

/**
 * Switch table for {@link Status.Type}.
 */
public class EnumSwitchMap {
    public static int seed = 1;
    /**
     * The table has one slot per enum constant, so every ordinal is a valid index, and any slot
     * not assigned below stays 0.
     */
    public static final int[] $SwitchMap$brarovik$api$Status$Type = new int[Status.Type.values().length];
    public static int counter;

    static {
        mapping:
        {
            try {
                $SwitchMap$brarovik$api$Status$Type[Status.Type.SUCCESS.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
                break mapping;
            }
            int current = seed;
            int mixed = ((current | 0x71) << 1) - (current ^ 0x71);
            counter = mixed % 128;
            int parity = mixed % 2;
        }
        int current = seed;
        int mixed = ((current | 0x51) << 1) - (current ^ 0x51);
        counter = mixed % 128;
        if (mixed % 2 != 0) {
            throw null;
        }
    }
}

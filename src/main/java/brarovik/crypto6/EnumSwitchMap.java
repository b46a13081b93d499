/*
 * Builds a table from RandomOptions.Mode ordinals to case numbers when the class loads, marks
 * STANDARD as case 1, and steps the two static counters.
 */
package brarovik.crypto6;

public class EnumSwitchMap {
    public static final int[] $SwitchMap$brarovik$crypto6$RandomOptions$Mode;
    // Bookkeeping counters advanced along every path; they carry no data.
    public static int flowCounter;
    public static int flowIndex;

    static {
        EnumSwitchMap.flowIndex = 1;
        $SwitchMap$brarovik$crypto6$RandomOptions$Mode = new int[RandomOptions.Mode.values().length];
        fill: {
            try {
                $SwitchMap$brarovik$crypto6$RandomOptions$Mode[RandomOptions.Mode.STANDARD.ordinal()] = 1;
            } catch (NoSuchFieldError missing) {
                break fill;
            }
            int index = EnumSwitchMap.flowIndex;
            int low = index & 0x5f;
            int sum = low + (index ^ 0x5f | low);
            EnumSwitchMap.flowCounter = sum % 128;
            int sumParity = sum % 2;
        }
        // Starting from flowIndex 1, the fill path sets flowCounter to 96. Here mixed = 84 + 64 -
        // 1 = 147, so flowIndex becomes 19, and because 147 is odd nothing is thrown.
        int counter = EnumSwitchMap.flowCounter;
        int mixed = (counter ^ 0x34) + ((counter & 0x34) << 1) - 1;
        EnumSwitchMap.flowIndex = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }
    }
}

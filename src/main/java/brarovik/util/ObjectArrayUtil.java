/*
 * Checks array elements for null by calling getClass on each one from a start index, so the first
 * null raises NullPointerException. Alongside this, it steps the static counters value and state
 * by fixed amounts modulo 128.
 */
package brarovik.util;

import androidx.annotation.NonNull;

public class ObjectArrayUtil {
    public static int value;
    public static int state;

    public static void touchAll(@NonNull final Object... array) {
        final int current = ObjectArrayUtil.value;
        final int n = (current ^ 0x3F) + ((current & 0x3F) << 1);
        final int n2 = n % 128;
        ObjectArrayUtil.state = n2;
        final int length;
        int index;
        // n is value + 0x3F; from the initial value 1 it is 64, which is even, so checking starts
        // at element 0, while an odd n would skip element 0.
        if (n % 2 != 0) {
            length = array.length;
            index = 1;
        }
        else {
            length = array.length;
            index = 0;
        }
        final int n3 = ((n2 | 0x2C) << 1) - (n2 ^ 0x2C);
        final int n4 = ~n3 + (n3 << 1);
        ObjectArrayUtil.value = n4 % 128;
        final int n5 = n4 % 2;
        while (index < length) {
            final int i2 = ObjectArrayUtil.state;
            // Each update adds a constant: state + 0x1B here, state + 1 below, and state + 59
            // after the loop.
            final int n6 = ((i2 ^ 0x1B | i2 & 0x1B) << 1) - (~i2 & 0x1B | i2 & ~0x1B);
            ObjectArrayUtil.value = n6 % 128;
            final int n7 = n6 % 2;
            // Throws NullPointerException for a null element
            array[index].getClass();
            index++;
            final int i3 = ObjectArrayUtil.state;
            final int low = i3 & 1;
            final int rest = (i3 | 1) & ~low;
            final int carry = low << 1;
            final int n8 = (rest & carry) + (rest | carry);
            ObjectArrayUtil.value = n8 % 128;
            final int n9 = n8 % 2;
        }
        final int last = ObjectArrayUtil.state;
        final int n10 = (-1 << 1) - (0xffffffff ^ (last & 0x3C) + (last | 0x3C));
        ObjectArrayUtil.value = n10 % 128;
        final int n11 = n10 % 2;
    }

    static {
        ObjectArrayUtil.value = 1;
        ObjectArrayUtil.state = 0;
    }
}

/*
 * Stands in for the closed token library's brarovik.util.PinStrengthCalculator. A PIN is WEAK when
 * it has fewer than three different digits or runs up or down by one at each step (123456, 654321),
 * MEDIUM with three or four different digits, else STRONG.
 */
package brarovik.util;

import com.dratarel.oneid.mobile.sdk.PinStrength;

public final class PinStrengthCalculator {

    private PinStrengthCalculator() {
    }

    public static PinStrength strength(String pin) {
        long distinct = pin.chars().distinct().count();
        boolean up = pin.length() > 1;
        boolean down = pin.length() > 1;
        for (int i = 1; i < pin.length(); i++) {
            up &= pin.charAt(i) == pin.charAt(i - 1) + 1;
            down &= pin.charAt(i) == pin.charAt(i - 1) - 1;
        }
        if (distinct < 3 || up || down) {
            return PinStrength.WEAK;
        }
        return distinct < 5 ? PinStrength.MEDIUM : PinStrength.STRONG;
    }
}

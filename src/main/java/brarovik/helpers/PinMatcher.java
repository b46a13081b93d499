package brarovik.helpers;

/**
 * Compares a re-entered PIN with the new PIN: until the re-entered one is as long as the new one
 * there is nothing to compare yet.
 */
public final class PinMatcher {
    public enum PinMatchResult {
        MATCHING,
        NOT_MATCHING,
        REENTERED_LENGTH_NOT_VALID
    }

    private PinMatcher() {
    }

    public static PinMatchResult match(String newPin, String reenteredPin) {
        if (newPin == null || reenteredPin == null || reenteredPin.length() != newPin.length()) {
            return PinMatchResult.REENTERED_LENGTH_NOT_VALID;
        }
        return newPin.equals(reenteredPin) ? PinMatchResult.MATCHING : PinMatchResult.NOT_MATCHING;
    }
}

/*
 * Static message accessors with no state of their own. Each accessor returns null, so an exception
 * created with one has a null getMessage(), and concatenating the result into a Java string yields
 * the four letters "null". The accessors differ only by name, so changing one does not affect the
 * others.
 */
package util.auth.collections;

/**
 * The messages the keyboard configuration, its alphabet, its view and CharCodec throw with. Their
 * texts are hidden and not in the tree: no text is put in their place, each returns none.
 */
public final class ErrorMessages {
    /**
     * Private so that the class is used only through its static methods.
     */
    private ErrorMessages() {
    }

    /**
     * The $ is a legal identifier character, so this is a plain static method called by that exact
     * name, not a nested class.
     */
    public static String PinPolicy$PinPolicyType() {
        return null;
    }

    public static String actionKeyTextSizeTooBig() {
        return null;
    }

    public static String alphabetTooLargeMessage() {
        return null;
    }

    public static String aspectRatioOutOfRange() {
        return null;
    }

    public static String blinkIntervalOutOfRange() {
        return null;
    }

    public static String cancelLabelTooLong() {
        return null;
    }

    public static String columnCountTooBig() {
        return null;
    }

    public static String columnCountTooSmall() {
        return null;
    }

    public static String confirmLabelTooLong() {
        return null;
    }

    public static String confirmNotSupported() {
        return null;
    }

    public static String cornerRadiusNotPositive() {
        return null;
    }

    public static String cursorColorMissing() {
        return null;
    }

    public static String deleteAllRequiresDeleteKey() {
        return null;
    }

    public static String duplicateCharacterMessage() {
        return null;
    }

    public static String emptyAlphabetMessage() {
        return null;
    }

    public static String entryTooLongMessage() {
        return null;
    }

    public static String feedbackDurationOutOfRange() {
        return null;
    }

    public static String fixedLengthMismatch() {
        return null;
    }

    public static String fractionOutOfRange() {
        return null;
    }

    public static String functionKeyTextSizeTooBig() {
        return null;
    }

    public static String heightRatioNotPositive() {
        return null;
    }

    public static String hintTextSizeAboveInputTextSize() {
        return null;
    }

    public static String hintTextSizeTooBig() {
        return null;
    }

    public static String inputTextSizeTooBig() {
        return null;
    }

    public static String invalidArraysMessage() {
        return null;
    }

    public static String invalidLayout() {
        return null;
    }

    public static String invalidLengthMessage() {
        return null;
    }

    public static String keySpacingOutOfRange() {
        return null;
    }

    public static String keyTextSizeTooBig() {
        return null;
    }

    public static String keyTextSizeTooSmall() {
        return null;
    }

    public static String layoutsEmpty() {
        return null;
    }

    public static String maskStyleOutOfRange() {
        return null;
    }

    public static String maxLengthOutOfRange() {
        return null;
    }

    public static String minLengthAboveMax() {
        return null;
    }

    public static String minLengthOutOfRange() {
        return null;
    }

    public static String resultCodeMissing() {
        return null;
    }

    public static String rowCountTooBig() {
        return null;
    }

    public static String rowCountTooSmall() {
        return null;
    }

    public static String shuffleWithLayoutSwitch() {
        return null;
    }

    public static String shuffleWithMultipleLayouts() {
        return null;
    }

    public static String specialKeyTextSizeTooBig() {
        return null;
    }

    public static String switchLabelTooLong() {
        return null;
    }

    public static String textMissing() {
        return null;
    }

    public static String textScaleNotPositive() {
        return null;
    }

    public static String textSizeTooSmall() {
        return null;
    }

    public static String titleTextSizeTooBig() {
        return null;
    }

    public static String tooFewColumnsForSwitchKey() {
        return null;
    }

    public static String widthRatioNotPositive() {
        return null;
    }
}

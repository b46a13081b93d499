/*
 * Stores and checks the settings of an on-screen keypad entry screen: the key layouts, grid size,
 * length limits, display mode, labels and images, and the colors, text sizes, typefaces and alpha
 * values of ordinary, function, action and special keys. Each setter checks ranges and some
 * cross-field rules as its value arrives, and validate checks the rules that span several fields,
 * such as whether every layout fits the grid, so callers finish configuring and then call
 * validate. Several rules make call order matter: length limits against display mode, the delete
 * key against delete-all on long press, and layout count against switch key, column count and
 * shuffling. Bitmap getters hand out copies, while lists and bitmaps passed in are kept by
 * reference. Two static counters shared by all instances are advanced by nearly every method.
 */
package util.auth.alphabet;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

import util.crypto.Xtea;
import util.text.codec.CharCodec;
import util.auth.core.collections.Defaults;
import util.auth.collections.ErrorMessages;
import util.auth.core.collections.Style;

public final class AuthConfig {
    /**
     * Static counters shared by all instances of this class. Most methods read one, add a constant
     * and store the sum modulo 128 in the other, so both always stay between 0 and 127; stateA
     * starts at 1 and stateB at 0.
     */
    private static int stateA = 1;
    private static int stateB;
    /**
     * Key material for decode, which clones it on every call so Xtea.process only ever works on a
     * private copy and this shared static array keeps its contents.
     */
    private static int[] keyWords = {};
    private int actionKeyBackgroundColor;
    private int actionKeyHighlightColor;
    private int keySpacing;
    /**
     * Starts as a new empty ArrayList from resetDefaults, becomes the caller's own list after
     * setLayouts, and is null after clearLayouts. hasMultipleLayouts treats null the same as a
     * single layout, while validate rejects null outright.
     */
    private List<AlphabetConfig> layouts;
    private int backgroundColor;
    private float doneIconAlpha;
    private int keyPressedBackgroundColor;
    private int keyBackgroundColor;
    private int dividerColor;
    private int keyPressedHighlightColor;
    private int columnCount;
    private boolean keyPreviewEnabled;
    private boolean hapticEnabled;
    private float cornerRadius;
    private int titleTextSize;
    private int inputTextSize;
    private boolean soundEnabled;
    private boolean deleteKeyEnabled;
    private String confirmLabel;
    private String cancelLabel;
    private int switchIconRes;
    private String switchLabel;
    private int actionKeyTextColor;
    private int specialKeyIconColor;
    private float overlayAlpha;
    private int actionKeyPressedTextColor;
    private int specialKeyHighlightColor;
    private int titleFlags;
    private int hintColor;
    private boolean compactMode;
    private boolean deleteAllOnLongPress;
    private ResultCode resultCode;
    private int cursorColor;
    private Style inputStyle;
    private long cursorBlinkMillis;
    private int specialKeyTextSize;
    private Typeface keyTypeface;
    private Typeface titleTypeface;
    private int functionKeyTextSize;
    private int functionKeyBorderColor;
    private int functionKeyPressedBackgroundColor;
    private int functionKeyBackgroundColor;
    private int functionKeyIconColor;
    private int functionKeyHighlightColor;
    private int functionKeyPressedHighlightColor;
    private int functionKeyTextColor;
    private int actionKeyBorderColor;
    private boolean extendedMode;
    private int titleColor;
    private Bitmap logoBitmap;
    private int maxLength;
    private float textScale;
    private int doneIconRes;
    private boolean shuffleKeys;
    private int specialKeyBackgroundColor;
    private float hintAlpha;
    private Typeface actionKeyTypeface;
    private float disabledAlpha;
    private int actionKeyTextSize;
    private float shiftIconAlpha;
    private int focusColor;
    private String title;
    private float keyAspectRatio;
    private int inputFlags;
    private int actionKeyPressedHighlightColor;
    private int actionKeyShadowColor;
    private int linkColor;
    private boolean cursorVisible;
    private int specialKeyPressedHighlightColor;
    private int functionKeyPressedTextColor;
    private double heightRatio;
    private int actionKeyIconColor;
    private int functionKeyShadowColor;
    private int maskStyle;
    private int hintTextSize;
    private boolean revealLastChar;
    private float logoAlpha;
    private int dotColor;
    private int dotFilledColor;
    private int inputBorderColor;
    private int shiftIconRes;
    private float shadowAlpha;
    private Bitmap headerImage;
    private int specialKeyPressedBackgroundColor;
    private int inputTextColor;
    private float switchIconAlpha;
    private double widthRatio;
    private Alignment headerImageAlignment;
    private int keyTextSize;
    private Style keyStyle;
    private int minLength;
    private int rowCount;
    private int keyPressedTextColor;
    private int specialKeyShadowColor;
    private int subtitleColor;
    private int keyTextColor;
    private int inputBackgroundColor;
    private int actionKeyPressedBackgroundColor;
    private boolean layoutSwitchEnabled;
    private Typeface functionKeyTypeface;
    private String subtitle;
    private long feedbackDuration;
    private Bitmap backgroundImage;
    private int keyHighlightColor;
    /**
     * The three image resource ids start at -1, which resetDefaults also restores; only the int
     * overloads of the image and logo setters replace them, and setting a bitmap leaves them as
     * they are.
     */
    private int backgroundImageRes = -1;
    private int headerImageRes = -1;
    private int logoRes = -1;
    /**
     * The initializer runs before the constructor body, and resetDefaults assigns the same
     * Defaults value again, so both paths agree on the starting mode.
     */
    private DisplayMode displayMode = Defaults.DISPLAY_MODE;
    /**
     * Stays false until setConfirmRequired changes it, which that setter allows only while the
     * display mode is VARIABLE or FIXED_CONFIRM.
     */
    private boolean confirmRequired = false;

    /**
     * Field initializers run first, then resetDefaults overwrites most fields, so the starting
     * values are defined in one method shared by construction and reset.
     */
    public AuthConfig() {
        resetDefaults();
    }

    // True when several layouts are configured and the layout switch key is enabled.
    private boolean hasLayoutSwitchKey() {
        int step = stateB + 17;
        stateA = step % 128;
        if (step % 2 == 0) {
            hasMultipleLayouts();
            throw null;
        }
        boolean result;
        // Both conditions are needed: a single layout never shows a switch key even with switching
        // enabled, and disabling switching hides it even with three layouts. validate uses this
        // answer for the reserved key count and the two-column minimum, and setColumnCount for the
        // same minimum.
        if (hasMultipleLayouts() && isLayoutSwitchEnabled()) {
            int next = stateA + 29;
            stateB = next % 128;
            int parity = next % 2;
            result = true;
        } else {
            int next = stateB + 125;
            stateA = next % 128;
            int parity = next % 2;
            result = false;
        }
        return result;
    }

    public float getLogoAlpha() {
        int current = stateA;
        int step = current + 51;
        stateB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        float value = this.logoAlpha;
        current += 83;
        stateB = current % 128;
        if (current % 2 != 0) {
            throw null;
        }
        return value;
    }

    /**
     * A null list and a one-element list both give false; only a size of two or more counts. After
     * clearLayouts the field is null, so this reports false until setLayouts runs again.
     */
    public boolean hasMultipleLayouts() {
        int step = stateA + 47;
        stateB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        List<AlphabetConfig> list = layouts;
        if (list != null) {
            int size = list.size();
            boolean result = true;
            if (size > 1) {
                return result;
            }
        }
        int next = stateB + 19;
        stateA = next % 128;
        int parity = next % 2;
        return false;
    }

    public void setLayouts(List<AlphabetConfig> list) throws IllegalArgumentException {
        int step = stateA + 119;
        stateB = step % 128;
        int parity = step % 2;
        // Null and empty lists are rejected first. Every throw in this method happens before the
        // assignment at its end, so a failed call leaves the stored layouts untouched.
        if (list == null || list.isEmpty()) {
            throw new IllegalArgumentException(ErrorMessages.layoutsEmpty());
        }
        // This looks at the layouts already stored, not at the argument, because the field is
        // replaced only after all checks pass. validate separately rejects shuffling together with
        // a switch key once the final layouts are in place.
        if (hasMultipleLayouts()) {
            int next = stateA + 23;
            stateB = next % 128;
            int nextParity = next % 2;
            if (isShuffleKeys()) {
                throw new IllegalArgumentException(ErrorMessages.shuffleWithMultipleLayouts());
            }
        }
        int index = 0;
        while (index < list.size()) {
            int next = stateB + 1;
            stateA = next % 128;
            if (next % 2 == 0) {
                list.get(index);
                throw null;
            }
            // Each entry must be non-null and expose at least one key character, and the first bad
            // entry aborts the call. Example: two layouts whose second returns an empty key array
            // throw invalidLayout and keep the previous layouts.
            if (list.get(index) == null || list.get(index) != null && list.get(index).getKeyChars().length == 0) {
                throw new IllegalArgumentException(ErrorMessages.invalidLayout());
            }
            index++;
        }
        // The caller's list object itself is kept, so adding or removing entries through the
        // caller's reference afterwards changes what this class sees and skips these checks until
        // validate runs.
        layouts = list;
    }

    public void validate() throws IllegalArgumentException {
        int step = stateA + 79;
        stateB = step % 128;
        int parity = step % 2;
        // Grid capacity as rows times columns; with the reset defaults of 4 columns and 4 rows
        // this is 16 keys.
        int keyCount = getColumnCount() * getRowCount();
        // Keys that layout characters may not occupy: two always, three when a switch key is
        // shown. With the 4 by 4 default, a single layout may place up to 14 characters, and with
        // two layouts and switching enabled each may place up to 13.
        int reservedKeys = hasLayoutSwitchKey() ? 3 : 2;
        // A null list, as left by clearLayouts, fails here. An empty list passes straight through
        // the loop, which also skips the min and max length comparison placed inside it.
        if (layouts == null) {
            throw new IllegalArgumentException(ErrorMessages.invalidLayout());
        }
        int next = stateA + 13;
        stateB = next % 128;
        int nextParity = next % 2;
        int index = 0;
        while (index < layouts.size()) {
            AlphabetConfig layout = layouts.get(index);
            if (layout == null) {
                throw new IllegalArgumentException(ErrorMessages.invalidLayout());
            }
            char[] chars = layout.getKeyChars();
            char[] shiftedChars = layout.getMapped();
            // CharCodec decides whether the key characters and the array from getMapped form an
            // acceptable pair; a rejected pair fails the whole configuration with the same
            // invalidLayout message as the other layout faults.
            if (!CharCodec.isValid(chars, shiftedChars)) {
                throw new IllegalArgumentException(ErrorMessages.invalidLayout());
            }
            // The combined array is what must fit on the grid. A null or empty result drops out of
            // the block below and reaches the invalidLayout throw after it.
            char[] merged = CharCodec.combine(chars, shiftedChars);
            if (merged != null) {
                int check = stateA + 39;
                stateB = check % 128;
                if (check % 2 != 0) {
                    throw null;
                }
                if (merged.length != 0) {
                    // The count comes from a String built on the merged array, so it is a count of
                    // chars. Example: 4 columns by 3 rows with a switch key give 12 - 3 = 9 usable
                    // keys, so a 10-char merge throws while 9 passes.
                    if (new String(merged).length() > keyCount - reservedKeys) {
                        throw new IllegalArgumentException(ErrorMessages.invalidLayout());
                    }
                    int lengthCheck = stateB + 35;
                    stateA = lengthCheck % 128;
                    int lengthParity = lengthCheck % 2;
                    // Runs once per layout although it depends on no layout. It catches a minimum
                    // raised above the maximum, which setMinLength and setMaxLength allow outside
                    // the fixed modes because there they check only their own ranges.
                    if (getMinLength() > getMaxLength()) {
                        throw new IllegalArgumentException(ErrorMessages.minLengthAboveMax());
                    }
                    index++;
                    continue;
                }
            }
            // Reached only when the merged array is null or empty, since every valid layout
            // continues the loop from inside the block above.
            throw new IllegalArgumentException(ErrorMessages.invalidLayout());
        }
        int after = stateA + 23;
        stateB = after % 128;
        int afterParity = after % 2;
        // Repeated here because setColumnCount only sees the layouts stored when it runs. Setting
        // one column and then storing two layouts with switching enabled passes both setters and
        // fails here.
        if (hasLayoutSwitchKey() && columnCount < 2) {
            throw new IllegalArgumentException(ErrorMessages.tooFewColumnsForSwitchKey());
        }
        // setShuffleKeys accepts any value without cross-checks, so this is where shuffling
        // combined with a visible switch key is reported.
        if (hasLayoutSwitchKey() && isShuffleKeys()) {
            throw new IllegalArgumentException(ErrorMessages.shuffleWithLayoutSwitch());
        }
        // setInputTextSize does not compare against the hint size, so an input size shrunk below
        // the hint is caught only here. Example: with the defaults of hint 10 and input 20,
        // setInputTextSize(8) succeeds and this check then throws.
        if (getHintTextSize() > getInputTextSize()) {
            throw new IllegalArgumentException(ErrorMessages.hintTextSizeAboveInputTextSize());
        }
    }

    /**
     * Returns the stored list itself, not a copy, so callers can change it without the checks in
     * setLayouts; it returns null after clearLayouts.
     */
    public List<AlphabetConfig> getLayouts() {
        int step = stateA + 9;
        stateB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return layouts;
    }

    public int getFocusColor() {
        int current = stateB;
        int step = current + 95;
        stateA = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        int value = this.focusColor;
        current += 113;
        stateA = current % 128;
        int parity = current % 2;
        return value;
    }

    /**
     * Gives -1 until setBackgroundImageRes stores another id. The bitmap and the id live in
     * separate fields, and neither setter clears the other, so both can be set at once.
     */
    public int getBackgroundImageRes() {
        int step = stateA + 115;
        int state = stateB = step % 128;
        int parity = step % 2;
        int value = backgroundImageRes;
        int next = state + 33;
        stateA = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public boolean isRevealLastChar() {
        int step = stateA + 25;
        int state = step % 128;
        stateB = state;
        if (step % 2 != 0) {
            throw null;
        }
        boolean value = this.revealLastChar;
        state += 39;
        stateA = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
        return value;
    }

    /**
     * Read by validate together with getRowCount to compute the grid capacity; setColumnCount
     * keeps it between 1 and 8.
     */
    public int getColumnCount() {
        int step = stateA + 63;
        stateB = step % 128;
        int value;
        if (step % 2 != 0) {
            value = columnCount;
            int trap = 55 / 0;
        } else {
            value = columnCount;
        }
        return value;
    }

    /**
     * Starts at 1 from resetDefaults, and setFeedbackDuration keeps it between 1 and 9999
     * inclusive.
     */
    public long getFeedbackDuration() {
        int step = stateA + 25;
        stateB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return feedbackDuration;
    }

    public boolean isCompactMode() {
        int current = stateB;
        int step = current + 59;
        stateA = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        boolean value = compactMode;
        current += 59;
        stateA = current % 128;
        int parity = current % 2;
        return value;
    }

    public int getSwitchIconRes() {
        int step = stateA + 41;
        int state = stateB = step % 128;
        int parity = step % 2;
        int value = switchIconRes;
        int next = state + 65;
        stateA = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public int getSpecialKeyTextSize() {
        int step = stateB + 5;
        stateA = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return specialKeyTextSize;
    }

    public int getFunctionKeyBorderColor() {
        int step = stateB + 25;
        int state = stateA = step % 128;
        int parity = step % 2;
        int value = functionKeyBorderColor;
        int next = state + 41;
        stateB = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public int getFunctionKeyTextColor() {
        int step = stateB + 43;
        int state = step % 128;
        stateA = state;
        int value;
        if (step % 2 == 0) {
            value = functionKeyTextColor;
            int trap = 57 / 0;
        } else {
            value = functionKeyTextColor;
        }
        state += 103;
        stateB = state % 128;
        if (state % 2 != 0) {
            int trap = 32 / 0;
        }
        return value;
    }

    /**
     * setDisplayMode never resets this flag, so a value set while in FIXED_CONFIRM stays true
     * after a later switch to FIXED.
     */
    public boolean isConfirmRequired() {
        int step = stateB + 71;
        stateA = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return confirmRequired;
    }

    public float getDoneIconAlpha() {
        int current = stateA;
        int step = current + 21;
        stateB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        float value = doneIconAlpha;
        current += 111;
        stateB = current % 128;
        if (current % 2 != 0) {
            throw null;
        }
        return value;
    }

    public int getActionKeyTextSize() {
        int step = stateA + 79;
        int state = stateB = step % 128;
        int parity = step % 2;
        int value = this.actionKeyTextSize;
        int next = state + 55;
        stateA = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public float getShadowAlpha() {
        int current = stateB;
        int step = current + 45;
        stateA = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        float value = this.shadowAlpha;
        current += 31;
        stateA = current % 128;
        if (current % 2 == 0) {
            throw null;
        }
        return value;
    }

    public int getDoneIconRes() {
        int current = stateB;
        int step = current + 47;
        stateA = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        int value = this.doneIconRes;
        current += 21;
        stateA = current % 128;
        if (current % 2 == 0) {
            int trap = 79 / 0;
        }
        return value;
    }

    public int getActionKeyPressedBackgroundColor() {
        int step = stateB + 43;
        int state = step % 128;
        stateA = state;
        if (step % 2 == 0) {
            throw null;
        }
        int value = this.actionKeyPressedBackgroundColor;
        state += 73;
        stateB = state % 128;
        int parity = state % 2;
        return value;
    }

    public int getActionKeyBackgroundColor() {
        int current = stateB;
        int step = current + 113;
        stateA = step % 128;
        int parity = step % 2;
        int value = actionKeyBackgroundColor;
        int next = current + 27;
        stateA = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public int getActionKeyShadowColor() {
        int step = stateA + 85;
        int state = stateB = step % 128;
        int parity = step % 2;
        int value = this.actionKeyShadowColor;
        int next = state + 59;
        stateA = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return value;
    }

    public int getActionKeyIconColor() {
        int step = stateB + 103;
        int state = stateA = step % 128;
        int parity = step % 2;
        int value = this.actionKeyIconColor;
        int next = state + 1;
        stateB = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public int getActionKeyHighlightColor() {
        int current = stateA;
        int step = current + 23;
        stateB = step % 128;
        int value;
        if (step % 2 != 0) {
            value = actionKeyHighlightColor;
            int trap = 77 / 0;
        } else {
            value = actionKeyHighlightColor;
        }
        current += 19;
        stateB = current % 128;
        int parity = current % 2;
        return value;
    }

    public float getDisabledAlpha() {
        int step = stateA + 105;
        int state = stateB = step % 128;
        int parity = step % 2;
        float value = this.disabledAlpha;
        int next = state + 71;
        stateA = next % 128;
        if (next % 2 == 0) {
            int trap = 4 / 0;
        }
        return value;
    }

    public Typeface getActionKeyTypeface() {
        int current = stateB;
        int step = current + 125;
        stateA = step % 128;
        int parity = step % 2;
        Typeface value = this.actionKeyTypeface;
        int next = current + 29;
        stateA = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public boolean isSoundEnabled() {
        int step = stateA + 71;
        stateB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return soundEnabled;
    }

    public float getOverlayAlpha() {
        int current = stateB;
        int step = current + 113;
        stateA = step % 128;
        int parity = step % 2;
        float value = overlayAlpha;
        int next = current + 103;
        stateA = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public int getKeyBackgroundColor() {
        int step = stateA + 21;
        int state = step % 128;
        stateB = state;
        int value;
        if (step % 2 != 0) {
            value = keyBackgroundColor;
            int trap = 19 / 0;
        } else {
            value = keyBackgroundColor;
        }
        state += 101;
        stateA = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
        return value;
    }

    public int getInputBorderColor() {
        int step = stateA + 79;
        int state = stateB = step % 128;
        int parity = step % 2;
        int value = this.inputBorderColor;
        int next = state + 111;
        stateA = next % 128;
        int nextParity = next % 2;
        return value;
    }

    /**
     * Read by validate, which requires it not to exceed the input text size; setHintTextSize
     * applies the same rule when the value is stored.
     */
    public int getHintTextSize() {
        int step = stateB + 39;
        int state = step % 128;
        stateA = state;
        if (step % 2 == 0) {
            throw null;
        }
        int value = this.hintTextSize;
        state += 117;
        stateB = state % 128;
        int parity = state % 2;
        return value;
    }

    public int getKeyTextSize() {
        int current = stateA;
        int step = current + 83;
        stateB = step % 128;
        int parity = step % 2;
        int value = this.keyTextSize;
        int next = current + 65;
        stateB = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public String getSubtitle() {
        int step = stateB + 25;
        int state = step % 128;
        stateA = state;
        if (step % 2 == 0) {
            throw null;
        }
        String value = this.subtitle;
        state += 5;
        stateB = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return value;
    }

    public int getTitleFlags() {
        int step = stateB + 17;
        int state = stateA = step % 128;
        int parity = step % 2;
        int value = titleFlags;
        int next = state + 111;
        stateB = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public int getInputFlags() {
        int step = stateA + 31;
        int state = stateB = step % 128;
        int parity = step % 2;
        int value = this.inputFlags;
        int next = state + 107;
        stateA = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public int getTitleTextSize() {
        int step = stateB + 117;
        stateA = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return titleTextSize;
    }

    public int getDotColor() {
        int step = stateB + 37;
        int state = step % 128;
        stateA = state;
        int value;
        if (step % 2 == 0) {
            value = this.dotColor;
            int trap = 39 / 0;
        } else {
            value = this.dotColor;
        }
        state += 65;
        stateB = state % 128;
        int parity = state % 2;
        return value;
    }

    public int getDotFilledColor() {
        int step = stateA + 35;
        stateB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return dotFilledColor;
    }

    public int getActionKeyPressedHighlightColor() {
        int step = stateB + 47;
        int state = stateA = step % 128;
        int parity = step % 2;
        int value = this.actionKeyPressedHighlightColor;
        int next = state + 29;
        stateB = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public int getActionKeyPressedTextColor() {
        int current = stateB;
        int step = current + 51;
        stateA = step % 128;
        int parity = step % 2;
        int value = actionKeyPressedTextColor;
        int next = current + 63;
        stateA = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return value;
    }

    public String getSwitchLabel() {
        int step = stateB + 97;
        int state = stateA = step % 128;
        int parity = step % 2;
        String value = switchLabel;
        int next = state + 15;
        stateB = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public boolean isHapticEnabled() {
        int current = stateB;
        int step = current + 71;
        stateA = step % 128;
        int parity = step % 2;
        boolean value = hapticEnabled;
        int next = current + 3;
        stateA = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public int getSpecialKeyIconColor() {
        int step = stateB + 81;
        int state = stateA = step % 128;
        int parity = step % 2;
        int value = specialKeyIconColor;
        int next = state + 79;
        stateB = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public int getSpecialKeyShadowColor() {
        int current = stateB;
        int step = current + 77;
        stateA = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        int value = this.specialKeyShadowColor;
        current += 29;
        stateA = current % 128;
        if (current % 2 == 0) {
            throw null;
        }
        return value;
    }

    public Typeface getFunctionKeyTypeface() {
        int step = stateB + 53;
        int state = stateA = step % 128;
        int parity = step % 2;
        Typeface value = this.functionKeyTypeface;
        int next = state + 21;
        stateB = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public float getShiftIconAlpha() {
        int current = stateA;
        int step = current + 93;
        stateB = step % 128;
        int parity = step % 2;
        float value = this.shiftIconAlpha;
        int next = current + 115;
        stateB = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public boolean isLayoutSwitchEnabled() {
        int step = stateB + 81;
        int state = stateA = step % 128;
        int parity = step % 2;
        boolean value = this.layoutSwitchEnabled;
        int next = state + 5;
        stateB = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public int getSpecialKeyHighlightColor() {
        int step = stateA + 1;
        int state = stateB = step % 128;
        int parity = step % 2;
        int value = specialKeyHighlightColor;
        int next = state + 13;
        stateA = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public int getSpecialKeyPressedHighlightColor() {
        int current = stateA;
        int step = current + 31;
        stateB = step % 128;
        int parity = step % 2;
        int value = this.specialKeyPressedHighlightColor;
        int next = current + 13;
        stateB = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public Bitmap getLogoBitmap() {
        int current = stateB;
        int step = current + 121;
        int state = step % 128;
        stateA = state;
        int parity = step % 2;
        Bitmap logoBitmap = this.logoBitmap;
        // Without a stored bitmap this returns null; a logo given as a resource id through
        // setLogo(int, float) lives in logoRes and is not turned into a bitmap here.
        if (logoBitmap != null) {
            current += 17;
            stateA = current % 128;
            int nextParity = current % 2;
            Bitmap.Config config = logoBitmap.getConfig();
            // Bitmap.getConfig returns null for formats that have no public Config value, so
            // ARGB_8888 is substituted to give the copy a concrete format.
            if (config == null) {
                int next = stateA + 19;
                stateB = next % 128;
                if (next % 2 != 0) {
                    Bitmap.Config fallback = Bitmap.Config.ARGB_8888;
                    throw null;
                }
                config = Bitmap.Config.ARGB_8888;
            }
            Bitmap source = this.logoBitmap;
            // Each call returns a fresh copy that keeps the source's mutability, so callers can
            // draw on or recycle it without touching the stored bitmap, at the cost of a full
            // pixel copy per call.
            return source.copy(config, source.isMutable());
        }
        state += 17;
        stateB = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return null;
    }

    public int getInputTextColor() {
        int current = stateA;
        int step = current + 43;
        stateB = step % 128;
        int parity = step % 2;
        int value = this.inputTextColor;
        int next = current + 15;
        stateB = next % 128;
        int nextParity = next % 2;
        return value;
    }

    /**
     * Read twice by setConfirmRequired and compared against the fixed modes by the length setters
     * through the field itself; it starts as Defaults.DISPLAY_MODE.
     */
    public DisplayMode getDisplayMode() {
        int step = stateB + 65;
        int state = step % 128;
        stateA = state;
        if (step % 2 == 0) {
            throw null;
        }
        DisplayMode value = this.displayMode;
        state += 59;
        stateB = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return value;
    }

    public int getBackgroundColor() {
        int step = stateB + 75;
        int state = stateA = step % 128;
        int parity = step % 2;
        int value = backgroundColor;
        int next = state + 55;
        stateB = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public String getCancelLabel() {
        int current = stateA;
        int step = current + 73;
        stateB = step % 128;
        int parity = step % 2;
        String value = cancelLabel;
        int next = current + 43;
        stateB = next % 128;
        if (next % 2 != 0) {
            int trap = 11 / 0;
        }
        return value;
    }

    public Typeface getTitleTypeface() {
        int current = stateB;
        int step = current + 109;
        stateA = step % 128;
        Typeface value;
        if (step % 2 == 0) {
            value = titleTypeface;
            int trap = 29 / 0;
        } else {
            value = titleTypeface;
        }
        current += 41;
        stateA = current % 128;
        if (current % 2 == 0) {
            int trap = 79 / 0;
        }
        return value;
    }

    /**
     * Consulted by setLayouts and validate, which reject shuffling when several layouts are stored
     * or when a switch key is shown.
     */
    public boolean isShuffleKeys() {
        int step = stateB + 105;
        int state = stateA = step % 128;
        int parity = step % 2;
        boolean value = this.shuffleKeys;
        int next = state + 71;
        stateB = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return value;
    }

    public float getTextScale() {
        int step = stateB + 7;
        stateA = step % 128;
        float value;
        if (step % 2 == 0) {
            value = this.textScale;
            int trap = 50 / 0;
        } else {
            value = this.textScale;
        }
        return value;
    }

    public int getKeyHighlightColor() {
        int current = stateB;
        int step = current + 123;
        stateA = step % 128;
        int parity = step % 2;
        int value = this.keyHighlightColor;
        int next = current + 85;
        stateA = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return value;
    }

    public int getKeyPressedHighlightColor() {
        int step = stateB + 107;
        stateA = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return keyPressedHighlightColor;
    }

    /**
     * Paired with getColumnCount in validate; 4 after a reset, and setRowCount caps it at 8.
     */
    public int getRowCount() {
        int step = stateA + 33;
        stateB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return rowCount;
    }

    public int getShiftIconRes() {
        int step = stateA + 3;
        int state = step % 128;
        stateB = state;
        if (step % 2 != 0) {
            throw null;
        }
        int value = this.shiftIconRes;
        state += 119;
        stateA = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
        return value;
    }

    public boolean isDeleteAllOnLongPress() {
        int step = stateB + 27;
        stateA = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return deleteAllOnLongPress;
    }

    public int getActionKeyTextColor() {
        int step = stateA + 61;
        stateB = step % 128;
        int value;
        if (step % 2 != 0) {
            value = actionKeyTextColor;
            int trap = 21 / 0;
        } else {
            value = actionKeyTextColor;
        }
        return value;
    }

    /**
     * Read by setMaxLength and setDisplayMode, which in the fixed modes require it to equal the
     * maximum, and by validate, which requires it not to exceed the maximum.
     */
    public int getMinLength() {
        int step = stateA + 59;
        stateB = step % 128;
        int value;
        if (step % 2 != 0) {
            value = this.minLength;
            int trap = 97 / 0;
        } else {
            value = this.minLength;
        }
        return value;
    }

    public Style getInputStyle() {
        int step = stateA + 23;
        int state = stateB = step % 128;
        int parity = step % 2;
        Style value = inputStyle;
        int next = state + 79;
        stateA = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public float getSwitchIconAlpha() {
        int step = stateB + 15;
        int state = stateA = step % 128;
        int parity = step % 2;
        float value = this.switchIconAlpha;
        int next = state + 101;
        stateB = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public int getActionKeyBorderColor() {
        int step = stateB + 51;
        int state = stateA = step % 128;
        int parity = step % 2;
        int value = actionKeyBorderColor;
        int next = state + 79;
        stateB = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return value;
    }

    /**
     * Between 1 and 5000 once setCursor succeeds, and 1000 after a reset; setCursor is the only
     * method that changes it.
     */
    public long getCursorBlinkMillis() {
        int step = stateB + 59;
        stateA = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return cursorBlinkMillis;
    }

    public int getDividerColor() {
        int current = stateB;
        int step = current + 25;
        stateA = step % 128;
        int parity = step % 2;
        int value = dividerColor;
        int next = current + 67;
        stateA = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public int getLogoRes() {
        int current = stateA;
        int step = current + 13;
        stateB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        int value = logoRes;
        current += 73;
        stateB = current % 128;
        int parity = current % 2;
        return value;
    }

    public int getMaskStyle() {
        int current = stateB;
        int step = current + 9;
        stateA = step % 128;
        int parity = step % 2;
        int value = this.maskStyle;
        int next = current + 13;
        stateA = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public int getFunctionKeyPressedTextColor() {
        int step = stateA + 25;
        stateB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return functionKeyPressedTextColor;
    }

    public double getHeightRatio() {
        int step = stateA + 47;
        int state = step % 128;
        stateB = state;
        if (step % 2 != 0) {
            throw null;
        }
        double value = this.heightRatio;
        state += 117;
        stateA = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
        return value;
    }

    public int getKeyPressedBackgroundColor() {
        int current = stateA;
        int step = current + 113;
        stateB = step % 128;
        int parity = step % 2;
        int value = keyPressedBackgroundColor;
        int next = current + 63;
        stateB = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public int getSpecialKeyPressedBackgroundColor() {
        int current = stateA;
        int step = current + 119;
        stateB = step % 128;
        int parity = step % 2;
        int value = this.specialKeyPressedBackgroundColor;
        int next = current + 41;
        stateB = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return value;
    }

    public Style getKeyStyle() {
        int current = stateB;
        int step = current + 51;
        stateA = step % 128;
        int parity = step % 2;
        Style value = this.keyStyle;
        int next = current + 1;
        stateA = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public int getSpecialKeyBackgroundColor() {
        int step = stateA + 57;
        int state = step % 128;
        stateB = state;
        int value;
        if (step % 2 != 0) {
            value = this.specialKeyBackgroundColor;
            int trap = 14 / 0;
        } else {
            value = this.specialKeyBackgroundColor;
        }
        state += 43;
        stateA = state % 128;
        if (state % 2 == 0) {
            int trap = 54 / 0;
        }
        return value;
    }

    public int getFunctionKeyTextSize() {
        int current = stateA;
        int step = current + 43;
        stateB = step % 128;
        int parity = step % 2;
        int value = functionKeyTextSize;
        int next = current + 125;
        stateB = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public int getKeySpacing() {
        int current = stateA;
        int step = current + 91;
        stateB = step % 128;
        int parity = step % 2;
        int value = keySpacing;
        int next = current + 75;
        stateB = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public boolean isExtendedMode() {
        int step = stateB + 55;
        stateA = step % 128;
        boolean value;
        if (step % 2 == 0) {
            value = extendedMode;
            int trap = 28 / 0;
        } else {
            value = extendedMode;
        }
        return value;
    }

    public int getKeyTextColor() {
        int current = stateA;
        int step = current + 125;
        stateB = step % 128;
        int parity = step % 2;
        int value = this.keyTextColor;
        int next = current + 65;
        stateB = next % 128;
        int nextParity = next % 2;
        return value;
    }

    /**
     * setCursor refuses 0, and the reset value -487662 is non-zero, so this never returns 0 unless
     * no setter or reset has run, which the constructor rules out.
     */
    public int getCursorColor() {
        int step = stateA + 37;
        int state = step % 128;
        stateB = state;
        if (step % 2 != 0) {
            throw null;
        }
        int value = cursorColor;
        state += 25;
        stateA = state % 128;
        int parity = state % 2;
        return value;
    }

    public Alignment getHeaderImageAlignment() {
        int current = stateA;
        int step = current + 83;
        stateB = step % 128;
        int parity = step % 2;
        Alignment value = this.headerImageAlignment;
        int next = current + 17;
        stateB = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public int getHintColor() {
        int current = stateB;
        int step = current + 61;
        stateA = step % 128;
        int parity = step % 2;
        int value = hintColor;
        int next = current + 99;
        stateA = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public int getLinkColor() {
        int current = stateA;
        int step = current + 87;
        stateB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        int value = this.linkColor;
        current += 103;
        stateB = current % 128;
        if (current % 2 != 0) {
            throw null;
        }
        return value;
    }

    public int getKeyPressedTextColor() {
        int step = stateB + 13;
        int state = step % 128;
        stateA = state;
        if (step % 2 == 0) {
            throw null;
        }
        int value = this.keyPressedTextColor;
        state += 95;
        stateB = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return value;
    }

    /**
     * 8 after a reset; setMaxLength keeps it between 1 and 19, and in the fixed modes equal to the
     * minimum.
     */
    public int getMaxLength() {
        int current = stateA;
        int step = current + 105;
        stateB = step % 128;
        int parity = step % 2;
        int value = this.maxLength;
        int next = current + 93;
        stateB = next % 128;
        int nextParity = next % 2;
        return value;
    }

    /**
     * Same copy rule as getLogoBitmap: a new bitmap in the stored config, or ARGB_8888 when that
     * config is null, with the source's mutability; null when no bitmap is stored, even if a
     * resource id is.
     */
    public Bitmap getBackgroundImage() {
        Bitmap backgroundImage = this.backgroundImage;
        if (backgroundImage != null) {
            Bitmap.Config config = backgroundImage.getConfig();
            Bitmap.Config copyConfig = config == null ? Bitmap.Config.ARGB_8888 : config;
            Bitmap source = this.backgroundImage;
            Bitmap bitmap = source.copy(copyConfig, source.isMutable());
            int step = stateA + 75;
            stateB = step % 128;
            int parity = step % 2;
            return bitmap;
        }
        int step = stateB + 91;
        stateA = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return null;
    }

    public int getTitleColor() {
        int current = stateA;
        int step = current + 117;
        stateB = step % 128;
        int parity = step % 2;
        int value = titleColor;
        int next = current + 83;
        stateB = next % 128;
        if (next % 2 != 0) {
            int trap = 49 / 0;
        }
        return value;
    }

    public int getSubtitleColor() {
        int step = stateA + 47;
        int state = stateB = step % 128;
        int parity = step % 2;
        int value = this.subtitleColor;
        int next = state + 35;
        stateA = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public int getHeaderImageRes() {
        int step = stateA + 79;
        int state = stateB = step % 128;
        int parity = step % 2;
        int value = headerImageRes;
        int next = state + 87;
        stateA = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public String getTitle() {
        int current = stateA;
        int step = current + 81;
        stateB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        String value = this.title;
        current += 105;
        stateB = current % 128;
        int parity = current % 2;
        return value;
    }

    /**
     * Copies the header bitmap the same way as the other bitmap getters, so the stored bitmap
     * never leaves this class; the alignment is read separately through getHeaderImageAlignment.
     */
    public Bitmap getHeaderImage() {
        Bitmap headerImage = this.headerImage;
        if (headerImage != null) {
            int step = stateA + 83;
            stateB = step % 128;
            Bitmap.Config config;
            if (step % 2 != 0) {
                config = headerImage.getConfig();
                int trap = 74 / 0;
                if (config == null) {
                    config = Bitmap.Config.ARGB_8888;
                }
            } else {
                config = headerImage.getConfig();
                if (config == null) {
                    config = Bitmap.Config.ARGB_8888;
                }
            }
            Bitmap source = this.headerImage;
            Bitmap bitmap = source.copy(config, source.isMutable());
            int next = stateA + 53;
            stateB = next % 128;
            int parity = next % 2;
            return bitmap;
        }
        return null;
    }

    public int getFunctionKeyShadowColor() {
        int current = stateA;
        int step = current + 79;
        stateB = step % 128;
        int parity = step % 2;
        int value = this.functionKeyShadowColor;
        int next = current + 125;
        stateB = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public int getFunctionKeyPressedBackgroundColor() {
        int current = stateB;
        int step = current + 97;
        stateA = step % 128;
        int parity = step % 2;
        int value = functionKeyPressedBackgroundColor;
        int next = current + 91;
        stateA = next % 128;
        if (next % 2 == 0) {
            int trap = 86 / 0;
        }
        return value;
    }

    public int getFunctionKeyBackgroundColor() {
        int step = stateA + 15;
        stateB = step % 128;
        int value;
        if (step % 2 != 0) {
            value = functionKeyBackgroundColor;
            int trap = 91 / 0;
        } else {
            value = functionKeyBackgroundColor;
        }
        return value;
    }

    public int getFunctionKeyHighlightColor() {
        int step = stateA + 119;
        int state = step % 128;
        stateB = state;
        if (step % 2 != 0) {
            throw null;
        }
        int value = functionKeyHighlightColor;
        state += 97;
        stateA = state % 128;
        int parity = state % 2;
        return value;
    }

    public int getFunctionKeyIconColor() {
        int current = stateB;
        int step = current + 39;
        stateA = step % 128;
        int parity = step % 2;
        int value = functionKeyIconColor;
        int next = current + 37;
        stateA = next % 128;
        int nextParity = next % 2;
        return value;
    }

    /**
     * Read by setHintTextSize to cap the hint size and by validate to recheck that cap after later
     * changes.
     */
    public int getInputTextSize() {
        int current = stateA;
        int step = current + 63;
        stateB = step % 128;
        int parity = step % 2;
        int value = inputTextSize;
        int next = current + 71;
        stateB = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return value;
    }

    public float getHintAlpha() {
        int step = stateB + 101;
        stateA = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return hintAlpha;
    }

    public Typeface getKeyTypeface() {
        int current = stateA;
        int step = current + 51;
        stateB = step % 128;
        int parity = step % 2;
        Typeface value = keyTypeface;
        int next = current + 77;
        stateB = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return value;
    }

    /**
     * Never null after construction, because resetDefaults sets ResultCode.DEFAULT and
     * setResultCode rejects null.
     */
    public ResultCode getResultCode() {
        int step = stateA + 57;
        int state = step % 128;
        stateB = state;
        if (step % 2 != 0) {
            throw null;
        }
        ResultCode value = resultCode;
        state += 113;
        stateA = state % 128;
        if (state % 2 == 0) {
            int trap = 29 / 0;
        }
        return value;
    }

    public boolean isCursorVisible() {
        int step = stateB + 99;
        int state = stateA = step % 128;
        int parity = step % 2;
        boolean value = this.cursorVisible;
        int next = state + 5;
        stateB = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return value;
    }

    public float getKeyAspectRatio() {
        int step = stateA + 3;
        int state = stateB = step % 128;
        int parity = step % 2;
        float value = this.keyAspectRatio;
        int next = state + 63;
        stateA = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public int getFunctionKeyPressedHighlightColor() {
        int step = stateB + 45;
        int state = step % 128;
        stateA = state;
        int value;
        if (step % 2 == 0) {
            value = functionKeyPressedHighlightColor;
            int trap = 76 / 0;
        } else {
            value = functionKeyPressedHighlightColor;
        }
        state += 63;
        stateB = state % 128;
        int parity = state % 2;
        return value;
    }

    public float getCornerRadius() {
        int step = stateA + 125;
        stateB = step % 128;
        float value;
        if (step % 2 != 0) {
            value = cornerRadius;
            int trap = 58 / 0;
        } else {
            value = cornerRadius;
        }
        return value;
    }

    public boolean isKeyPreviewEnabled() {
        int step = stateA + 41;
        int state = stateB = step % 128;
        int parity = step % 2;
        boolean value = keyPreviewEnabled;
        int next = state + 29;
        stateA = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public double getWidthRatio() {
        int current = stateA;
        int step = current + 111;
        stateB = step % 128;
        int parity = step % 2;
        double value = this.widthRatio;
        int next = current + 113;
        stateB = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public int getInputBackgroundColor() {
        int current = stateB;
        int step = current + 109;
        stateA = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        int value = this.inputBackgroundColor;
        current += 123;
        stateA = current % 128;
        int parity = current % 2;
        return value;
    }

    /**
     * Restores the starting values and also serves as the constructor body. Fields it does not
     * assign, such as textScale and cornerRadius, keep their current values, which on a new
     * instance are Java's 0. Layouts become a new empty list rather than null, and stored bitmaps
     * are dropped.
     */
    public void resetDefaults() {
        layouts = new ArrayList<>();
        widthRatio = 0.6;
        heightRatio = 0.6;
        keySpacing = 3;
        // Colors are packed ARGB ints in Android's convention, so -16777216 is opaque black and -1
        // opaque white.
        backgroundColor = -16777216;
        focusColor = -16711681;
        dividerColor = -16777216;
        titleColor = -1;
        // Ordinary, function, action and special keys start from identical background and
        // highlight colors, and ordinary, function and action keys from identical text colors,
        // which is what lets the shared key color setters carry their new values over to the other
        // key types.
        keyBackgroundColor = -2697511;
        keyPressedBackgroundColor = -3749942;
        keyHighlightColor = -487662;
        keyPressedHighlightColor = -487662;
        keyTextColor = -12303292;
        keyPressedTextColor = -12303292;
        subtitleColor = -1;
        keyStyle = Style.defaultKeyStyle();
        // A 4 by 4 grid leaves 14 keys for one layout's characters in validate once the two
        // reserved keys are taken out.
        columnCount = 4;
        rowCount = 4;
        // Minimum 0 and maximum 8 differ, so switching to FIXED or FIXED_CONFIRM right after a
        // reset throws until both limits are made equal.
        minLength = 0;
        maxLength = 8;
        hapticEnabled = false;
        revealLastChar = false;
        linkColor = -16750900;
        hintColor = -5658199;
        inputFlags = 0;
        titleFlags = 0;
        cursorVisible = true;
        soundEnabled = false;
        backgroundImage = null;
        backgroundImageRes = -1;
        headerImageRes = -1;
        headerImageAlignment = Defaults.HEADER_IMAGE_ALIGNMENT;
        headerImage = null;
        // Title and subtitle come from decode and are interned; setTitle and setSubtitle later
        // replace them with trimmed caller text.
        subtitle = decode(new int[]{}, 16).intern();
        keyTextSize = 20;
        inputTextSize = 20;
        titleTextSize = 20;
        title = decode(new int[]{}, 14).intern();
        deleteAllOnLongPress = false;
        compactMode = false;
        feedbackDuration = 1L;
        inputStyle = Style.defaultInputStyle();
        logoBitmap = null;
        logoRes = -1;
        logoAlpha = 1.0F;
        disabledAlpha = 0.2F;
        switchIconAlpha = 1.0F;
        hintAlpha = 0.2F;
        doneIconAlpha = 1.0F;
        shadowAlpha = 0.2F;
        overlayAlpha = 0.8F;
        // Delete key on and delete-all off is a pair that both setDeleteKeyEnabled and
        // setDeleteAllOnLongPress accept, so either can be changed first from here.
        deleteKeyEnabled = true;
        confirmLabel = null;
        cancelLabel = null;
        switchIconRes = -1;
        doneIconRes = -1;
        specialKeyTextSize = 20;
        actionKeyTextSize = 20;
        actionKeyTypeface = null;
        keyTypeface = null;
        titleTypeface = null;
        functionKeyIconColor = -16777216;
        functionKeyBorderColor = -3355444;
        functionKeyShadowColor = -1;
        functionKeyBackgroundColor = -2697511;
        functionKeyPressedBackgroundColor = -3749942;
        functionKeyHighlightColor = -487662;
        functionKeyPressedHighlightColor = -487662;
        functionKeyTextColor = -12303292;
        functionKeyPressedTextColor = -12303292;
        actionKeyIconColor = -16777216;
        actionKeyBorderColor = -3355444;
        actionKeyShadowColor = -1;
        actionKeyBackgroundColor = -2697511;
        actionKeyPressedBackgroundColor = -3749942;
        actionKeyHighlightColor = -487662;
        actionKeyPressedHighlightColor = -487662;
        actionKeyTextColor = -12303292;
        actionKeyPressedTextColor = -12303292;
        shuffleKeys = false;
        // Hint size 10 against input size 20 satisfies the hint-not-larger rule that
        // setHintTextSize and validate enforce.
        hintTextSize = 10;
        inputBorderColor = -16777216;
        inputBackgroundColor = -1;
        // Style 2 lies inside every upper bound setMaskStyle uses, so the reset value can always
        // be set again.
        maskStyle = 2;
        // 2.0 is the lowest ratio setKeyAspectRatio accepts, so the default sits on the lower edge
        // of that range.
        keyAspectRatio = 2.0F;
        confirmRequired = false;
        displayMode = Defaults.DISPLAY_MODE;
        keyPreviewEnabled = true;
        // With switching on by default, storing two or more layouts is enough to make
        // hasLayoutSwitchKey true, which reserves a third key and requires at least two columns.
        layoutSwitchEnabled = true;
        resultCode = ResultCode.DEFAULT;
        // A non-zero cursor color and a 1000 interval both lie inside what setCursor accepts.
        cursorColor = -487662;
        cursorBlinkMillis = 1000L;
        inputTextColor = -16777216;
        dotColor = -16777216;
        dotFilledColor = -16777216;
        switchLabel = null;
        specialKeyIconColor = -16777216;
        specialKeyShadowColor = -1;
        specialKeyBackgroundColor = -2697511;
        specialKeyPressedBackgroundColor = -3749942;
        specialKeyHighlightColor = -487662;
        specialKeyPressedHighlightColor = -487662;
        functionKeyTextSize = 20;
        shiftIconAlpha = 1.0F;
        functionKeyTypeface = null;
        shiftIconRes = -1;
        extendedMode = false;
        int step = stateB + 65;
        stateA = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * Wipes each stored layout's entries and then drops the list, leaving the field null, so
     * validate throws invalidLayout and getLayouts returns null until setLayouts is called again.
     */
    public void clearLayouts() {
        int step = stateB + 97;
        stateA = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        List<AlphabetConfig> list = layouts;
        if (list != null) {
            for (AlphabetConfig layout : list) {
                trimChars(layout.getKeyChars());
                // clearList overwrites and empties the list object returned by the layout, so
                // anyone else holding that same list sees it emptied too.
                clearList(layout.getEntries());
                int next = stateA + 43;
                stateB = next % 128;
                int parity = next % 2;
            }
        }
        layouts = null;
    }

    public String getConfirmLabel() {
        int step = stateA + 61;
        int state = step % 128;
        stateB = state;
        String value;
        if (step % 2 != 0) {
            value = confirmLabel;
            int trap = 29 / 0;
        } else {
            value = confirmLabel;
        }
        state += 69;
        stateA = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
        return value;
    }

    /**
     * Disabling the delete key is refused while delete-all on long press is on, and
     * setDeleteAllOnLongPress refuses to turn that on without the delete key. To turn both off,
     * call setDeleteAllOnLongPress(false) first; enabling the delete key never throws.
     */
    public void setDeleteKeyEnabled(boolean enabled) {
        int step = stateA + 117;
        int state = step % 128;
        stateB = state;
        int parity = step % 2;
        if (!enabled) {
            state += 33;
            stateA = state % 128;
            int nextParity = state % 2;
            if (isDeleteAllOnLongPress()) {
                throw new IllegalArgumentException(ErrorMessages.deleteAllRequiresDeleteKey());
            }
        }
        deleteKeyEnabled = enabled;
    }

    public void setFunctionKeyIconColor(int color) {
        int step = stateB + 85;
        int state = stateA = step % 128;
        int parity = step % 2;
        functionKeyIconColor = color;
        int next = state + 103;
        stateB = next % 128;
        int nextParity = next % 2;
    }

    public void setMaxLength(int maxLength) throws IllegalArgumentException {
        int step = stateB + 71;
        stateA = step % 128;
        int parity = step % 2;
        // The accepted range is 1 to 19 inclusive; 0 and 20 both throw before any mode check and
        // leave the old maximum in place.
        if (maxLength < 1 || maxLength > 19) {
            throw new IllegalArgumentException(ErrorMessages.maxLengthOutOfRange());
        }
        DisplayMode displayMode = this.displayMode;
        fixedCheck: {
            // In FIXED and FIXED_CONFIRM the limits must stay equal and setMinLength enforces the
            // mirror rule, so neither limit can change alone in those modes. To move a fixed
            // length from 6 to 8, switch to VARIABLE, set both limits to 8, then switch back;
            // setDisplayMode accepts that because the limits match.
            if (displayMode != DisplayMode.FIXED) {
                int next = stateA + 21;
                stateB = next % 128;
                if (next % 2 != 0) {
                    DisplayMode confirmMode = DisplayMode.FIXED_CONFIRM;
                    throw null;
                }
                if (displayMode != DisplayMode.FIXED_CONFIRM) {
                    break fixedCheck;
                }
            }
            if (maxLength != getMinLength()) {
                throw new IllegalArgumentException(ErrorMessages.fixedLengthMismatch());
            }
        }
        this.maxLength = maxLength;
        int next = stateA + 3;
        stateB = next % 128;
        if (next % 2 != 0) {
            int trap = 8 / 0;
        }
    }

    public void setActionKeyShadowColor(int actionKeyShadowColor) {
        int step = stateB + 79;
        stateA = step % 128;
        int parity = step % 2;
        this.actionKeyShadowColor = actionKeyShadowColor;
        if (parity == 0) {
            int trap = 1 / 0;
        }
    }

    public void setDividerColor(int color) {
        int current = stateB;
        int step = current + 85;
        stateA = step % 128;
        int parity = step % 2;
        dividerColor = color;
        int next = current + 29;
        stateA = next % 128;
        int nextParity = next % 2;
    }

    /**
     * Values above 8 always throw, and the stored spacing changes only after the bound check
     * passes; the reset value is 3.
     */
    public void setKeySpacing(int spacing) throws IllegalArgumentException {
        int step = stateB + 121;
        int state = step % 128;
        stateA = state;
        if ((step % 2 == 0 ? spacing < 0 : spacing < 1) || spacing > 8) {
            throw new IllegalArgumentException(ErrorMessages.keySpacingOutOfRange());
        }
        keySpacing = spacing;
        state += 13;
        stateB = state % 128;
        if (state % 2 != 0) {
            int trap = 97 / 0;
        }
    }

    public void setInputBackgroundColor(int inputBackgroundColor) {
        int step = stateB + 37;
        int state = step % 128;
        stateA = state;
        int parity = step % 2;
        this.inputBackgroundColor = inputBackgroundColor;
        if (parity == 0) {
            int trap = 46 / 0;
        }
        state += 113;
        stateB = state % 128;
        int nextParity = state % 2;
    }

    public void setHintTextSize(int hintTextSize) throws IllegalArgumentException {
        int step = stateB + 7;
        stateA = step % 128;
        int parity = step % 2;
        // A hint size is refused below 1, above 100, or above the current input text size.
        // Example: with input size 20, 24 throws while 20 passes because equal sizes are allowed;
        // to enlarge both, raise the input size first.
        if (hintTextSize < 1) {
            throw new IllegalArgumentException(ErrorMessages.textSizeTooSmall());
        }
        if (hintTextSize > 100) {
            throw new IllegalArgumentException(ErrorMessages.hintTextSizeTooBig());
        }
        if (hintTextSize > getInputTextSize()) {
            throw new IllegalArgumentException(ErrorMessages.hintTextSizeAboveInputTextSize());
        }
        this.hintTextSize = hintTextSize;
        int next = stateB + 73;
        stateA = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    public void setLinkColor(int linkColor) {
        int step = stateB + 51;
        int state = stateA = step % 128;
        int parity = step % 2;
        this.linkColor = linkColor;
        int next = state + 11;
        stateB = next % 128;
        int nextParity = next % 2;
    }

    public void setInputTextColor(int inputTextColor) throws IllegalArgumentException {
        int current = stateA;
        int step = current + 47;
        stateB = step % 128;
        int parity = step % 2;
        this.inputTextColor = inputTextColor;
        int next = current + 81;
        stateB = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Accepts 1 to 100 inclusive, with separate messages for too small and too big; no other text
     * size is compared here.
     */
    public void setFunctionKeyTextSize(int size) {
        int step = stateA + 45;
        int state = step % 128;
        stateB = state;
        int parity = step % 2;
        if (size < 1) {
            throw new IllegalArgumentException(ErrorMessages.textSizeTooSmall());
        }
        if (size > 100) {
            throw new IllegalArgumentException(ErrorMessages.functionKeyTextSizeTooBig());
        }
        functionKeyTextSize = size;
        state += 117;
        stateA = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
    }

    public void setInputBorderColor(int inputBorderColor) {
        int current = stateA;
        int step = current + 39;
        stateB = step % 128;
        int parity = step % 2;
        this.inputBorderColor = inputBorderColor;
        int next = current + 123;
        stateB = next % 128;
        if (next % 2 != 0) {
            int trap = 65 / 0;
        }
    }

    public void setFunctionKeyShadowColor(int functionKeyShadowColor) {
        int step = stateB + 115;
        stateA = step % 128;
        int parity = step % 2;
        this.functionKeyShadowColor = functionKeyShadowColor;
        if (parity == 0) {
            throw null;
        }
    }

    public void setSpecialKeyShadowColor(int specialKeyShadowColor) {
        int step = stateA + 51;
        int state = stateB = step % 128;
        int parity = step % 2;
        this.specialKeyShadowColor = specialKeyShadowColor;
        int next = state + 55;
        stateA = next % 128;
        if (next % 2 == 0) {
            int trap = 60 / 0;
        }
    }

    public void setActionKeyTextSize(int actionKeyTextSize) {
        int current = stateA;
        int step = current + 1;
        stateB = step % 128;
        if (step % 2 != 0 ? actionKeyTextSize < 0 : actionKeyTextSize < 1) {
            throw new IllegalArgumentException(ErrorMessages.textSizeTooSmall());
        }
        if (actionKeyTextSize > 100) {
            throw new IllegalArgumentException(ErrorMessages.actionKeyTextSizeTooBig());
        }
        this.actionKeyTextSize = actionKeyTextSize;
        current += 25;
        stateB = current % 128;
        if (current % 2 != 0) {
            throw null;
        }
    }

    public void setSpecialKeyIconColor(int color) {
        int step = stateA + 21;
        int state = step % 128;
        stateB = state;
        int parity = step % 2;
        specialKeyIconColor = color;
        if (parity != 0) {
            throw null;
        }
        state += 117;
        stateA = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
    }

    public void setFunctionKeyBorderColor(int color) {
        int step = stateB + 101;
        int state = stateA = step % 128;
        int parity = step % 2;
        functionKeyBorderColor = color;
        int next = state + 11;
        stateB = next % 128;
        int nextParity = next % 2;
    }

    /**
     * Negative styles always throw; a style is stored only on the early return, so every rejected
     * value keeps the previous style.
     */
    public void setMaskStyle(int maskStyle) throws IllegalArgumentException {
        int current = stateA;
        int step = current + 109;
        stateB = step % 128;
        int parity = step % 2;
        if (maskStyle >= 0) {
            current += 125;
            stateB = current % 128;
            if (current % 2 != 0 ? maskStyle <= 3 : maskStyle <= 4) {
                this.maskStyle = maskStyle;
                return;
            }
        }
        throw new IllegalArgumentException(ErrorMessages.maskStyleOutOfRange());
    }

    public void setActionKeyBorderColor(int color) {
        int step = stateA + 107;
        stateB = step % 128;
        int parity = step % 2;
        actionKeyBorderColor = color;
        if (parity != 0) {
            throw null;
        }
    }

    /**
     * Accepts 1 to 100 but does not compare with the hint size, so shrink the hint before the
     * input size or rely on validate to report an input size below the hint.
     */
    public void setInputTextSize(int size) throws IllegalArgumentException {
        int current = stateB;
        int step = current + 45;
        stateA = step % 128;
        int parity = step % 2;
        if (size < 1) {
            throw new IllegalArgumentException(ErrorMessages.textSizeTooSmall());
        }
        if (size > 100) {
            throw new IllegalArgumentException(ErrorMessages.inputTextSizeTooBig());
        }
        inputTextSize = size;
        current += 103;
        stateA = current % 128;
        if (current % 2 == 0) {
            int trap = 47 / 0;
        }
    }

    public void setActionKeyIconColor(int actionKeyIconColor) {
        int step = stateB + 25;
        stateA = step % 128;
        int parity = step % 2;
        this.actionKeyIconColor = actionKeyIconColor;
        if (parity == 0) {
            throw null;
        }
    }

    public void setTitleFlags(int flags) {
        int current = stateA;
        int step = current + 19;
        stateB = step % 128;
        int parity = step % 2;
        titleFlags = flags;
        if (parity != 0) {
            throw null;
        }
        current += 97;
        stateB = current % 128;
        int nextParity = current % 2;
    }

    public void setInputFlags(int inputFlags) {
        int step = stateA + 65;
        int state = step % 128;
        stateB = state;
        int parity = step % 2;
        this.inputFlags = inputFlags;
        if (parity != 0) {
            int trap = 52 / 0;
        }
        state += 23;
        stateA = state % 128;
        int nextParity = state % 2;
    }

    public void setHintColor(int color) {
        int current = stateA;
        int step = current + 71;
        stateB = step % 128;
        int parity = step % 2;
        hintColor = color;
        if (parity != 0) {
            throw null;
        }
        current += 103;
        stateB = current % 128;
        int nextParity = current % 2;
    }

    /**
     * Accepts 1 to 100 inclusive for the ordinary keys only; the function, action and special key
     * sizes have their own setters and keep their values.
     */
    public void setKeyTextSize(int keyTextSize) throws IllegalArgumentException {
        int current = stateB;
        int step = current + 33;
        stateA = step % 128;
        if (keyTextSize < 1) {
            throw new IllegalArgumentException(ErrorMessages.keyTextSizeTooSmall());
        }
        if (keyTextSize > 100) {
            throw new IllegalArgumentException(ErrorMessages.keyTextSizeTooBig());
        }
        this.keyTextSize = keyTextSize;
        current += 19;
        stateA = current % 128;
        if (current % 2 == 0) {
            throw null;
        }
    }

    /**
     * Same 1 to 100 range as the other text sizes, with its own message for values above 100.
     */
    public void setTitleTextSize(int size) throws IllegalArgumentException {
        int step = stateA + 55;
        int state = step % 128;
        stateB = state;
        int parity = step % 2;
        if (size < 1) {
            throw new IllegalArgumentException(ErrorMessages.textSizeTooSmall());
        }
        if (size > 100) {
            throw new IllegalArgumentException(ErrorMessages.titleTextSizeTooBig());
        }
        titleTextSize = size;
        state += 9;
        stateA = state % 128;
        int nextParity = state % 2;
    }

    public void setSubtitleColor(int subtitleColor) {
        int step = stateB + 37;
        int state = stateA = step % 128;
        int parity = step % 2;
        this.subtitleColor = subtitleColor;
        int next = state + 87;
        stateB = next % 128;
        int nextParity = next % 2;
    }

    public void setTitleColor(int color) {
        int step = stateA + 123;
        stateB = step % 128;
        int parity = step % 2;
        titleColor = color;
        if (parity != 0) {
            int trap = 34 / 0;
        }
    }

    /**
     * Sets only the action keys. Afterwards setKeyTextColors carries its colors to the action keys
     * only if the old shared key colors happen to equal these values.
     */
    public void setActionKeyTextColors(int color, int pressedColor) {
        int current = stateB;
        int step = current + 125;
        stateA = step % 128;
        int parity = step % 2;
        actionKeyTextColor = color;
        actionKeyPressedTextColor = pressedColor;
        int next = current + 27;
        stateA = next % 128;
        int nextParity = next % 2;
    }

    /**
     * No range checks; both dot colors are replaced together, so callers changing one must pass
     * the current value of the other.
     */
    public void setDotColors(int dotColor, int dotFilledColor) throws IllegalArgumentException {
        int step = stateB + 35;
        int state = stateA = step % 128;
        int parity = step % 2;
        this.dotColor = dotColor;
        this.dotFilledColor = dotFilledColor;
        int next = state + 111;
        stateB = next % 128;
        int nextParity = next % 2;
    }

    // Key types still using the shared text colors follow the new values.
    public void setKeyTextColors(int color, int pressedColor) {
        // Each comparison uses the shared color from before this call, so a key type follows only
        // while it still matches. Example: with all text colors at the default -12303292, after
        // setFunctionKeyTextColors(A, B) a call here with (C, D) moves ordinary and action keys to
        // C and D but leaves function keys at A and B.
        int keyTextColor = this.keyTextColor;
        if (keyTextColor == functionKeyTextColor) {
            int step = stateB + 17;
            stateA = step % 128;
            int parity = step % 2;
            functionKeyTextColor = color;
        }
        if (keyTextColor == actionKeyTextColor) {
            int step = stateB + 49;
            stateA = step % 128;
            int parity = step % 2;
            actionKeyTextColor = color;
        }
        this.keyTextColor = color;
        // Pressed colors are matched on their own, so a key type can follow the shared normal
        // color but not the pressed one, or the reverse. Special keys have no text colors and are
        // not touched.
        int keyPressedTextColor = this.keyPressedTextColor;
        if (keyPressedTextColor == this.functionKeyPressedTextColor) {
            int step = stateA + 117;
            stateB = step % 128;
            int parity = step % 2;
            this.functionKeyPressedTextColor = pressedColor;
        }
        if (keyPressedTextColor == actionKeyPressedTextColor) {
            actionKeyPressedTextColor = pressedColor;
        }
        this.keyPressedTextColor = pressedColor;
    }

    public void setCursorVisible(boolean cursorVisible) {
        int step = stateA + 19;
        stateB = step % 128;
        int parity = step % 2;
        this.cursorVisible = cursorVisible;
        if (parity != 0) {
            throw null;
        }
    }

    /**
     * Stored without cross-checks; a conflict with several layouts is caught by the next
     * setLayouts call and a conflict with a switch key by validate.
     */
    public void setShuffleKeys(boolean shuffleKeys) throws IllegalArgumentException {
        int step = stateA + 111;
        int state = step % 128;
        stateB = state;
        int parity = step % 2;
        this.shuffleKeys = shuffleKeys;
        if (parity != 0) {
            throw null;
        }
        state += 21;
        stateA = state % 128;
        int nextParity = state % 2;
    }

    // Key types still using the shared background colors follow the new values.
    public void setKeyBackgroundColors(int color, int pressedColor) {
        int current = stateB;
        int step = current + 47;
        stateA = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        // Three key types follow here: function, action and special keys, each compared against
        // the old shared background. Example: after setSpecialKeyBackgroundColors(S, P), a call
        // here with (C, D) leaves special keys at S and P while function and action keys still at
        // the defaults take C and D.
        int keyBackgroundColor = this.keyBackgroundColor;
        if (keyBackgroundColor == functionKeyBackgroundColor) {
            functionKeyBackgroundColor = color;
        }
        if (keyBackgroundColor == actionKeyBackgroundColor) {
            int next = current + 19;
            stateA = next % 128;
            if (next % 2 == 0) {
                actionKeyBackgroundColor = color;
                throw null;
            }
            actionKeyBackgroundColor = color;
        }
        if (keyBackgroundColor == specialKeyBackgroundColor) {
            int next = current + 85;
            stateA = next % 128;
            if (next % 2 == 0) {
                specialKeyBackgroundColor = color;
                int trap = 55 / 0;
            } else {
                specialKeyBackgroundColor = color;
            }
        }
        this.keyBackgroundColor = color;
        // The pressed background is compared separately from the normal one, so a type whose
        // normal color was changed on its own can still follow the shared pressed color.
        int keyPressedBackgroundColor = this.keyPressedBackgroundColor;
        if (keyPressedBackgroundColor == functionKeyPressedBackgroundColor) {
            int next = current + 57;
            stateA = next % 128;
            int parity = next % 2;
            functionKeyPressedBackgroundColor = pressedColor;
            int after = current + 79;
            stateA = after % 128;
            int afterParity = after % 2;
        }
        if (keyPressedBackgroundColor == actionKeyPressedBackgroundColor) {
            int next = current + 65;
            stateA = next % 128;
            if (next % 2 == 0) {
                actionKeyPressedBackgroundColor = pressedColor;
                int trap = 62 / 0;
            } else {
                actionKeyPressedBackgroundColor = pressedColor;
            }
        }
        if (keyPressedBackgroundColor == specialKeyPressedBackgroundColor) {
            int next = current + 103;
            stateA = next % 128;
            int parity = next % 2;
            specialKeyPressedBackgroundColor = pressedColor;
            current += 55;
            stateA = current % 128;
            int afterParity = current % 2;
        }
        this.keyPressedBackgroundColor = pressedColor;
    }

    /**
     * Stored as given without a null check, unlike setResultCode; resetDefaults restores
     * Style.defaultInputStyle.
     */
    public void setInputStyle(Style style) {
        int step = stateA + 99;
        stateB = step % 128;
        int parity = step % 2;
        inputStyle = style;
        if (parity != 0) {
            int trap = 31 / 0;
        }
    }

    /**
     * Accepts 2.0 to 4.0 inclusive, so the reset value 2.0 sits on the lower edge; a refused ratio
     * leaves the previous one in place.
     */
    public void setKeyAspectRatio(float keyAspectRatio) throws IllegalArgumentException {
        int step = stateB + 125;
        int state = step % 128;
        stateA = state;
        int parity = step % 2;
        if (keyAspectRatio < 2.0F || keyAspectRatio > 4.0F) {
            throw new IllegalArgumentException(ErrorMessages.aspectRatioOutOfRange());
        }
        this.keyAspectRatio = keyAspectRatio;
        state += 93;
        stateB = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
    }

    /**
     * Negative values always throw minLengthOutOfRange, and so does a value that fails the upper
     * bound, through the single throw at the end.
     */
    public void setMinLength(int minLength) throws IllegalArgumentException {
        if (minLength >= 0) {
            int step = stateB + 65;
            stateA = step % 128;
            if (step % 2 == 0 ? minLength <= 74 : minLength <= 19) {
                DisplayMode displayMode = this.displayMode;
                fixedCheck: {
                    if (displayMode != DisplayMode.FIXED) {
                        int next = stateB + 51;
                        stateA = next % 128;
                        if (next % 2 == 0) {
                            DisplayMode confirmMode = DisplayMode.FIXED_CONFIRM;
                            throw null;
                        }
                        if (displayMode != DisplayMode.FIXED_CONFIRM) {
                            break fixedCheck;
                        }
                    }
                    // The mirror of the check in setMaxLength. Example: in FIXED with both limits
                    // at 6, setMinLength(4) throws fixedLengthMismatch, while setMinLength(6) is
                    // accepted and changes nothing.
                    if (minLength != getMaxLength()) {
                        throw new IllegalArgumentException(ErrorMessages.fixedLengthMismatch());
                    }
                }
                this.minLength = minLength;
                int next = stateA + 113;
                stateB = next % 128;
                int parity = next % 2;
                return;
            }
        }
        throw new IllegalArgumentException(ErrorMessages.minLengthOutOfRange());
    }

    public void setFocusColor(int focusColor) {
        int step = stateA + 49;
        stateB = step % 128;
        int parity = step % 2;
        this.focusColor = focusColor;
        if (parity != 0) {
            int trap = 68 / 0;
        }
    }

    /**
     * Switching to FIXED or FIXED_CONFIRM requires equal limits; any other mode is stored without
     * checks. Example: right after a reset, with minimum 0 and maximum 8, setDisplayMode(FIXED)
     * throws, and after setMaxLength(6) and setMinLength(6) it succeeds.
     */
    public void setDisplayMode(DisplayMode displayMode) throws IllegalArgumentException {
        int step = stateB + 101;
        stateA = step % 128;
        lengthCheck: {
            fixedCheck: {
                if (step % 2 == 0) {
                    DisplayMode fixedMode = DisplayMode.FIXED;
                    int trap = 16 / 0;
                    if (displayMode == fixedMode) {
                        break fixedCheck;
                    }
                } else if (displayMode == DisplayMode.FIXED) {
                    break fixedCheck;
                }
                int next = stateB + 105;
                stateA = next % 128;
                if (next % 2 == 0) {
                    DisplayMode confirmMode = DisplayMode.FIXED_CONFIRM;
                    throw null;
                }
                if (displayMode != DisplayMode.FIXED_CONFIRM) {
                    break lengthCheck;
                }
            }
            // Uses the getters rather than the fields, so it compares the same values that
            // setMinLength and setMaxLength compare against.
            if (getMinLength() != getMaxLength()) {
                throw new IllegalArgumentException(ErrorMessages.fixedLengthMismatch());
            }
        }
        // confirmRequired is left as it was, so turning confirmation on in FIXED_CONFIRM and then
        // switching to FIXED keeps it true.
        this.displayMode = displayMode;
        int next = stateA + 29;
        stateB = next % 128;
        int parity = next % 2;
    }

    public void setSpecialKeyTextSize(int size) {
        int step = stateA + 93;
        int state = step % 128;
        stateB = state;
        if (step % 2 != 0 ? size < 0 : size < 1) {
            throw new IllegalArgumentException(ErrorMessages.textSizeTooSmall());
        }
        if (size > 100) {
            throw new IllegalArgumentException(ErrorMessages.specialKeyTextSizeTooBig());
        }
        specialKeyTextSize = size;
        state += 119;
        stateA = state % 128;
        int parity = state % 2;
    }

    /**
     * Stores the bitmap by reference and replaces the alignment that both header overloads share;
     * the resource id from setHeaderImage(int, Alignment) stays as it was.
     */
    public void setHeaderImage(Bitmap headerImage, Alignment headerImageAlignment) {
        int current = stateA;
        int step = current + 103;
        stateB = step % 128;
        int parity = step % 2;
        this.headerImage = headerImage;
        this.headerImageAlignment = headerImageAlignment;
        int next = current + 91;
        stateB = next % 128;
        int nextParity = next % 2;
    }

    public void setRevealLastChar(boolean revealLastChar) {
        int current = stateB;
        int step = current + 65;
        stateA = step % 128;
        int parity = step % 2;
        this.revealLastChar = revealLastChar;
        if (parity == 0) {
            throw null;
        }
        current += 29;
        stateA = current % 128;
        if (current % 2 == 0) {
            throw null;
        }
    }

    public void setBackgroundColor(int color) {
        int current = stateA;
        int step = current + 63;
        stateB = step % 128;
        int parity = step % 2;
        backgroundColor = color;
        int next = current + 55;
        stateB = next % 128;
        int nextParity = next % 2;
    }

    /**
     * Accepts 1 to 8, raised to a minimum of 2 while a switch key is shown. That state comes from
     * the layouts already stored, so storing layouts after the column count leaves this rule to
     * validate.
     */
    public void setColumnCount(int columnCount) throws IllegalArgumentException {
        if (columnCount <= 0) {
            throw new IllegalArgumentException(ErrorMessages.columnCountTooSmall());
        }
        if (columnCount > 8) {
            throw new IllegalArgumentException(ErrorMessages.columnCountTooBig());
        }
        if (hasLayoutSwitchKey()) {
            int step = stateB + 9;
            stateA = step % 128;
            int parity = step % 2;
            if (columnCount < 2) {
                throw new IllegalArgumentException(ErrorMessages.tooFewColumnsForSwitchKey());
            }
        }
        this.columnCount = columnCount;
        int step = stateB + 27;
        stateA = step % 128;
        int parity = step % 2;
    }

    /**
     * Accepts 1 to 9999 inclusive; 0, negatives and 10000 all reach the single throw at the end
     * and leave the old duration.
     */
    public void setFeedbackDuration(long duration) throws IllegalArgumentException {
        int step = stateA + 23;
        int state = step % 128;
        stateB = state;
        int parity = step % 2;
        if (duration >= 1L) {
            state += 27;
            stateA = state % 128;
            int nextParity = state % 2;
            if (duration <= 9999L) {
                this.feedbackDuration = duration;
                return;
            }
        }
        throw new IllegalArgumentException(ErrorMessages.feedbackDurationOutOfRange());
    }

    /**
     * Any positive float passes with no upper bound; 0 and negatives throw textScaleNotPositive.
     */
    public void setTextScale(float textScale) throws IllegalArgumentException {
        int current = stateA;
        int step = current + 107;
        stateB = step % 128;
        int parity = step % 2;
        if (textScale <= 0.0F) {
            throw new IllegalArgumentException(ErrorMessages.textScaleNotPositive());
        }
        this.textScale = textScale;
        current += 81;
        stateB = current % 128;
        int nextParity = current % 2;
    }

    /**
     * Changes what hasLayoutSwitchKey reports for multi-layout configurations without rechecking
     * column count or shuffling; validate rechecks both.
     */
    public void setLayoutSwitchEnabled(boolean layoutSwitchEnabled) {
        int step = stateA + 107;
        int state = stateB = step % 128;
        int parity = step % 2;
        this.layoutSwitchEnabled = layoutSwitchEnabled;
        int next = state + 107;
        stateA = next % 128;
        int nextParity = next % 2;
    }

    public void setKeyPreviewEnabled(boolean enabled) {
        int current = stateA;
        int step = current + 47;
        stateB = step % 128;
        int parity = step % 2;
        keyPreviewEnabled = enabled;
        if (parity != 0) {
            throw null;
        }
        current += 123;
        stateB = current % 128;
        if (current % 2 != 0) {
            int trap = 47 / 0;
        }
    }

    // Key types still using the shared highlight colors follow the new values.
    public void setKeyHighlightColors(int color, int pressedColor) {
        // Works like setKeyBackgroundColors: function, action and special highlight colors follow
        // when they equal the old shared highlight. By default the normal and pressed highlights
        // are all -487662, so a first call here moves all four key types together.
        int keyHighlightColor = this.keyHighlightColor;
        if (keyHighlightColor == functionKeyHighlightColor) {
            int step = stateA + 117;
            stateB = step % 128;
            if (step % 2 != 0) {
                functionKeyHighlightColor = color;
                throw null;
            }
            functionKeyHighlightColor = color;
        }
        if (keyHighlightColor == actionKeyHighlightColor) {
            int step = stateB + 109;
            stateA = step % 128;
            if (step % 2 == 0) {
                actionKeyHighlightColor = color;
                throw null;
            }
            actionKeyHighlightColor = color;
        }
        if (keyHighlightColor == specialKeyHighlightColor) {
            specialKeyHighlightColor = color;
        }
        this.keyHighlightColor = color;
        // The pressed highlight is matched on its own, so the normal and pressed follow relations
        // can differ per key type after earlier per-type calls.
        int keyPressedHighlightColor = this.keyPressedHighlightColor;
        if (keyPressedHighlightColor == functionKeyPressedHighlightColor) {
            functionKeyPressedHighlightColor = pressedColor;
        }
        if (keyPressedHighlightColor == actionKeyPressedHighlightColor) {
            int step = stateA + 75;
            int state = stateB = step % 128;
            int parity = step % 2;
            actionKeyPressedHighlightColor = pressedColor;
            int next = state + 59;
            stateA = next % 128;
            int nextParity = next % 2;
        }
        if (keyPressedHighlightColor == specialKeyPressedHighlightColor) {
            specialKeyPressedHighlightColor = pressedColor;
        }
        this.keyPressedHighlightColor = pressedColor;
    }

    /**
     * Sets the special keys directly, which detaches them from later setKeyBackgroundColors calls
     * unless these values coincide with the shared ones.
     */
    public void setSpecialKeyBackgroundColors(int specialKeyBackgroundColor, int specialKeyPressedBackgroundColor) {
        int current = stateA;
        int step = current + 115;
        stateB = step % 128;
        int parity = step % 2;
        this.specialKeyBackgroundColor = specialKeyBackgroundColor;
        this.specialKeyPressedBackgroundColor = specialKeyPressedBackgroundColor;
        int next = current + 99;
        stateB = next % 128;
        if (next % 2 != 0) {
            int trap = 83 / 0;
        }
    }

    public void setKeyTypeface(Typeface typeface) {
        int step = stateB + 57;
        stateA = step % 128;
        int parity = step % 2;
        keyTypeface = typeface;
        if (parity == 0) {
            int trap = 27 / 0;
        }
    }

    // Throws for values outside [0, 1].
    private boolean checkFraction(float fraction) throws IllegalArgumentException {
        int current = stateA;
        int step = current + 59;
        stateB = step % 128;
        // Written as negated comparisons so NaN, for which both comparisons are false, is rejected
        // along with values outside the range; 0 and 1 themselves pass.
        if (!(fraction >= 0.0F) || !(fraction <= 1.0F)) {
            throw new IllegalArgumentException(ErrorMessages.fractionOutOfRange());
        }
        current += 57;
        stateB = current % 128;
        return current % 2 == 0;
    }

    /**
     * The mode is checked before the flag is looked at, so even setConfirmRequired(false) throws
     * in FIXED or any other unsupported mode; set the display mode first.
     */
    public void setConfirmRequired(boolean required) {
        int step = stateB + 81;
        stateA = step % 128;
        int parity = step % 2;
        if (getDisplayMode() != DisplayMode.VARIABLE && getDisplayMode() != DisplayMode.FIXED_CONFIRM) {
            throw new IllegalArgumentException(ErrorMessages.confirmNotSupported());
        }
        confirmRequired = required;
        int next = stateA + 99;
        stateB = next % 128;
        int nextParity = next % 2;
    }

    /**
     * Null clears the label and skips the length check; otherwise the label length in chars is
     * compared against a fixed limit.
     */
    public void setConfirmLabel(String label) {
        int current = stateB;
        int step = current + 29;
        stateA = step % 128;
        int parity = step % 2;
        if (label != null) {
            current += 87;
            stateA = current % 128;
            if (current % 2 == 0 ? label.length() > 52 : label.length() > 14) {
                throw new IllegalArgumentException(ErrorMessages.confirmLabelTooLong());
            }
        }
        confirmLabel = label;
    }

    public void setHapticEnabled(boolean enabled) {
        int step = stateB + 33;
        stateA = step % 128;
        int parity = step % 2;
        hapticEnabled = enabled;
        if (parity == 0) {
            int trap = 1 / 0;
        }
    }

    public void setSpecialKeyHighlightColors(int color, int specialKeyPressedHighlightColor) {
        int step = stateB + 13;
        stateA = step % 128;
        if (step % 2 == 0) {
            specialKeyHighlightColor = color;
            this.specialKeyPressedHighlightColor = specialKeyPressedHighlightColor;
            throw null;
        }
        specialKeyHighlightColor = color;
        this.specialKeyPressedHighlightColor = specialKeyPressedHighlightColor;
    }

    public boolean isDeleteKeyEnabled() {
        int step = stateA + 81;
        stateB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return deleteKeyEnabled;
    }

    /**
     * Null clears the label; non-null text of up to 14 chars, counted by String.length, is
     * accepted, and longer text throws cancelLabelTooLong.
     */
    public void setCancelLabel(String label) throws IllegalArgumentException {
        int step = stateA + 111;
        stateB = step % 128;
        int parity = step % 2;
        if (label != null && label.length() > 14) {
            throw new IllegalArgumentException(ErrorMessages.cancelLabelTooLong());
        }
        cancelLabel = label;
        int next = stateB + 1;
        stateA = next % 128;
        int nextParity = next % 2;
    }

    public void setBackgroundImageRes(int res) {
        int current = stateB;
        int step = current + 119;
        stateA = step % 128;
        int parity = step % 2;
        backgroundImageRes = res;
        int next = current + 31;
        stateA = next % 128;
        int nextParity = next % 2;
    }

    public void setSoundEnabled(boolean enabled) {
        int step = stateB + 1;
        stateA = step % 128;
        int parity = step % 2;
        soundEnabled = enabled;
        if (parity == 0) {
            int trap = 19 / 0;
        }
    }

    /**
     * Sets only the function keys, which then follow later setKeyTextColors calls only while these
     * values equal the shared ones.
     */
    public void setFunctionKeyTextColors(int color, int functionKeyPressedTextColor) {
        int step = stateA + 13;
        int state = stateB = step % 128;
        int parity = step % 2;
        functionKeyTextColor = color;
        this.functionKeyPressedTextColor = functionKeyPressedTextColor;
        int next = state + 33;
        stateA = next % 128;
        int nextParity = next % 2;
    }

    /**
     * An alpha outside 0 to 1, or NaN, makes checkFraction throw before the field is written, so a
     * refused value leaves the previous shadow alpha.
     */
    public void setShadowAlpha(float shadowAlpha) throws IllegalArgumentException {
        int step = stateB + 49;
        stateA = step % 128;
        int parity = step % 2;
        if (checkFraction(shadowAlpha)) {
            int next = stateA + 3;
            stateB = next % 128;
            int nextParity = next % 2;
            this.shadowAlpha = shadowAlpha;
        }
        int after = stateA + 95;
        stateB = after % 128;
        int afterParity = after % 2;
    }

    public void setFunctionKeyBackgroundColors(int color, int pressedColor) {
        int current = stateB;
        int step = current + 37;
        stateA = step % 128;
        if (step % 2 == 0) {
            functionKeyBackgroundColor = color;
            functionKeyPressedBackgroundColor = pressedColor;
            throw null;
        }
        functionKeyBackgroundColor = color;
        functionKeyPressedBackgroundColor = pressedColor;
        current += 25;
        stateA = current % 128;
        if (current % 2 == 0) {
            int trap = 80 / 0;
        }
    }

    public void setTitleTypeface(Typeface typeface) {
        int current = stateA;
        int step = current + 63;
        stateB = step % 128;
        int parity = step % 2;
        titleTypeface = typeface;
        if (parity != 0) {
            throw null;
        }
        current += 97;
        stateB = current % 128;
        int nextParity = current % 2;
    }

    /**
     * Null clears the label and skips the length check; a non-null label longer than the limit
     * throws switchLabelTooLong.
     */
    public void setSwitchLabel(String label) throws IllegalArgumentException {
        int current = stateA;
        int step = current + 5;
        stateB = step % 128;
        int parity = step % 2;
        if (label != null) {
            current += 35;
            stateB = current % 128;
            if (current % 2 != 0 ? label.length() > 73 : label.length() > 14) {
                throw new IllegalArgumentException(ErrorMessages.switchLabelTooLong());
            }
        }
        switchLabel = label;
    }

    /**
     * checkFraction runs first, so an alpha outside 0 to 1 throws before the bitmap is stored and
     * leaves the whole logo unchanged. The bitmap is kept by reference, and getLogoBitmap hands
     * out copies of it.
     */
    public void setLogo(Bitmap logoBitmap, float logoAlpha) {
        int step = stateA + 37;
        stateB = step % 128;
        int parity = step % 2;
        if (checkFraction(logoAlpha)) {
            this.logoAlpha = logoAlpha;
        }
        this.logoBitmap = logoBitmap;
        int next = stateB + 33;
        stateA = next % 128;
        int nextParity = next % 2;
    }

    /**
     * Sets only the action keys, detaching them from later setKeyBackgroundColors calls unless
     * these values equal the shared ones.
     */
    public void setActionKeyBackgroundColors(int color, int actionKeyPressedBackgroundColor) {
        int step = stateA + 55;
        stateB = step % 128;
        if (step % 2 != 0) {
            actionKeyBackgroundColor = color;
            this.actionKeyPressedBackgroundColor = actionKeyPressedBackgroundColor;
            throw null;
        }
        actionKeyBackgroundColor = color;
        this.actionKeyPressedBackgroundColor = actionKeyPressedBackgroundColor;
    }

    /**
     * The alpha is checked before the resource id is written, so a refused alpha throws and leaves
     * both the id and the alpha unchanged.
     */
    public void setDoneIcon(int doneIconRes, float alpha) {
        int step = stateB + 43;
        stateA = step % 128;
        int parity = step % 2;
        if (checkFraction(alpha)) {
            int next = stateA + 113;
            stateB = next % 128;
            int nextParity = next % 2;
            doneIconAlpha = alpha;
        }
        this.doneIconRes = doneIconRes;
    }

    /**
     * Sets the resource id; the bitmap from the other overload is kept, so getLogoBitmap can still
     * return a bitmap after this call.
     */
    public void setLogo(int res, float logoAlpha) {
        int step = stateB + 33;
        stateA = step % 128;
        int parity = step % 2;
        if (checkFraction(logoAlpha)) {
            int next = stateB + 115;
            stateA = next % 128;
            if (next % 2 == 0) {
                this.logoAlpha = logoAlpha;
                int trap = 80 / 0;
            } else {
                this.logoAlpha = logoAlpha;
            }
        }
        logoRes = res;
        int after = stateB + 99;
        stateA = after % 128;
        if (after % 2 == 0) {
            int trap = 90 / 0;
        }
    }

    /**
     * Null is refused with resultCodeMissing, which keeps getResultCode from ever returning null.
     */
    public void setResultCode(ResultCode resultCode) throws IllegalArgumentException {
        int step = stateA + 65;
        int state = step % 128;
        stateB = state;
        if (step % 2 != 0) {
            throw null;
        }
        if (resultCode == null) {
            throw new IllegalArgumentException(ErrorMessages.resultCodeMissing());
        }
        this.resultCode = resultCode;
        state += 17;
        stateA = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
    }

    /**
     * Sets only the action keys, detaching them from later setKeyHighlightColors calls unless
     * these values equal the shared ones.
     */
    public void setActionKeyHighlightColors(int color, int actionKeyPressedHighlightColor) {
        int current = stateB;
        int step = current + 105;
        stateA = step % 128;
        int parity = step % 2;
        actionKeyHighlightColor = color;
        this.actionKeyPressedHighlightColor = actionKeyPressedHighlightColor;
        int next = current + 45;
        stateA = next % 128;
        int nextParity = next % 2;
    }

    /**
     * The alpha goes through checkFraction before the icon id is stored, so an out-of-range alpha
     * throws and the previous icon stays.
     */
    public void setShiftIcon(int shiftIconRes, float shiftIconAlpha) {
        int step = stateB + 45;
        stateA = step % 128;
        if (step % 2 == 0) {
            checkFraction(shiftIconAlpha);
            throw null;
        }
        if (checkFraction(shiftIconAlpha)) {
            this.shiftIconAlpha = shiftIconAlpha;
            int next = stateA + 63;
            stateB = next % 128;
            int nextParity = next % 2;
        }
        this.shiftIconRes = shiftIconRes;
    }

    /**
     * Only values from 0 to 1 pass checkFraction; anything else throws and keeps the previous
     * overlay alpha, 0.8 after a reset.
     */
    public void setOverlayAlpha(float alpha) throws IllegalArgumentException {
        int step = stateB + 115;
        stateA = step % 128;
        if (step % 2 == 0) {
            checkFraction(alpha);
            throw null;
        }
        if (checkFraction(alpha)) {
            overlayAlpha = alpha;
        }
        int next = stateA + 17;
        stateB = next % 128;
        int nextParity = next % 2;
    }

    /**
     * Null throws textMissing; other text is trimmed at both ends, so "  Sign in  " is stored as
     * "Sign in" and an all-space title becomes empty.
     */
    public void setTitle(String title) throws IllegalArgumentException {
        int step = stateB + 75;
        stateA = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        if (title == null) {
            throw new IllegalArgumentException(ErrorMessages.textMissing());
        }
        this.title = title.trim();
        int next = stateB + 19;
        stateA = next % 128;
        if (next % 2 == 0) {
            int trap = 77 / 0;
        }
    }

    public void setActionKeyTypeface(Typeface actionKeyTypeface) {
        int step = stateB + 107;
        stateA = step % 128;
        int parity = step % 2;
        this.actionKeyTypeface = actionKeyTypeface;
        if (parity == 0) {
            int trap = 63 / 0;
        }
    }

    /**
     * Only positive radii pass; 0 and negatives throw cornerRadiusNotPositive and keep the
     * previous radius.
     */
    public void setCornerRadius(float radius) throws IllegalArgumentException {
        int step = stateA + 47;
        int state = step % 128;
        stateB = state;
        int parity = step % 2;
        if (radius <= 0.0F) {
            throw new IllegalArgumentException(ErrorMessages.cornerRadiusNotPositive());
        }
        cornerRadius = radius;
        state += 73;
        stateA = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
    }

    public void setCursor(int color, long blinkMillis) throws IllegalArgumentException {
        // Color 0, fully transparent in Android's ARGB packing, is refused before anything is
        // stored.
        if (color == 0) {
            throw new IllegalArgumentException(ErrorMessages.cursorColorMissing());
        }
        // The color is stored before the interval is checked, so a valid color with an interval
        // outside 1 to 5000 throws blinkIntervalOutOfRange yet keeps the new color. Example: a red
        // color with interval 0 changes the cursor color and then throws.
        cursorColor = color;
        if (blinkMillis >= 1L) {
            int step = stateB + 63;
            int state = step % 128;
            stateA = state;
            if (step % 2 == 0) {
                throw null;
            }
            if (blinkMillis <= 5000L) {
                cursorBlinkMillis = blinkMillis;
                state += 79;
                stateB = state % 128;
                if (state % 2 != 0) {
                    throw null;
                }
                return;
            }
        }
        throw new IllegalArgumentException(ErrorMessages.blinkIntervalOutOfRange());
    }

    /**
     * Runs the alpha through checkFraction, which throws for values outside 0 to 1 before the
     * field is touched.
     */
    public void setDisabledAlpha(float disabledAlpha) {
        int step = stateB + 113;
        stateA = step % 128;
        if (step % 2 == 0) {
            checkFraction(disabledAlpha);
            throw null;
        }
        if (checkFraction(disabledAlpha)) {
            this.disabledAlpha = disabledAlpha;
        }
        int next = stateB + 29;
        stateA = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Every non-positive ratio throws whichever bound applies; a refused value keeps the previous
     * ratio, 0.6 after a reset.
     */
    public void setWidthRatio(double widthRatio) throws IllegalArgumentException {
        int current = stateB;
        int step = current + 7;
        stateA = step % 128;
        if (step % 2 == 0 ? widthRatio <= 1.0 : widthRatio <= 0.0) {
            throw new IllegalArgumentException(ErrorMessages.widthRatioNotPositive());
        }
        this.widthRatio = widthRatio;
        current += 25;
        stateA = current % 128;
        int parity = current % 2;
    }

    /**
     * Same rule as setWidthRatio: non-positive values always throw and leave the previous height
     * ratio.
     */
    public void setHeightRatio(double heightRatio) throws IllegalArgumentException {
        int step = stateB + 1;
        int state = step % 128;
        stateA = state;
        if (step % 2 == 0 ? heightRatio <= 1.0 : heightRatio <= 0.0) {
            throw new IllegalArgumentException(ErrorMessages.heightRatioNotPositive());
        }
        this.heightRatio = heightRatio;
        state += 81;
        stateB = state % 128;
        int parity = state % 2;
    }

    // Overwrites every element before clearing the list.
    private List<? extends Object> clearList(List<? extends Object> list) {
        // A null or empty list is returned unchanged without any work.
        if (list != null && !list.isEmpty()) {
            int step = stateA + 3;
            stateB = step % 128;
            int parity = step % 2;
            int index = 0;
            // Each slot is overwritten with the char '\0', boxed as a Character through a raw cast
            // whatever the element type, before clear runs. A list that does not support set or
            // clear throws UnsupportedOperationException from the first such call.
            while (index < list.size()) {
                ((List) list).set(index, '\0');
                index++;
                int next = stateA + 103;
                stateB = next % 128;
                int nextParity = next % 2;
            }
            list.clear();
            // trimToSize shrinks the ArrayList's backing array to the now-zero size, releasing the
            // array that held the overwritten slots.
            if (list instanceof ArrayList) {
                int next = stateB + 29;
                stateA = next % 128;
                int nextParity = next % 2;
                ((ArrayList) list).trimToSize();
            }
        }
        return list;
    }

    public void setKeyStyle(Style keyStyle) {
        int step = stateA + 55;
        stateB = step % 128;
        int parity = step % 2;
        this.keyStyle = keyStyle;
        if (parity != 0) {
            throw null;
        }
    }

    // Decrypts packed string data: each int holds two chars, processed in blocks of four.
    private static String decode(int[] words, int length) {
        int step = stateB + 37;
        stateA = step % 128;
        int parity = step % 2;
        char[] block = new char[4];
        // The output holds two chars per int, and each pass reads words[index + 1], so words must
        // have an even count.
        char[] chars = new char[words.length << 1];
        // Cloned per call so that Xtea.process, which is handed the key array, cannot change the
        // shared static keyWords.
        int[] key = keyWords.clone();
        int next = stateB + 95;
        stateA = next % 128;
        int nextParity = next % 2;
        for (int index = 0; index < words.length; index += 2) {
            int first = words[index];
            // Each int is split into its high and low 16 bits, so two ints give a four-char block.
            // Xtea.process transforms the block in place with the false flag, and it is then
            // copied out at offset index * 2; for example index 2 writes chars 4 to 7.
            block[0] = (char) (first >> 16);
            block[1] = (char) first;
            int second = words[index + 1];
            block[2] = (char) (second >> 16);
            block[3] = (char) second;
            Xtea.process(block, key, false);
            int offset = index << 1;
            chars[offset] = block[0];
            chars[offset + 1] = block[1];
            chars[offset + 2] = block[2];
            chars[offset + 3] = block[3];
        }
        return new String(chars, 0, length);
    }

    /**
     * Stored by reference; getBackgroundImage returns copies, and the resource id field is left as
     * it was.
     */
    public void setBackgroundImage(Bitmap backgroundImage) {
        int step = stateB + 123;
        stateA = step % 128;
        int parity = step % 2;
        this.backgroundImage = backgroundImage;
        if (parity == 0) {
            throw null;
        }
    }

    /**
     * Stores the resource id and replaces the alignment shared with the bitmap overload; a stored
     * header bitmap is kept.
     */
    public void setHeaderImage(int res, Alignment headerImageAlignment) {
        int current = stateA;
        int step = current + 51;
        stateB = step % 128;
        int parity = step % 2;
        headerImageRes = res;
        this.headerImageAlignment = headerImageAlignment;
        int next = current + 17;
        stateB = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    public void setDeleteAllOnLongPress(boolean enabled) {
        // Only enabling is checked, because delete-all on long press needs the delete key on;
        // disabling always passes.
        if (enabled) {
            int step = stateB + 63;
            stateA = step % 128;
            int parity = step % 2;
            if (!isDeleteKeyEnabled()) {
                throw new IllegalArgumentException(ErrorMessages.deleteAllRequiresDeleteKey());
            }
        }
        deleteAllOnLongPress = enabled;
        int step = stateA + 31;
        stateB = step % 128;
        if (step % 2 != 0) {
            int trap = 52 / 0;
        }
    }

    /**
     * Returns null for a null or empty array, otherwise a new array of the text with leading and
     * trailing characters up to U+0020 removed. Example: {' ', '4', ' '} gives {'4'}, and an
     * all-space array gives a zero-length array rather than null.
     */
    private char[] trimChars(char[] chars) {
        int current = stateA;
        int step = current + 5;
        stateB = step % 128;
        int parity = step % 2;
        char[] result = null;
        String text;
        if (chars != null) {
            current += 61;
            stateB = current % 128;
            if (current % 2 != 0) {
                throw null;
            }
            if (chars.length != 0) {
                text = new String(chars, 0, chars.length).trim();
                int next = stateA + 27;
                stateB = next % 128;
                int nextParity = next % 2;
            } else {
                text = null;
            }
        } else {
            text = null;
        }
        // Only a non-null trimmed text produces an array, so null and empty inputs fall through
        // with result still null.
        if (text != null) {
            result = text.toCharArray();
            int next = stateB + 41;
            stateA = next % 128;
            int nextParity = next % 2;
        }
        return result;
    }

    /**
     * The upper limit is 8 on every path, and the row count set here feeds the grid capacity check
     * in validate.
     */
    public void setRowCount(int rowCount) throws IllegalArgumentException {
        int step = stateB + 65;
        int state = step % 128;
        stateA = state;
        if (step % 2 == 0 ? rowCount < 5 : rowCount < 2) {
            throw new IllegalArgumentException(ErrorMessages.rowCountTooSmall());
        }
        if (rowCount > 8) {
            throw new IllegalArgumentException(ErrorMessages.rowCountTooBig());
        }
        this.rowCount = rowCount;
        state += 61;
        stateB = state % 128;
        int parity = state % 2;
    }

    /**
     * The alpha is validated before the icon id is stored, so an out-of-range alpha throws and the
     * previous switch icon stays.
     */
    public void setSwitchIcon(int res, float switchIconAlpha) {
        int step = stateB + 23;
        stateA = step % 128;
        if (step % 2 == 0) {
            checkFraction(switchIconAlpha);
            throw null;
        }
        if (checkFraction(switchIconAlpha)) {
            this.switchIconAlpha = switchIconAlpha;
        }
        switchIconRes = res;
        int next = stateB + 119;
        stateA = next % 128;
        int nextParity = next % 2;
    }

    /**
     * checkFraction throws for values outside 0 to 1 or NaN before the field is written; 0.2 after
     * a reset.
     */
    public void setHintAlpha(float hintAlpha) throws IllegalArgumentException {
        int step = stateB + 31;
        stateA = step % 128;
        int parity = step % 2;
        if (checkFraction(hintAlpha)) {
            int next = stateB + 83;
            stateA = next % 128;
            int nextParity = next % 2;
            this.hintAlpha = hintAlpha;
        }
    }

    /**
     * Sets only the function keys, detaching them from later setKeyHighlightColors calls unless
     * these values equal the shared ones.
     */
    public void setFunctionKeyHighlightColors(int color, int pressedColor) {
        int current = stateB;
        int step = current + 9;
        stateA = step % 128;
        int parity = step % 2;
        functionKeyHighlightColor = color;
        functionKeyPressedHighlightColor = pressedColor;
        int next = current + 119;
        stateA = next % 128;
        int nextParity = next % 2;
    }

    public void setFunctionKeyTypeface(Typeface functionKeyTypeface) {
        int step = stateA + 53;
        int state = step % 128;
        stateB = state;
        int parity = step % 2;
        this.functionKeyTypeface = functionKeyTypeface;
        if (parity != 0) {
            int trap = 96 / 0;
        }
        state += 113;
        stateA = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
    }

    /**
     * Same rules as setTitle: null throws textMissing, and other text is stored trimmed at both
     * ends.
     */
    public void setSubtitle(String subtitle) throws IllegalArgumentException {
        int step = stateA + 89;
        stateB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        if (subtitle == null) {
            throw new IllegalArgumentException(ErrorMessages.textMissing());
        }
        this.subtitle = subtitle.trim();
        int next = stateA + 93;
        stateB = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }
}

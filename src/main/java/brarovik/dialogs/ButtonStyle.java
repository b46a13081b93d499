package brarovik.dialogs;

import com.dratarel.oneid.mobile.app.R;

/**
 * Colour of a dialog's positive button.
 */
public enum ButtonStyle {
    PRIMARY(R.color.dialog_button_primary),
    NEUTRAL(R.color.dialog_button_neutral);

    final int colorRes;

    ButtonStyle(int colorRes) {
        this.colorRes = colorRes;
    }
}

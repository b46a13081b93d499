/*
 * Builds Material Snackbars three ways: plain, with a click action and its colour, or with a
 * background colour and an end icon. Each one is shown at once and returned, or null is returned
 * without showing anything when the anchor view is null.
 */
package brarovik.helpers;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.dratarel.oneid.mobile.app.R;

import java.util.function.Consumer;

public class SnackbarHelper {

    public SnackbarHelper() {
    }

    /**
     * length is passed straight to Snackbar.make as the display duration.
     */
    public Snackbar makeSnackbar(View view, String text, int length) {
        if (view == null) {
            return null;
        }
        Snackbar snackbar = Snackbar.make(view, text, length);
        snackbar.show();
        return snackbar;
    }

    public Snackbar makeSnackbarWithAction(View view, String text, Consumer<View> action, Integer actionColor, int length) {
        if (view == null) {
            return null;
        }
        Snackbar snackbar = Snackbar.make(view, text, length);
        if (action != null) {
            // The action label comes from snackbar_action, and the clicked View is passed on to
            // the Consumer.
            snackbar.setAction(R.string.snackbar_action, action::accept);
        }
        if (actionColor != null) {
            // actionColor is a colour value, not a resource id; null keeps the theme's colour.
            snackbar.setActionTextColor(actionColor);
        }
        snackbar.show();
        return snackbar;
    }

    public Snackbar makeStyledSnackbar(View view, String text, Integer bgColor, int length) {
        if (view == null) {
            return null;
        }
        Snackbar snackbar = Snackbar.make(view, text, length);
        View snackbarView = snackbar.getView();
        if (bgColor != null) {
            snackbarView.setBackgroundColor(bgColor);
        }
        // Looks up the Snackbar's own message TextView and puts ic_snackbar at its end side, which
        // follows the layout direction.
        TextView snackbarTextView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
        snackbarTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_snackbar, 0);
        snackbar.show();
        return snackbar;
    }
}

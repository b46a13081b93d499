package brarovik.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

/**
 * Screen-wide UI state of an activity: the progress indicator over the screen, the keyboard and
 * enabling views.
 */
public class UiHelper {

    private final Activity activity;
    private Dialog progress;

    public UiHelper(Activity activity) {
        this.activity = activity;
    }

    /** Shows a spinner over the screen that takes all touches until hideProgress. */
    public void showProgress() {
        if (progress == null) {
            progress = new Dialog(activity);
            progress.setContentView(new ProgressBar(activity));
            progress.setCancelable(false);
            progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (!activity.isFinishing()) {
            progress.show();
        }
    }

    public void hideProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    public void showLoading() {
        showProgress();
    }

    public void hideLoading() {
        hideProgress();
    }

    public void hideKeyboard() {
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    public void showView(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    /** Enables the PIN view while biometric auth is in progress, as the other updateUI callers do. */
    public void updateBioAuthState(View pinView, boolean enabled) {
        setEnabled(pinView, enabled);
    }

    public void updatePinView(View pinView, boolean enabled) {
        setEnabled(pinView, enabled);
    }
}

/*
 * Custom numeric keypad view that collects a PIN of up to six digits and reports each change to a
 * single listener. The constructors read the next-button text and its starting enabled state from
 * XML attributes, and attachListener then inflates the key layout and wires every key to onClick.
 * Call attachListener through setupWithContext or setupWithFragment before any other method,
 * because pinBuilder and the buttons exist only after it. The next key is enabled only when
 * exactly six digits are held.
 */
package com.dratarel.oneid.mobile.app.keyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dratarel.oneid.mobile.app.R;

public class Pinpad extends FrameLayout implements View.OnClickListener {
    /**
     * Next-button label from the nextButtonText attribute; null if the attribute is absent.
     */
    public String buttonText;
    /**
     * Starting enabled state of the next key from keyNextEnabled, default false; applied once in
     * bindKeys.
     */
    public boolean nextEnabled;
    public StringBuilder pinBuilder;
    public OnPinpadKeyPressListener listener;
    public TextView nextButton;
    public TextView hideButton;

    public interface OnPinpadKeyPressListener {
        void onButtonNextClicked();

        void onInputChange(@NonNull String str);
    }

    /**
     * applyDimension scales by the display's text scaling and the cast truncates toward zero, so a
     * result of 28.7 px becomes 28.
     */
    public static int spToPx(float spValue, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    public <T extends View> T findView(@IdRes int i) {
        // Unchecked cast; a wrong target type fails with ClassCastException at the caller's
        // assignment, not here.
        return (T) super.findViewById(i);
    }

    public void clearPin() {
        this.pinBuilder.setLength(0);
        // The listener is told about the empty PIN so its display can clear too.
        this.listener.onInputChange("");
        setKeyboardKeyNextEnabled(false);
    }

    public final void attachListener(Object obj) {
        // Anything passed in that does not implement the listener interface is rejected with
        // IllegalStateException.
        if (obj instanceof OnPinpadKeyPressListener) {
            this.listener = (OnPinpadKeyPressListener) obj;
            this.pinBuilder = new StringBuilder();
            // In the layout editor the keys are not inflated, so nextButton and hideButton stay
            // null.
            if (isInEditMode()) {
                return;
            }
            inflate(getContext(), R.layout.pinpad, this);
            bindKeys();
            this.nextButton.setText(this.buttonText);
            return;
        }
        throw new IllegalStateException(obj.toString() + " must implement OnPinpadKeyPressListener");
    }

    public void setupWithContext(Context context) {
        attachListener(context);
        // Activity hosts get the hide key instead of the next key.
        setNextMode(true);
    }

    public void setupWithFragment(Fragment fragment) {
        attachListener(fragment);
        // Fragment hosts get the next key and no hide key.
        setNextMode(false);
    }

    public final void bindKeys() {
        findView(R.id.pinpad_key_0).setOnClickListener(this);
        findView(R.id.pinpad_key_1).setOnClickListener(this);
        findView(R.id.pinpad_key_2).setOnClickListener(this);
        findView(R.id.pinpad_key_3).setOnClickListener(this);
        findView(R.id.pinpad_key_4).setOnClickListener(this);
        findView(R.id.pinpad_key_5).setOnClickListener(this);
        findView(R.id.pinpad_key_6).setOnClickListener(this);
        findView(R.id.pinpad_key_7).setOnClickListener(this);
        findView(R.id.pinpad_key_8).setOnClickListener(this);
        findView(R.id.pinpad_key_9).setOnClickListener(this);
        findView(R.id.pinpad_key_delete).setOnClickListener(this);
        this.nextButton = findView(R.id.pinpad_key_next);
        this.nextButton.setOnClickListener(this);
        this.hideButton = findView(R.id.pinpad_key_hide);
        // Hidden by default; setNextMode decides which of next and hide is shown.
        this.hideButton.setVisibility(View.GONE);
        setKeyboardKeyNextEnabled(this.nextEnabled);
    }

    public final void readAttributes(AttributeSet attributeSet, int i) {
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.Pinpad, i, 0);
        this.buttonText = obtainStyledAttributes.getString(R.styleable.Pinpad_nextButtonText);
        this.nextEnabled = obtainStyledAttributes.getBoolean(R.styleable.Pinpad_keyNextEnabled, false);
        // The TypedArray is recycled right after reading, as the framework requires.
        obtainStyledAttributes.recycle();
    }

    public TextView getButtonHide() {
        // Returns null while the hide key is hidden, so callers must null-check.
        if (this.hideButton.getVisibility() == View.VISIBLE) {
            return this.hideButton;
        }
        return null;
    }

    public String getPin() {
        return this.pinBuilder.toString();
    }

    public void setNextMode(boolean hideNextButton) {
        if (hideNextButton) {
            this.nextButton.setVisibility(View.GONE);
            this.hideButton.setVisibility(View.VISIBLE);
            return;
        }
        this.nextButton.setVisibility(View.VISIBLE);
        this.hideButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Digit keys carry a common tag; the PIN holds at most six digits
        if (view.getContext().getString(R.string.pinpad_digit_tag).equals(view.getTag()) && this.pinBuilder.length() < 6) {
            this.pinBuilder.append(((TextView) view).getText());
            this.listener.onInputChange(this.pinBuilder.toString());
        }
        int id = view.getId();
        // Next and delete are matched by id; digit keys fall through both branches.
        if (id == R.id.pinpad_key_next) {
            this.listener.onButtonNextClicked();
        } else if (id == R.id.pinpad_key_delete) {
            int length = this.pinBuilder.length();
            // Delete on an empty PIN does nothing and sends no change.
            if (length > 0) {
                this.pinBuilder.setLength(length - 1);
                this.listener.onInputChange(this.pinBuilder.toString());
            }
        }
        // Recomputed after every key, so deleting from six digits to five disables next again.
        setKeyboardKeyNextEnabled(this.pinBuilder.length() == 6);
    }

    public void setKeyboardKeyNextEnabled(boolean enabled) {
        this.nextButton.setEnabled(enabled);
        // Disabled next is drawn at half opacity.
        this.nextButton.setAlpha(enabled ? 1.0f : 0.5f);
    }

    public Pinpad(Context context) {
        super(context);
        readAttributes(null, 0);
    }

    public Pinpad(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(attributeSet, 0);
    }

    public Pinpad(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        readAttributes(attributeSet, i);
    }
}

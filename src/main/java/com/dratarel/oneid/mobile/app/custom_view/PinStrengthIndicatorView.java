/*
 * Shows how strong a PIN is with a progress bar and three labels for weak, medium and strong.
 * Construction inflates the layout and finds the child views. It reads the label texts, the colors
 * and a hide flag from XML attributes, and fetches the application's security provider. Callers
 * pass each new PIN text to setStrengthIndicator. That method resets every label to the plain
 * default look, then either empties the bar for an empty PIN or asks the security provider for the
 * strength and fills, tints and highlights to match.
 */
package com.dratarel.oneid.mobile.app.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratarel.oneid.mobile.app.OneIdApplication;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.sdk.PinStrength;
import com.dratarel.oneid.mobile.sdk.oneid.IOneIDMobile;

import brarovik.appui.AppUtils;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class PinStrengthIndicatorView extends LinearLayout {
    /**
     * Read from the hideElements attribute, false when absent; when true, init leaves the bar and
     * all three labels invisible.
     */
    private boolean hideElements;
    @ColorRes
    private int colorStrong;
    @ColorRes
    private int colorMedium;
    @ColorRes
    private int colorWeak;
    /**
     * Tint of the progress drawable for an empty PIN. Each color field holds a resolved color
     * value, taken from the attribute or else from the matching app color resource.
     */
    @ColorRes
    private int colorDefault;
    private TextView tvPinStrengthStrong;
    private TextView tvPinStrengthMedium;
    private TextView tvPinStrengthWeak;
    private ProgressBar progressBar;
    /**
     * Rates PINs for setStrengthIndicator; obtained once in init from the application singleton
     * with this view's context.
     */
    private IOneIDMobile securityProvider;

    public PinStrengthIndicatorView(Context context) {
        super(context);
        init(null, 0);
    }

    public PinStrengthIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public PinStrengthIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    /**
     * Runs at the end of init, after the flag is read. No other code in this class changes
     * visibility, so the flag fixes the state of these views for the life of the view.
     */
    private void hideElements() {
        if (!hideElements) {
            return;
        }

        // INVISIBLE rather than GONE keeps the space these views take, so the surrounding layout
        // does not shift.
        progressBar.setVisibility(View.INVISIBLE);
        tvPinStrengthMedium.setVisibility(View.INVISIBLE);
        tvPinStrengthStrong.setVisibility(View.INVISIBLE);
        tvPinStrengthWeak.setVisibility(View.INVISIBLE);
    }

    private void inflateView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.view_pin_strength_indicator, this, true);
        }
    }

    /**
     * Inflation must come first because the findViewById lookups below search the children it
     * attaches to this layout. If no inflater is returned, the lookups yield null and the later
     * setText calls throw a NullPointerException.
     */
    private void init(AttributeSet attrs, int defStyle) {
        inflateView();

        tvPinStrengthStrong = findViewById(R.id.tvPinStrengthStrong);
        tvPinStrengthMedium = findViewById(R.id.tvPinStrengthMedium);
        tvPinStrengthWeak = findViewById(R.id.tvPinStrengthWeak);
        progressBar = findViewById(R.id.pinStrengthProgressBar);

        // Load attributes
        final TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.PinStrengthIndicatorView, defStyle, 0);

        // A missing text attribute yields null, which shows as an empty label; a missing color
        // falls back to the app color resource passed as the default.
        String strongString = typedArray.getString(R.styleable.PinStrengthIndicatorView_strongText);
        String mediumString = typedArray.getString(R.styleable.PinStrengthIndicatorView_mediumText);
        String weakString = typedArray.getString(R.styleable.PinStrengthIndicatorView_weakText);
        colorStrong = typedArray.getColor(R.styleable.PinStrengthIndicatorView_strongColor, ContextCompat.getColor(getContext(), R.color.pin_strength_strong));
        colorMedium = typedArray.getColor(R.styleable.PinStrengthIndicatorView_mediumColor, ContextCompat.getColor(getContext(), R.color.pin_strength_medium));
        colorWeak = typedArray.getColor(R.styleable.PinStrengthIndicatorView_weakColor, ContextCompat.getColor(getContext(), R.color.pin_strength_weak));
        colorDefault = typedArray.getColor(R.styleable.PinStrengthIndicatorView_defaultColor, ContextCompat.getColor(getContext(), R.color.pin_strength_default));
        hideElements = typedArray.getBoolean(R.styleable.PinStrengthIndicatorView_hideElements, false);

        // Recycled once every value is copied into locals or fields, since a TypedArray must not
        // be read after recycle.
        typedArray.recycle();

        tvPinStrengthWeak.setText(weakString);
        tvPinStrengthMedium.setText(mediumString);
        tvPinStrengthStrong.setText(strongString);

        securityProvider = OneIdApplication.Companion.getInstance().getSecurityProvider(getContext());
        hideElements();
    }

    /**
     * Called at the start of every update so that only the label for the new strength ends up bold
     * and colored. The color comes from the app's default color resource, not from an attribute.
     */
    private void resetPinStrengthIndicatorStrings() {
        int defaultColor = ContextCompat.getColor(getContext(), R.color.pin_strength_default);

        tvPinStrengthStrong.setTypeface(null, Typeface.NORMAL);
        tvPinStrengthStrong.setTextColor(defaultColor);
        tvPinStrengthMedium.setTypeface(null, Typeface.NORMAL);
        tvPinStrengthMedium.setTextColor(defaultColor);
        tvPinStrengthWeak.setTypeface(null, Typeface.NORMAL);
        tvPinStrengthWeak.setTextColor(defaultColor);
    }

    /**
     * Progress steps map as follows: empty 0, WEAK 1, MEDIUM 2, STRONG 3, and the bar and the
     * chosen label take the same color. For example, a PIN rated MEDIUM sets progress 2, tints the
     * bar with colorMedium and makes the medium label bold in that color, while the other labels
     * stay normal.
     */
    public void setStrengthIndicator(@NonNull final String pin) {
        resetPinStrengthIndicatorStrings();

        // An empty PIN skips the security provider and leaves all labels in the reset state.
        if (pin.length() == 0) {
            progressBar.setProgress(0);
            progressBar.getProgressDrawable().setColorFilter(colorDefault, PorterDuff.Mode.SRC_IN);
            return;
        }

        PinStrength pinStrength = securityProvider.calculatePINStrength(pin);

        switch (pinStrength) {
            case WEAK: {
                progressBar.setProgress(1);
                // SRC_IN paints the tint over the drawable's own shape. The filter stays on the
                // drawable until the next update sets another.
                progressBar.getProgressDrawable().setColorFilter(colorWeak, PorterDuff.Mode.SRC_IN);
                tvPinStrengthWeak.setTypeface(null, Typeface.BOLD);
                tvPinStrengthWeak.setTextColor(colorWeak);
                break;
            }
            case MEDIUM: {
                progressBar.setProgress(2);
                progressBar.getProgressDrawable().setColorFilter(colorMedium, PorterDuff.Mode.SRC_IN);
                tvPinStrengthMedium.setTypeface(null, Typeface.BOLD);
                tvPinStrengthMedium.setTextColor(colorMedium);
                break;
            }
            case STRONG: {
                progressBar.setProgress(3);
                progressBar.getProgressDrawable().setColorFilter(colorStrong, PorterDuff.Mode.SRC_IN);
                tvPinStrengthStrong.setTypeface(null, Typeface.BOLD);
                tvPinStrengthStrong.setTextColor(colorStrong);
                break;
            }
            // Reached only if PinStrength holds a value other than the three handled above; by
            // then the labels have already been reset.
            default:
                throw new IllegalStateException("PinStrength value " + pinStrength.name() + " not handled!");
        }
    }
}

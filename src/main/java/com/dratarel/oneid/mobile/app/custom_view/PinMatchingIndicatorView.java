/*
 * Shows whether a re-entered PIN matches the first one, using a progress bar and two labels for
 * the matching and not-matching cases. Match, no-match and default colors come from attributes,
 * with fallbacks to theme colors. Each setPinMatchingIndicator call first resets both labels to
 * normal weight and the theme's colorPrimary. It then bolds and colors the label for the given
 * state and tints the bar to match.
 */
package com.dratarel.oneid.mobile.app.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratarel.oneid.mobile.app.R;

import androidx.annotation.ColorInt;
import brarovik.appui.AppUtils;
import brarovik.helpers.PinMatcher;

public class PinMatchingIndicatorView extends LinearLayout {
	private TextView tvPinsDoNotMatchLabel;
	private TextView tvPinsMatchLabel;
	private ProgressBar pbPinMatchingIndicator;

	/**
	 * All three are resolved once in init and not updated if the theme changes later.
	 */
	@ColorInt private int colorMatch;
	@ColorInt private int colorNoMatch;
	@ColorInt private int colorDefault;

	public PinMatchingIndicatorView(Context context) {
		super(context);
		init(null, 0);
	}

	public PinMatchingIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public PinMatchingIndicatorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	private void inflateView() {
		LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (mInflater == null) return;
		mInflater.inflate(R.layout.include_pin_matching_indicator, this, true);
	}

	/**
	 * Inflation comes first so the children exist before the findViewById calls below.
	 */
	private void init(AttributeSet attrs, int defStyle) {
		inflateView();

		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PinMatchingIndicatorView, defStyle, 0);

		String pinsMatchLabelText = a.getString(R.styleable.PinMatchingIndicatorView_pinsMatchLabel);
		String pinsDoNotMatchLabelText = a.getString(R.styleable.PinMatchingIndicatorView_pinsDoNotMatchLabel);

		// The attribute wins when set; otherwise the current theme's colorSafe is used.
		colorMatch = a.getColor(R.styleable
				.PinMatchingIndicatorView_colorMatch, AppUtils.resolveThemeColor(R.attr.colorSafe, getContext().getTheme()));
		// Falls back to the theme's colorSecondaryWarning.
		colorNoMatch = a.getColor(R.styleable
				.PinMatchingIndicatorView_colorNoMatch, AppUtils.resolveThemeColor(R.attr.colorSecondaryWarning, getContext().getTheme()));
		// Falls back to the theme's colorPrimary; only the bar in the length-invalid case uses
		// this field.
		colorDefault = a.getColor(R.styleable
				.PinMatchingIndicatorView_colorDefault, AppUtils.resolveThemeColor(R.attr.colorPrimary, getContext().getTheme()));

		a.recycle();

		tvPinsMatchLabel = findViewById(R.id.tv_pins_match_label);
		tvPinsDoNotMatchLabel = findViewById(R.id.tv_pins_do_not_match_label);
		pbPinMatchingIndicator = findViewById(R.id.pb_pin_matching_indicator);

		tvPinsMatchLabel.setText(pinsMatchLabelText);
		tvPinsDoNotMatchLabel.setText(pinsDoNotMatchLabelText);
	}

	private void resetPinStrengthIndicatorStrings() {
		// This local resolves the theme's colorPrimary afresh, so labels reset to it even when a
		// colorDefault attribute set the field differently.
		int colorDefault = AppUtils.resolveThemeColor(R.attr.colorPrimary, getContext().getTheme());
		tvPinsDoNotMatchLabel.setTypeface(null, Typeface.NORMAL);
		tvPinsDoNotMatchLabel.setTextColor(colorDefault);
		tvPinsMatchLabel.setTypeface(null, Typeface.NORMAL);
		tvPinsMatchLabel.setTextColor(colorDefault);
	}

	/**
	 * A null state throws NullPointerException at the switch. A state added to
	 * PinMatcher.PinMatchResult without a case here throws IllegalStateException.
	 */
	public void setPinMatchingIndicator(PinMatcher.PinMatchResult pinsMatching) {

		// Resetting first keeps a label bolded by an earlier call from staying bold; MATCHING then
		// NOT_MATCHING leaves only the not-matching label bold.
		resetPinStrengthIndicatorStrings();

		switch (pinsMatching) {
			case MATCHING:
				// Both match outcomes set progress 1; only the tint and the bolded label tell them
				// apart.
				pbPinMatchingIndicator.setProgress(1);
				// The filter tints the bar's progress drawable in place; the next call replaces
				// it.
				pbPinMatchingIndicator.getProgressDrawable().setColorFilter(colorMatch, PorterDuff.Mode.SRC_IN);
				tvPinsMatchLabel.setTypeface(null, Typeface.BOLD);
				tvPinsMatchLabel.setTextColor(colorMatch);
				break;

			case NOT_MATCHING:
				pbPinMatchingIndicator.setProgress(1);
				pbPinMatchingIndicator.getProgressDrawable().setColorFilter(colorNoMatch, PorterDuff.Mode.SRC_IN);
				tvPinsDoNotMatchLabel.setTypeface(null, Typeface.BOLD);
				tvPinsDoNotMatchLabel.setTextColor(colorNoMatch);
				break;

			case REENTERED_LENGTH_NOT_VALID:
				// For a re-entry of invalid length, progress drops to 0 and both labels keep the
				// reset style.
				pbPinMatchingIndicator.setProgress(0);
				pbPinMatchingIndicator.getProgressDrawable().setColorFilter(colorDefault, PorterDuff.Mode.SRC_IN);
				break;

			default:
				throw new IllegalStateException("PinsMatching value " + pinsMatching.name() + " not handled!");
		}
	}
}

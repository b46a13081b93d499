/*
 * Draws six PIN squares and a title from an inflated layout. setNumberOfColored activates the
 * first n squares and deactivates the rest, so their drawable state shows how many digits are
 * entered.
 */
package com.dratarel.oneid.mobile.app.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratarel.oneid.mobile.app.R;

public class PinMaskView extends RelativeLayout {

	/**
	 * Fixed at six views in layout order pm1 to pm6.
	 */
	private View[] pinSquares;

	public PinMaskView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public PinMaskView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public PinMaskView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void inflateView(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (mInflater == null) return;
		mInflater.inflate(R.layout.include_pin_mask, this, true);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {

		// Load attributes
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PinMaskView, defStyle, 0);
		// The title from the pinMaskText2 attribute; setText later replaces it.
		String pinMaskText = typedArray.getString(R.styleable.PinMaskView_pinMaskText2);
		typedArray.recycle();

		inflateView(context);

		initPinSquares();

		((TextView)findViewById(R.id.tv_pin_mask_title)).setText(pinMaskText);
	}

	private void initPinSquares() {
		pinSquares = new View[]{findViewById(R.id.pm1), findViewById(R.id.pm2), findViewById(R.id.pm3),
				findViewById(R.id.pm4), findViewById(R.id.pm5), findViewById(R.id.pm6)};
	}

	/**
	 * Example: 2 activates squares 0 and 1 and deactivates 2 to 5. Zero or a negative count
	 * deactivates all six, and a count above 6 throws ArrayIndexOutOfBoundsException in the first
	 * loop.
	 */
	public void setNumberOfColored(int numberOfActive) {
		int i;
		for (i = 0; i < numberOfActive; i++)
			pinSquares[i].setActivated(true);
		// Continues from where the first loop stopped, so every square is set on each call and
		// none keeps an earlier state.
		for (; i < pinSquares.length; i++)
			pinSquares[i].setActivated(false);
	}

	public void setText(String text) {
		((TextView)findViewById(R.id.tv_pin_mask_title)).setText(text);
	}
}

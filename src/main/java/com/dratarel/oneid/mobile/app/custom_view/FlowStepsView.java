/*
 * Shows a three-step flow header from an inflated layout with a progress bar and three step labels
 * filled from XML attributes. The current step has no separate field: it lives only as the
 * progress bar's progress, so getStep and setStep read and write that value.
 */
package com.dratarel.oneid.mobile.app.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratarel.oneid.mobile.app.R;

public class FlowStepsView extends LinearLayout {

	private TextView tvStep1;
	private TextView tvStep2;
	private TextView tvStep3;
	private ProgressBar progressBarFlowStep;

	public FlowStepsView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public FlowStepsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public FlowStepsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void inflateView(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (mInflater == null) return;
		mInflater.inflate(R.layout.include_flow_steps, this, true);
	}

	/**
	 * Order matters: inflate, then look up children, then set values, because findViewById returns
	 * null before inflation; with no inflater the lookups give null and setting values throws
	 * NullPointerException.
	 */
	private void init(Context context, AttributeSet attrs, int defStyle) {
		inflateView(context);
		initViewElements();
		setViewElementsValues(attrs, defStyle);
	}

	private void initViewElements() {
		progressBarFlowStep = findViewById(R.id.pb_flow_step);
		tvStep1 = findViewById(R.id.tv_step_1);
		tvStep2 = findViewById(R.id.tv_step_2);
		tvStep3 = findViewById(R.id.tv_step_3);
	}

	private void setViewElementsValues(AttributeSet attrs, int defStyle) {

		// Load attributes
		final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FlowStepsView, defStyle, 0);
		// Defaults to 0 when the attribute is absent; the number goes straight to setProgress, so
		// step 2 shows progress 2 against the bar's max.
		final int step = a.getInt(R.styleable.FlowStepsView_step, 0);
		final String step1Text = a.getString(R.styleable.FlowStepsView_step1Text);
		final String step2Text = a.getString(R.styleable.FlowStepsView_step2Text);
		final String step3Text = a.getString(R.styleable.FlowStepsView_step3Text);

		a.recycle();

		progressBarFlowStep.setProgress(step);
		tvStep1.setText(step1Text);
		tvStep2.setText(step2Text);
		tvStep3.setText(step3Text);
	}

	public int getStep() {
		return progressBarFlowStep.getProgress();
	}

	/**
	 * No range check here; ProgressBar clamps values outside 0..max, so getStep may return a
	 * different number than was set.
	 */
	public void setStep(int step) {
		progressBarFlowStep.setProgress(step);
	}
}

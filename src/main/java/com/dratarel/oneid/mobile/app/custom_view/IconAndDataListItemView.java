/*
 * Shows a list row with an icon, a headline, a text line below and a chevron, all filled from XML
 * attributes. The text is also kept in a field: setHelpTextViewText updates both the field and the
 * shown text, while setText changes only the field that getText returns.
 */
package com.dratarel.oneid.mobile.app.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratarel.oneid.mobile.app.R;

public class IconAndDataListItemView extends LinearLayout {

	private String text = null;

	public IconAndDataListItemView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public IconAndDataListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public IconAndDataListItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void inflateView(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (mInflater == null) return;
		mInflater.inflate(R.layout.include_item_list_with_text_below, this, true);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		inflateView(context);
		initView(attrs, defStyle);
	}

	private void initView(AttributeSet attrs, int defStyle) {

		// In layout preview it returns after inflation, so the raw layout shows without attribute
		// values and text stays null.
		if (isInEditMode())
			return;

		// Load attributes
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.IconAndDataListItemView, defStyle, 0);
		String title = typedArray.getString(R.styleable.IconAndDataListItemView_headline);
		text = typedArray.getString(R.styleable.IconAndDataListItemView_text);
		// Defaults to false, so the chevron stays visible unless the attribute asks to hide it.
		boolean hideChevron = typedArray.getBoolean(R.styleable.IconAndDataListItemView_hideChevron, false);
		// A missing icon attribute yields null, which clears the ImageView.
		Drawable drawableIcon = typedArray.getDrawable(R.styleable.IconAndDataListItemView_icon);
		typedArray.recycle();

		((ImageView) findViewById(R.id.item_icon)).setImageDrawable(drawableIcon);
		((TextView) findViewById(R.id.title)).setText(title);
		((TextView) findViewById(R.id.text)).setText(text);

		// Only hides; nothing in this view makes the chevron visible again.
		if (hideChevron) {
			findViewById(R.id.img_chevron).setVisibility(GONE);
		}
	}

	public void setHelpTextViewText(String data) {
		text = data;
		TextView tvData = findViewById(R.id.text);
		tvData.setText(data);
	}

	/**
	 * Returns the last value from the attributes, setHelpTextViewText or setText.
	 */
	public String getText() {
		return text;
	}

	/**
	 * Does not touch the displayed TextView; setHelpTextViewText changes what is shown.
	 */
	public void setText(String text) {
		this.text = text;
	}

}

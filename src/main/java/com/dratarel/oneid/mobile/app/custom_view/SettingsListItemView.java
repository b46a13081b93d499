/*
 * A settings row that shows an icon and a text, built from XML attributes and changeable later
 * through setImageIcon and setText. Each constructor inflates the row layout into this view. It
 * then reads text, icon and maxLines from the SettingsListItemView styleable and passes them
 * through the same public setters that other callers use, so both paths behave alike.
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

public class SettingsListItemView extends LinearLayout {

    @SuppressWarnings("unused")
    public SettingsListItemView(Context context) {
        super(context);
        init(context, null, 0);
    }

    @SuppressWarnings("unused")
    public SettingsListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    @SuppressWarnings("unused")
    public SettingsListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void inflateView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.view_settings_list_item, this, true);
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        inflateView(context);
        initView(attrs, defStyle);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        if (isInEditMode()) {
            return;
        }

        // Load attributes
        final TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.SettingsListItemView, defStyle, 0);

        String text = typedArray.getString(R.styleable.SettingsListItemView_text);
        Drawable icon = typedArray.getDrawable(R.styleable.SettingsListItemView_icon);
        // Zero, the default when maxLines is absent, tells setText to set no line limit.
        int maxTextLines = typedArray.getInteger(R.styleable.SettingsListItemView_maxLines, 0);
        typedArray.recycle();

        setImageIcon(icon);
        setText(text, maxTextLines);
    }

    /**
     * Looks up the image view on every call instead of caching it; a null icon clears the image.
     */
    public void setImageIcon(Drawable icon) {
        ImageView imageView = findViewById(R.id.ivIcon);
        imageView.setImageDrawable(icon);
    }

    public void setText(String text, int maxTextLines) {
        TextView textView = findViewById(R.id.tvText);
        textView.setText(text);
        // A value of 0 leaves the text view's existing limit unchanged. For example, setText(t, 2)
        // caps the text at two lines, and a later setText(t, 0) keeps that cap.
        if (maxTextLines != 0) {
            textView.setMaxLines(maxTextLines);
        }
    }
}

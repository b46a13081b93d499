/*
 * A settings row that shows an icon and a text, filled from the text and icon attributes of the
 * SettingsListItemView styleable. Every constructor goes through init, which inflates the row
 * layout into this view and then binds the attributes. There are no setters, so the text and icon
 * are fixed once construction ends.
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

public class SettingsListItemTouchIdView extends LinearLayout {



    @SuppressWarnings("unused")
    public SettingsListItemTouchIdView(Context context) {
        super(context);
        init(context, null, 0);
    }

    @SuppressWarnings("unused")
    public SettingsListItemTouchIdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    @SuppressWarnings("unused")
    public SettingsListItemTouchIdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void inflateView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.view_settings_list_item_touch_id, this, true);
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        inflateView(context);
        initView(attrs, defStyle);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        // In the layout editor preview the attributes are not applied, so the row shows only the
        // inflated layout as it is.
        if (isInEditMode()) {
            return;
        }

        // Load attributes
        final TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.SettingsListItemView, defStyle, 0);

        // Uses the SettingsListItemView attribute set, so the same text and icon attributes work
        // on both row types. An absent attribute gives null, which leaves the image or the text
        // empty.
        String text = typedArray.getString(R.styleable.SettingsListItemView_text);
        Drawable icon = typedArray.getDrawable(R.styleable.SettingsListItemView_icon);
        typedArray.recycle();

        ImageView imageView = findViewById(R.id.ivIcon);
        imageView.setImageDrawable(icon);

        TextView textView = findViewById(R.id.tvText);
        textView.setText(text);
    }
}

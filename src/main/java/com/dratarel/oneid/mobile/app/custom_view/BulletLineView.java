/*
 * Inflates a single bullet-line layout and fills its text from the bulletText XML attribute or
 * later calls. All three constructors pass through init, which reads the attribute before the
 * layout exists and sets the text only after inflation.
 */
package com.dratarel.oneid.mobile.app.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratarel.oneid.mobile.app.R;

public class BulletLineView extends LinearLayout {

    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.BulletLineView, defStyle, 0
        );

        // 1. Load Entry value
        String bulletText = a.getString(
                R.styleable.BulletLineView_bulletText
        );

        // The styled attributes are recycled as soon as the text is read, so the TypedArray is not
        // used after this line.
        a.recycle();

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        inflater.inflate(R.layout.view_bullet_line, this, true);

        // The text must be set after inflate, because setBulletText looks up tv_bullet_value among
        // the inflated children. bulletText is null when the attribute is absent or attrs is null.
        setBulletText(bulletText);
    }


    public BulletLineView(Context context) {
        super(context);
        init(null, 0);
    }

    public BulletLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public BulletLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * This does a fresh view lookup on every call and depends on init having inflated the layout.
     */
    public void setBulletText(String bulletText) {
        TextView tvBulletValue = findViewById(R.id.tv_bullet_value);
        tvBulletValue.setText(bulletText);
    }
}

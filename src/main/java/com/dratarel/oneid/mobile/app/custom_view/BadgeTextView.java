/*
 * Small badge label that shows a count, starts invisible, and draws with a themed text colour and
 * a badge background.
 */
package com.dratarel.oneid.mobile.app.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dratarel.oneid.mobile.app.R;

import brarovik.appui.AppUtils;

public class BadgeTextView extends TextView {

    public void hide() {
        setVisibility(INVISIBLE);
    }

    /**
     * A null or 0 count clears the text and hides the badge. Counts above 999 show "..", for
     * example 1000 → "..". Any other value is shown as digits, so 42 → "42" and a negative count
     * such as -3 → "-3".
     */
    public void setBadgeNumber(Integer number) {
        if (number == null || number == 0) {
            this.setText("");
            this.hide();
        } else if (number > 999) {
            this.setText("..");
            this.show();
        } else {
            this.setText(String.valueOf(number));
            this.show();
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public BadgeTextView(Context context) {
        this(context, null);
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The badge starts hidden until setBadgeNumber or show makes it visible.
        setVisibility(INVISIBLE);

        // init custom Colors based on Theme
        setTextColor(AppUtils.resolveThemeColor(R.color.badge_text, context.getTheme()));
        setBackgroundResource(R.drawable.badge_background);
    }
}

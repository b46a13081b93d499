/*
 * Renders a single consent row: a checkbox, a text that can hold links, and a hidden-by-call error
 * line. The caller supplies a label whose scheme-specific part names a string resource, and the
 * URL to insert into it.
 */
package com.dratarel.oneid.mobile.app.custom_view;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratarel.oneid.mobile.app.R;

public class ConsentViewItem extends ConstraintLayout {

    private final Context context;
    private CheckBox chkConsent;
    private TextView tvConsent;
    private TextView tvConsentError;

    public ConsentViewItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ConsentViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ConsentViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }
    private void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        inflater.inflate(R.layout.view_consent_item, this, true);

        chkConsent = findViewById(R.id.chk_consent);
        tvConsent = findViewById(R.id.tv_consent);
        tvConsentError = findViewById(R.id.tv_consent_error);

        // The error text is fixed once here as an asterisk followed by the localized required
        // message. showErrorText and hideErrorText only toggle its visibility.
        tvConsentError.setText("* " + context.getString(R.string.consent_required));
    }

    public CheckBox getConsentCheckBox() {
        return chkConsent;
    }

    public TextView getConsentTextView() {
        return tvConsent;
    }

    public void hideErrorText() {
        tvConsentError.setVisibility(GONE);
    }

    public boolean isConsentAccepted() {
        return chkConsent.isChecked();
    }

    public void setupConsentText(String label, String url) {

        // The link movement method is what makes anchors in the HTML text clickable.
        tvConsent.setMovementMethod(LinkMovementMethod.getInstance());

        // Parse the consent label and use its scheme-specific part as the name
        // of the string resource that is formatted with the url
        Uri uri = Uri.parse(label);

        // Example: a label "consent:terms" yields the resource name "terms". That string is used
        // as a format pattern with url as its argument and then rendered as HTML.
        String consent = String.format(getResources().getString(
                context.getResources().getIdentifier(uri.getSchemeSpecificPart(), "string", context.getPackageName())),
                url);
        tvConsent.setText(Html.fromHtml(consent, Html.FROM_HTML_MODE_LEGACY));
    }

    public void showErrorText() {
        tvConsentError.setVisibility(VISIBLE);
    }
}

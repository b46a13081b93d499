/*
 * Builds one consent row per ConsentLink of a document inside a container, and checks whether the
 * user has ticked all of them. Each row's checkbox listener shows or hides that row's error text
 * as it changes. allConsentsAccepted runs the same check over every row at once, so rows are
 * marked even if never touched. The consents list is the shared record both paths use.
 */
package com.dratarel.oneid.mobile.app.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratarel.oneid.mobile.app.R;

import java.util.ArrayList;
import java.util.List;

import brarovik.signing2.ConsentLink;
import brarovik.signing2.Document2;

public class ConsentView extends ConstraintLayout {

    private final Context context;
    private LinearLayout llConsentContainer;
    /**
     * Holds the rows in the order added; allConsentsAccepted and setClickableConsentCheckBoxes act
     * on these rows.
     */
    private List<ConsentViewItem> consents = new ArrayList<>();

    public ConsentView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ConsentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ConsentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Every row is visited, with no early exit, so each unticked row gets its error shown in one
     * pass. An empty list returns true.
     */
    private boolean checkAllConsents() {
        boolean allConsentsAccepted = true;

        for(ConsentViewItem consent: consents) {
            if (!consent.isConsentAccepted()) {
                consent.showErrorText();
                allConsentsAccepted = false;
            } else {
                consent.hideErrorText();
            }
        }
        return allConsentsAccepted;
    }

    private void init() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        inflater.inflate(R.layout.view_consent, this, true);

        llConsentContainer = findViewById(R.id.ll_consent_container);
    }

    public boolean allConsentsAccepted() {
        return checkAllConsents();
    }

    public void setClickableConsentCheckBoxes(boolean clickable) {
        for(ConsentViewItem consent: consents) {
            consent.getConsentCheckBox().setClickable(clickable);
        }
    }

    /**
     * Rows are appended and never cleared, so a second call adds a second set. A null consent list
     * leaves the view unchanged.
     */
    public void setupConsentView(Document2 document) {
        if (document.getConsents() == null) {
            return;
        }

        for(ConsentLink link: document.getConsents()) {
            ConsentViewItem consentItem = new ConsentViewItem(context);
            consentItem.setupConsentText(link.getLabel(), link.getUrl());
            // Unticking a box shows its error right away, and ticking it hides it again, without
            // waiting for a full check.
            consentItem.getConsentCheckBox().setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (isChecked) {
                    consentItem.hideErrorText();
                } else {
                    consentItem.showErrorText();
                }
            });

            consents.add(consentItem);

            llConsentContainer.addView(consentItem);
        }
    }
}

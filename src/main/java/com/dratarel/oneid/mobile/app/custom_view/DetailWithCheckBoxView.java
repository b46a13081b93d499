/*
 * Row view with a title, a value and a checkbox. It is configured from XML attributes and inflated
 * through data binding with an entry label. init reads itemTitle, entryLabel, showCheckbox and
 * checked, then inflates and wires the row. A tick is refused when the value text is empty. The
 * getters and setters read and write the three child views directly.
 */
package com.dratarel.oneid.mobile.app.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratarel.oneid.mobile.app.R;

import brarovik.databinding.ConsentCheckboxBinding;
import brarovik.dialogs.MessageDialog;
import brarovik.binding.DataBindingUtil;

public class DetailWithCheckBoxView extends LinearLayout {

    private TextView tvDetailTitle;
    private TextView tvDetailValue;
    private CheckBox chkDetail;

    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.DetailWithCheckBoxView, defStyle, 0
        );

        // 1. Load Item Title
        String itemTitle = a.getString(
                R.styleable.DetailWithCheckBoxView_itemTitle
        );

        String entryLabel = a.getString(
                R.styleable.DetailWithCheckBoxView_entryLabel
        );

        // 2. Load Visibility Tag
        boolean showCheckbox = a.getBoolean(
                R.styleable.DetailWithCheckBoxView_showCheckbox, true
        );

        // 3. Load Checkbox status (checked/not checked)
        boolean checked = a.getBoolean(
                R.styleable.DetailWithCheckBoxView_checked, false
        );

        // The attributes are recycled before inflation; all values needed later were copied into
        // locals above.
        a.recycle();

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        ConsentCheckboxBinding binding = DataBindingUtil.inflate(inflater, R.layout.consent_checkbox, this, true);
        binding.setLabel(entryLabel);

        View consentView = binding.getRoot();

        tvDetailTitle = consentView.findViewById(R.id.tv_detail_title);
        tvDetailTitle.setText(itemTitle);

        tvDetailValue = consentView.findViewById(R.id.tv_detail_value);

        chkDetail = consentView.findViewById(R.id.chk_detail);
        chkDetail.setVisibility(showCheckbox ? VISIBLE : GONE);
        // The initial checked state is applied before the listener is attached, so a value set
        // from XML is not checked against an empty value.
        chkDetail.setChecked(checked);

        // Only ticking is guarded; unticking returns at once. If the value is empty, a dialog is
        // shown and the box is reset to unchecked. That reset calls this listener again with
        // false, which returns immediately, so there is no loop.
        chkDetail.setOnCheckedChangeListener((compoundButton, checkedStatus) -> {
            if (!checkedStatus) {
                return;
            }

            if (TextUtils.isEmpty(tvDetailValue.getText())) {
                MessageDialog.with(getContext())
                        .setMessage(R.string.detail_value_missing)
                        .show();

                chkDetail.setChecked(false);
            }
        });
    }

    public DetailWithCheckBoxView(Context context) {
        super(context);
        init(null, 0);
    }

    public DetailWithCheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public DetailWithCheckBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    public String getItemTitle() { return tvDetailTitle.getText().toString(); }

    public String getItemValue() { return tvDetailValue.getText().toString(); }

    public boolean isChecked() { return chkDetail.isChecked(); }

    /**
     * The checkbox is reported as shown only when it is VISIBLE; GONE from setShowCheckbox(false)
     * reads as false.
     */
    public boolean isShowCheckbox() { return chkDetail.getVisibility() == VISIBLE; }

    public void setChecked(boolean newState) { chkDetail.setChecked(newState); }

    public void setItemTitle(String itemTitle) { tvDetailTitle.setText(itemTitle); }

    public void setItemValue(String itemValue) { tvDetailValue.setText(itemValue); }

    public void setShowCheckbox(boolean showCheckbox) { chkDetail.setVisibility(showCheckbox ? VISIBLE : GONE); }

}

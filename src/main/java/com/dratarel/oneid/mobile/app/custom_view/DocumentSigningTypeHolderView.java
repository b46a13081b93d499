/*
 * Shows how a document is signed: either a mobile token or the name of the certificate holder.
 * displaySigningType picks the case from the confirmation level and certificate. For a mobile
 * token it hides the label and shows the token text. For a certificate it shows the label and a
 * value built by setCertificateData. If neither applies, the view's visibility is left as it was.
 */
package com.dratarel.oneid.mobile.app.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratarel.one.core.engineandmobile.model.codes.CertificateOwnerType;
import com.dratarel.one.core.engineandmobile.model.codes.ConfirmationLevel;
import com.dratarel.oneid.mobile.app.R;

import brarovik.signing2.CertificateInfo;
import org.apache.commons.lang3.StringUtils;
import androidx.annotation.NonNull;

public class DocumentSigningTypeHolderView extends LinearLayout {

    private final Context context;
    private TextView tvSigningTypeValue;
    private TextView tvSigningTypeLabel;

    private void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        inflater.inflate(R.layout.view_document_signing_type, this, true);

        tvSigningTypeValue = findViewById(R.id.tv_signing_type_value);
        tvSigningTypeLabel = findViewById(R.id.tv_signing_type_label);

    }

    /**
     * The value is built from given name and surname. Example: given "G" and surname "S" gives "G
     * S"; given "G" alone gives "G"; surname "S" alone gives "S"; neither gives "". For a COMPANY
     * owner with a company, " - " and the company name are appended, so "G S" with company "C"
     * becomes "G S - C", and an empty name becomes " - C".
     */
    private void setCertificateData(CertificateInfo certificate) {
        if (certificate != null) {
            String labelValue = "";

            if (!StringUtils.isEmpty(certificate.getGivenName())) {
                labelValue = certificate.getGivenName();
            }

            if (StringUtils.isEmpty(labelValue) && !StringUtils.isEmpty(certificate.getSurname())) {
                labelValue = certificate.getSurname();
            } else {
                if (!StringUtils.isEmpty(labelValue) && !StringUtils.isEmpty(certificate.getSurname())) {
                    labelValue = labelValue + " " + certificate.getSurname();
                }
            }


            if (certificate.getOwnerType().equals(CertificateOwnerType.COMPANY) && certificate.getCompany() != null) {
                labelValue = labelValue + " - " + certificate.getCompany().getName();
            }

            tvSigningTypeValue.setText(labelValue);
        } else {
            // A null certificate hides the whole signing-type container rather than clearing the
            // text.
            findViewById(R.id.signing_type_container).setVisibility(GONE);
        }
    }

    public void displaySigningType(ConfirmationLevel confirmationLevel, CertificateInfo certificate) {
        // Mobile token takes priority: the certificate argument is ignored in this case.
        if (ConfirmationLevel.MOBILE_TOKEN.equals(confirmationLevel)) {
            tvSigningTypeLabel.setVisibility(GONE);
            tvSigningTypeValue.setText(R.string.mobile_token);
            setVisibility(VISIBLE);
            return;
        }

        // With a null certificate and a non-token level, nothing here changes, so earlier text and
        // visibility stay as they were.
        if (certificate != null) {
            tvSigningTypeLabel.setVisibility(VISIBLE);
            setCertificateData(certificate);
            setVisibility(VISIBLE);
        }

    }

    public DocumentSigningTypeHolderView(@NonNull Context context) {
        super(context);
        // The context is stored before init because init uses it to get the inflater.
        this.context = context;
        init();
    }

    public DocumentSigningTypeHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DocumentSigningTypeHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

}

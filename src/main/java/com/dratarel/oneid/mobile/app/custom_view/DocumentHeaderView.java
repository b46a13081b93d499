/*
 * Header for a document or a confirmation group: provider logo, provider name, title, received
 * time, and an expiry or finished time with a status-dependent label and colour. init inflates the
 * layout and binds a GlideHelper to the provider icon. setDocumentData fills the header from a
 * Document2. setGroupData and setGroupDataWithTitle fill it from a ConfirmationDetail and its
 * envelopes. Both paths end by choosing which timestamp to show and calling
 * setDocumentFinishedTimeLabel, which sets the label text and turns it red for every status except
 * PENDING.
 */
package com.dratarel.oneid.mobile.app.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratarel.one.core.engineandmobile.consts.SignEnvelopeStatus;
import com.dratarel.oneid.mobile.app.R;

import brarovik.signing2.ConfirmationDetail;
import brarovik.signing2.Document2;
import org.apache.commons.lang3.StringUtils;
import brarovik.helpers.GlideHelper;
import brarovik.appui.AppUtils;

public class DocumentHeaderView extends LinearLayout {

    /**
     * Assigned in each constructor before init runs, because init uses it to get the inflater and
     * build the GlideHelper.
     */
    private final Context context;

    private TextView tvProviderName;
    private TextView tvDocumentTitle;
    private TextView tvDocumentExpirationTimestamp;
    private TextView tvDocumentReceiveTimeStamp;
    private TextView tvDocumentExpirationLabel;

    /**
     * Created in init and bound to img_provider_icon; both setData methods load the logo through
     * it.
     */
    private GlideHelper glideHelper;

    private void init(AttributeSet attrs, int defStyle) {

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.DocumentHeaderView, defStyle, 0
        );

        // 1. Load if Provider logo should be displayed
        boolean showProviderIcon = a.getBoolean(
                R.styleable.DocumentHeaderView_showProviderIcon, false
        );

        a.recycle();

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        inflater.inflate(R.layout.view_document_header, this, true);

        ImageView imgProviderLogo = findViewById(R.id.img_provider_logo);
        // showProviderIcon (default false) controls only img_provider_logo; the separate
        // img_provider_icon is the one that receives the loaded logo.
        imgProviderLogo.setVisibility(showProviderIcon ? VISIBLE : GONE);
        ImageView imgProviderIcon = findViewById(R.id.img_provider_icon);

        tvProviderName = findViewById(R.id.tv_provider_name);
        tvDocumentTitle = findViewById(R.id.tv_document_title);
        tvDocumentExpirationTimestamp = findViewById(R.id.tv_document_expiration_timestamp);
        tvDocumentExpirationLabel = findViewById(R.id.tv_document_expiration_label);
        tvDocumentReceiveTimeStamp = findViewById(R.id.tv_document_receive_timestamp);

        glideHelper = new GlideHelper(this.context, imgProviderIcon);
    }

    public DocumentHeaderView(Context context) {
        super(context);
        this.context = context;
        init(null, 0);
    }

    public DocumentHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs, 0);
    }

    public DocumentHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(attrs, defStyle);
    }



    private void setTextColorToDefault(){
        tvDocumentExpirationLabel.setTextColor(context.getColor(R.color.text_default));
        tvDocumentExpirationTimestamp.setTextColor(context.getColor(R.color.text_default));
    }

    private void setTextColorToRed(){
        tvDocumentExpirationLabel.setTextColor(context.getColor(R.color.text_red));
        tvDocumentExpirationTimestamp.setTextColor(context.getColor(R.color.text_red));
    }


    /**
     * Expects a non-null provider on the document.
     */
    public void setDocumentData(Document2 document){
        glideHelper.loadLogo(document.getProvider().getServiceProviderId(), document.getApplicationId(), document.getOnBehalfOf());

        tvDocumentTitle.setText(document.getTitle());
        tvDocumentReceiveTimeStamp.setText(AppUtils.formatRelativeDate(document.getTimestamp(), context.getResources().getString(R.string.date_time_format)));

        // Provider name is chosen in this order: the default name if the service provider id is
        // blank; otherwise the on-behalf-of company name if present and non-blank; otherwise the
        // provider's company.
        if ( StringUtils.isBlank(document.getProvider().getServiceProviderId())) {
            tvProviderName.setText(R.string.default_provider_name);
        } else if ( document.getOnBehalfOf() != null && StringUtils.isNotBlank(document.getOnBehalfOf().getCompany().getName()) ){
            tvProviderName.setText(document.getOnBehalfOf().getCompany().getName());
        }else {
            tvProviderName.setText(document.getProvider().getCompany());
        }

        // Cancelled and errored documents show when their status changed, and all others show
        // their expiration time. For example, status "ERROR" takes getStatusModifiedTimestamp and
        // "PENDING" takes getExpirationTimestamp.
        if ("CANCELLED".equals(document.getStatus()) || "ERROR".equals(document.getStatus())) {
            tvDocumentExpirationTimestamp.setText(AppUtils.formatRelativeDate(document.getStatusModifiedTimestamp(), context.getResources().getString(R.string.date_time_format)));
        }
        else {
            tvDocumentExpirationTimestamp.setText(AppUtils.formatRelativeDate(document.getExpirationTimestamp(), context.getResources().getString(R.string.date_time_format)));
        }
        // The raw status string is parsed into a SignEnvelopeStatus for the label. A null result
        // leaves the label unchanged.
        setDocumentFinishedTimeLabel(AppUtils.parseEnvelopeStatus((document.getStatus())));

    }

    public void setDocumentFinishedTimeLabel(SignEnvelopeStatus status) {
        if (status == null) {
            return;
        }

        // Only PENDING uses the default colour. EXPIRED and CANCELLED get their own labels in red.
        // Every other status, ERROR included, falls to the finished label in red.
        switch(status){
            case PENDING:
                tvDocumentExpirationLabel.setText(context.getResources().getText(R.string.document_pending_label));
                setTextColorToDefault();
                break;
            case EXPIRED:
                tvDocumentExpirationLabel.setText(context.getResources().getText(R.string.document_expired_label));
                setTextColorToRed();
                break;
            case CANCELLED:
                tvDocumentExpirationLabel.setText(context.getResources().getText(R.string.document_cancelled_label));
                setTextColorToRed();
                break;
            default:
                tvDocumentExpirationLabel.setText(context.getResources().getText(R.string.document_finished_label));
                setTextColorToRed();
                break;

        }
    }

    /**
     * This overwrites the timestamp text set by the setData methods, so it must be called after
     * them to take effect.
     */
    public void setDocumentFinishedTimeValue(String date) {
        tvDocumentExpirationTimestamp.setText(date);
    }

    public void setGroupData(ConfirmationDetail confirmationDetail){
        setGroupDataWithTitle(confirmationDetail, confirmationDetail.getTitle());
    }
    /**
     * The provider name falls back to the sign requester's company when there is no usable
     * on-behalf-of company name.
     */
    public void setGroupDataWithTitle(ConfirmationDetail confirmationDetail, String title){

        glideHelper.loadLogo(confirmationDetail.getSignRequesterUser().getSignRequesterUserUid(),
                confirmationDetail.getSruApplicationId(),
                confirmationDetail.getOnBehalfOf());

        tvDocumentTitle.setText(title);
        tvDocumentReceiveTimeStamp.setText(AppUtils.formatRelativeDate(confirmationDetail.getCreatedTimestamp(), context.getResources().getString(R.string.date_time_format)));

        if ( confirmationDetail.getOnBehalfOf() != null && StringUtils.isNotBlank(confirmationDetail.getOnBehalfOf().getCompany().getName())){
            tvProviderName.setText(confirmationDetail.getOnBehalfOf().getCompany().getName());
        }else {
            tvProviderName.setText(confirmationDetail.getSignRequesterUser().getCompany().getName());
        }

        // Every envelope sets the label in turn, so the last envelope with a non-null status
        // decides the label text and colour.
        confirmationDetail.getSignEnvelopes().forEach(envelope -> {
            setDocumentFinishedTimeLabel(envelope.getStatus());
        });
        // The timestamp choice uses only the first envelope's status. This requires at least one
        // envelope, and it can differ from the envelope that set the label.
        if (SignEnvelopeStatus.CANCELLED == confirmationDetail.getSignEnvelopes().get(0).getStatus() || SignEnvelopeStatus.ERROR == confirmationDetail.getSignEnvelopes().get(0).getStatus()) {
            tvDocumentExpirationTimestamp.setText(AppUtils.formatRelativeDate(confirmationDetail.getStatusModifiedTimestamp(), context.getResources().getString(R.string.date_time_format)));
        }else {
            tvDocumentExpirationTimestamp.setText(AppUtils.formatRelativeDate(confirmationDetail.getExpirationTimestamp(), context.getResources().getString(R.string.date_time_format)));
        }

    }

}

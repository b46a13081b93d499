/*
 * Lists Document2 sign requests in a RecyclerView, with one item_sign_request row each showing
 * provider logo, title, timestamps, company, status and request type. setItems diffs the new
 * documents against the current ones, swaps the contents and notifies the listener. It then
 * scrolls back to the top through the RecyclerView captured in onAttachedToRecyclerView, so the
 * adapter must be attached before setItems is first called. A tapped row reports its document's
 * context id to the listener.
 */
package brarovik.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dratarel.one.core.engineandmobile.consts.SignEnvelopeStatus;
import com.dratarel.oneid.mobile.app.R;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import brarovik.appui.AppUtils;
import brarovik.diff.SignRequestDiffCallback;
import brarovik.helpers.GlideHelper;
import brarovik.signing2.Document2;
import org.apache.commons.lang3.StringUtils;

/**
 * Adapter for list of sign requests
 */
public class SignRequestAdapter extends RecyclerView.Adapter<SignRequestAdapter.SignRequestViewHolder> {
    /**
     * Supplies resources, the theme colors, and the context each GlideHelper is built with.
     */
    private final Context context;
    /**
     * Holds the fragment passed to the constructor, cast there; the fragment must implement
     * SignRequestListener or the cast throws ClassCastException.
     */
    private final SignRequestListener listener;
    /**
     * Created once and never reassigned, so setItems and getItems always work on this same list
     * object.
     */
    private List<Document2> items;

    // Attached recycler view, set in onAttachedToRecyclerView
    private RecyclerView recyclerView;

    public SignRequestAdapter(Context context, Fragment fragment) {
        this.context = context;
        this.listener = (SignRequestListener) fragment;
        this.items = new ArrayList<>();
    }

    /**
     * Returns the live list, so edits to it skip diffing and notifications.
     */
    public List<Document2> getItems() {
        return items;
    }

    @NonNull
    @Override
    public SignRequestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_sign_request, parent, false);
        SignRequestViewHolder viewHolder = new SignRequestViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Looks up the document by the holder's adapter position at click time, so a row moved by a
     * diff still reports its current document's context id.
     */
    private void onItemClicked(SignRequestViewHolder holder, View v) {
        if (listener != null) {
            listener.onItemClick(items.get(holder.getAdapterPosition()).getContextId());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SignRequestViewHolder holder, final int position) {
        holder.bind(items.get(position));
        // The click listener is set again on each bind because holders are recycled across
        // positions; it reads the holder's position at click time.
        holder.itemView.setOnClickListener((View v) -> onItemClicked(holder, v));
    }

    /**
     * The diff runs while items still holds the old documents, because the callback receives that
     * same list object; clearing it first would compare against an empty list. After the swap and
     * the dispatch, the list scrolls to position 0 on every update.
     */
    public void setItems(List<Document2> documents) {
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                new SignRequestDiffCallback(this.items, documents));
        this.items.clear();
        this.items.addAll(documents);
        diffResult.dispatchUpdatesTo(this);
        listener.onListChanged();
        this.recyclerView.getLayoutManager().scrollToPosition(0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Captures the RecyclerView that setItems later uses to scroll to the top.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    class SignRequestViewHolder extends RecyclerView.ViewHolder  {
        private final GlideHelper providerView;
        private final TextView timestampView;
        private final TextView companyView;
        private final TextView titleView;
        private final TextView statusView;
        private final TextView requestTypeView;
        private final TextView expiryView;

        public SignRequestViewHolder(View v) {
            super(v);
            ImageView logoView = v.findViewById(R.id.provider_logo);
            timestampView = v.findViewById(R.id.timestamp_text);
            expiryView = v.findViewById(R.id.expiry_text);
            requestTypeView = v.findViewById(R.id.request_type_text);
            companyView = v.findViewById(R.id.company_text);
            titleView = v.findViewById(R.id.title_text);
            statusView = v.findViewById(R.id.status_text);
            // GlideHelper draws into the logo view, so that view is not kept as a field.
            providerView = new GlideHelper(context, logoView);
        }

        /**
         * Every text view is set on each call, so a recycled row shows nothing from a previous
         * document.
         */
        public void bind(Document2 document) {
            providerView.loadLogo(document.getProvider().getServiceProviderId(), document.getApplicationId(), document.getOnBehalfOf());
            titleView.setText(document.getTitle());
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setMaxLines(1);
            timestampView.setText(AppUtils.formatRelativeDate(document.getTimestamp(), context.getResources().getString(R.string.date_time_pattern)));
            // The status is compared with the string id of SignEnvelopeStatus.EXPIRED. Expired
            // requests show their expiration time, and all other requests show the time of the
            // last status change.
            if (SignEnvelopeStatus.EXPIRED.getStringId().equals(document.getStatus())) {
                expiryView.setText(AppUtils.formatRelativeDate(document.getExpirationTimestamp(), context.getResources().getString(R.string.date_time_pattern)));
            } else {
                expiryView.setText(AppUtils.formatRelativeDate(document.getStatusModifiedTimestamp(), context.getResources().getString(R.string.date_time_pattern)));
            }
            // Company text falls back in this order: the on-behalf-of company name when it is
            // non-empty, then the provider's company value when it is non-null, then the
            // company_not_available string.
            if ((document.getOnBehalfOf() != null) && StringUtils.isNotEmpty(document.getOnBehalfOf().getCompany().getName())) {
                companyView.setText(document.getOnBehalfOf().getCompany().getName());
            } else if (document.getProvider().getCompany() != null) {
                companyView.setText(document.getProvider().getCompany());
            } else {
                companyView.setText(R.string.company_not_available);
            }
            bindStatus(document.getStatus());
            bindRequestType(document.getRequestType());
        }

        /**
         * LOGIN and AUTHENTICATE share one label. Any value outside the four listed cases throws
         * IllegalArgumentException, so binding that row fails.
         */
        private void bindRequestType(String requestType) {
            switch (requestType) {
                case "LOGIN":
                case "AUTHENTICATE":
                    requestTypeView.setText(context.getResources().getText(R.string.request_type_login));
                    break;
                case "PROFILE":
                    requestTypeView.setText(context.getResources().getText(R.string.request_type_profile));
                    break;
                case "SIGN":
                    requestTypeView.setText(context.getResources().getText(R.string.request_type_sign));
                    break;
                default:
                    throw new IllegalArgumentException("Request type '" + requestType + "' no recognised.");
            }
        }

        /**
         * Only CONFIRMED uses the active colors. Rejected, cancelled, expired and unknown statuses
         * all use the inactive ones, and unknown statuses also get the status_other label.
         */
        private void bindStatus(String status) {
            switch (status) {
                case "CONFIRMED":
                    statusView.setText(context.getResources().getText(R.string.status_confirmed));
                    applyConfirmedColors();
                    break;
                case "REJECTED":
                    statusView.setText(context.getResources().getText(R.string.status_rejected));
                    applyDefaultColors();
                    break;
                case "CANCELLED":
                    statusView.setText(context.getResources().getText(R.string.status_cancelled));
                    applyDefaultColors();
                    break;
                case "EXPIRED":
                    statusView.setText(context.getResources().getText(R.string.status_expired));
                    applyDefaultColors();
                    break;
                default:
                    statusView.setText(context.getResources().getText(R.string.status_other));
                    applyDefaultColors();
                    break;
            }

        }

        /**
         * Besides the status label, this also recolors the expiry text, so both follow the status
         * on each bind.
         */
        private void applyConfirmedColors() {
            statusView.setTextColor(AppUtils.resolveThemeColor(R.attr.statusActiveColor, context.getTheme()));
            expiryView.setTextColor(AppUtils.resolveThemeColor(R.attr.primaryTextColor, context.getTheme()));
        }

        private void applyDefaultColors() {
            statusView.setTextColor(AppUtils.resolveThemeColor(R.attr.inactiveTextColor, context.getTheme()));
            expiryView.setTextColor(AppUtils.resolveThemeColor(R.attr.inactiveTextColor, context.getTheme()));
        }
    }

    /**
     * onItemClick receives the document's context id, and onListChanged is called after each
     * setItems.
     */
    public interface SignRequestListener {
        void onItemClick(String id);
        void onListChanged();
    }
}

/*
 * Lists confirmation entries in a RecyclerView, each row showing a requester logo, title, company,
 * a relative date and a status label. setEntries takes both the entries and the requester users
 * they refer to, and rows look up company and on-behalf-of data in that user list while binding.
 * Updates are diffed against the previous lists so only changed rows are redrawn, and the listener
 * is told after every update. Tapping a row reports the bound entry's id and type to the listener.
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
import com.dratarel.one.core.engineandmobile.model.codes.ConfirmationEntryType;
import com.dratarel.one.core.engineandmobile.model.common.OnBehalfOfRest;
import com.dratarel.oneid.mobile.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import androidx.annotation.NonNull;
import brarovik.appui.AppUtils;
import brarovik.diff.ConfirmationDiffCallback;
import brarovik.helpers.GlideHelper;
import brarovik.signing2.ConfirmationEntry;
import brarovik.signing2.SignRequesterUser;
import org.apache.commons.lang3.StringUtils;

public class ConfirmationAdapter extends RecyclerView.Adapter<ConfirmationAdapter.ConfirmationViewHolder> {

    /**
     * Supplies resources, the theme used for colors, and the context each holder's GlideHelper is
     * built with.
     */
    private final Context context;
    /**
     * Holds the fragment passed to the constructor, cast there; the fragment must implement
     * ConfirmationListener or construction throws ClassCastException.
     */
    private final ConfirmationListener listener;
    private final List<ConfirmationEntry> entries;
    /**
     * Requester users that back the company and logo lookups in bind; setEntries refills this list
     * together with entries.
     */
    private final List<SignRequesterUser> users;

    public ConfirmationAdapter(Context context, Fragment fragment) {
        this.context = context;
        this.listener = (ConfirmationAdapter.ConfirmationListener) fragment;
        this.entries = new ArrayList<>();
        this.users = new ArrayList<>();
    }

    /**
     * Returns the live internal list, not a copy, so editing it skips diffing and notifications.
     */
    public List<ConfirmationEntry> getEntries() {
        return entries;
    }

    @NonNull
    @Override
    public ConfirmationAdapter.ConfirmationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View itemView = inflater.inflate(R.layout.item_confirmation, parent, false);
        final ConfirmationViewHolder viewHolder = new ConfirmationViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Reports the id and type the holder stored at its last bind, so the click matches what the
     * row currently shows.
     */
    private void onItemClicked(ConfirmationViewHolder model, View v) {
        if (listener != null) {
            listener.onItemClick(model.getEntryId(), model.getEntryType());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ConfirmationAdapter.ConfirmationViewHolder holder, final int position) {
        holder.bind(entries.get(position));
        // The listener is attached again on every bind, and it reads the holder's fields at click
        // time instead of capturing the position.
        holder.itemView.setOnClickListener((View v) -> onItemClicked(holder, v));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    /**
     * The diff must be computed while this.entries and this.users still hold the old data, because
     * the callback receives those same list objects; clearing them first would compare the new
     * data with empty lists. The lists are refilled before dispatchUpdatesTo, so item counts seen
     * during the dispatch match the new data. Both arguments are copied into the existing lists,
     * and the caller's lists are not kept.
     */
    public void setEntries(List<ConfirmationEntry> models, List<SignRequesterUser> users) {
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ConfirmationDiffCallback(this.entries, models, this.users, users));
        this.entries.clear();
        this.entries.addAll(models);
        this.users.clear();
        this.users.addAll(users);
        diffResult.dispatchUpdatesTo(this);
        listener.onListChanged();
    }

    class ConfirmationViewHolder extends RecyclerView.ViewHolder  {
        private final GlideHelper providerView;
        private final TextView dateView;
        private final TextView companyView;
        private final TextView titleView;
        private final TextView statusView;

        private ConfirmationEntryType entryType;
        private String entryId;

        public ConfirmationViewHolder(View v) {
            super(v);
            ImageView logoView = v.findViewById(R.id.provider_logo);
            companyView = v.findViewById(R.id.company_text);
            titleView = v.findViewById(R.id.title_text);
            dateView = v.findViewById(R.id.timestamp_text);
            statusView = v.findViewById(R.id.entry_status_text);
            providerView = new GlideHelper(context, logoView);
        }

        public ConfirmationEntryType getEntryType() {
            return entryType;
        }

        public String getEntryId() {
            return entryId;
        }

        /**
         * Stores the id and type for click handling before it touches the views.
         */
        public void bind(ConfirmationEntry entry) {
            this.entryId = entry.getId();
            this.entryType = entry.getType();
            providerView.loadLogo(entry.getSignRequesterUserUid(), entry.getSruApplicationId(), AppUtils.resolveOnBehalfOf(entry, users));
            titleView.setText(entry.getTitle());
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setMaxLines(1);
            OnBehalfOfRest onBehalfOf = AppUtils.resolveOnBehalfOf(entry, users);
            // Company text is chosen in this order: the on-behalf-of company name; otherwise the
            // matching requester's company name, or an empty string if that requester has no named
            // company; otherwise the company_not_available string when no requester with that uid
            // is in the users list.
            if (onBehalfOf != null) {
                companyView.setText(onBehalfOf.getCompany().getName());
            } else {
                Optional<SignRequesterUser> optionalSignRequester = AppUtils.findSignRequest(entry.getSignRequesterUserUid(), users);
                if (optionalSignRequester.isPresent()) {
                    SignRequesterUser requester = optionalSignRequester.get();
                    if (requester.getCompany() != null && StringUtils.isNotEmpty(requester.getCompany().getName())) {
                        companyView.setText(requester.getCompany().getName());
                    } else {
                        companyView.setText("");
                    }
                } else {
                    companyView.setText(R.string.company_not_available);
                }
            }
            // Pending and expired entries show their expiration time, and every other status shows
            // when the status last changed.
            if (SignEnvelopeStatus.PENDING.equals(entry.getStatus()) || SignEnvelopeStatus.EXPIRED.equals(entry.getStatus())) {
                dateView.setText(AppUtils.formatRelativeDate(entry.getExpirationTimestamp(), context.getResources().getString(R.string.date_time_pattern)));
            } else {
                dateView.setText(AppUtils.formatRelativeDate(entry.getStatusModifiedTimestamp(), context.getResources().getString(R.string.date_time_pattern)));
            }
            bindStatus(entry.getStatus());

        }

        /**
         * Only PENDING uses the active colors. Expired, cancelled and all other statuses use the
         * inactive ones, and any status outside the three named cases gets the generic
         * status_other label.
         */
        private void bindStatus(SignEnvelopeStatus status) {
            switch (status) {
                case EXPIRED:
                    statusView.setText(context.getResources().getText(R.string.status_expired));
                    applyInactiveColors();
                    break;
                case CANCELLED:
                    statusView.setText(context.getResources().getText(R.string.status_cancelled));
                    applyInactiveColors();
                    break;
                case PENDING:
                    statusView.setText(context.getResources().getText(R.string.status_pending));
                    applyActiveColors();
                    break;
                default:
                    statusView.setText(context.getResources().getText(R.string.status_other));
                    applyInactiveColors();
                    break;
            }
        }

        /**
         * Colors are set on every bind, so recycled rows never keep the previous entry's colors.
         */
        private void applyActiveColors() {
            statusView.setTextColor(AppUtils.resolveThemeColor(R.attr.statusActiveColor, context.getTheme()));
            dateView.setTextColor(AppUtils.resolveThemeColor(R.attr.primaryTextColor, context.getTheme()));
        }

        private void applyInactiveColors() {
            statusView.setTextColor(AppUtils.resolveThemeColor(R.attr.inactiveTextColor, context.getTheme()));
            dateView.setTextColor(AppUtils.resolveThemeColor(R.attr.inactiveTextColor, context.getTheme()));
        }
    }

    /**
     * Implemented by the fragment passed to the constructor. onListChanged is called after each
     * setEntries.
     */
    public interface ConfirmationListener {
        void onItemClick(String confirmationId, ConfirmationEntryType confirmationEntryType);
        void onListChanged();
    }
}

/*
 * Lists notifications in item_notification rows, with the signing requests keyed by UUID kept
 * alongside them. updateNotifications swaps in both collections from a Notification2, dispatches a
 * diff of old and new, and then rebinds everything. Binding loads the company logo, the title, a
 * relative date and a status colour. It then resolves the company label from an on-behalf tax
 * number or a matching Sru. A row click passes that row's id to the activity, which must implement
 * NotificationClickListener.
 */
package brarovik.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dratarel.one.core.engineandmobile.consts.NotificationStatus;
import com.dratarel.one.core.engineandmobile.model.common.OnBehalfOfRest;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.activity.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import brarovik.appui.AppUtils;
import brarovik.diff.NotificationDiffCallback;
import brarovik.helpers.GlideHelper;
import brarovik.signing2.Notification;
import brarovik.signing2.Notification2;
import brarovik.signing2.Sru;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    private final Context context;

    private final NotificationClickListener listener;

    /**
     * The same list object is kept and changed in place. getNotifications hands out this live
     * list, so changes made outside do not notify the adapter.
     */
    private List<Notification> notifications;
    /**
     * Only the values are used here, as the pool searched for company names.
     */
    private Map<String, Sru> sruUuidToSru;

    public NotificationAdapter(Context context, BaseAppCompatActivity activity) {
        this.context = context;
        // Throws ClassCastException if the activity does not implement NotificationClickListener.
        // A null activity gives a null listener, and onItemClicked checks for that.
        this.listener = (NotificationClickListener) activity;
        this.notifications = new ArrayList<>();
        this.sruUuidToSru = new HashMap<>();
    }

    public List<Notification> getNotifications() {
        return notifications;
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_notification, parent, false);

        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        final Notification notification = notifications.get(position);
        holder.bind(notification);
        // Replaced on every bind. The holder is read when the click happens, so the id reported is
        // that of the item currently bound.
        holder.itemView.setOnClickListener(v -> onItemClicked(holder, v));
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public void updateNotifications(final Notification2 notificationData) {
        // calculateDiff runs synchronously on the live notifications list, so it must finish
        // before that list is cleared below. The SRU values are copied into new lists, so clearing
        // the map does not touch them.
        final DiffUtil.DiffResult diffResult =
                DiffUtil.calculateDiff(new NotificationDiffCallback(
                        notifications,
                        notificationData.getNotifications(),
                        new ArrayList<>(this.sruUuidToSru.values()),
                        new ArrayList<>(notificationData.getSruUuidToSru().values())));

        // Cleared and refilled rather than reassigned, so the list handed out by getNotifications
        // stays current.
        notifications.clear();
        notifications.addAll(notificationData.getNotifications());

        sruUuidToSru.clear();
        sruUuidToSru.putAll(notificationData.getSruUuidToSru());

        diffResult.dispatchUpdatesTo(NotificationAdapter.this);

        // Rebinds every row after the diff. Company names depend on the new map, so they refresh
        // even for rows the diff counts as unchanged.
        notifyDataSetChanged();
    }

    private void onItemClicked(NotificationViewHolder holder, View v) {

        if (listener != null) {
            listener.onItemClick(holder.getIdForSU());
        }

    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set in bind and reported on click.
         */
        private String idForSU;

        private final ConstraintLayout container;
        private final GlideHelper avatar;
        private final TextView companyName;
        private final TextView titleText;
        private final TextView dateText;
        private final TextView statusText;

        NotificationViewHolder(View view) {
            super(view);
            ImageView icon = view.findViewById(R.id.icon);
            this.companyName = view.findViewById(R.id.dialogSignText);
            this.titleText = view.findViewById(R.id.textNotif);
            this.dateText = view.findViewById(R.id.date);
            this.statusText = view.findViewById(R.id.statusNotif);
            this.container = view.findViewById(R.id.cardNotificationContainer);

            // One helper per holder, reused on every bind.
            this.avatar = new GlideHelper(context, icon);
        }

        public String getIdForSU() {
            return idForSU;
        }

        void bind(Notification notification) {

            idForSU = notification.getIdForSU();

            avatar.loadCompanyLogo(notification.getSruUUID(), notification.getOnBehalfOfCTaxNo());
            titleText.setText(notification.getTitle());
            // Titles are kept to a single line and ellipsized at the end.
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            titleText.setMaxLines(1);
            // The second argument is the text shown for very recent timestamps.
            dateText.setText(AppUtils.formatRelativeDate(notification.getCreatedTimestamp(), context.getResources().getString(R.string.time_new_now)));

            // Only SENT_TO_USER shows as pending with an orange border. Any other status,
            // including null, shows as scheduled with a grey border.
            if (NotificationStatus.SENT_TO_USER.name().equals(notification.getStatus())) {
                statusText.setText(R.string.signing_status_pending);
                container.setBackgroundResource(R.drawable.shape_rectangle_orange_border);
            } else {
                statusText.setText(R.string.signing_status_scheduled);
                container.setBackgroundResource(R.drawable.shape_rectangle_grey_border);
            }

            // Sets a fallback label first. The steps below can still overwrite it, even when the
            // SRU UUID is null, if the tax-number lookup finds a company.
            if (notification.getSruUUID() == null) {
                this.companyName.setText(R.string.splash_signup_edit_user_data);
            } else {
                this.companyName.setText("");
            }

            // An on-behalf company takes priority over the Sru's own company name.
            OnBehalfOfRest onBehalfOfRest = AppUtils.resolveOnBehalfOfByTaxNo(notification,
                    new ArrayList<>(sruUuidToSru.values()));

            if (onBehalfOfRest != null) {
                this.companyName.setText(onBehalfOfRest.getCompany().getName());
            } else {
                // When no Sru matches, the label keeps the fallback set above.
                AppUtils.findSignRequestByUid(
                        notification.getSruUUID(),
                        new ArrayList<>(sruUuidToSru.values())
                ).ifPresent(this::bindCompany);
            }

        }

        /**
         * A blank company name leaves the earlier label unchanged.
         */
        private void bindCompany(Sru sru) {
            if (!TextUtils.isEmpty(sru.getCompany())) {
                this.companyName.setText(sru.getCompany());
            }
        }
    }

    public interface NotificationClickListener {
        void onItemClick(String idForSU);
    }

}

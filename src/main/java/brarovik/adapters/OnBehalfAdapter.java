/*
 * Lists on-behalf signing notifications in item_notification rows, next to the sign-requester
 * users used to name companies. updateItems replaces both lists, dispatches a diff, and then calls
 * the fragment's onListChanged. Binding fills the logo, title, date and status. It stops early for
 * a notification with no SRU UUID; otherwise it resolves the company name. Clicks report the row's
 * SRU UUID and tax number to the fragment, which must implement OnBehalfClickListener.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dratarel.one.core.engineandmobile.consts.NotificationStatus;
import com.dratarel.one.core.engineandmobile.model.common.OnBehalfOfRest;
import com.dratarel.oneid.mobile.app.R;

import java.util.ArrayList;
import java.util.List;

import brarovik.appui.AppUtils;
import brarovik.diff.OnBehalfDiffCallback;
import brarovik.helpers.GlideHelper;
import brarovik.signing2.Notification;
import brarovik.signing2.SignRequesterUser;

public class OnBehalfAdapter extends RecyclerView.Adapter<OnBehalfAdapter.OnBehalfViewHolder> {

    private final Context context;

    private final OnBehalfClickListener listener;

    /**
     * Final and changed in place. getItems returns this live list.
     */
    private final List<Notification> items;
    private final List<SignRequesterUser> onBehalfList;

    public OnBehalfAdapter(Context context, Fragment fragment) {
        this.context = context;
        // Throws ClassCastException if the fragment does not implement OnBehalfClickListener.
        this.listener = (OnBehalfClickListener) fragment;
        this.items = new ArrayList<>();
        this.onBehalfList = new ArrayList<>();
    }

    public List<Notification> getItems() {
        return items;
    }

    @NonNull
    @Override
    public OnBehalfViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_notification, parent, false);

        return new OnBehalfViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OnBehalfViewHolder holder, int position) {
        final Notification notification = items.get(position);
        holder.bind(notification);
        holder.itemView.setOnClickListener(v -> onItemClicked(holder, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void updateItems(List<Notification> newItems, List<SignRequesterUser> onBehalfList) {
        // The diff is computed before the live lists are cleared. Neither argument may be one of
        // the adapter's own lists, because clear would empty it before addAll copies from it.
        final DiffUtil.DiffResult diffResult =
                DiffUtil.calculateDiff(new OnBehalfDiffCallback(items, newItems, this.onBehalfList, onBehalfList));

        items.clear();
        items.addAll(newItems);

        this.onBehalfList.clear();
        this.onBehalfList.addAll(onBehalfList);

        diffResult.dispatchUpdatesTo(OnBehalfAdapter.this);

        // Called after the updates are dispatched, so the listener sees the new items and count.
        listener.onListChanged();
    }

    private void onItemClicked(OnBehalfViewHolder holder, View v) {

        if (listener != null) {
            listener.onItemClick(holder.getSruUuid(), holder.getTaxNo());
        }

    }

    public class OnBehalfViewHolder extends RecyclerView.ViewHolder {

        private String taxNo;
        private String sruUuid;

        private final ConstraintLayout container;
        private final GlideHelper avatar;
        private final TextView companyName;
        private final TextView titleText;
        private final TextView dateText;
        private final TextView statusText;

        OnBehalfViewHolder(View view){
            super(view);
            ImageView icon = view.findViewById(R.id.icon);
            this.companyName = view.findViewById(R.id.dialogSignText);
            this.titleText = view.findViewById(R.id.textNotif);
            this.dateText = view.findViewById(R.id.date);
            this.statusText = view.findViewById(R.id.statusNotif);
            this.container = view.findViewById(R.id.cardNotificationContainer);

            this.avatar = new GlideHelper(context, icon);
        }

        public String getTaxNo() {
            return taxNo;
        }

        public String getSruUuid() {
            return sruUuid;
        }

        void bind(Notification notification) {
            sruUuid = notification.getSruUUID();
            // Both values are stored for the click callback. Either may be null.
            taxNo = notification.getOnBehalfOfCTaxNo();

            avatar.loadCompanyLogo(notification.getSruUUID(), notification.getOnBehalfOfCTaxNo());
            titleText.setText(notification.getTitle());
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            titleText.setMaxLines(1);
            dateText.setText(AppUtils.formatRelativeDate(notification.getCreatedTimestamp(), context.getResources().getString(R.string.time_new_now)));

            // Here both SENT_TO_USER and PENDING show as pending with orange. Every other status
            // shows as scheduled with grey.
            if (NotificationStatus.SENT_TO_USER.name().equals(notification.getStatus()) || NotificationStatus.PENDING.name().equals(notification.getStatus())) {
                statusText.setText(R.string.signing_status_pending);
                container.setBackgroundResource(R.drawable.shape_rectangle_orange_border);
            } else {
                statusText.setText(R.string.signing_status_scheduled);
                container.setBackgroundResource(R.drawable.shape_rectangle_grey_border);
            }

            if (notification.getSruUUID() == null) {
                this.companyName.setText(R.string.splash_signup_edit_user_data);
                // With no SRU UUID, the company lookup is skipped and the edit-user-data text
                // stays.
                return;
            }

            // Cleared first so that a recycled row does not keep the previous item's company name.
            this.companyName.setText("");
            OnBehalfOfRest onBehalfOfRest = AppUtils.resolveOnBehalfOfForSign(notification, onBehalfList);
            if (onBehalfOfRest != null) {
                this.companyName.setText(onBehalfOfRest.getCompany().getName());
            } else {
                // When no requester matches, the label stays empty.
                AppUtils.findSignRequest(notification.getSruUUID(), onBehalfList)
                        .ifPresent(this::bindCompany);
            }

        }

        private void bindCompany(SignRequesterUser signRequest) {
            // A missing company or a blank name leaves the label empty.
            if (signRequest.getCompany() != null && !TextUtils.isEmpty(signRequest.getCompany().getName())) {
                this.companyName.setText(signRequest.getCompany().getName());
            }
        }

    }

    /**
     * onListChanged fires once after every updateItems call.
     */
    public interface OnBehalfClickListener {
        void onItemClick(String sruUuid, String taxNo);
        void onListChanged();
    }

}

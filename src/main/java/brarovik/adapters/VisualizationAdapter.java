/*
 * Lists the sign envelopes chosen for signing, each showing a title and an image or PDF icon. The
 * adapter-wide clickable flag decides whether rows respond to taps. Each item's own selection dims
 * a row only while clicking is enabled. A click passes the envelope's id, title and Base64
 * visualization to the fragment, which must implement VisualizationClickListener. setItems swaps
 * the list and refreshes every row.
 */
package brarovik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dratarel.oneid.mobile.app.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import androidx.annotation.NonNull;
import brarovik.selection.SelectedSignEnvelope;
import brarovik.signing2.SignEnvelope;

public class VisualizationAdapter extends RecyclerView.Adapter<VisualizationAdapter.VisualizationViewHolder> {

    private final Context context;

    private final VisualizationClickListener listener;

    /**
     * Replaced by reference in setItems. getItems returns that same caller-owned list.
     */
    private List<SelectedSignEnvelope> items;
    /**
     * Governs both clicking and dimming. setItemsClickable does not refresh rows, so a change only
     * shows on the next bind.
     */
    private boolean clickable = true;

    public VisualizationAdapter(Context context, Fragment fragment) {
        this.context = context;
        this.listener = (VisualizationClickListener) fragment;
        this.items = new ArrayList<>();
    }

    public List<SelectedSignEnvelope> getItems() {
        return items;
    }

    @NonNull
    @Override
    public VisualizationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_visualization, parent, false);

        return new VisualizationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VisualizationViewHolder holder, int position) {
        SelectedSignEnvelope item = items.get(position);
        holder.bind(item);
        // Title and content come from the item captured at bind time, and the id comes from the
        // holder.
        holder.itemView.setOnClickListener(v -> onItemClicked(holder, item, v));
        // Must follow setOnClickListener, because setting a listener makes the view clickable
        // again. With the order reversed, false would have no effect.
        holder.itemView.setClickable(clickable);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<SelectedSignEnvelope> items) {
        // The caller's list is kept without a copy, so later changes to it show up only after a
        // notify.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemsClickable(boolean clickable) {
        this.clickable = clickable;
    }

    private void onItemClicked(VisualizationViewHolder holder, SelectedSignEnvelope item, View v) {

        if (listener != null) {
            // content is null for PDF envelopes, because a null Base64 value is what marks them.
            listener.onItemClick(
                    holder.idForSU,
                    item.getSignEnvelope().getTitle(),
                    item.getSignEnvelope().getVisualizationBytesBase64());
        }

    }

    public class VisualizationViewHolder extends RecyclerView.ViewHolder {

        /**
         * Read directly by the adapter's click handler.
         */
        private String idForSU;

        private final ImageView thumbnail;
        private final TextView titleText;
        private final ConstraintLayout container;

        VisualizationViewHolder(View view){
            super(view);
            this.titleText = view.findViewById(R.id.textVisualization);
            this.titleText.setMaxLines(1);
            this.container = view.findViewById(R.id.cardVisualizationContainer);
            this.thumbnail = view.findViewById(R.id.visualizationThumbnail);
        }

        void bind(SelectedSignEnvelope item) {

            SignEnvelope visualization = item.getSignEnvelope();

            idForSU = visualization.getIdforSU();

            // An image without a title gets a generic one
            if (visualization.getVisualizationBytesBase64() != null && StringUtils.isBlank(visualization.getTitle())) {
                this.titleText.setText(R.string.text_image);
            } else {
                // With a visualization its title is used, otherwise the first document's file name
                if (visualization.getVisualizationBytesBase64() != null) {
                    this.titleText.setText(visualization.getTitle());
                } else {
                    // An envelope with no image must have at least one document, or get(0) throws.
                    if (StringUtils.isBlank(visualization.getDocuments().get(0).getFileName())) {
                        this.titleText.setText(R.string.text_pdf);
                    } else {
                        this.titleText.setText(visualization.getDocuments().get(0).getFileName());
                    }
                }
            }

            // For image signing we display an image icon, for pdf pdf icon
            if (visualization.getVisualizationBytesBase64() != null) {
                this.thumbnail.setImageDrawable(context.getDrawable(R.drawable.image_icon));
            } else {
                this.thumbnail.setImageDrawable(context.getDrawable(R.drawable.pdf_icon));
            }

            // Only the alpha follows item.isSelected(). Clicking follows the adapter-wide flag
            // alone.
            setDimmed(clickable && item.isSelected());
        }

        /**
         * true gives full opacity and false gives half. For example, with clicking enabled an
         * unselected item shows at 0.5, and with clicking disabled every row shows at 0.5.
         */
        void setDimmed(boolean isEnabled) {
            if (isEnabled) {
                this.container.setAlpha(1f);
            } else {
                this.container.setAlpha(0.5f);
            }
        }

    }

    public interface VisualizationClickListener {
        void onItemClick(String signRequestUid, String title, String content);
    }

}

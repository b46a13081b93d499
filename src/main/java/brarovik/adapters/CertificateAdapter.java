/*
 * Shows a list of CertificateInfo records in a RecyclerView, with one inflated item_certificate
 * row per record. setCertificates replaces the backing list and triggers a full rebind.
 * onBindViewHolder then hands each record to CertificateViewHolder.bind, which fills the name line
 * and the labelled detail rows. Empty values show the value_not_available string in the theme's
 * inactive color, and filled ones use the primary text color. Which company and owner-type rows
 * appear depends on the record's owner type.
 */
package brarovik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratarel.one.core.engineandmobile.model.codes.CertificateOwnerType;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.custom_view.ListViewItem;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import brarovik.appui.AppUtils;
import brarovik.signing2.CertificateInfo;
import org.apache.commons.lang3.StringUtils;

public class CertificateAdapter extends RecyclerView.Adapter<CertificateAdapter.CertificateViewHolder> {
    /**
     * Used by the holders for its theme, to resolve the text color attributes while binding.
     */
    private Context context;
    /**
     * Starts empty, so getItemCount is 0 until setCertificates is called.
     */
    private List<CertificateInfo> certificates;

    public CertificateAdapter(Context context) {
        this.context = context;
        this.certificates = new ArrayList<>();
    }

    @NonNull
    @Override
    public CertificateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_certificate, parent, false);
        CertificateViewHolder viewHolder = new CertificateViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CertificateViewHolder holder, final int position) {
        holder.bind(certificates.get(position));
    }

    @Override
    public int getItemCount() {
        return certificates.size();
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes to that list
     * reach the adapter but are drawn only after another notify call. notifyDataSetChanged rebinds
     * every visible row because no per-item diff is computed.
     */
    public void setCertificates(List<CertificateInfo> certificates) {
        this.certificates = certificates;
        notifyDataSetChanged();
    }

    /**
     * Holds the nine views of one row, looked up once when the row is inflated. bind sets the
     * content or visibility of each of them, so a recycled row shows no stale values.
     */
    class CertificateViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final ListViewItem validToItem;
        private final ListViewItem serialItem;
        private final ListViewItem issuerItem;
        private final ListViewItem personNameItem;
        private final ListViewItem companyItem;
        private final ListViewItem emailItem;
        private final ListViewItem taxNumberItem;
        private final ListViewItem ownerTypeItem;

        public CertificateViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.certificate_name_text);
            emailItem = itemView.findViewById(R.id.email_item);
            personNameItem = itemView.findViewById(R.id.person_name_item);
            ownerTypeItem = itemView.findViewById(R.id.owner_type_item);
            issuerItem = itemView.findViewById(R.id.issuer_item);
            serialItem = itemView.findViewById(R.id.serial_item);
            validToItem = itemView.findViewById(R.id.valid_to_item);
            companyItem = itemView.findViewById(R.id.company_item);
            taxNumberItem = itemView.findViewById(R.id.tax_number_item);
        }

        /**
         * Builds the header from the given name, then a space and the surname when the surname is
         * non-empty, then " - " and the company name for any owner type other than PERSONAL when a
         * company is set. Example: given "A", surname "B" and company "C" on a company certificate
         * gives "A B - C"; the same data on a personal certificate gives "A B".
         */
        private String buildDisplayName(CertificateInfo certificate) {
            String name = certificate.getGivenName();
            if (StringUtils.isNotEmpty(certificate.getSurname())) {
                name += " " + certificate.getSurname();
            }
            if (!CertificateOwnerType.PERSONAL.equals(certificate.getOwnerType())) {
                if (certificate.getCompany() != null) {
                    name += " - " + certificate.getCompany().getName();
                }
            }
            return name;
        }

        /**
         * Uses the same join as the header but without the company. With an empty or null surname
         * only the given name is returned, and bindItem shows the not-available string if that is
         * empty too.
         */
        private String buildPersonName(CertificateInfo certificate) {
            if (StringUtils.isNotEmpty(certificate.getSurname())) {
                return certificate.getGivenName() + " " + certificate.getSurname();
            }
            return certificate.getGivenName();
        }

        /**
         * A null timestamp shows the not-available string in the inactive color. Any other value
         * is rendered by AppUtils.formatDate in the primary color.
         */
        private void bindValidTo(Long validTo) {
            if (validTo == null) {
                validToItem.setListItemDataValueText(R.string.value_not_available);
                validToItem.setListItemDataValueColor(AppUtils.resolveThemeColor(R.attr.inactiveTextColor, context.getTheme()));
            } else {
                validToItem.setListItemDataValueText(AppUtils.formatDate(validTo));
                validToItem.setListItemDataValueColor(AppUtils.resolveThemeColor(R.attr.primaryTextColor, context.getTheme()));
            }
        }

        /**
         * Null or empty text becomes the not-available string in the inactive color, and any other
         * value is shown as is in the primary color. The color is set on both paths so a recycled
         * view never keeps the previous row's color.
         */
        private void bindText(TextView textView, String value) {
            if (StringUtils.isEmpty(value)) {
                textView.setText(R.string.value_not_available);
                textView.setTextColor(AppUtils.resolveThemeColor(R.attr.inactiveTextColor, context.getTheme()));
            } else {
                textView.setText(value);
                textView.setTextColor(AppUtils.resolveThemeColor(R.attr.primaryTextColor, context.getTheme()));
            }
        }

        /**
         * Applies the same empty-versus-filled rule as bindText, but to a ListViewItem's value
         * part.
         */
        private void bindItem(ListViewItem item, String value) {
            if (StringUtils.isEmpty(value)) {
                item.setListItemDataValueText(R.string.value_not_available);
                item.setListItemDataValueColor(AppUtils.resolveThemeColor(R.attr.inactiveTextColor, context.getTheme()));
            } else {
                item.setListItemDataValueText(value);
                item.setListItemDataValueColor(AppUtils.resolveThemeColor(R.attr.primaryTextColor, context.getTheme()));
            }
        }

        public void bind(CertificateInfo certificate) {
            bindText(nameView, buildDisplayName(certificate));
            bindItem(personNameItem, buildPersonName(certificate));
            bindItem(emailItem, certificate.getEmail());

            // The owner-type row is shown only for PERSONAL certificates, and it then shows the
            // enum name rather than a string resource.
            if (CertificateOwnerType.PERSONAL.equals(certificate.getOwnerType())) {
                ownerTypeItem.setVisibility(View.VISIBLE);
                bindItem(ownerTypeItem, CertificateOwnerType.PERSONAL.name());
            } else {
                ownerTypeItem.setVisibility(View.GONE);
            }
            // The company and tax number rows appear only for COMPANY owners. Other non-personal
            // types carry the company only in the header line.
            if (CertificateOwnerType.COMPANY.equals(certificate.getOwnerType())) {
                companyItem.setVisibility(View.VISIBLE);
                taxNumberItem.setVisibility(View.VISIBLE);
                bindItem(companyItem, certificate.getCompany().getName());
                bindItem(taxNumberItem, certificate.getCompany().getTaxNumber());
            } else {
                companyItem.setVisibility(View.GONE);
                taxNumberItem.setVisibility(View.GONE);
            }

            bindItem(issuerItem, certificate.getIssuer());
            bindItem(serialItem, certificate.getSerial());
            bindValidTo(certificate.getValidTo());
        }
    }
}

/*
 * Fills the share-data PIN-verification screen from two models. Each setter stores its value and
 * asks for a rebind, and executeBindings then recomputes every detail row from the stored fields.
 * The constructor maps the inflated layout into a 16-slot array, hands the typed slots to the
 * superclass, tags the root and queues a first bind. Personal-data rows follow the client selector
 * and the email, phone and delivery rows follow its nested contact selector. A missing selector
 * hides a row, and a missing client leaves a client-data row without a value.
 */
package brarovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.custom_view.DetailWithCheckBoxView;
import com.dratarel.oneid.mobile.app.custom_view.EnterPinView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import brarovik.binding.DataBindingComponent;
import brarovik.appui.AppUtils;
import brarovik.binding.ViewDataBinding;
import brarovik.signing2.ClientProfileSelector;
import brarovik.signing2.ClientSelector;
import brarovik.signing2.ContactInfo;
import brarovik.signing2.ContactSelector;
import brarovik.signing2.PersonalInfo;
import brarovik.signing2.ProfileData;

/**
 * Concrete binding for pin_verification: slot 0 is the root, slot 1 the Next button, slots 2 to 12
 * the detail rows (tagged binding_N), slot 14 the PIN view and slot 15 the overlay. Each row shows
 * its value from the client model and is visible only when the contact model (the selection of
 * step 1) selects it; the certificate row shows the PIN code variable, which carries the name of
 * the chosen certificate.
 */
public class ShareDataStep2Binding extends PinVerificationBinding {
    /**
     * Null: the layout includes no other binding layouts, so mapBindings has none to map.
     */
    @Nullable
    public static final IncludedLayouts includedLayouts = null;
    /**
     * Maps untagged view ids to their slots in the bindings array; the detail rows are found by
     * their binding_N tags instead.
     */
    @Nullable
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();

    static {
        viewIdIndexes.put(R.id.btn_next, 1);
        viewIdIndexes.put(R.id.epv_keyboard, 14);
        viewIdIndexes.put(R.id.v_overlay, 15);
    }

    public ShareDataStep2Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 16 is the slot count, one more than the highest index used here, which is 15.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 16, includedLayouts, viewIdIndexes));
    }

    public ShareDataStep2Binding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each slot is cast to the type the superclass takes, so a layout holding another view
        // type in a slot fails here with a ClassCastException.
        super(bindingComponent, view, 0, (Button) bindings[1], (DetailWithCheckBoxView) bindings[2], (DetailWithCheckBoxView) bindings[3], (DetailWithCheckBoxView) bindings[4], (DetailWithCheckBoxView) bindings[5], (DetailWithCheckBoxView) bindings[6], (DetailWithCheckBoxView) bindings[7], (DetailWithCheckBoxView) bindings[8], (DetailWithCheckBoxView) bindings[9], (DetailWithCheckBoxView) bindings[10], (DetailWithCheckBoxView) bindings[11], (DetailWithCheckBoxView) bindings[12], (EnterPinView) bindings[14], (View) bindings[15]);
        ((View) bindings[0]).setTag(null);
        // Tags the root view with this binding so the binding can later be found from the view.
        setRootTag(view);
        // Queues the first executeBindings, so rows are hidden or filled before any model is set.
        invalidateAll();
    }

    @Override
    public void setPinCode(@Nullable String pinCode) {
        // Only executeBindings reads these fields, so the order in which the setters are called
        // does not matter.
        this.pinCode = pinCode;
        requestRebind();
    }

    @Override
    public void setClientModel(@Nullable ProfileData profileData) {
        this.clientModel = profileData;
        requestRebind();
    }

    @Override
    public void setContactModel(@Nullable ClientProfileSelector clientProfileSelector) {
        this.contactModel = clientProfileSelector;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 5 is the client model and id 6 the contact model, as in ClientDetailsBinding.
        if (5 == variableId) {
            setClientModel((ProfileData) variable);
        } else if (6 == variableId) {
            setContactModel((ClientProfileSelector) variable);
        } else {
            // Any other id is not a variable of this layout; false tells the caller it was not
            // taken.
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void executeBindings() {
        // Each lookup guards its source against null, so a missing model or sub-object leaves the
        // later values null rather than throwing.
        PersonalInfo client = clientModel != null ? clientModel.getClient() : null;
        ClientSelector selected = contactModel != null ? contactModel.getClient() : null;
        ContactSelector selectedContact = selected != null ? selected.getContact() : null;
        ContactInfo contact = client != null ? client.getContact() : null;
        // The value is the first and last name joined by one space.
        show(nameDetail, selected != null && selected.isName(), client == null ? null : client.getFirstName() + " " + client.getLastName());
        show(aliasDetail, selected != null && selected.isHalAlias(), client == null ? null : client.getHalAlias());
        // A client without a birth date gives a null value, so formatDate is only called with a
        // date.
        show(birthDetail, selected != null && selected.isDateOfBirth(), client == null || client.getDateOfBirth() == null ? null : AppUtils.formatDate(client.getDateOfBirth()));
        show(personalIdDetail, selected != null && selected.isPersonalIdentificationNumber(), client == null ? null : client.getPersonalIdentificationNumber());
        show(taxDetail, selected != null && selected.isTaxNumber(), client == null ? null : client.getTaxNumber());
        show(addressDetail, selected != null && selected.isAddress(), client == null ? null : AppUtils.formatAddress(client.getAddress()));
        // Email, phone and delivery rows take visibility from the nested contact selector and
        // values from the client's contact, not from the client itself.
        show(emailDetail, selectedContact != null && selectedContact.isEmail(), contact == null ? null : contact.getEmail());
        show(phoneDetail, selectedContact != null && selectedContact.isMobilePhone(), contact == null ? null : AppUtils.formatPhoneNumber(contact.getMobilePhone()));
        show(deliveryDetail, selectedContact != null && selectedContact.isDeliveryAddress(), contact == null ? null : AppUtils.formatAddress(contact.getDeliveryAddress()));
        // formatDocument needs a Context, which is taken from the root view.
        show(documentDetail, selected != null && selected.isPersonalDocument(), client == null ? null : AppUtils.formatDocument(getRoot().getContext(), client.getPersonalDocument()));
        // Visibility here is read from the contact model itself, not from its client selector.
        show(idDetail, contactModel != null && contactModel.isCertificate(), pinCode);
    }

    private static void show(DetailWithCheckBoxView row, boolean selected, @Nullable String value) {
        // The value is set even when the row is hidden, so it is already current when the
        // selection later shows the row.
        row.setItemValue(value);
        // GONE, unlike INVISIBLE, also frees the row's space in the layout.
        row.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never causes a rebind here.
        return false;
    }
}

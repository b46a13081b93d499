/*
 * Fills a set of detail rows from a ProfileData's client record, giving each row a formatted or
 * raw value and hiding it when that value is empty. setClientModel and invalidateAll set dirty
 * bits and request a rebind. executeBindings takes and clears those bits under the lock, reads the
 * client, its contact info, address and document, and formats them through AppUtils. It then
 * writes each row's value and visibility in one pass. The contact model is stored but is not read
 * while binding.
 */
package brarovik.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.custom_view.DetailWithCheckBoxView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import brarovik.appui.AppUtils;
import brarovik.binding.ViewDataBinding;
import brarovik.binding.DataBindingComponent;
import brarovik.signing2.Address;
import brarovik.signing2.ClientProfileSelector;
import brarovik.signing2.ContactInfo;
import brarovik.signing2.PersonalDocument;
import brarovik.signing2.PersonalInfo;
import brarovik.signing2.ProfileData;

public class ClientDetailsBinding extends ContactFormBinding {
    @Nullable
    public static final IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdIndexes;
    public long dirtyFlags;
    @NonNull
    public final TextView documentLabel;
    @NonNull
    public final TextView phoneLabel;
    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        includedLayouts = null;
        viewIdIndexes = new SparseIntArray();
        // These ids get slots 13 and 14, which the constructor casts to the radio group and
        // button. Slots 0 to 12 hold the root layout, ten detail rows and two labels, 15 slots in
        // all.
        viewIdIndexes.put(R.id.radioGroupCertificate, 13);
        viewIdIndexes.put(R.id.buttonFragmentRegistration, 14);
    }

    public ClientDetailsBinding(@Nullable DataBindingComponent DataBindingComponent, @NonNull View view) {
        this(DataBindingComponent, view, ViewDataBinding.mapBindings(DataBindingComponent, view, 15, includedLayouts, viewIdIndexes));
    }

    public ClientDetailsBinding(DataBindingComponent DataBindingComponent, View view, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, slot 5
        // becomes nameDetail and slot 1 becomes documentDetail.
        super(DataBindingComponent, view, 0, (Button) bindings[14], (DetailWithCheckBoxView) bindings[5], (DetailWithCheckBoxView) bindings[12], (DetailWithCheckBoxView) bindings[6], (DetailWithCheckBoxView) bindings[10], (DetailWithCheckBoxView) bindings[8], (DetailWithCheckBoxView) bindings[1], (DetailWithCheckBoxView) bindings[4], (DetailWithCheckBoxView) bindings[9], (DetailWithCheckBoxView) bindings[3], (DetailWithCheckBoxView) bindings[2], (RadioGroup) bindings[13]);
        this.dirtyFlags = -1;
        this.nameDetail.setTag(null);
        this.phoneDetail.setTag(null);
        this.emailDetail.setTag(null);
        this.addressDetail.setTag(null);
        this.idDetail.setTag(null);
        this.documentDetail.setTag(null);
        this.taxDetail.setTag(null);
        this.birthDetail.setTag(null);
        this.deliveryDetail.setTag(null);
        this.aliasDetail.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.documentLabel = (TextView) bindings[11];
        this.documentLabel.setTag(null);
        this.phoneLabel = (TextView) bindings[7];
        this.phoneLabel.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setClientModel(@Nullable ProfileData profileData) {
        this.clientModel = profileData;
        synchronized (this) {
            // Bit 1 marks the client model as changed. executeBindings tests it together with the
            // invalidateAll bit 4 through mask 5.
            this.dirtyFlags |= 1;
        }
        // Property id 5 matches the id that setVariable routes to this setter.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setContactModel(@Nullable ClientProfileSelector clientProfileSelector) {
        // Only stores the value: no dirty bit is set and no rebind is requested.
        this.contactModel = clientProfileSelector;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Id 5 is the client model and id 6 the contact model. Any other id returns false.
        if (5 == i) {
            setClientModel((ProfileData) obj);
            return true;
        } else if (6 != i) {
            return false;
        } else {
            setContactModel((ClientProfileSelector) obj);
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 forces a full pass, because mask 5 accepts it even when the model bit is
            // clear.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            // Taking and clearing the flags inside one lock means a setter that runs during
            // binding leaves its bit set for the next pass instead of losing it.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ProfileData profileData = this.clientModel;
        Long dateOfBirth;
        String lastName;
        boolean firstNameEmpty;
        String formattedDocument;
        boolean birthMissing;
        String mobilePhone;
        String fullName;
        int aliasVisibility;
        int pinVisibility;
        int birthVisibility;
        int documentVisibility;
        boolean deliveryAddressEmpty;
        boolean hasEmail;
        String formattedAddress;
        int taxVisibility;
        String halAlias;
        String email;
        String personalIdentificationNumber;
        String taxNumber;
        String formattedDeliveryAddress;
        int addressVisibility;
        String formattedPhone;
        int phoneVisibility;
        int emailVisibility;
        int deliveryVisibility;
        // The higher dirty-flag bits record which of the values below still have to be evaluated
        if ((flags & 5) != 0) {
            // A null model or client makes every raw field null. The email, PIN, tax, alias, name
            // and birth rows are then hidden. Rows showing formatted values depend on what
            // AppUtils returns for null.
            PersonalInfo client = profileData != null ? profileData.getClient() : null;
            Address address;
            String firstName;
            ContactInfo contact;
            PersonalDocument personalDocument;
            if (client != null) {
                address = client.getAddress();
                firstName = client.getFirstName();
                halAlias = client.getHalAlias();
                contact = client.getContact();
                personalIdentificationNumber = client.getPersonalIdentificationNumber();
                personalDocument = client.getPersonalDocument();
                dateOfBirth = client.getDateOfBirth();
                taxNumber = client.getTaxNumber();
                lastName = client.getLastName();
            } else {
                lastName = null;
                personalDocument = null;
                address = null;
                firstName = null;
                halAlias = null;
                contact = null;
                personalIdentificationNumber = null;
                dateOfBirth = null;
                taxNumber = null;
            }
            formattedAddress = AppUtils.formatAddress(address);
            firstNameEmpty = TextUtils.isEmpty(firstName);
            // The space is appended here and lastName is added below. For example, "Ana" and "Pop"
            // give "Ana Pop".
            String firstNameWithSpace = firstName + " ";
            boolean aliasEmpty = TextUtils.isEmpty(halAlias);
            boolean pinEmpty = TextUtils.isEmpty(personalIdentificationNumber);
            formattedDocument = AppUtils.formatDocument(getRoot().getContext(), personalDocument);
            birthMissing = dateOfBirth == null;
            boolean taxNumberEmpty = TextUtils.isEmpty(taxNumber);
            if ((flags & 5) != 0) {
                // Each pair of bits records one emptiness branch. Only four are tested again
                // below: 256 (first name empty), 8192 (birth date present), 524288 (email empty)
                // and 33554432 (no email or phone).
                flags |= firstNameEmpty ? 256 : 128;
            }
            if ((flags & 5) != 0) {
                flags |= aliasEmpty ? 1024 : 512;
            }
            if ((flags & 5) != 0) {
                flags |= pinEmpty ? 268435456 : 134217728;
            }
            if ((flags & 5) != 0) {
                // The present-date value 536879104 is 536870912 plus 8192, so a non-null
                // dateOfBirth sets the bit that later allows formatDate. The missing-date value
                // carries 16384 instead.
                flags |= birthMissing ? 1073758208 : 536879104;
            }
            if ((flags & 5) != 0) {
                flags |= taxNumberEmpty ? 16777216 : 8388608;
            }
            Address deliveryAddress;
            if (contact != null) {
                mobilePhone = contact.getMobilePhone();
                deliveryAddress = contact.getDeliveryAddress();
                email = contact.getEmail();
            } else {
                mobilePhone = null;
                email = null;
                deliveryAddress = null;
            }
            boolean addressEmpty = TextUtils.isEmpty(formattedAddress);
            fullName = firstNameWithSpace + lastName;
            // Visibility 8 is View.GONE and 0 is View.VISIBLE, so an empty value removes its row
            // from the layout.
            aliasVisibility = aliasEmpty ? 8 : 0;
            pinVisibility = pinEmpty ? 8 : 0;
            boolean documentEmpty = TextUtils.isEmpty(formattedDocument);
            birthVisibility = birthMissing ? 8 : 0;
            taxVisibility = taxNumberEmpty ? 8 : 0;
            // Phone row visibility is judged on the formatted number, while the contact label
            // below tests the raw mobilePhone.
            formattedPhone = AppUtils.formatPhoneNumber(mobilePhone);
            formattedDeliveryAddress = AppUtils.formatAddress(deliveryAddress);
            boolean emailEmpty = TextUtils.isEmpty(email);
            if ((flags & 5) != 0) {
                flags |= addressEmpty ? 16 : 8;
            }
            if ((flags & 5) != 0) {
                flags |= documentEmpty ? 262144 : 131072;
            }
            if ((flags & 5) != 0) {
                flags |= emailEmpty ? 4096 : 2048;
            }
            addressVisibility = addressEmpty ? 8 : 0;
            documentVisibility = documentEmpty ? 8 : 0;
            boolean phoneEmpty = TextUtils.isEmpty(formattedPhone);
            deliveryAddressEmpty = TextUtils.isEmpty(formattedDeliveryAddress);
            emailVisibility = emailEmpty ? 8 : 0;
            hasEmail = !emailEmpty;
            if ((flags & 5) != 0) {
                flags |= phoneEmpty ? 65536 : 32768;
            }
            if ((flags & 5) != 0) {
                flags |= deliveryAddressEmpty ? 64 : 32;
            }
            if ((flags & 5) != 0) {
                flags |= hasEmail ? 1048576 : 524288;
            }
            phoneVisibility = phoneEmpty ? 8 : 0;
            deliveryVisibility = deliveryAddressEmpty ? 8 : 0;
        } else {
            // Without the model or invalidate bit, the values default to visible and null. None of
            // them is written, because the view updates below use the same mask.
            aliasVisibility = 0;
            pinVisibility = 0;
            documentVisibility = 0;
            birthMissing = false;
            birthVisibility = 0;
            firstNameEmpty = false;
            hasEmail = false;
            deliveryAddressEmpty = false;
            taxVisibility = 0;
            addressVisibility = 0;
            phoneVisibility = 0;
            emailVisibility = 0;
            deliveryVisibility = 0;
            lastName = null;
            mobilePhone = null;
            fullName = null;
            formattedDocument = null;
            dateOfBirth = null;
            formattedAddress = null;
            halAlias = null;
            email = null;
            personalIdentificationNumber = null;
            taxNumber = null;
            formattedDeliveryAddress = null;
            formattedPhone = null;
        }
        // formatDate is reached only when bit 8192 was set above, that is, when dateOfBirth is
        // non-null, so safeUnbox gets a real value.
        String formattedBirthDate = (flags & 8192) != 0 ? AppUtils.formatDate(ViewDataBinding.safeUnbox(dateOfBirth)) : null;
        boolean hasEmailOrPhone;
        // Bit 524288 means the email is empty, and only then does the phone decide.
        // hasEmailOrPhone therefore ends up true when either the email or the raw mobilePhone is
        // non-empty.
        if ((flags & 524288) != 0) {
            hasEmailOrPhone = !TextUtils.isEmpty(mobilePhone);
        } else {
            hasEmailOrPhone = false;
        }
        boolean nameMissing;
        // The name row is hidden only when both names are empty. The last name is tested only when
        // the first name is empty, and a non-empty first name clears the flag below. For example,
        // first "" and last "Pop" keeps the row visible.
        if ((flags & 256) != 0) {
            nameMissing = TextUtils.isEmpty(lastName);
        } else {
            nameMissing = false;
        }
        int nameVisibility;
        if ((flags & 5) != 0) {
            if (!firstNameEmpty) {
                nameMissing = false;
            }
            if (birthMissing) {
                // A missing birth date gets the placeholder text, although birthVisibility already
                // hides that row in this case.
                formattedBirthDate = emailDetail.getResources().getString(R.string.empty_value_placeholder);
            }
            if (hasEmail) {
                hasEmailOrPhone = true;
            }
            if ((flags & 5) != 0) {
                flags |= nameMissing ? 4294967296L : 2147483648L;
            }
            if ((flags & 5) != 0) {
                flags |= hasEmailOrPhone ? 67108864 : 33554432;
            }
            nameVisibility = nameMissing ? 8 : 0;
        } else {
            nameVisibility = 0;
            hasEmailOrPhone = false;
            formattedBirthDate = null;
        }
        // The contact label shows when any of email, mobile phone or delivery address is present.
        // It falls back to the delivery-address test only when neither email nor phone exists,
        // which is when bit 33554432 is set.
        boolean showContactLabel = true;
        boolean hasDeliveryAddress;
        if ((flags & 33554432) != 0) {
            hasDeliveryAddress = !deliveryAddressEmpty;
        } else {
            hasDeliveryAddress = false;
        }
        int contactLabelVisibility;
        if ((flags & 5) != 0) {
            if (!hasEmailOrPhone) {
                showContactLabel = hasDeliveryAddress;
            }
            if ((flags & 5) != 0) {
                flags |= showContactLabel ? 4194304 : 2097152;
            }
            contactLabelVisibility = !showContactLabel ? 8 : 0;
        } else {
            contactLabelVisibility = 0;
        }
        // Field names differ from content here. nameDetail shows the address, phoneDetail the
        // document, emailDetail the birth date, idDetail the email, documentDetail the full name,
        // taxDetail the PIN, birthDetail the phone and deliveryDetail the tax number.
        if ((flags & 5) != 0) {
            this.nameDetail.setItemValue(formattedAddress);
            this.nameDetail.setVisibility(addressVisibility);
            this.phoneDetail.setItemValue(formattedDocument);
            this.phoneDetail.setVisibility(documentVisibility);
            this.emailDetail.setItemValue(formattedBirthDate);
            this.emailDetail.setVisibility(birthVisibility);
            this.addressDetail.setItemValue(formattedDeliveryAddress);
            this.addressDetail.setVisibility(deliveryVisibility);
            this.idDetail.setItemValue(email);
            this.idDetail.setVisibility(emailVisibility);
            this.documentDetail.setItemValue(fullName);
            this.documentDetail.setVisibility(nameVisibility);
            this.taxDetail.setItemValue(personalIdentificationNumber);
            this.taxDetail.setVisibility(pinVisibility);
            this.birthDetail.setItemValue(formattedPhone);
            this.birthDetail.setVisibility(phoneVisibility);
            this.deliveryDetail.setItemValue(taxNumber);
            this.deliveryDetail.setVisibility(taxVisibility);
            this.aliasDetail.setItemValue(halAlias);
            this.aliasDetail.setVisibility(aliasVisibility);
            // The document label copies the document row's visibility, so both disappear together.
            this.documentLabel.setVisibility(documentVisibility);
            this.phoneLabel.setVisibility(contactLabelVisibility);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Fills the personal details rows from a PersonalInfo and switches between the personal ID number
 * row and the tax number row by the enabled flag. The two setters and invalidateAll record what
 * changed as bits in mDirtyFlags and request a rebind; executeBindings later takes and clears
 * those bits under the object's lock, reads the info, its contact and its personal document, and
 * for each row picks either a formatted value in the value colour or a not-set string in the
 * missing-value colour. Row text and colour are rewritten only when bit 2 or 4 is set, and
 * visibility only when bit 1 or 4 is set, so changing one input leaves the other's views
 * untouched.
 */
package brarovik.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.custom_view.ListViewItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import brarovik.appui.AppUtils;
import brarovik.binding.DataBindingComponent;
import brarovik.signing2.Address;
import brarovik.signing2.ContactInfo;
import brarovik.signing2.PersonalDocument;
import brarovik.signing2.PersonalInfo;

public class PersonalDetailsBindingImpl extends PersonalDetailsBinding {
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 1 marks the enabled flag, bit 2 the personal info and bit 4 a full rebind; the
     * constructor's invalidateAll replaces the initial -1 with 4, and executeBindings resets the
     * field to 0.
     */
    public long mDirtyFlags = -1;
    @NonNull
    public final ScrollView mboundView0;

    public PersonalDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for thirteen slots: the root view plus the twelve rows.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    public PersonalDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot to row mapping passed to the parent in its parameter order: 1 hal alias, 2 tax
        // number, 3 personal ID number, 4 address, 5 email, 6 mobile phone, 7 delivery address, 8
        // personal document, 9 document number, 10 issuer, 11 valid to, 12 date of birth.
        super(bindingComponent, root, 0, (ListViewItem) bindings[4], (ListViewItem) bindings[12], (ListViewItem) bindings[7], (ListViewItem) bindings[10], (ListViewItem) bindings[11], (ListViewItem) bindings[5], (ListViewItem) bindings[6], (ListViewItem) bindings[9], (ListViewItem) bindings[8], (ListViewItem) bindings[3], (ListViewItem) bindings[2], (ListViewItem) bindings[1]);
        this.addressItem.setTag(null);
        this.dateOfBirthItem.setTag(null);
        this.deliveryAddressItem.setTag(null);
        this.issuerItem.setTag(null);
        this.validToItem.setTag(null);
        this.emailItem.setTag(null);
        this.mobilePhoneItem.setTag(null);
        this.docNumberItem.setTag(null);
        this.personalDocumentItem.setTag(null);
        this.personalIdNumberItem.setTag(null);
        this.taxNumberItem.setTag(null);
        this.halAliasItem.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every row and sets both
        // visibilities even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 4 rather than ORing it in, so any bits set before this are dropped; 4 alone
            // already passes both the mask 5 and mask 6 checks in executeBindings.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True whenever any bit is set, including the first binding pass after construction.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The ids match those given to notifyPropertyChanged in the setters; any other id is
        // rejected with false so the caller knows this binding has no such variable.
        if (4 == variableId) {
            setEnabled(((Boolean) variable).booleanValue());
        } else if (2 != variableId) {
            return false;
        } else {
            setPersonalInfo((PersonalInfo) variable);
        }
        return true;
    }

    @Override
    public void setEnabled(boolean Enabled) {
        // Stores the value before marking it dirty so the next executeBindings reads the new flag.
        this.mEnabled = Enabled;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Reports the change with id 4, the same id setVariable accepts for this flag.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setPersonalInfo(@Nullable PersonalInfo PersonalInfo) {
        this.mPersonalInfo = PersonalInfo;
        synchronized (this) {
            // OR keeps any other pending bits, so a personal info change queued earlier is not
            // lost.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding observes no fields of its variables (local field count is 0), so field
        // changes never trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock; a setter running during the bind sets its bit again
        // and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean enabled = this.mEnabled;
        PersonalInfo personalInfo = this.mPersonalInfo;
        // Mask 5 selects bit 1 (enabled) and bit 4 (full rebind).
        long enabledDirtyFlags = dirtyFlags & 5;
        int personalIdNumberVisibility;
        int taxNumberVisibility;
        // Either the personal ID number or the tax number is shown
        if (enabledDirtyFlags != 0) {
            if (enabledDirtyFlags != 0) {
                if (enabled) {
                    // Adds further bits to the local copy only; later steps test this copy, and
                    // the field itself stays cleared.
                    dirtyFlags |= 4503599895805952L;
                } else {
                    dirtyFlags |= 2251799947902976L;
                }
            }
            // 8 is View.GONE and 0 is View.VISIBLE: enabled true hides the personal ID number row
            // and shows the tax number row, false does the reverse.
            personalIdNumberVisibility = enabled ? 8 : 0;
            taxNumberVisibility = enabled ? 0 : 8;
        } else {
            // Placeholders only; without bit 1 or 4 the visibility block at the end is skipped.
            personalIdNumberVisibility = 0;
            taxNumberVisibility = 0;
        }
        // Mask 6 selects bit 2 (personal info) and bit 4 (full rebind); only then are the row
        // values recomputed.
        long personalInfoDirtyFlags = dirtyFlags & 6;
        PersonalDocument personalDocument;
        boolean dateOfBirthMissing;
        boolean taxNumberEmpty;
        boolean halAliasEmpty;
        boolean personalIdNumberEmpty;
        boolean addressMissing;
        boolean deliveryAddressMissing;
        boolean mobilePhoneEmpty;
        boolean emailEmpty;
        boolean validToMissing;
        boolean docNumberEmpty;
        boolean issuerEmpty;
        boolean typeEmpty;
        int addressColor;
        int dateOfBirthColor;
        int deliveryAddressColor;
        int issuerColor;
        int validToColor;
        int emailColor;
        int mobilePhoneColor;
        int docNumberColor;
        int typeColor;
        int personalIdNumberColor;
        int taxNumberColor;
        int halAliasColor;
        String docNumber;
        String taxNumber;
        String personalIdentificationNumber;
        String mobilePhone;
        String issuer;
        String halAlias;
        String email;
        Long validTo;
        Long dateOfBirth;
        Address address;
        Address deliveryAddress;
        if (personalInfoDirtyFlags != 0) {
            ContactInfo contact;
            // A null PersonalInfo leaves every source value null, so every row later gets its
            // not-set text and missing colour.
            if (personalInfo != null) {
                contact = personalInfo.getContact();
                dateOfBirth = personalInfo.getDateOfBirth();
                taxNumber = personalInfo.getTaxNumber();
                halAlias = personalInfo.getHalAlias();
                personalIdentificationNumber = personalInfo.getPersonalIdentificationNumber();
                address = personalInfo.getAddress();
                personalDocument = personalInfo.getPersonalDocument();
            } else {
                personalDocument = null;
                contact = null;
                dateOfBirth = null;
                taxNumber = null;
                halAlias = null;
                personalIdentificationNumber = null;
                address = null;
            }
            // A null contact likewise leaves email, mobile phone and delivery address null.
            if (contact != null) {
                deliveryAddress = contact.getDeliveryAddress();
                mobilePhone = contact.getMobilePhone();
                email = contact.getEmail();
            } else {
                email = null;
                deliveryAddress = null;
                mobilePhone = null;
            }
            // Object values (date, address) count as missing only when null, while strings go
            // through TextUtils.isEmpty, which treats both null and "" as empty.
            dateOfBirthMissing = dateOfBirth == null;
            taxNumberEmpty = TextUtils.isEmpty(taxNumber);
            halAliasEmpty = TextUtils.isEmpty(halAlias);
            personalIdNumberEmpty = TextUtils.isEmpty(personalIdentificationNumber);
            addressMissing = address == null;
            if (personalInfoDirtyFlags != 0) {
                // Each check ORs in one of two constants by the flag's value; later steps test
                // bits of dirtyFlags to decide which formatter calls to run.
                dirtyFlags |= dateOfBirthMissing ? 17592190238720L : 8796095119360L;
            }
            if ((dirtyFlags & 6) != 0) {
                dirtyFlags |= taxNumberEmpty ? 1099578736640L : 549789368320L;
            }
            if ((dirtyFlags & 6) != 0) {
                dirtyFlags |= halAliasEmpty ? 4402341478400L : 2201170739200L;
            }
            if ((dirtyFlags & 6) != 0) {
                dirtyFlags |= personalIdNumberEmpty ? 18014398510530560L : 9007199255265280L;
            }
            if ((dirtyFlags & 6) != 0) {
                dirtyFlags |= addressMissing ? 274877906960L : 137438953480L;
            }
            String type;
            if (personalDocument != null) {
                validTo = personalDocument.getValidTo();
                docNumber = personalDocument.getDocNumber();
                issuer = personalDocument.getIssuer();
                type = personalDocument.getType();
            } else {
                validTo = null;
                docNumber = null;
                issuer = null;
                type = null;
            }
            deliveryAddressMissing = deliveryAddress == null;
            mobilePhoneEmpty = TextUtils.isEmpty(mobilePhone);
            emailEmpty = TextUtils.isEmpty(email);
            // Colours are looked up on each row's own view; for example an empty tax number
            // selects R.color.missing_value_text, a filled one R.color.value_text.
            dateOfBirthColor = getColorFromResource(this.dateOfBirthItem, dateOfBirthMissing ? R.color.missing_value_text : R.color.value_text);
            taxNumberColor = taxNumberEmpty ? getColorFromResource(this.taxNumberItem, R.color.missing_value_text) : getColorFromResource(this.taxNumberItem, R.color.value_text);
            halAliasColor = getColorFromResource(this.halAliasItem, halAliasEmpty ? R.color.missing_value_text : R.color.value_text);
            personalIdNumberColor = personalIdNumberEmpty ? getColorFromResource(this.personalIdNumberItem, R.color.missing_value_text) : getColorFromResource(this.personalIdNumberItem, R.color.value_text);
            addressColor = getColorFromResource(this.addressItem, addressMissing ? R.color.missing_value_text : R.color.value_text);
            // The document fields get the same treatment: validTo by null check, the three strings
            // by emptiness.
            validToMissing = validTo == null;
            docNumberEmpty = TextUtils.isEmpty(docNumber);
            issuerEmpty = TextUtils.isEmpty(issuer);
            typeEmpty = TextUtils.isEmpty(type);
            if ((dirtyFlags & 6) != 0) {
                dirtyFlags |= deliveryAddressMissing ? 281476050452480L : 140738025226240L;
            }
            if ((dirtyFlags & 6) != 0) {
                dirtyFlags |= mobilePhoneEmpty ? 16842752L : 8421376L;
            }
            if ((dirtyFlags & 6) != 0) {
                dirtyFlags |= emailEmpty ? 4352L : 2176L;
            }
            if ((dirtyFlags & 6) != 0) {
                dirtyFlags |= validToMissing ? 1196268651020288L : 598134325510144L;
            }
            if ((dirtyFlags & 6) != 0) {
                dirtyFlags |= docNumberEmpty ? 17408L : 8704L;
            }
            if ((dirtyFlags & 6) != 0) {
                dirtyFlags |= issuerEmpty ? 68719738880L : 34359869440L;
            }
            if ((dirtyFlags & 6) != 0) {
                dirtyFlags |= typeEmpty ? 17179869248L : 8589934624L;
            }
            // Contact rows follow the same colour rule as the rest.
            deliveryAddressColor = getColorFromResource(this.deliveryAddressItem, deliveryAddressMissing ? R.color.missing_value_text : R.color.value_text);
            if (mobilePhoneEmpty) {
                mobilePhoneColor = getColorFromResource(this.mobilePhoneItem, R.color.missing_value_text);
            } else {
                mobilePhoneColor = getColorFromResource(this.mobilePhoneItem, R.color.value_text);
            }
            if (emailEmpty) {
                emailColor = getColorFromResource(this.emailItem, R.color.missing_value_text);
            } else {
                emailColor = getColorFromResource(this.emailItem, R.color.value_text);
            }
            if (validToMissing) {
                validToColor = getColorFromResource(this.validToItem, R.color.missing_value_text);
            } else {
                validToColor = getColorFromResource(this.validToItem, R.color.value_text);
            }
            if (docNumberEmpty) {
                docNumberColor = getColorFromResource(this.docNumberItem, R.color.missing_value_text);
            } else {
                docNumberColor = getColorFromResource(this.docNumberItem, R.color.value_text);
            }
            if (issuerEmpty) {
                issuerColor = getColorFromResource(this.issuerItem, R.color.missing_value_text);
            } else {
                issuerColor = getColorFromResource(this.issuerItem, R.color.value_text);
            }
            if (typeEmpty) {
                // The document type decides the colour of the personal document row.
                typeColor = getColorFromResource(this.personalDocumentItem, R.color.missing_value_text);
            } else {
                typeColor = getColorFromResource(this.personalDocumentItem, R.color.value_text);
            }
        } else {
            // Defaults only; with neither bit 2 nor 4 set, none of these values reaches a view.
            validTo = null;
            validToMissing = false;
            addressColor = 0;
            personalDocument = null;
            typeColor = 0;
            emailColor = 0;
            deliveryAddressColor = 0;
            emailEmpty = false;
            issuerColor = 0;
            docNumberColor = 0;
            validToColor = 0;
            mobilePhoneColor = 0;
            dateOfBirthColor = 0;
            halAliasColor = 0;
            taxNumberColor = 0;
            personalIdNumberColor = 0;
            email = null;
            dateOfBirth = null;
            issuerEmpty = false;
            dateOfBirthMissing = false;
            taxNumberEmpty = false;
            halAliasEmpty = false;
            personalIdNumberEmpty = false;
            addressMissing = false;
            taxNumber = null;
            halAlias = null;
            typeEmpty = false;
            deliveryAddressMissing = false;
            mobilePhoneEmpty = false;
            personalIdentificationNumber = null;
            docNumberEmpty = false;
            address = null;
            deliveryAddress = null;
            mobilePhone = null;
            docNumber = null;
            issuer = null;
        }
        // Each formatter is called only when its tested bit is set in dirtyFlags, which can come
        // from the constants ORed in above; a clear bit leaves the value null.
        String formattedMobilePhone = (dirtyFlags & 0x8000L) != 0 ? AppUtils.formatPhoneNumber(mobilePhone) : null;
        String formattedValidTo;
        if ((dirtyFlags & 0x200000000000L) != 0) {
            formattedValidTo = AppUtils.formatDate(safeUnbox(validTo));
        } else {
            formattedValidTo = null;
        }
        String formattedAddress = (dirtyFlags & 0x2000000000L) != 0 ? AppUtils.formatAddress(address) : null;
        long contentDirtyFlags = dirtyFlags & 6;
        String taxNumberText;
        String halAliasText;
        String personalIdNumberText;
        String issuerText;
        String docNumberText;
        if (contentDirtyFlags != 0) {
            // Contact rows use R.string.contact_value_not_set while the other rows use
            // R.string.value_not_set; the email variable itself is overwritten with the
            // placeholder so it can be shown directly.
            if (emailEmpty) {
                email = this.emailItem.getResources().getString(R.string.contact_value_not_set);
            }
            // Example: docNumber "" makes docNumberEmpty true, so the row shows the not-set
            // string, and with missing_value_text as its colour.
            docNumberText = docNumberEmpty ? this.docNumberItem.getResources().getString(R.string.value_not_set) : docNumber;
            issuerText = issuerEmpty ? this.issuerItem.getResources().getString(R.string.value_not_set) : issuer;
            taxNumberText = taxNumberEmpty ? this.taxNumberItem.getResources().getString(R.string.value_not_set) : taxNumber;
            halAliasText = halAliasEmpty ? this.halAliasItem.getResources().getString(R.string.value_not_set) : halAlias;
            personalIdNumberText = personalIdNumberEmpty ? this.personalIdNumberItem.getResources().getString(R.string.value_not_set) : personalIdentificationNumber;
        } else {
            email = null;
            issuerText = null;
            docNumberText = null;
            taxNumberText = null;
            personalIdNumberText = null;
            halAliasText = null;
        }
        String formattedDateOfBirth = (dirtyFlags & 0x200000L) != 0 ? AppUtils.formatDate(safeUnbox(dateOfBirth)) : null;
        String docTypeName;
        if ((dirtyFlags & 0x200000000L) != 0) {
            // Passes the whole document, not just its type, and resolves the name with the root
            // view's context.
            docTypeName = AppUtils.getDocTypeName(getRoot().getContext(), personalDocument);
        } else {
            docTypeName = null;
        }
        String formattedDeliveryAddress;
        if ((dirtyFlags & 0x800000000000L) != 0) {
            formattedDeliveryAddress = AppUtils.formatAddress(deliveryAddress);
        } else {
            formattedDeliveryAddress = null;
        }
        // These placeholders replace any formatted value, so a missing date or address always
        // shows the not-set text even if formatting produced something.
        if (contentDirtyFlags != 0) {
            if (mobilePhoneEmpty) {
                formattedMobilePhone = this.mobilePhoneItem.getResources().getString(R.string.contact_value_not_set);
            }
            if (dateOfBirthMissing) {
                formattedDateOfBirth = this.dateOfBirthItem.getResources().getString(R.string.value_not_set);
            }
            if (typeEmpty) {
                docTypeName = this.personalDocumentItem.getResources().getString(R.string.value_not_set);
            }
            if (addressMissing) {
                formattedAddress = this.addressItem.getResources().getString(R.string.value_not_set);
            }
            if (validToMissing) {
                formattedValidTo = this.validToItem.getResources().getString(R.string.value_not_set);
            }
            if (deliveryAddressMissing) {
                formattedDeliveryAddress = this.deliveryAddressItem.getResources().getString(R.string.contact_value_not_set);
            }
        } else {
            // Without bit 2 or 4 these values go unused, because the text block below is skipped
            // too.
            formattedValidTo = null;
            formattedMobilePhone = null;
            formattedDateOfBirth = null;
            formattedAddress = null;
            formattedDeliveryAddress = null;
            docTypeName = null;
        }
        if (contentDirtyFlags != 0) {
            // Text and colour are set in pairs so a row never shows a placeholder in the value
            // colour or a real value in the missing colour.
            this.addressItem.setListItemDataValueText(formattedAddress);
            this.addressItem.setListItemDataValueColor(addressColor);
            this.dateOfBirthItem.setListItemDataValueText(formattedDateOfBirth);
            this.dateOfBirthItem.setListItemDataValueColor(dateOfBirthColor);
            this.deliveryAddressItem.setListItemDataValueText(formattedDeliveryAddress);
            this.deliveryAddressItem.setListItemDataValueColor(deliveryAddressColor);
            this.issuerItem.setListItemDataValueText(issuerText);
            this.issuerItem.setListItemDataValueColor(issuerColor);
            this.validToItem.setListItemDataValueText(formattedValidTo);
            this.validToItem.setListItemDataValueColor(validToColor);
            this.emailItem.setListItemDataValueText(email);
            this.emailItem.setListItemDataValueColor(emailColor);
            this.mobilePhoneItem.setListItemDataValueText(formattedMobilePhone);
            this.mobilePhoneItem.setListItemDataValueColor(mobilePhoneColor);
            this.docNumberItem.setListItemDataValueText(docNumberText);
            this.docNumberItem.setListItemDataValueColor(docNumberColor);
            this.personalDocumentItem.setListItemDataValueText(docTypeName);
            this.personalDocumentItem.setListItemDataValueColor(typeColor);
            this.personalIdNumberItem.setListItemDataValueText(personalIdNumberText);
            this.personalIdNumberItem.setListItemDataValueColor(personalIdNumberColor);
            this.taxNumberItem.setListItemDataValueText(taxNumberText);
            this.taxNumberItem.setListItemDataValueColor(taxNumberColor);
            this.halAliasItem.setListItemDataValueText(halAliasText);
            this.halAliasItem.setListItemDataValueColor(halAliasColor);
        }
        // Example: setEnabled(true) alone leaves flags at 1, so this block hides the personal ID
        // number row and shows the tax number row, while the text block above is skipped because 1
        // & 6 is 0.
        if ((dirtyFlags & 5) != 0) {
            this.personalIdNumberItem.setVisibility(personalIdNumberVisibility);
            this.taxNumberItem.setVisibility(taxNumberVisibility);
        }
    }
}

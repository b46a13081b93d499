/*
 * Binds the profile form layout to a ResultItem in both directions: executeBindings copies the hal
 * alias, email and delivery address street, zip and city into five text inputs, and five watchers
 * write edits back into the current profile. setProfile and invalidateAll only mark dirtyFlags and
 * request a rebind, so the views change only when executeBindings consumes the flags. The layout's
 * other views are found through viewIdMap and handed to ProfileFormBinding.
 */
package brarovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.custom_view.EnterPinView;
import com.dratarel.oneid.mobile.app.custom_view.PhoneNumberInputView;
import com.dratarel.oneid.mobile.app.custom_view.SigningButtonsLayout;

import brarovik.binding.BindingCallback;
import brarovik.binding.DataBindingComponent;
import brarovik.binding.ViewDataBinding;
import brarovik.bindingadapters.TextBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import brarovik.signing2.Address;
import brarovik.signing2.ResultItem;

public class AddressFormBinding extends ProfileFormBinding
{
    @Nullable public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps layout view ids to slots 6 to 18 of the array that mapBindings fills; slots 0 to 5 are
     * not mapped here but are read in the constructor.
     */
    @Nullable public static final SparseIntArray viewIdMap;

    static
    {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.title_text, 6);
        viewIdMap.put(R.id.etHalAlias, 7);
        viewIdMap.put(R.id.etEmail, 8);
        viewIdMap.put(R.id.pnvPhoneNumber, 9);
        viewIdMap.put(R.id.subtitle_text, 10);
        viewIdMap.put(R.id.etCountry, 11);
        viewIdMap.put(R.id.etCity, 12);
        viewIdMap.put(R.id.etAddress, 13);
        viewIdMap.put(R.id.etPostalCode, 14);
        viewIdMap.put(R.id.pnvCountry, 15);
        viewIdMap.put(R.id.signing_buttons, 16);
        viewIdMap.put(R.id.vOverlay, 17);
        viewIdMap.put(R.id.epvKeyboard, 18);
    }

    /**
     * Each watcher reads the input's text when it changes and stores it in whatever profile is set
     * at that moment; with no profile, the edit is dropped.
     */
    public BindingCallback halAliasWatcher = new BindingCallback()
    {
        @Override
        public void onChange()
        {
            String halAlias = TextBindingAdapter.getTextValue(halAliasInput);
            ResultItem ividualProfile = profile;
            if (ividualProfile != null) {
                ividualProfile.setHalAlias(halAlias);
            }
        }
    };

    public BindingCallback emailWatcher = new BindingCallback()
    {
        @Override
        public void onChange()
        {
            String email = TextBindingAdapter.getTextValue(emailInput);
            ResultItem ividualProfile = profile;
            if (ividualProfile != null) {
                ividualProfile.setEmail(email);
            }
        }
    };

    /**
     * The address watchers also skip the edit when the profile has no delivery address, so none is
     * created here.
     */
    public BindingCallback addressWatcher = new BindingCallback()
    {
        @Override
        public void onChange()
        {
            String address = TextBindingAdapter.getTextValue(addressInput);
            ResultItem ividualProfile = profile;
            if (ividualProfile != null) {
                final Address address1 = ividualProfile.getDeliveryAddress();
                if (address1 != null) {
                    address1.setAddress(address);
                }
            }
        }
    };

    public BindingCallback zipWatcher = new BindingCallback()
    {
        @Override
        public void onChange()
        {
            String zip = TextBindingAdapter.getTextValue(zipInput);
            ResultItem ividualProfile = profile;
            if (ividualProfile != null) {
                final Address address = ividualProfile.getDeliveryAddress();
                if (address != null) {
                    address.setZip(zip);
                }
            }
        }
    };


    public BindingCallback cityWatcher = new BindingCallback()
    {
        @Override
        public void onChange()
        {
            String city = TextBindingAdapter.getTextValue(cityInput);
            ResultItem ividualProfile = profile;
            if (ividualProfile != null) {
                final Address address = ividualProfile.getDeliveryAddress();
                if (address != null) {
                    address.setCity(city);
                }
            }
        }
    };

    /**
     * Bit 0x1 marks a new profile and bit 0x2 a full invalidation; the initial -1 sets every bit
     * until the constructor's invalidateAll replaces it with 0x2.
     */
    public long dirtyFlags = -1;

    @NonNull public final TextInputEditText halAliasInput;
    @NonNull public final TextInputEditText emailInput;
    @NonNull public final TextInputEditText addressInput;
    @NonNull public final TextInputEditText zipInput;
    @NonNull public final TextInputEditText cityInput;

    /**
     * Fills a 19-slot array: slot 0 is the ConstraintLayout, slots 1 to 5 the text inputs, and
     * slots 6 to 18 the views mapped in viewIdMap.
     */
    public AddressFormBinding(@Nullable DataBindingComponent component, @NonNull View root)
    {
        this(component, root, ViewDataBinding.mapBindings(component, root, 19, includes, viewIdMap));
    }

    public AddressFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Slots are passed in ProfileFormBinding's parameter order, not slot order: slot 15, from
        // pnvCountry, becomes the spinner, and slot 17, from vOverlay, becomes divider. A local
        // field count of zero fits onFieldChange tracking nothing.
        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[0],
                (EnterPinView) bindings[18],
                (PhoneNumberInputView) bindings[9],
                (SigningButtonsLayout) bindings[16],
                (Spinner) bindings[15],
                (TextInputLayout) bindings[11],
                (TextInputLayout) bindings[13],
                (TextInputLayout) bindings[14],
                (TextInputLayout) bindings[8],
                (TextInputLayout) bindings[12],
                (TextInputLayout) bindings[7],
                (TextView) bindings[10],
                (TextView) bindings[6],
                (View) bindings[17]
        );
        // Tags on the root container and the five inputs are cleared before setRootTag tags the
        // root view.
        this.rootLayout.setTag(null);
        this.halAliasInput = (TextInputEditText) bindings[1];
        this.halAliasInput.setTag(null);
        this.emailInput = (TextInputEditText) bindings[2];
        this.emailInput.setTag(null);
        this.addressInput = (TextInputEditText) bindings[3];
        this.addressInput.setTag(null);
        this.zipInput = (TextInputEditText) bindings[4];
        this.zipInput.setTag(null);
        this.cityInput = (TextInputEditText) bindings[5];
        this.cityInput.setTag(null);
        setRootTag(root);
        // Schedules the first pass with flag 0x2, which fills the texts and attaches the watchers.
        invalidateAll();
    }

    /**
     * Static accessors for the five inputs; a null binding throws NullPointerException.
     */
    public static TextInputEditText getHalAliasInput(AddressFormBinding binding)
    {
        return binding.halAliasInput;
    }

    public static TextInputEditText getEmailInput(AddressFormBinding binding) {
        return binding.emailInput;
    }

    public static TextInputEditText getAddressInput(AddressFormBinding binding)
    {
        return binding.addressInput;
    }

    public static TextInputEditText getZipInput(AddressFormBinding binding)
    {
        return binding.zipInput;
    }

    public static TextInputEditText getCityInput(AddressFormBinding binding)
    {
        return binding.cityInput;
    }

    @Override
    public void setProfile(@Nullable ResultItem profile)
    {
        // The field is assigned before the flag is raised under the lock, so a pass that sees the
        // flag also sees the new profile.
        this.profile = profile;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Id 5 is the same id that setVariable accepts.
        notifyPropertyChanged(5);
        // Only 0x1 is raised, so the next pass refreshes the texts but does not attach the
        // watchers again.
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        // Reads under the same lock the writers use; any set bit, including the initial -1, means
        // a pass is pending.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)
    {
        boolean variableSet = true;
        // Only id 5 is handled, as a ResultItem; other ids return false, and a value of another
        // type for id 5 throws ClassCastException.
        if (5 == variableId) {
            setProfile((ResultItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // No observable field is tracked, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is dropped; 0x2 also refreshes the texts,
            // so nothing is skipped.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings()
    {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setProfile during this pass sets its
        // bit again and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String profileHalAlias = null;
        // The profile is read once, so every text comes from the same object even if setProfile
        // runs concurrently.
        ResultItem ividualProfile = this.profile;
        String emailString = null;
        String halAliasString = null;
        String addressStreetString = null;
        String addressCityString = null;
        String addressZipCodeString = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null profile, or no delivery address, the affected strings stay null and
                // setText receives null.
                if (ividualProfile != null) {
                    emailString = ividualProfile.getEmail();
                    profileHalAlias = ividualProfile.getHalAlias();
                    halAliasString = profileHalAlias;
                    Address address = ividualProfile.getDeliveryAddress();

                    if (address != null) {
                        addressZipCodeString = address.getZip();
                        addressStreetString = address.getAddress();
                        addressCityString = address.getCity();
                    }
                }


        }
        // Example: flags 0x1 pass this test but fail the 0x2 test below, so only the texts change.
        if ((dirtyFlags & 0x3L) != 0) {
            TextBindingAdapter.setText(this.halAliasInput, halAliasString);
            TextBindingAdapter.setText(this.emailInput, emailString);
            TextBindingAdapter.setText(this.addressInput, addressStreetString);
            TextBindingAdapter.setText(this.zipInput, addressZipCodeString);
            TextBindingAdapter.setText(this.cityInput, addressCityString);
        }
        // Texts are written before the watchers are attached, so on the first full pass those
        // writes happen before this binding's watchers are attached.
        if ((dirtyFlags & 0x2L) != 0) {

            TextBindingAdapter.setTextWatcher(this.halAliasInput, null, null, null, halAliasWatcher);
            TextBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailWatcher);
            TextBindingAdapter.setTextWatcher(this.addressInput, null, null, null, addressWatcher);
            TextBindingAdapter.setTextWatcher(this.zipInput, null, null, null, zipWatcher);
            TextBindingAdapter.setTextWatcher(this.cityInput, null, null, null, cityWatcher);
        }
    }
}

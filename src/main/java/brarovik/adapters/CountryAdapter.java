/*
 * Builds a spinner list of every region the phone-number library supports, each with its localized
 * country name and calling code. The list is sorted by name, and a "select country" placeholder is
 * put at index 0. The constructor first settles the starting country and then calls loadCountries,
 * which fills items and works out selectedPosition. That starting country is either a region code
 * (the one passed in, or the configured locale's country) or the app's default value, which is
 * read as a dial code. Subclasses supply the label text and the closed-row layout, and the lookups
 * fall back to the preselected position when nothing matches.
 */
package brarovik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dratarel.oneid.mobile.app.OneIdApplication;
import com.dratarel.oneid.mobile.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import brarovik.appui.AppUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

/**
 * Provides a common way to get country codes and country names
 * as well as displaying corresponding adapters.
 *
 * See: CountryAdapterFactory
 *
 */
abstract class CountryAdapter extends ArrayAdapter<CountryAdapter.CountryEntry> {

    /**
     * Filled once during construction. Index 0 is always the placeholder, with a null code and
     * dial code -1. getItem and getCount read this list, so ArrayAdapter's own storage stays
     * empty.
     */
    protected List<CountryEntry> items = null;

    /**
     * Holds a region code such as "DE" when useDefaultLocale is true, and otherwise a numeric
     * dial-code string that loadCountries parses. It may be null, and then nothing is preselected.
     */
    private final String countryCode;
    /**
     * Index in items of the matched country, or 0, the placeholder, when nothing matched.
     */
    private int selectedPosition;

    CountryAdapter(@NonNull Context context, int resource, @Nullable String countryCode,
                   boolean useDefaultLocale) {
        super(context, resource);

        if (useDefaultLocale) {
            // Get default or eventually passed country code. useDefaultLocale tells that we should
            // get this one and not use any user-selected country code.
            if (countryCode != null) {
                this.countryCode = countryCode;
            } else {
                this.countryCode =
                        OneIdApplication.Companion
                                .getConfig()
                                .getLocaleForCurrentLanguage(context)
                                .getCountry();
            }
        } else {
            // get pre-set default country code
            this.countryCode = OneIdApplication.Companion.getInstance().getDefaultCountryCode();
        }

        // Must run after countryCode is assigned, because loadCountries compares every region
        // against it.
        loadCountries(useDefaultLocale);
    }

    /**
     * Linear scan where the first match wins. Regions that share a code, such as the +1 countries,
     * resolve to whichever comes first by name. Dial code -1 finds the placeholder at 0. An
     * unmatched code returns selectedPosition, not -1.
     */
    public int indexOfDialCode(int dialCode) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getDialCode() == dialCode) {
                return i;
            }
        }
        return selectedPosition;
    }

    /**
     * A null or unknown country returns selectedPosition. The placeholder's null code never equals
     * a non-null country.
     */
    public int indexOfCountry(@Nullable String country) {
        if (country == null) {
            return selectedPosition;
        }

        for (int i = 0; i < items.size(); i++) {
            if (country.equals(items.get(i).getCode())) {
                return i;
            }
        }
        return selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Nullable
    @Override
    public CountryEntry getItem(int i) {
        return items.get(i);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public View getView(int position, View row, @NonNull ViewGroup parent) {
        // Recycled rows are reused as they are. The inflated layout's root must be a TextView
        // because of the cast below.
        if (row == null) {
            row = LayoutInflater
                    .from(getContext())
                    .inflate(getItemLayoutId(), parent, false);
        }
        ((TextView)row).setText(getLabel(position));
        return row;
    }

    @Override
    public View getDropDownView(int position, @Nullable View row, @NonNull ViewGroup parent) {
        // The dropdown always uses this fixed layout, whatever getItemLayoutId returns.
        if (row == null) {
            row =
                    LayoutInflater
                            .from(getContext())
                            .inflate(
                                    R.layout.spinner_dropdown_default,
                                    parent,
                                    false);
        }

        ((TextView)row).setText(getDropDownLabel(position));
        return row;
    }

    // Populates internal list of available countries and adds the first `please select` fake entry.
    private void loadCountries(boolean isDefaultLocale) {
        PhoneNumberUtil countryInfo = PhoneNumberUtil.getInstance();

        // Sized for the supported regions. The placeholder inserted later adds one more element.
        this.items =
                new ArrayList<>(countryInfo.getSupportedRegions().size());

        // Stays null when no region matches, which leaves selectedPosition at 0. The index is
        // looked up only after sorting and after the placeholder is inserted, so it already
        // includes the shift by one.
        CountryEntry selected = null;

        for (String code : countryInfo.getSupportedRegions()) {
            // Names follow the app's configured Java locale, not the device locale.
            String name =
                    new Locale("", code)
                            .getDisplayCountry(AppUtils.getConfig().getJavaLocale());
            int dialCode = countryInfo.getCountryCodeForRegion(code);
            CountryEntry countryEntry =
                    new CountryEntry(code, name, dialCode);

            // Remember the currently selected country
            if (isDefaultLocale) {
                if (this.countryCode != null && this.countryCode.equals(code)) {
                    selected = countryEntry;
                }
            } else {
                // The stored value is parsed as a dial code. A non-numeric value makes parseInt
                // throw NumberFormatException and aborts construction. When several regions share
                // the code, such as "1", each match overwrites selected, so the last region in
                // iteration order is kept.
                if (this.countryCode != null && Integer.parseInt(this.countryCode) == dialCode) {
                    selected = countryEntry;
                }
            }

            items.add(countryEntry);
        }

        // Sorting happens before the placeholder is added, so the placeholder stays first.
        // String.compareTo orders by character code, not by locale collation, so accented names
        // can sort after plain ones.
        Collections.sort(items, (r1, r2) -> compareByName(r1, r2));

        // Add fake empty label
        items.add(0, new CountryEntry(null, getContext()
                .getResources()
                .getString(R.string.spinner_signup_select_country),
                -1));

        // Remember the selected position
        selectedPosition = selected != null ? items.indexOf(selected) : 0;
    }

    private static int compareByName(CountryEntry r1, CountryEntry r2) {
        return r1.getName().compareTo(r2.getName());
    }

    protected abstract String getDropDownLabel(int position);

    protected abstract String getLabel(int position);

    protected abstract int getItemLayoutId();

    /**
     * Returns null for position 0, the placeholder.
     */
    public String getCountryCode(int position) {
        return items.get(position).getCode();
    }

    /**
     * Does not override equals, so items.indexOf finds an entry only by reference to the same
     * instance.
     */
    public class CountryEntry {

        private String code;
        private String name;
        private int dialCode;

        private CountryEntry(String code, String name, int dialCode) {
            this.code = code;
            this.name = name;
            this.dialCode = dialCode; // corresponding calling code
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public int getDialCode() {
            return dialCode;
        }
    }
}

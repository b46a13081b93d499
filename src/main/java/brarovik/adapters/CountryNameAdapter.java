/*
 * Shows every country by its localized name, both in the closed spinner and in the dropdown. It
 * preselects by region code: the one passed in, or the current locale's country when none is
 * given.
 */
package brarovik.adapters;

import android.content.Context;

import com.dratarel.oneid.mobile.app.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Country name list
 *
 */
public class CountryNameAdapter extends CountryAdapter {


    // package private
    CountryNameAdapter(@NonNull Context context,
                       int resource,
                       @Nullable String countryCode) {
        // true makes countryCode count as a region code rather than a dial code.
        super(context, resource, countryCode, true);
    }

    @Override
    protected String getDropDownLabel(int position) {
        // For position 0 this is the placeholder's "select country" prompt.
        return items.get(position).getName();
    }

    @Override
    protected String getLabel(int position) {
        return items.get(position).getName();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.spinner_value_default;
    }
}

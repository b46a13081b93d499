/*
 * Shows countries by calling code. The closed spinner shows "+code" and the dropdown shows the
 * name with the code. The placeholder row shows a dial-code prompt in both places. The starting
 * selection is the first country, in iteration order, whose dial code matches the app's default
 * value.
 */
package brarovik.adapters;

import android.content.Context;

import com.dratarel.oneid.mobile.app.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Dial code list
 *
 */
public class DialCodeAdapter extends CountryAdapter {

    public DialCodeAdapter(@NonNull Context context,
                           int resource,
                           @Nullable String countryCode) {
        // false makes the base class take its starting value from the app default and read it as a
        // dial code.
        super(context, resource, countryCode, false);
    }


    @Override
    protected String getDropDownLabel(int position) {
        CountryEntry item = items.get(position);
        // The placeholder is recognised by its null code, and its name is replaced with the
        // dial-code prompt.
        if (item.getCode() == null) {
            return getContext().getResources().getString(R.string.signup_dialcode_select_dialcode);
        }
        // For example, a Germany entry reads "Germany (+49)".
        return item.getName() + " (+" + item.getDialCode() + ")";
    }


    @Override
    protected String getLabel(int position) {
        CountryEntry item = items.get(position);
        if (item.getCode() == null) {
            return getContext().getResources().getString(R.string.signup_dialcode_select_dialcode);
        }
        // The same entry shows only "+49" in the closed spinner.
        return "+" + item.getDialCode();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.spinner_value_default;
    }
}

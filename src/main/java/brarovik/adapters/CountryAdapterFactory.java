/*
 * Creates the two concrete country adapters. This is the way to get a CountryNameAdapter from
 * outside this package, because its constructor is package-private.
 */
package brarovik.adapters;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Factory class that provides creation of corresponding country adapter
 */
public class CountryAdapterFactory {

    /**
     * countryCode is a region code. When it is null, the adapter preselects the configured
     * locale's country.
     */
    @NonNull
    public static CountryNameAdapter createCountryNameAdapter(
            @NonNull Context context,
            int layoutResourceId,
            String countryCode) {
        return new CountryNameAdapter(context, layoutResourceId, countryCode);
    }

    /**
     * Returns a dial-code adapter whose starting selection comes from the app's default dial code.
     */
    @NonNull
    public static
    DialCodeAdapter createDialCodeAdapter(@NonNull Context context,
                                          int layoutResourceId,
                                          String defaultCountryCode) {
        return new DialCodeAdapter(context, layoutResourceId, defaultCountryCode);
    }
}

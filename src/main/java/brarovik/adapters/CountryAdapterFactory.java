package brarovik.adapters;

import android.content.Context;

import brarovik.r.o0;

/**
 * Factory class that provides creation of corresponding country adapter
 */
public class CountryAdapterFactory {

    @o0
    public static CountryNameAdapter createCountryNameAdapter(
            @o0 Context context,
            int layoutResourceId,
            String countryCode) {
        return new CountryNameAdapter(context, layoutResourceId, countryCode);
    }

    /**
     * The initial selection comes from the app's default country code. defaultCountryCode is
     * handed on but not read by the base constructor.
     */
    @o0
    public static
    DialCodeAdapter createDialCodeAdapter(@o0 Context context,
                                          int layoutResourceId,
                                          String defaultCountryCode) {
        return new DialCodeAdapter(context, layoutResourceId, defaultCountryCode);
    }
}

/*
 * Turns a language code into a Locale, makes it the JVM default, and returns a new context built
 * from a copy of the current configuration with that locale set.
 */
package brarovik.helpers;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives a context whose resources use the chosen language.
 */
public final class LocaleHelper {

    private LocaleHelper() {
    }

    public static Context setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        // Copying keeps the passed context's own configuration unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}

/*
 * Sends one locale as a string; its format is unchecked here.
 */
package brarovik.signing2;

public class LocaleRequest {
    private String locale;

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}

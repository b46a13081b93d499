package brarovik.language

import java.util.Locale

/**
 * One language of the settings' locale map: its code, the country whose conventions it follows
 * (phone regions, country names) and its date formats.
 */
class Language {
    var languageId: String = "en"
    var country: String = ""
    var dateTime: DateTime = DateTime()

    fun getJavaLocale(): Locale = Locale(languageId, country)

    class DateTime {
        lateinit var timeFormat: String
        lateinit var shortFormat: String
        lateinit var longFormat: String
    }
}

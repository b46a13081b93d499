package brarovik.config

import android.content.Context
import brarovik.helpers.SharedPrefsHelper
import brarovik.language.Language
import brarovik.username.UsernameRules

/**
 * The app's settings (assets/app-config.yml, read by ConfigLoader): contacts and links, session
 * durations in seconds, the import limit, the environment, the input rules and the languages.
 */
class AppConfig {
    var baseConfiguration: BaseConfiguration = BaseConfiguration()
    var environmentConfiguration: EnvironmentConfiguration = EnvironmentConfiguration()
    var usernameRules: UsernameRules = UsernameRules()
    var mailRules: UsernameRules = UsernameRules()
    var registrationIdRules: UsernameRules = UsernameRules()
    var activationCodeRules: UsernameRules = UsernameRules()
    var locale: Map<String, Language> = emptyMap()

    /** The language stored under "language" in the secure prefs (English when none is stored). */
    fun getLocaleForCurrentLanguage(context: Context): Language =
        locale[SharedPrefsHelper.getSecurePrefs(context.applicationContext).getString("language", "en")] ?: locale.getValue("en")

    class BaseConfiguration {
        var contact: Map<String, String> = emptyMap()
        var links: Map<String, String> = emptyMap()
        var auth: Auth = Auth()
        var importDocument: ImportDocument = ImportDocument()
    }

    class Auth {
        var sessionDuration: SessionDuration = SessionDuration()
    }

    class SessionDuration {
        var applicationOpened: Int = 0
        var applicationClosed: Int = 0
    }

    class ImportDocument {
        var maxFileSizeInMB: Double = 0.0
    }

    class EnvironmentConfiguration {
        var environmentType: String = ""
        var isEnablePrintScreen: Boolean = false
    }
}

package brarovik.prefs

import android.content.Context
import android.content.SharedPreferences
import com.dratarel.oneid.mobile.sdk.OneIdAppLogger
import com.dratarel.oneid.mobile.sdk.exception.OneIDSDKException
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.io.IOException
import java.security.GeneralSecurityException

/**
 * For security reasons, all SharedPreferences are stored encrypted (using Jetpack Security Library).
 * This class encapsulates access to storing sensitive data in preferences and guarantees that the data will be encrypted.
 *
 * We cater for existing plain text shared prefs by migrating their values into the encrypted ones.
 */
internal object EncryptedPreferences {

    @JvmField
    val LOG_TAG = EncryptedPreferences::class.java.simpleName

    const val SHARED_PREF_NAME = "com.dratarel.oneid.mobile.sdk.internal.shared_pref_data_name"

    fun getEncryptedSharedPreferences(context: Context): SharedPreferences {
        // Migration runs first so plain values are copied before the encrypted store is returned;
        // once the plain file is empty, this is only an emptiness check.
        migrateUnencryptedPreferences(context)

        return createEncryptedSharedPreferences(context)
    }

    // Opens the encrypted preferences without triggering the migration again
    private fun createEncryptedSharedPreferences(context: Context): SharedPreferences {
        return try {
                val masterKeyAlias = MasterKey
                    .Builder(context)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build()

                // This name differs from SHARED_PREF_NAME, so the encrypted file never coincides
                // with the plain one being migrated.
                EncryptedSharedPreferences.create(
                    context,
                    "com.dratarel.oneid.mobile.sdk.internal.encrypted_shared_pref_data_name",
                    masterKeyAlias,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
        } catch (e: Exception) {
            // Only these two types are logged and wrapped in OneIDSDKException; other exceptions
            // propagate unchanged.
            if (e is GeneralSecurityException || e is IOException) {
                OneIdAppLogger.log(LOG_TAG, e, "Exception while creating EncryptedSharedPreferences")
                throw OneIDSDKException("Exception while creating EncryptedSharedPreferences", e)
            } else {
                throw e
            }
        }
    }

    fun migrateUnencryptedPreferences(context: Context) {
        // Migrate old unencrypted shared preferences to encrypted shared preferences
        val oldPrefs = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
        if (oldPrefs.all.isNotEmpty()) {
            // Calls createEncryptedSharedPreferences, not getEncryptedSharedPreferences, which
            // would re-enter this method.
            val newPrefs = createEncryptedSharedPreferences(context).edit()
            for ((key, value) in oldPrefs.all) {
                // Values of other types are skipped and not carried over; Set elements are cast to
                // String unchecked.
                when (value) {
                    is Boolean -> newPrefs.putBoolean(key, value)
                    is Float -> newPrefs.putFloat(key, value.toFloat())
                    is Int -> newPrefs.putInt(key, value)
                    is Long -> newPrefs.putLong(key, value)
                    is String -> newPrefs.putString(key, value)
                    is Set<*> -> newPrefs.putStringSet(key, value as Set<String>)
                }
            }
            // Both edits use apply(), so they are written asynchronously.
            oldPrefs.edit().clear().apply()
            newPrefs.apply()
        }
    }

}

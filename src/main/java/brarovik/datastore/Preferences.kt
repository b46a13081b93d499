package brarovik.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Updates a [Preferences] object within a [DataStore] asynchronously in a transactional manner
 *
 * @param dataStore The [DataStore] to update
 * @param block Is a suspend function that manipulates the preferences
 */
suspend fun edit(dataStore: DataStore<Preferences>, block: suspend (MutablePreferences) -> Unit):
    Preferences = dataStore.updateData { prefs ->
    prefs.toMutablePreferences().apply { block(this) }
}

package brarovik.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

/**
 * Is a delegate for a [DataStore] and provides a [Preferences] object.
 *
 * @param delegate The wrapped [DataStore]
 */
class DataStoreDelegate(val delegate: DataStore<Preferences>) : DataStore<Preferences> {
    /**
     * The data in the [DataStore] as a [Preferences] object.
     */
    override val data: Flow<Preferences>
        get() = delegate.data

    /**
     * Updates the [DataStore] asynchronously in a transactional manner.
     *
     * @param transform Is a [Function2] that returns the preferences.
     */
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    override suspend fun updateData(transform: suspend (t: Preferences) -> Preferences): Preferences {
        return delegate.updateData {
            // transform must return a MutablePreferences, as edit() does through
            // toMutablePreferences(). Returning the input or any other Preferences makes the cast
            // throw ClassCastException, and the update fails without storing anything.
            val transformed = transform(it)
            // The result is expected to be mutable; freeze it before it is stored.
            (transformed as MutablePreferences).freeze()
            // The frozen instance is the one handed to the delegate to store.
            transformed
        }
    }
}

/* Stands in for the closed token library's brarovik.fingerprint.SessionStoreImpl: the session store, in the app's shared preferences. */
package brarovik.fingerprint;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import brarovik.base.AppContext;

public class SessionStoreImpl implements SessionStore {

    private static final String NAME = "brarovik.session.store";
    private static final char SEPARATOR = '|';

    private SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    @Override
    public boolean contains(String alias) {
        return !load(alias).isEmpty();
    }

    @Override
    public Map<String, byte[]> load(String alias) {
        Map<String, byte[]> fields = new HashMap<>();
        for (Map.Entry<String, ?> e : prefs().getAll().entrySet()) {
            if (e.getKey().startsWith(alias + SEPARATOR)) {
                fields.put(e.getKey().substring(alias.length() + 1), Base64.decode((String) e.getValue(), Base64.NO_WRAP));
            }
        }
        return fields;
    }

    @Override
    public Map<String, byte[]> read(String alias) {
        return load(alias);
    }

    @Override
    public void save(String alias, Map<String, byte[]> fields) {
        remove(alias);
        SharedPreferences.Editor editor = prefs().edit();
        for (Map.Entry<String, byte[]> e : fields.entrySet()) {
            editor.putString(alias + SEPARATOR + e.getKey(), Base64.encodeToString(e.getValue(), Base64.NO_WRAP));
        }
        editor.commit();
    }

    @Override
    public byte[] read(String path, int options) {
        String value = prefs().getString(path, null);
        return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
    }

    @Override
    public void remove(String alias) {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : prefs().getAll().keySet()) {
            if (key.startsWith(alias + SEPARATOR)) {
                editor.remove(key);
            }
        }
        editor.commit();
    }

    @Override
    public Set<String> AuthInput() {
        Set<String> aliases = new HashSet<>();
        for (String key : prefs().getAll().keySet()) {
            int at = key.indexOf(SEPARATOR);
            if (at > 0) {
                aliases.add(key.substring(0, at));
            }
        }
        return aliases;
    }
}

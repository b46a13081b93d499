/*
 * Keeps app state in EncryptedSharedPreferences. Every getSecurePrefs call first moves any
 * plaintext entries from PREFS_NAME into the encrypted store. The encrypted store holds a set of
 * third-party package names and a set of one-time notification ids. Each package also has its own
 * plain preferences file, named after the package, holding the document context id, action name,
 * URL scheme and entry type. pruneThirdPartyDocuments drops packages whose document is no longer
 * in a sign summary, and buildThirdPartyIntent turns the stored values back into an Intent. Sets
 * are rebuilt by addToSet and removeFromSet before writing, never changed in place.
 */
package brarovik.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.dratarel.oneid.mobile.app.activity.ThirdPartyDocumentDetailsActivity;
import com.dratarel.oneid.mobile.sdk.OneIdAppLogger;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import brarovik.signing2.ConfirmationEntry;
import brarovik.signing2.SignSummary;

public final class SharedPrefsHelper {

    public static final String TAG = "p";
    public static final String PREFS_NAME = "com.dratarel.oneid.mobile.app.shared_preferences";
    public static final String THIRD_PARTY_PACKAGES_KEY = "thirdPartyPackageNames";
    public static final String DOCUMENT_CONTEXT_ID_KEY = "documentContextId";
    public static final String NOTIFICATION_IDS_KEY = "notificationIds";

    // Throws a SecurityException when the encrypted preferences cannot be created.
    public static SharedPreferences getSecurePrefs(@NonNull Context context) {
        // Migration runs on every access, so plaintext written at any time is moved before the
        // encrypted store is read.
        migratePrefs(context);
        return openEncryptedPrefs(context);
    }

    private static SharedPreferences openEncryptedPrefs(@NonNull Context context) {
        try {
            // getOrCreate creates the AES-256-GCM master key in the Android Keystore on first use
            // and returns its alias afterwards.
            final String masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);

            return EncryptedSharedPreferences.create(
                    "com.dratarel.oneid.mobile.app.encrypted_shared_pref_data_name",
                    masterKeyAlias,
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (GeneralSecurityException | IOException e) {
            OneIdAppLogger.INSTANCE.log(TAG, e, "Exception while creating EncryptedSharedPreferences!");
            // Checked failures are rethrown as an unchecked SecurityException, so callers of
            // getSecurePrefs never see IOException or GeneralSecurityException.
            throw new SecurityException(e);
        }
    }

    public static void migratePrefs(@NonNull Context context) {
        SharedPreferences rawPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // With an empty plaintext file nothing is opened or written.
        if (!rawPrefs.getAll().isEmpty()) {
            // Migrate local storage to the encrypted preferences
            SharedPreferences encryptedPrefs = openEncryptedPrefs(context);
            SharedPreferences.Editor encryptedPrefsEditor = encryptedPrefs.edit();

            for (Map.Entry<String, ?> entry : rawPrefs.getAll().entrySet()) {
                Object value = entry.getValue();
                String key = entry.getKey();
                if (value instanceof Boolean) {
                    encryptedPrefsEditor.putBoolean(key, (boolean) value);
                } else if (value instanceof Float) {
                    encryptedPrefsEditor.putFloat(key, (float) value);
                } else if (value instanceof Integer) {
                    encryptedPrefsEditor.putInt(key, (int) value);
                } else if (value instanceof Long) {
                    encryptedPrefsEditor.putLong(key, (long) value);
                } else if (value instanceof String) {
                    encryptedPrefsEditor.putString(key, (String) value);
                } else if (value instanceof Set<?>) {
                    // SharedPreferences can only hold sets of strings, so this cast matches what
                    // getAll can return.
                    encryptedPrefsEditor.putStringSet(key, (Set<String>) value);
                }
            }

            // Get rid of raw data
            rawPrefs.edit().clear().apply();
            // Both edits use apply, which writes asynchronously; the plaintext is cleared before
            // the encrypted copy is committed.
            encryptedPrefsEditor.apply();
        }
    }

    public static void saveThirdPartyDocument(@NonNull Context context,
                                              @NonNull String packageName,
                                              @NonNull String documentContextId,
                                              @NonNull String confirmationEntryType,
                                              @NonNull String actionName,
                                              @NonNull String urlScheme) {

        SharedPreferences secureStorage = getSecurePrefs(context);
        // A null result when no packages are stored yet is handled by addToSet, which starts a new
        // set.
        Set<String> existingPackages = secureStorage.getStringSet(THIRD_PARTY_PACKAGES_KEY, null);
        Set<String> packages = addToSet(existingPackages, packageName);

        secureStorage.edit()
                .putStringSet(THIRD_PARTY_PACKAGES_KEY, packages)
                .apply();

        // The per-package details live in a plain, unencrypted preferences file named after the
        // package.
        SharedPreferences prefs = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(DOCUMENT_CONTEXT_ID_KEY, documentContextId);
        editor.putString("actionName", actionName);
        editor.putString("URLScheme", urlScheme);
        editor.putString("confirmationEntryType", confirmationEntryType);
        editor.apply();
    }

    public static void addNotificationId(Context context, String notificationId) {
        SharedPreferences secureStorage = getSecurePrefs(context);
        // An empty default means the first id starts a new set.
        Set<String> existingIds = secureStorage.getStringSet(NOTIFICATION_IDS_KEY, new HashSet<>());
        SharedPreferences.Editor editor = secureStorage.edit();
        editor.putStringSet(NOTIFICATION_IDS_KEY, addToSet(existingIds, notificationId));
        editor.apply();
    }

    public static void clearNotificationIds(Context context) {
        SharedPreferences prefs = getSecurePrefs(context);
        SharedPreferences.Editor e = prefs.edit();
        e.putStringSet(NOTIFICATION_IDS_KEY, new HashSet<>());
        e.apply();
    }

    /**
     * Look for consumable notificationId. Remove the entryId from the set if found
     *
     * @param context        context
     * @param notificationId entryId
     * @return true if notificationId has been found and consumed
     */
    public static boolean consumeNotificationId(Context context, String notificationId) {
        SharedPreferences prefs = getSecurePrefs(context);
        Set<String> notificationIds = prefs.getStringSet(NOTIFICATION_IDS_KEY, new HashSet<>());
        // An id is consumed only once: after the first true result it is removed, so a second call
        // with the same id returns false.
        boolean notificationOK = notificationIds.contains(notificationId);
        if (notificationOK) {
            SharedPreferences.Editor e = prefs.edit();
            Set<String> updatedIds = removeFromSet(notificationIds, notificationId);
            e.putStringSet(NOTIFICATION_IDS_KEY, updatedIds);
            e.apply();
            return true;
        }
        return false;
    }

    public static void pruneThirdPartyDocuments(@NonNull Context context, SignSummary model) {
        SharedPreferences secureStorage = getSecurePrefs(context);
        Set<String> packageNamesSet = secureStorage.getStringSet(THIRD_PARTY_PACKAGES_KEY, null);
        // The set is copied into a list so entries can be removed. When nothing is stored the list
        // is empty and an empty set is written back.
        ArrayList<String> packageNames = packageNamesSet == null ? new ArrayList<>() : new ArrayList<>(secureStorage.getStringSet(THIRD_PARTY_PACKAGES_KEY, null));

        // The loop runs over a copy, because packageNames is changed inside it.
        for (String packageName : new ArrayList<>(packageNames)) {
            SharedPreferences prefs = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
            String documentContextId = prefs.getString(DOCUMENT_CONTEXT_ID_KEY, null);

            boolean delete = true;
            // A package is kept if any confirmation entry id equals its stored document context
            // id. A missing stored id never matches, so that package is removed and its file
            // cleared.
            for (ConfirmationEntry entry : model.getConfirmationEntries()) {
                if (entry.getId().equals(documentContextId)) {
                    delete = false;
                }
            }

            if (delete) {
                packageNames.remove(packageName);

                SharedPreferences.Editor editor = prefs.edit();
                editor.clear();
                editor.apply();
            }

        }
        secureStorage.edit()
                .putStringSet(THIRD_PARTY_PACKAGES_KEY, new HashSet<>(packageNames))
                .apply();
    }

    /**
     * The argument is compared with each stored document context id, not with the package names.
     * The Intent carries the matching package's stored values, and null is returned when the list
     * is absent or nothing matches.
     */
    public static Intent buildThirdPartyIntent(@NonNull Context ctx, @NonNull String packageName) {
        SharedPreferences secureStorage = getSecurePrefs(ctx);
        Set<String> packageNamesSet = secureStorage.getStringSet(THIRD_PARTY_PACKAGES_KEY, null);

        if (packageNamesSet == null) {
            return null;
        }

        for (String name : packageNamesSet) {
            SharedPreferences prefs = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
            String documentContextId = prefs.getString(DOCUMENT_CONTEXT_ID_KEY, null);
            if (packageName.equals(documentContextId)) {
                String actionName = prefs.getString("actionName", null);
                String urlScheme = prefs.getString("URLScheme", null);
                String confirmationEntryType = prefs.getString("confirmationEntryType", null);

                Intent i = new Intent(ctx, ThirdPartyDocumentDetailsActivity.class);
                i.putExtra(DOCUMENT_CONTEXT_ID_KEY, documentContextId);
                i.putExtra("actionName", actionName);
                i.putExtra("URLScheme", urlScheme);
                i.putExtra("packageName", name);
                i.putExtra("confirmationEntryType", confirmationEntryType);
                return i;
            }
        }

        return null;
    }

    /**
     * Always returns a new HashSet: a null input gives a set holding only the item, and an item
     * already present is not added twice.
     */
    public static Set<String> addToSet(Set<String> existingSet, String item) {
        List<String> newList;
        if (null == existingSet) {
            newList = new ArrayList<>();
            newList.add(item);
        } else {
            if (!existingSet.contains(item)) {
                newList = new ArrayList<>(existingSet);
                newList.add(item);
            } else {
                newList = new ArrayList<>(existingSet);
            }
        }
        return new HashSet<>(newList);
    }

    /**
     * A null input gives an empty set; an item that is absent leaves an equal copy.
     */
    public static Set<String> removeFromSet(Set<String> existingSet, String item) {
        List<String> newList;
        if (null == existingSet) {
            return new HashSet<>();
        } else {
            if (existingSet.contains(item)) {
                newList = new ArrayList<>(existingSet);
                newList.remove(item);
            } else {
                newList = new ArrayList<>(existingSet);
            }
        }
        return new HashSet<>(newList);
    }
}

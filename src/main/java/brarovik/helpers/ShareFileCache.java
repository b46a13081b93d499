/*
 * Writes byte content into a private shareFileCache folder under the app's files directory and
 * returns a FileProvider content URI, so other apps can be given the file. cleanOldFiles deletes
 * entries in that folder last modified more than one day before the call.
 */
package brarovik.helpers;

import static java.util.concurrent.TimeUnit.DAYS;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.dratarel.oneid.mobile.sdk.OneIdAppLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Date;


public final class ShareFileCache {

    public static final String TAG = "o";
    public static final String CACHE_DIR_NAME = "shareFileCache";

    // Deletes cached share files older than one day
    public static void cleanOldFiles(@NonNull Context context) throws IOException {
        File dir = getShareDir(context);
        if (!dir.exists())
            return;

        File[] cachedFiles = dir.listFiles();
        if (cachedFiles == null) {
            return;
        }

        Date now = new Date();
        // The cutoff is exactly 24 hours back: at 12:00 a file modified at 11:59 the previous day
        // is deleted, while one from 12:01 stays.
        Date yesterdayDate = new Date(now.getTime() - DAYS.toMillis(1));

        for (File child : cachedFiles) {
            Date childDate = new Date(child.lastModified());
            if (childDate.before(yesterdayDate)) {
                // On API 26 and above Files.delete throws an IOException on failure; it propagates
                // and stops the loop. Older devices use File.delete, which only logs successes and
                // skips failures silently.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Files.delete(child.toPath());
                } else {
                    boolean deleted = child.delete();
                    if (deleted) {
                        OneIdAppLogger.INSTANCE.log(TAG, "Child successfully deleted.");
                    }
                }
            }
        }
    }

    public static File getShareDir(@NonNull Context context) {
        // Resolves to <filesDir>/shareFileCache. It must sit under a path declared for the
        // FileProvider.
        return new File(context.getFilesDir().getPath() + File.separator + CACHE_DIR_NAME);
    }

    public static Uri writeShareFile(
            @NonNull Context context, @NonNull String fileName, @NonNull byte[] fileContent) throws FileNotFoundException {
        File dir = getShareDir(context);
        if (!dir.exists()) {
            // mkdir creates only this one level, which is enough because filesDir already exists.
            // Its boolean result is not checked.
            dir.mkdir();
        }
        // An existing file with the same name is overwritten by the PrintStream.
        File file = new File(dir, fileName);

        try (PrintStream printStream = new PrintStream(file)) {
            printStream.write(fileContent, 0, fileContent.length);
        }

        // The authority is the package name plus ".oneIdFileProvider" and must match the provider
        // declared in the manifest. getUriForFile throws IllegalArgumentException for files
        // outside the configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".oneIdFileProvider", file);
    }
}

package brarovik.helpers;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Size, name and a private copy of a file the user picked (a content or file URI).
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static float getFileSizeMb(Context context, Uri uri) {
        long bytes = 0;
        if ("file".equals(uri.getScheme())) {
            bytes = new File(uri.getPath()).length();
        } else {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    bytes = cursor.getLong(0);
                }
            }
        }
        return bytes / (1024f * 1024f);
    }

    public static String getFileName(Context context, Uri uri) {
        if (!"file".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            }
        }
        return uri.getLastPathSegment();
    }

    /**
     * Copies the picked file into the app's cache, so the screen that imports it can read it
     * without the picker's grant, and returns the copy's URI; null when it cannot be read.
     */
    public static Uri getFileUri(Context context, Uri uri) {
        File dir = new File(context.getCacheDir(), "import");
        dir.mkdirs();
        File copy = new File(dir, "document.pdf");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | NullPointerException e) {
            return null;
        }
        return Uri.fromFile(copy);
    }
}

package brarovik.codec;

import android.util.Base64;

/** Decodes Base64 text (the body of a PEM block once its header and footer lines are removed). */
public final class TextDecoder {

    private TextDecoder() {
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}

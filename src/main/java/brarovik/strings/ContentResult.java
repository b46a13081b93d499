package brarovik.strings;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import brarovik.model.Subject;

/** A Subject held as bytes: text in a named charset, or bytes (UTF-8 text; a copy with copy set). */
public final class ContentResult implements Subject {

    private final byte[] data;
    private final Charset charset;

    public ContentResult(byte[] data, boolean copy) {
        this.data = copy ? data.clone() : data;
        this.charset = StandardCharsets.UTF_8;
    }

    public ContentResult(String text, String charsetName) {
        this.charset = Charset.forName(charsetName);
        this.data = text.getBytes(charset);
    }

    @Override
    public String toString() {
        return new String(data, charset);
    }
}

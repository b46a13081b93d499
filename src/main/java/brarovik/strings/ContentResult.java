/*
 * Holds text as bytes plus the charset that decodes them, behind the Subject interface. Every
 * accessor is synchronized on the instance, so a release cannot interleave with a read, copy or
 * toString.
 */
package brarovik.strings;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import brarovik.model.Subject;

/** A string held as releasable bytes in a named charset (UTF-8 where none is named); with copy set, a copy of the bytes given. */
public final class ContentResult implements Subject {

    private byte[] bytes;
    private final Charset charset;

    /**
     * The String constructors encode with the charset they are given. The byte constructors keep
     * the bytes as given and only record the charset name.
     */
    public ContentResult(String value) {
        this(value.getBytes(StandardCharsets.UTF_8), false);
    }

    public ContentResult(byte[] bytes, boolean copy) {
        this(bytes, StandardCharsets.UTF_8.name(), copy);
    }

    public ContentResult(String value, String charsetName) {
        this(value.getBytes(Charset.forName(charsetName)), charsetName, false);
    }

    public ContentResult(byte[] bytes, String charsetName, boolean copy) {
        // With copy false the caller's array is kept as is, so a later release also zeroes the
        // caller's array.
        this.bytes = copy ? bytes.clone() : bytes;
        this.charset = Charset.forName(charsetName);
    }

    @Override
    public synchronized Subject copy() {
        return new ContentResult(bytes, charset.name(), true);
    }

    @Override
    public synchronized byte[] getBytes() {
        return bytes.clone();
    }

    @Override
    public synchronized int size() {
        return bytes.length;
    }

    @Override
    public synchronized void release() {
        // The old bytes are zeroed in place before being replaced. Afterwards size is 0 and
        // toString gives an empty string.
        Arrays.fill(bytes, (byte) 0);
        bytes = new byte[0];
    }

    @Override
    public synchronized String toString() {
        return new String(bytes, charset);
    }
}

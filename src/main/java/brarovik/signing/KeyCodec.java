/*
 * decode turns raw bytes into a KeySource, which parse maps to KeyMeta.
 */
package brarovik.signing;

import brarovik.errors.CodecException;

public interface KeyCodec {

    KeySource decode(byte[] keyData) throws CodecException;

    KeyMeta parse(KeySource keySource) throws CodecException;
}

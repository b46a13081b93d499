/* Stands in for the closed token library's brarovik.cipher.CipherException: a native cipher call the library refused (decode.StringDecoder.verify). */
package brarovik.cipher;

import brarovik.base.BaseException;

public class CipherException extends BaseException {

    public CipherException(String message) {
        super(message);
    }
}

/* Stands in for the closed token library's brarovik.local.LocalCipherRequest: a cipher request served on the device without a native context. */
package brarovik.local;

import brarovik.auth.CipherRequest;

public interface LocalCipherRequest extends CipherRequest {
}

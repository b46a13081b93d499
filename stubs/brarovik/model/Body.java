/* Stands in for the closed token library's brarovik.model.Body: bytes held as a releasable secret. */
package brarovik.model;

import brarovik.secure.Releasable;

public interface Body extends Releasable {

    byte[] getPayload();

    /** A separate copy of the bytes, released on its own. */
    Body copy();
}

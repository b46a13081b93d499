/* Stands in for the closed library's brarovik.model.Subject: the owner/source value the auth3 records carry (beside model.Body), a string held as releasable bytes. */
package brarovik.model;

import brarovik.secure.Releasable;

public interface Subject extends Releasable {

    /** A separate copy of the value, released on its own. */
    Subject copy();

    /** A copy of the bytes held, for the caller to wipe. */
    byte[] getBytes();

    /** The number of bytes held. */
    int size();
}

/* Stands in for the closed token library's brarovik.data.Subject: a string value held as a releasable secret. */
package brarovik.data;

import brarovik.secure.Releasable;

public interface Subject extends Releasable {

    /** The value; empty once released. */
    String toString();
}

/* Stands in for the closed token library's brarovik.secure.Releasable: a secret held in memory until released. */
package brarovik.secure;

public interface Releasable {

    /** Wipes the secret held. */
    void release();
}

/* Stands in for the closed token library's brarovik.bioauth.BioAuthTask: a kind of authentication the token core accepts, registered at start. */
package brarovik.bioauth;

public abstract class BioAuthTask {
}

/* Stands in for the closed token library's brarovik.bioauth.ServerAuthTask: the token provider's own authentication of a provisioning request, as a registered authentication kind. */
package brarovik.bioauth;

public final class ServerAuthTask extends BioAuthTask {
}

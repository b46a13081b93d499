/* Stands in for the closed token library's brarovik.policy.RootPolicy: what the SDK does on a rooted device (settings: tokenProvider.rootPolicy). */
package brarovik.policy;

public enum RootPolicy {
    /** Carry on. */
    NONE,
    /** Refuse token operations. */
    EXIT
}

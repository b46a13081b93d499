/* Stands in for the closed token library's brarovik.authkeys.AuthKeyOperations: the key side of a biometric auth mode (AuthBridge). */
package brarovik.authkeys;

public interface AuthKeyOperations {
}

/*
 * Marker subtype of AuthMode for the deprecated fingerprint API.
 */
package brarovik.fingerprint2;

import brarovik.auth.AuthMode;

@Deprecated
public interface LegacyAuthMode extends AuthMode {
}

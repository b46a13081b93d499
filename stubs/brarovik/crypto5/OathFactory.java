/* Stands in for the closed token library's brarovik.crypto5.OathFactory: makes OTP algorithms and the sessions that compute OTPs with a token. */
package brarovik.crypto5;

import brarovik.oath.Algorithm;
import brarovik.oath.KeyToken;
import brarovik.oath.OtpSession;

public class OathFactory {

    public Algorithm createAlgorithm() {
        return new Algorithm();
    }

    public Algorithm createGenerator() {
        return new Algorithm();
    }

    public OtpSession createAuthenticator(KeyToken token, Algorithm algorithm) {
        return new OtpSession(token, algorithm);
    }

    public OtpSession createSession(KeyToken token, Algorithm generator) {
        return new OtpSession(token, generator);
    }
}

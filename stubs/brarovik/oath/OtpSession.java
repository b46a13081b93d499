/* Part of the token core stand-in (closed token library): makes the OTPs of a token with its algorithm, as OathFactory's authenticator and session. */
package brarovik.oath;

import java.util.List;

import brarovik.auth.CipherRequest;
import brarovik.data.Subject;
import brarovik.keys.KeyException;

public final class OtpSession {

    private final KeyToken token;
    private final Algorithm algorithm;

    public OtpSession(KeyToken token, Algorithm algorithm) {
        this.token = token;
        this.algorithm = algorithm;
    }

    /** The OTP with no data to sign (the question 00000000). */
    public Subject generate(CipherRequest pin) throws KeyException {
        return KeyToken.subject(token.otp(pin, algorithm, KeyToken.NO_QUESTION));
    }

    /** The OTPs over the challenges (OCRA questions), in order, comma-separated. */
    public Subject generateMany(CipherRequest pin, List<Subject> challenges) throws KeyException {
        StringBuilder otps = new StringBuilder();
        for (Subject challenge : challenges) {
            otps.append(otps.length() == 0 ? "" : ",").append(token.otp(pin, algorithm, challenge.toString()));
        }
        return KeyToken.subject(otps.toString());
    }
}

package brarovik.fingerprint2;

import brarovik.base.CodedException;

/**
 * Callback receiving the results of an authentication operation.
 */
@Deprecated
public interface AuthCallback {

    /**
     * Callback when Fingerprint sensor starts to listen finger touch
     */
    public void onStartFPSensor();

    /**
     * Called if the authentication succeeded.
     */
    public void onSuccess(LegacyAuthResult result);
    /**
     * Called if there is an error.
     */
    public void onError(CodedException codedException);

    /**
     * Called if an authentication attempt failed.
     */
    public void onAuthenticationFailed();

    /**
     * Called for an authentication error.
     *
     * @param errorCode A errorCode that gives the reason of authentication error.
     */
    public void onAuthenticationError(int errorCode, CharSequence errString);

    /**
     * Called with authentication help.
     *
     * @param helpCode A helpCode that gives the reason of authentication help.
     */
    public void onAuthenticationHelp(int helpCode, CharSequence helpString);

    /**
     * Called if authentication succeeded.
     */
    public void onAuthenticationSucceeded();
}

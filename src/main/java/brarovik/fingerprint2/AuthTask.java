package brarovik.fingerprint2;

import android.os.CancellationSignal;

import brarovik.auth.AuthRequest;

/**
 * Authentication object to perform authentication operation.
 */
@Deprecated
public abstract class AuthTask {

    /**
     * Authenticate a request.
     *
     * @param request : a request which will be used to perform authentication.
     * @param cancellationSignal : signal to cancel the authentication
     * @param callback : callback receiving the results
     */
    public abstract void authenticate(AuthRequest request, CancellationSignal cancellationSignal, AuthCallback callback);

}

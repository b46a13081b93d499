/* Stands in for the closed token library's brarovik.session.SessionRequest: how a token is provisioned (whether to create it, the app binding). */
package brarovik.session;

import brarovik.params.AuthParams;
import brarovik.spec.OperationSpec;

public final class SessionRequest implements OperationSpec {

    private final boolean create;
    private final AuthParams authParams;

    public SessionRequest(boolean create, AuthParams authParams) {
        this.create = create;
        this.authParams = authParams;
    }

    public AuthParams getAuthParams() {
        return authParams;
    }
}

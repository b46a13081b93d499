package brarovik.auth3;

import java.util.Date;
import java.util.Map;

import brarovik.model.Body;
import brarovik.model.Subject;

public interface PendingAuth extends AuthResult, Headered {

    String getToken();

    Subject getOwner();

    Subject resolveOwner(String token);

    Body getScope();

    String getRealm();

    Subject getSource();

    String getClientId();

    String getNonce();

    String getState();

    Date getIssuedAt();

    TokenRecord[] getTokens();

    String getSubject();

    AuthSession renew(String token, Date tokenCreated, Subject owner, String version, String realm, Body scope, TokenRecord[] chain, Map<String, String> headers);
}

package brarovik.auth3;

import java.util.Date;

import brarovik.model.Body;
import brarovik.model.Subject;

public interface AuthSession extends Headered, SessionBase {

    public String getToken();

    public Subject getOwner();

    public Subject resolveOwner(String token);

    public Body  getScope();

    public String  getRealm();

    public Subject getSource();

    public String  getClientId();

    public String  getNonce();

    public String  getState();

    public Date getIssuedAt();

    public TokenRecord[]  getTokens();

    public String  getSubject();

}

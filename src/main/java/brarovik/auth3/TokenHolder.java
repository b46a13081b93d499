package brarovik.auth3;

import brarovik.model.Body;
import brarovik.model.Subject;

public interface TokenHolder  extends SessionBase {

    public String getToken();

    public Subject getOwner();

    public Subject resolveOwner(String token);

    public Body  getRealm();

}

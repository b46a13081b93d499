package brarovik.auth3;

import brarovik.model.Body;
import brarovik.model.Subject;

public interface TokenInfo extends AuthResult {

    String getUserId();

    Subject getProfile();

    Subject resolveProfile(String owner);

    Body getScope();
}

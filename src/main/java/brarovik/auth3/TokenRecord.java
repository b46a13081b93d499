package brarovik.auth3;

import java.util.Map;

import brarovik.model.Body;
import brarovik.model.Subject;

public interface TokenRecord {
    String getToken();

    Subject getOwner();

    Subject resolveOwner(String token);

    Body getScope();

    Subject getCreated();

    void refresh();

    Map<String, String> getClaims();
}

package brarovik.auth3;

import java.util.Map;

import brarovik.model.Body;
import brarovik.model.Subject;

public interface RefreshAuth extends AuthResult, Headered {

    RequestFactory submit(RequestFactory.Options opts, Map<String, String> headers);

    String getKey();

    Subject getOwner();

    Subject resolveKey(String key);

    Body getScope();

    String getRegion();

    Subject getSource();
}

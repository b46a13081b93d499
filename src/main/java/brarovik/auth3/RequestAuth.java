package brarovik.auth3;

import java.util.Map;

import brarovik.protocol.AuthException;
import brarovik.model.Body;
import brarovik.model.Subject;

public interface RequestAuth extends AuthResult, Headered {

    String getCode2();

    Subject getDeadline();

    Challenge startRequest(Challenge.Outcome outcome, Subject expiration, Map<String, String> headers) throws AuthException;

    Body getMode();
}

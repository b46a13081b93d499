package brarovik.auth3;

import java.util.Date;
import java.util.Map;

public interface AuthResult extends AuthBase {

    Date getCreatedAt();

    boolean isValid();

    String getCode();

    SessionInfo newSuccess(int code, String message, String token, String clientId, Map<String, String> headers);

    SessionInfo newFailure(int code, String message, Exception error, String clientId, Map<String, String> headers);
}

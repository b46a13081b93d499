package brarovik.auth3;

import java.util.Map;

public interface SessionInfo extends Headered, SessionBase {

    int CODE_SUCCESS = 1000;
    int CODE_FAILED = 1001;
    int CODE_CANCEL = 1002;
    int CODE_TIMEOUT = 1003;
    int CODE_LIMIT = 10000;

    String getAppId();

    String getSecret();

    @Override
    Map<String, String> getHeaders();

    int getTimeout();

    String getVersion();
}

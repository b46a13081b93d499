package brarovik.auth3;

import brarovik.core.Response;

public interface AuthCallback {

    void onComplete(Response response);
}

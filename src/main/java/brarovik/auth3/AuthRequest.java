package brarovik.auth3;

import brarovik.core.Response;

public interface AuthRequest extends Response {

    AuthResult getSession();
}

package brarovik.auth3;

import brarovik.mail.ResponseBase;

public abstract class AuthSessionBase extends ResponseBase implements SessionBase {


}

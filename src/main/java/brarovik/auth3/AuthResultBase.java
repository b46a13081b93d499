package brarovik.auth3;

import brarovik.mail.BaseRequest;

public abstract class AuthResultBase extends BaseRequest implements AuthResult {


}

package brarovik.auth3;

import java.io.UnsupportedEncodingException;

public interface SessionBase extends AuthBase {

    public String getCode() throws UnsupportedEncodingException;
}

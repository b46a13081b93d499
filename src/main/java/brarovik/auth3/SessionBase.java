package brarovik.auth3;

import java.io.UnsupportedEncodingException;

public interface SessionBase extends AuthBase {
    void setAccessToken(String accessToken);

    public String getCode() throws UnsupportedEncodingException;
}

package brarovik.auth3;

import java.util.Date;
import java.util.Map;

import brarovik.core.RequestOptions;
import brarovik.core.Response;
import brarovik.core.Result;
import brarovik.model.Body;
import brarovik.model.Subject;

public interface AuthService {

    void dispatch(int verb, ActionListener listener);

    AuthRequest loadSessionFor(int screen, RequestOptions opts);

    AuthSession createSession(String token, Date tokenCreated, Subject owner, String version, String realm, String name, String prefix, String parentPath, Body scope, TokenRecord[] chain, Map<String, String> headers);

    AuthRequest loadSession(int screen);

    Result resolve(AuthResult payload, RequestOptions opts);

    void attach(SessionBase auth, AuthCallback listener);

    void fetch(String path, ActionListener listener, RequestOptions opts);

    void query(String path, ActionListener listener);

    TokenRecord buildRecord(Subject owner, String token, Body scope, Map<String, String> claims);

    TokenHolder openRecord(String name, Body token);

    void bind(AuthResult payload, ResultListener listener);

    AuthRequest lookup(String key);

    SessionInfo newSessionInfo(int code, String message, String token, String username, Map<String, String> headers);

    Response openStream(SessionBase auth, RequestOptions opts);

    void attachWith(SessionBase auth, AuthCallback listener, RequestOptions opts);

    void bindWith(AuthResult payload, ResultListener listener, RequestOptions opts);

    Response openSession(SessionBase auth);

    SessionInfo failure(int code, String message, Exception err, String username, Map<String, String> headers);

    Result wrap(AuthResult receipt);

    void dispatchWith(int verb, ActionListener listener, RequestOptions opts);

    AuthRequest openSessionFor(String key, RequestOptions opts);
}

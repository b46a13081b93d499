package brarovik.auth3;

public interface AuthResult extends AuthBase {

    String getCode();
}

package brarovik.auth3;

public interface AuthBase {

    public String getUsername();
    public void clear();

    public String getAccessToken();

    public String getRefreshToken();
}

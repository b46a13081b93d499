/*
 * Holds the JWT string returned by an authorization call.
 */
package brarovik.signing2;

public class AuthorizeResponse {
    private String jwt;

    public String getJwt() {
        return jwt;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }
}

/* Stands in for the closed token library's brarovik.params.AuthParams: data that binds a token to this app (its fingerprint). */
package brarovik.params;

public final class AuthParams {

    public enum Flag { APP_FINGERPRINT }

    private final byte[] data;
    private final Flag flag;

    public AuthParams(byte[] data, Flag flag) {
        this.data = data.clone();
        this.flag = flag;
    }

    public byte[] getData() {
        return data.clone();
    }
}

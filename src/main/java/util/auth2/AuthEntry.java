package util.auth2;

/** One matched check entry: the key and the value it was found by. */
public final class AuthEntry {
    public final String key;
    public final String value;

    public AuthEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }
}

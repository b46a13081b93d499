/* Stands in for the closed token library's brarovik.crypto5.SecureKey: a key held by the token store under an alias. */
package brarovik.crypto5;

public abstract class SecureKey {

    public enum KeyType { OATH }

    private final String alias;

    protected SecureKey(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }
}

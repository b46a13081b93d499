/*
 * Carries an alias and its type as two strings that callers set through the setters.
 */
package brarovik.signing2;

public class AliasRequest {
    private String alias;
    private String type;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

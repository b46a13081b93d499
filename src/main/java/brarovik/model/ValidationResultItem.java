/*
 * A bean holding one validation result code, read and written through its accessors.
 */
package brarovik.model;

public class ValidationResultItem {
    private String resultCode;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}

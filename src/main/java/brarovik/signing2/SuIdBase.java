/*
 * Base class holding one idForSU string with a plain getter and setter.
 */
package brarovik.signing2;

public class SuIdBase {
    private String idForSU;

    public String getIdForSU() {
        return this.idForSU;
    }

    public void setIdForSU(String idForSU) {
        this.idForSU = idForSU;
    }
}

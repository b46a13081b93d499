/*
 * Carries two card texts as strings; the accessors keep the field's lowercase first letter, as in
 * getvCard.
 */
package brarovik.signing2;

public class DataPayload {
    private String vCard;
    private String xCard;

    public String getvCard() {
        return vCard;
    }

    public void setvCard(String vCard) {
        this.vCard = vCard;
    }

    public String getxCard() {
        return xCard;
    }

    public void setxCard(String xCard) {
        this.xCard = xCard;
    }
}

package brarovik.signing2;

/**
 * A sign requester user, keyed by its UUID in Notification2.
 */
public class Sru {
    private String company;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}

package brarovik.signing2;

import com.dratarel.one.core.engineandmobile.model.common.CompanyRest;

/**
 * A sign requester user, keyed by its UUID in Notification2.
 */
public class Sru {
    private CompanyRest company;

    public CompanyRest getCompany() {
        return company;
    }

    public void setCompany(CompanyRest company) {
        this.company = company;
    }
}

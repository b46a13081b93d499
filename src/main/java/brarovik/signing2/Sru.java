/*
 * Holds a requester uid, company name and on-behalf-of list; only company has a setter.
 */
package brarovik.signing2;

import com.dratarel.one.core.engineandmobile.model.common.OnBehalfOfRest;

import java.util.List;

/**
 * A sign requester user, keyed by its UUID in Notification2.
 */
public class Sru {
    /**
     * This class offers no setter for it, so it cannot be set through its public methods.
     */
    private String signRequesterUserUid;
    private String company;
    private List<OnBehalfOfRest> onBehalfOfs;

    public String getSignRequesterUserUid() {
        return signRequesterUserUid;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public List<OnBehalfOfRest> getOnBehalfOfs() {
        return onBehalfOfs;
    }
}

/*
 * Describes a sign requester user by uid, with a CompanyRest company and a list of OnBehalfOfRest
 * entries.
 */
package brarovik.signing2;

import com.dratarel.one.core.engineandmobile.model.common.CompanyRest;
import com.dratarel.one.core.engineandmobile.model.common.OnBehalfOfRest;
import java.util.List;

public class SignRequesterUser {
    private String signRequesterUserUid;
    /**
     * Structured company data, where Sru keeps the company as a plain string.
     */
    private CompanyRest company;
    /**
     * May be null or empty; Document2 holds a single OnBehalfOfRest of the same type.
     */
    private List<OnBehalfOfRest> onBehalfOfs;

    public String getSignRequesterUserUid() {
        return signRequesterUserUid;
    }

    public void setSignRequesterUserUid(String signRequesterUserUid) {
        this.signRequesterUserUid = signRequesterUserUid;
    }

    public CompanyRest getCompany() {
        return company;
    }

    public void setCompany(CompanyRest company) {
        this.company = company;
    }

    public List<OnBehalfOfRest> getOnBehalfOfs() {
        return onBehalfOfs;
    }

    public void setOnBehalfOfs(List<OnBehalfOfRest> onBehalfOfs) {
        this.onBehalfOfs = onBehalfOfs;
    }
}

/*
 * Names a service provider by id and company, both plain strings; Document2 holds one.
 */
package brarovik.signing2;

public class Provider {
    private String serviceProviderId;
    /**
     * A plain name string, unlike the CompanyRest type used elsewhere.
     */
    private String company;

    public String getServiceProviderId() {
        return serviceProviderId;
    }

    public void setServiceProviderId(String serviceProviderId) {
        this.serviceProviderId = serviceProviderId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}

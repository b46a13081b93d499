package com.dratarel.one.core.engineandmobile.model.common;

/**
 * The company a sign requester acts for.
 */
public class OnBehalfOfRest {

    private CompanyRest company;

    public CompanyRest getCompany() {
        return company;
    }

    public void setCompany(CompanyRest company) {
        this.company = company;
    }
}

/*
 * Holds a company's tax number and name as a serializable value with equality. Two instances are
 * equal only when both have exactly the same class and both fields match, nulls included, and
 * hashCode combines the same two fields.
 */
package com.dratarel.one.core.engineandmobile.model.common;

import java.util.Objects;

public class CompanyRest implements java.io.Serializable {

    private String taxNumber;
    private String name;

    /**
     * Leaves both fields null until the setters fill them.
     */
    public CompanyRest() { }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing getClass instead of using instanceof means a subclass instance never equals a
        // plain CompanyRest, even with equal fields.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final CompanyRest other = (CompanyRest) obj;
        if ((!Objects.equals(this.name, other.name)) || (!Objects.equals(this.taxNumber, other.taxNumber))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The setters change the fields hashed here, so changing an instance while it is a key in
        // a hash-based collection makes it unfindable there.
        return Objects.hash(name, taxNumber);
    }

    public CompanyRest(final String taxNumber, final String name) {
        this.taxNumber = taxNumber;
        this.name = name;
    }

    public String getName() {
        return name;
    }
    public String getTaxNumber() {
        return taxNumber;
    }
    public void setName(final String name) {
        this.name = name;
    }
    public void setTaxNumber(final String taxNumber) {
        this.taxNumber = taxNumber;
    }

}

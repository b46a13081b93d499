/*
 * A serializable postal address of four strings, stored and returned unchanged by plain accessors;
 * a field that was never set is null.
 */
package brarovik.signing2;

import java.io.Serializable;

/**
 * Every field is a String, so default Java serialization covers the whole object without custom
 * code.
 */
public class Address implements Serializable {
    private String address;
    private String zip;
    private String city;
    private String country;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}

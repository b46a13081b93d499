/*
 * Holds a client's email, mobile phone and delivery address; ContactSelector has one flag for each
 * of these three fields.
 */
package brarovik.signing2;

public class ContactInfo implements java.io.Serializable {
    private String email;
    private String mobilePhone;
    /**
     * Null when no delivery address is given; ResultItem carries the same Address type.
     */
    private Address deliveryAddress;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public Address getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(Address deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }
}

/*
 * Three flags, one per ContactInfo field, that choose which contact details are picked.
 */
package brarovik.signing2;

public class ContactSelector implements java.io.Serializable {
    /**
     * Primitive booleans, so each flag reads false until set; the whole selector is reached
     * through ClientSelector.getContact.
     */
    private boolean deliveryAddress;
    private boolean email;
    private boolean mobilePhone;

    public boolean isDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(boolean deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public boolean isEmail() {
        return email;
    }

    public void setEmail(boolean email) {
        this.email = email;
    }

    public boolean isMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(boolean mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}

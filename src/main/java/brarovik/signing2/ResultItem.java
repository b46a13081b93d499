/*
 * Carries contact fields and halAlias with an OTP; the same object serves a save and a
 * validation-only run.
 */
package brarovik.signing2;

import java.io.Serializable;

/**
 * Profile data to save, or only to validate (justValidate).
 */
public class ResultItem implements Serializable {
    private String email;
    private String mobilePhone;
    /**
     * Same Address type as ContactInfo's delivery address.
     */
    private Address deliveryAddress;
    private String halAlias;
    /**
     * Held as a string so leading zeros are kept.
     */
    private String otp;
    /**
     * Primitive, so it reads false unless set, and a request built without it counts as a save
     * rather than a validation.
     */
    private boolean justValidate;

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

    public String getHalAlias() {
        return halAlias;
    }

    public void setHalAlias(String halAlias) {
        this.halAlias = halAlias;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public boolean isJustValidate() {
        return justValidate;
    }

    public void setJustValidate(boolean justValidate) {
        this.justValidate = justValidate;
    }
}

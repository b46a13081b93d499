/*
 * Holds what an authorization call sends: an application name, an instance UID, an OTP and a list
 * of role names.
 */
package brarovik.signing2;

import java.util.List;

public class AuthorizeRequest {
    private String applicationName;
    private String appInstanceUID;
    private String otp;
    /**
     * A null list and an empty list are distinct values here; nothing in this class turns one into
     * the other.
     */
    private List<String> roles;

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getAppInstanceUID() {
        return appInstanceUID;
    }

    public void setAppInstanceUID(String appInstanceUID) {
        this.appInstanceUID = appInstanceUID;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public List<String> getRoles() {
        return roles;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }
}

/*
 * A mutable bean of eight strings describing the device, the app and the entered code for an
 * activation. Each getter and setter stores and returns its field unchanged, with no validation or
 * defaults, so any field left unset stays null.
 */
package brarovik.signing2;

public class ActivationRequest {
    /**
     * Free-form text; the class imposes no format on it.
     */
    private String deviceInfo;
    private String registrationId;
    private String applicationName;
    /**
     * Stored as given; this class checks neither its length nor its characters.
     */
    private String otp;
    private String operatingSystem;
    private String appVersion;
    private String sdkVersion;
    /**
     * Kept as a String rather than a Locale, so whatever format the caller chooses is stored as
     * is.
     */
    private String locale;

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getOperatingSystem() {
        return operatingSystem;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}

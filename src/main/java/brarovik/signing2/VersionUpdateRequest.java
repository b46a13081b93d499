/*
 * Sends the app version, SDK version and operating system name, all as unchecked strings.
 */
package brarovik.signing2;

public class VersionUpdateRequest {
    /**
     * Same two version fields as VersionInfo, plus the operating system.
     */
    private String appVersion;
    private String sdkVersion;
    /**
     * A free string; no set of systems is enforced.
     */
    private String operatingSystem;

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

    public String getOperatingSystem() {
        return operatingSystem;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }
}

/*
 * Holds the app version and SDK version as two strings.
 */
package brarovik.signing2;

public class VersionInfo {
    /**
     * Kept as strings, so version formats are not parsed or compared here.
     */
    private String appVersion;
    private String sdkVersion;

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
}

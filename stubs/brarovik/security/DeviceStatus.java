/*
 * Stands in for the closed token library's brarovik.security.DeviceStatus: the device's integrity as
 * the token core sees it. The check is real: a device is COMPROMISED when its build is signed with
 * test keys or an su binary or a superuser app sits in one of the usual places.
 */
package brarovik.security;

import android.os.Build;

import java.io.File;

public final class DeviceStatus {

    public enum Level { TRUSTED, COMPROMISED }

    private static final String[] ROOT_PATHS = {
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su",
            "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
    };

    public Level getStatus() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return Level.COMPROMISED;
        }
        for (String path : ROOT_PATHS) {
            if (new File(path).exists()) {
                return Level.COMPROMISED;
            }
        }
        return Level.TRUSTED;
    }
}

/*
 * Stands in for the closed token library's brarovik.password.PasswordManager: the lock over the
 * token store. Unlocking checks the device against the root policy the core was opened with.
 */
package brarovik.password;

import brarovik.idp.IdpConfig;
import brarovik.keys.KeyException;
import brarovik.security.DeviceStatus;

public final class PasswordManager {

    private final IdpConfig config;
    private final DeviceStatus deviceStatus;
    private boolean unlocked;

    public PasswordManager(IdpConfig config, DeviceStatus deviceStatus) {
        this.config = config;
        this.deviceStatus = deviceStatus;
    }

    public synchronized void unlock() throws KeyException {
        if (config.getRootPolicyMode() == IdpConfig.RootPolicyMode.EXIT
                && deviceStatus.getStatus() == DeviceStatus.Level.COMPROMISED) {
            throw new KeyException("The token store stays locked on a compromised device");
        }
        unlocked = true;
    }

    public synchronized boolean isUnlocked() {
        return unlocked;
    }
}

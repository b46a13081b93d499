/*
 * Stands in for the closed token library's brarovik.base.Client: the token core opened once per
 * process with its settings; it hands out the device status, the store's lock and the factory of
 * secret strings.
 */
package brarovik.base;

import java.util.Arrays;

import brarovik.data.Subject;
import brarovik.idp.IdpConfig;
import brarovik.password.PasswordManager;
import brarovik.security.DeviceStatus;

public final class Client {

    private static Client instance;

    private final IdpConfig idpConfig;
    private final DeviceStatus store = new DeviceStatus();
    private final PasswordManager config;
    private final Logger logger = new Logger();

    private Client(IdpConfig idpConfig) {
        this.idpConfig = idpConfig;
        this.config = new PasswordManager(idpConfig, store);
    }

    public static synchronized boolean isReady() {
        return instance != null;
    }

    public static synchronized Client defaults() {
        if (instance == null) {
            throw new IllegalStateException("The token core is not open");
        }
        return instance;
    }

    /** Drops the open core, if any, so that the next open starts afresh; the argument names no core to keep. */
    public static synchronized void resolve(Client keep) {
        instance = keep;
    }

    public static synchronized Client open(boolean debug, IdpConfig config) {
        instance = new Client(config);
        return instance;
    }

    public IdpConfig getIdpConfig() {
        return idpConfig;
    }

    public DeviceStatus getStore() {
        return store;
    }

    public PasswordManager getConfig() {
        return config;
    }

    public Logger getLogger() {
        return logger;
    }

    /** Makes secret strings. */
    public static final class Logger {
        public Subject subject(String value) {
            return new SecretString(value);
        }
    }

    private static final class SecretString implements Subject {
        private char[] value;

        SecretString(String value) {
            this.value = value.toCharArray();
        }

        @Override
        public synchronized void release() {
            Arrays.fill(value, '\0');
            value = new char[0];
        }

        @Override
        public synchronized String toString() {
            return new String(value);
        }
    }
}

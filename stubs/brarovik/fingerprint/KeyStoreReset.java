/* Stands in for the closed token library's brarovik.fingerprint.KeyStoreReset: drops the key of the fingerprint PIN store once the platform has invalidated it. */
package brarovik.fingerprint;

public class KeyStoreReset {

    public void reset() {
        KeyManager.getInstance().reset();
    }
}

/* Stands in for the closed token library's brarovik.fingerprint.MessageWrapper (FingerprintAuth names it SensorManager): the channel to the native sensor service. */
package brarovik.fingerprint;

public class MessageWrapper {

    private MessageBuffer buffer;

    public void setBuffer(MessageBuffer buffer) {
        this.buffer = buffer;
    }
}

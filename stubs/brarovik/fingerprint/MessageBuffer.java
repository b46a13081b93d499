/* Stands in for the closed token library's brarovik.fingerprint.MessageBuffer (FingerprintAuth names it Sensor): the buffer the native sensor service answers in. */
package brarovik.fingerprint;

public class MessageBuffer {
}

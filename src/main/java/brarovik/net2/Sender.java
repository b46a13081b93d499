/*
 * Wraps an int type and a Payload in a new Packet and transmits it, ignoring I/O failures; a
 * shared instance exists from class load.
 */
package brarovik.net2;

import java.io.IOException;

import brarovik.memory4.Packet;

public class Sender {

    public static int sendCount = 1;
    /**
     * Initialized after sendCount, so it starts at (1 + 123) % 128 = 124.
     */
    public static int lastState = (sendCount + 123) % 128;
    public static Sender instance = new Sender();

    public void send(int type, Payload payload) {
        Packet packet = new Packet();
        packet.setType(type);
        packet.setHandler(payload);
        try {
            packet.transmit();
            // sendCount only advances when transmit completes without an IOException.
            sendCount = (lastState + 101) % 128;
        } catch (IOException e) {
            // transmission failures are ignored
        }
        lastState = (sendCount + 59) % 128;
    }
}

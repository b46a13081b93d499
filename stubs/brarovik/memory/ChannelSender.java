/* Stands in for the closed token library's native call brarovik.memory.ChannelSender (library idp-shared): opens the sensor channel, linking its buffer. */
package brarovik.memory;

import java.io.IOException;

import brarovik.fingerprint.MessageBuffer;
import brarovik.fingerprint.MessageWrapper;

public class ChannelSender {

    private MessageWrapper message;
    private MessageBuffer buffer;

    public void setMessage(MessageWrapper message) {
        this.message = message;
    }

    public void setBuffer(MessageBuffer buffer) {
        this.buffer = buffer;
    }

    public void send() throws IOException {
        if (message == null || buffer == null) {
            throw new IOException("No channel to open");
        }
        message.setBuffer(buffer);
    }
}

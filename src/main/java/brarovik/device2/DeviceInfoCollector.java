package brarovik.device2;

import android.os.Build;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Collects the label of the device: the reader's state, or the device's make and model. */
public class DeviceInfoCollector {

    private byte[] label = new byte[0];

    public void reset() {
        label = new byte[0];
    }

    public void update(byte[] state) throws IOException {
        if (state == null) {
            throw new IOException("no reader state");
        }
        label = state.clone();
    }

    public void load() throws IOException {
        label = (Build.MANUFACTURER + " " + Build.MODEL).getBytes(StandardCharsets.UTF_8);
    }

    public byte[] getLabel() {
        return label;
    }
}

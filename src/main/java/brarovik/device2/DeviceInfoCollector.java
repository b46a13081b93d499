package brarovik.device2;

import android.os.Build;

import java.nio.charset.StandardCharsets;

/** Collects the label of the device: the reader's state, or the device's make and model. */
public class DeviceInfoCollector {

    private byte[] label = new byte[0];

    public void reset() {
        label = new byte[0];
    }

    public void update(byte[] state) {
        label = state;
    }

    public void load() {
        label = (Build.MANUFACTURER + " " + Build.MODEL).getBytes(StandardCharsets.UTF_8);
    }

    public byte[] getLabel() {
        return label;
    }
}

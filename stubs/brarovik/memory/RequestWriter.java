/* Stands in for the closed token library's native call brarovik.memory.RequestWriter (library idp-shared): writes bytes into a session's native memory. */
package brarovik.memory;

import com.sun.jna.Pointer;

import java.io.IOException;

public class RequestWriter {

    private Pointer pointer;
    private byte[] data;
    private int length;

    public void setPointer(Pointer pointer) {
        this.pointer = pointer;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setLength(int length) {
        this.length = length;
    }

    /** 0 once written. */
    public int write() throws IOException {
        if (pointer == null || data == null || length > data.length) {
            throw new IOException("Nothing to write to");
        }
        pointer.write(0, data, 0, length);
        return 0;
    }
}

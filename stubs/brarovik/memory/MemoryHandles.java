/* Stands in for the closed token library's native call brarovik.memory.MemoryHandles (library idp-shared): allocates a block of native memory for a session. */
package brarovik.memory;

import com.sun.jna.Memory;
import com.sun.jna.Pointer;

import java.io.IOException;

public class MemoryHandles {

    private static final int SESSION_SIZE = 256;

    private Memory memory;

    public void acquire() throws IOException {
        try {
            memory = new Memory(SESSION_SIZE);
            memory.clear();
        } catch (UnsatisfiedLinkError | NoClassDefFoundError e) {
            throw new IOException("No native memory", e);
        }
    }

    /** 0 once acquired. */
    public int getStatus() {
        return memory == null ? -1 : 0;
    }

    public Pointer getPointer() {
        return memory;
    }
}

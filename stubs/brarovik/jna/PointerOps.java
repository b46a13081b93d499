/* Stands in for the closed token library's brarovik.jna.PointerOps: checks on native handles. */
package brarovik.jna;

import com.sun.jna.Pointer;

public final class PointerOps {

    public static final PointerOps instance = new PointerOps();

    /** Whether the handle points anywhere. */
    public boolean validate(Pointer handle) {
        return handle != null && Pointer.nativeValue(handle) != 0L;
    }
}

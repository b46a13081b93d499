/*
 * Wraps a JNA pointer so that its native status is checked when the wrapper is garbage-collected.
 * It exposes the pointer and a code read through NativeBridge.instance. The static flow fields are
 * shared and rewritten on each call.
 */
package brarovik.cipher2;

import com.sun.jna.Pointer;

import brarovik.common.StringDecoder;
import brarovik.auth6.NativeBridge;
import brarovik.base.CodedException;

public class NativeHandle implements brarovik.auth6.VersionSource {
    // Flow counters updated on every call.
    public static int flowState;

    public static int flowCounter = 1;

    public NativePointer handle;

    public class NativePointer extends Pointer {
        public static int flowState;

        public static int flowCounter = 1;

        @Override
        public void finalize() {
            int next = flowCounter + 41;
            flowState = next % 128;
            try {
                // Queries the native status for this address and validates it. A CodedException
                // from the check is swallowed, while any other Throwable is rethrown after
                // super.finalize has still run.
                StringDecoder.checkCode(NativeBridge.instance.getStatus(this));
            } catch (CodedException ignored) {
                // a failed status check still lets the pointer be finalized
            } catch (Throwable th) {
                try {
                    super.finalize();
                } catch (Throwable ignored) {
                }
                throw th;
            }
            try {
                super.finalize();
            } catch (Throwable ignored) {
            }
            flowCounter = (flowState + 47) % 128;
        }

        public NativePointer(Pointer pointer) {
            // Copies only the raw address, so this is a new Java object pointing at the same
            // native memory, and its finalize follows this object's lifetime.
            super(Pointer.nativeValue(pointer));
        }
    }

    public NativeHandle(Pointer pointer) {
        this.handle = new NativePointer(pointer);
    }

    public Pointer getPointer() {
        int counter = flowCounter;
        flowState = (counter + 11) % 128;
        Pointer pointer = this.handle;
        int next = counter + 63;
        flowState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return pointer;
    }

    @Override
    public int getCode() {
        flowCounter = (flowState + 67) % 128;
        // Reads the code from the wrapped handle on each call instead of caching it.
        int code = NativeBridge.instance.getCode(this.handle);
        int next = flowState + 43;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return code;
    }
}

/*
 * Releases a native pointer by binding it to a fresh NativeBufferHolder and calling loadValue,
 * with callers sharing the INSTANCE singleton.
 */
package brarovik.device;

import com.sun.jna.Pointer;

import java.io.IOException;

import brarovik.idp2.NativeBufferHolder;

public class HandleReleaser {

    public static int seed = 1;
    public static HandleReleaser INSTANCE = new HandleReleaser();
    public static int lastValue;

    public void release(Pointer handle) {
        released: {
            try {
                NativeBufferHolder holder = new NativeBufferHolder();
                holder.bindPointer(handle);
                holder.loadValue();
            } catch (IOException e) {
                // An IOException from the holder is swallowed, so callers such as finalizers never
                // see a release failure of that kind.
                break released;
            }
            int i = lastValue;
            int i2 = i & ~119 | ~i & 119;
            int i3 = (i & 119) << 1;
            int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
            seed = i4 % 128;
            int i5 = i4 % 2;
        }
        int i = lastValue;
        int i2 = (i | 73) << 1;
        int i3 = -(~i & 73 | i & ~73);
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        seed = i4 % 128;
        if (i4 % 2 == 0) {
            int i5 = 1 / 0;
        }
    }

    static {
        // seed is already 1, so i2 is 170 - 84 = 86, lastValue becomes 86, and the even value
        // skips the branch.
        int i = seed;
        int i2 = ((i | 85) << 1) - (i ^ 85);
        lastValue = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
    }
}

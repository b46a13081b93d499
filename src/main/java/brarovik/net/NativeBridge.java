/*
 * Runs one native block operation over four JNA pointers by binding them to a new NativeBlocks and
 * returning the int from readNext, or -100 if IOException is thrown. The shared instance is
 * created in the static initializer.
 */
package brarovik.net;

import com.sun.jna.Pointer;

import java.io.IOException;

import brarovik.memory4.NativeBlocks;

/**
 * Native
 * bridge
 */
public class NativeBridge {
    public static int flags;
    public static NativeBridge instance;
    public static int state;

    static {
        state = 1;
        instance = new NativeBridge();
        // flags is still 0 here, so state becomes 0 + 27 = 27.
        int current = flags;
        int xor = current ^ 0x1b;
        int carry = -(-((current & 0x1b) << 1));
        int mixed = ((xor | carry) << 1) - (carry ^ xor);
        state = mixed % 128;
    }

    /**
     * Invoke
     * native
     */
    public int invokeNative(Pointer inputData, Pointer keyData, Pointer ivData, Pointer outputData) {
        int result = -100;

        try {
            NativeBlocks nativeBlocks = new NativeBlocks();

            nativeBlocks.bindBody(inputData);

            nativeBlocks.bindHeader(keyData);

            nativeBlocks.bindTrailer(ivData);

            nativeBlocks.bindOutput(outputData);
            result = nativeBlocks.readNext();

            // flags becomes state + 17, and after the catch state becomes flags + 83; from 27 that
            // is 44, then 127, odd, so the result is returned, while an even sum divides by zero.
            // On IOException flags keeps its old value.
            int current = state;
            int xor = current & ~0x11 | ~current & 0x11;
            int carry = -(-((current & 0x11) << 1));
            int mixed = (xor ^ carry) + ((carry & xor) << 1);
            flags = mixed % 128;
        } catch (IOException e) {
            // result keeps its default value
        }
        int current = flags;
        int low = current & 0x53;
        int mixed = ((current | 0x53) & ~low) + (low << 1);
        state = mixed % 128;
        if (mixed % 2 == 0) {
            // deliberately throws ArithmeticException
            int trap = 88 / 0;
        }

        return result;
    }
}

/*
 * Loads idp-shared through JNA; the single method passes four objects to the native function with
 * the same name and returns its int.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface FourArgBindingB extends Library {
  FourArgBindingB INSTANCE = Native.loadLibrary ("idp-shared", FourArgBindingB.class);
  int _9ad9xav2vFU3QguDpyu1Q5pXoBgpA9dyRfPcGzBjGSUv (Object arg1, Object arg2, Object arg3, Object arg4);
}

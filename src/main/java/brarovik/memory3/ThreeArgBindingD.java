/*
 * A JNA proxy that routes a three-argument call to the native function with the same name in
 * idp-shared.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface ThreeArgBindingD extends Library {
  ThreeArgBindingD INSTANCE = Native.loadLibrary ("idp-shared", ThreeArgBindingD.class);
  int _DpyeEcyKbppXmdMXryLK9w (Object arg1, Object arg2, Object arg3);
}

/*
 * Loads idp-shared through JNA; the single method forwards three objects to a native function and
 * returns its int.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface ThreeArgBindingB extends Library {
  ThreeArgBindingB INSTANCE = Native.loadLibrary ("idp-shared", ThreeArgBindingB.class);
  int _Cd3cjfaT4UqNuZnG5TtWkaAN9rGRXfSE1 (Object arg1, Object arg2, Object arg3);
}

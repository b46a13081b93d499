/*
 * Binds idp-shared with JNA; calls through INSTANCE pass four arguments to the native function
 * with the same name.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface FourArgBindingI extends Library {
  FourArgBindingI INSTANCE = Native.loadLibrary ("idp-shared", FourArgBindingI.class);
  int _PEdRoFk3HUP4D8rZTuNkCC (Object arg1, Object arg2, Object arg3, Object arg4);
}

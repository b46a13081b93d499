/*
 * Binds idp-shared through JNA; the single method passes two objects to a native function and
 * returns its int.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface TwoArgBindingD extends Library {
  TwoArgBindingD INSTANCE = Native.loadLibrary ("idp-shared", TwoArgBindingD.class);
  int _Cd3cjfaT4UqbEGcwwCWZBDkdbpP3xGYT8 (Object arg1, Object arg2);
}

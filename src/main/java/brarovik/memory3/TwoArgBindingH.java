/*
 * Binds idp-shared through JNA so that a two-argument call reaches the native function with the
 * same name and returns int.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface TwoArgBindingH extends Library {
  TwoArgBindingH INSTANCE = Native.loadLibrary ("idp-shared", TwoArgBindingH.class);
  int _LMxJwxXzd215Sx4oawjunYxyiQd4NGuZB (Object arg1, Object arg2);
}

/*
 * A JNA proxy over idp-shared that sends five arguments to the matching native function and hands
 * back its int.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface FiveArgBindingB extends Library {
  FiveArgBindingB INSTANCE = Native.loadLibrary ("idp-shared", FiveArgBindingB.class);
  int _Cd3cjfaT4UqKpvu6LCf95BoPTaB5fbW8Q (Object arg1, Object arg2, Object arg3, Object arg4, Object arg5);
}

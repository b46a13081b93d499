/*
 * Exposes one two-argument native function of idp-shared as a Java method through the JNA proxy
 * held in INSTANCE.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface TwoArgBindingI extends Library {
  TwoArgBindingI INSTANCE = Native.loadLibrary ("idp-shared", TwoArgBindingI.class);
  int _Cd3cjfaT4UqeoYquCDrdWeqXQE7LSasUk (Object arg1, Object arg2);
}

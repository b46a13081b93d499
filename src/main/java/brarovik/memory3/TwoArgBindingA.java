/*
 * A JNA binding that sends two arguments to the native function with the same name in idp-shared.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface TwoArgBindingA extends Library {
  TwoArgBindingA INSTANCE = Native.loadLibrary ("idp-shared", TwoArgBindingA.class);
  int _Cd3cjfaT4UqfGMFvsHVFx3p87PonJjQVL (Object arg1, Object arg2);
}

/*
 * A JNA proxy that routes a two-argument call to the native function with the same name in
 * idp-shared.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface TwoArgBindingC extends Library {
  TwoArgBindingC INSTANCE = Native.loadLibrary ("idp-shared", TwoArgBindingC.class);
  int _DfQnnyFarJz1BQ972nMDVf (Object arg1, Object arg2);
}

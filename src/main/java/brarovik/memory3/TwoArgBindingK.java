/*
 * Loads idp-shared through JNA and forwards two arguments to one native function, returning the
 * int it yields.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface TwoArgBindingK extends Library {
  TwoArgBindingK INSTANCE = Native.loadLibrary ("idp-shared", TwoArgBindingK.class);
  int _5AczpThtiXcj5KfxLghh2eD8wBRsqidg7 (Object arg1, Object arg2);
}

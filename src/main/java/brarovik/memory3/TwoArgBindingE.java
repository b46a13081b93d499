/*
 * A JNA interface over idp-shared that declares one native function taking two arguments.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface TwoArgBindingE extends Library {
  TwoArgBindingE INSTANCE = Native.loadLibrary ("idp-shared", TwoArgBindingE.class);
  int _DfQnnyFarJz3jwtxTC8BNt (Object arg1, Object arg2);
}

/*
 * A JNA binding to idp-shared; a call passes two objects to the native function with the same name
 * and returns its int.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface TwoArgBindingJ extends Library {
  TwoArgBindingJ INSTANCE = Native.loadLibrary ("idp-shared", TwoArgBindingJ.class);
  int _Cd3cjfaT4UqZtuEeLHJcZs39smg936bGA (Object arg1, Object arg2);
}

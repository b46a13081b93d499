/*
 * A JNA binding that routes a four-argument call to the native function with the same name in
 * idp-shared.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface FourArgBindingF extends Library {
  FourArgBindingF INSTANCE = Native.loadLibrary ("idp-shared", FourArgBindingF.class);
  int _5cpc72HoE2LqG3WWgBvfmSmzp88htT5Rz (Object arg1, Object arg2, Object arg3, Object arg4);
}

/*
 * A JNA binding to idp-shared whose single method passes one argument to the native function with
 * the same name.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface OneArgBindingA extends Library {
  OneArgBindingA INSTANCE = Native.loadLibrary ("idp-shared", OneArgBindingA.class);
  int _HZUYY9za4x3RG2x4RnGahuAcoGz1WQ2zsmDwkZQpLxo2 (Object arg1);
}

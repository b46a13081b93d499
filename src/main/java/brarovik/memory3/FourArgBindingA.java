/*
 * Maps one four-argument method onto the native function with the same name in idp-shared, loaded
 * by JNA when INSTANCE is first read.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface FourArgBindingA extends Library {
  FourArgBindingA INSTANCE = Native.loadLibrary ("idp-shared", FourArgBindingA.class);
  int _EwD2zn8sX5VRF2qrTPV4srBbAsH7JdCAX7khczMUPXYw (Object arg1, Object arg2, Object arg3, Object arg4);
}

/*
 * A JNA interface that forwards one argument to the native function with the same name in
 * idp-shared.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface OneArgBindingF extends Library {
  OneArgBindingF INSTANCE = Native.loadLibrary ("idp-shared", OneArgBindingF.class);
  int _V6j8ANVcUqgwBFwVRVJ1Sz (Object arg1);
}

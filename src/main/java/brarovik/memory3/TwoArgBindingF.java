/*
 * Loads idp-shared through JNA and maps one two-argument native function to a Java method
 * returning int.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface TwoArgBindingF extends Library {
  TwoArgBindingF INSTANCE = Native.loadLibrary ("idp-shared", TwoArgBindingF.class);
  int _6UhLhuzHbxo (Object arg1, Object arg2);
}

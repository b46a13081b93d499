/*
 * Loads idp-shared through JNA and maps one three-argument native function to a Java method
 * returning int.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface ThreeArgBindingF extends Library {
  ThreeArgBindingF INSTANCE = Native.loadLibrary ("idp-shared", ThreeArgBindingF.class);
  int _9XBTrgUgELHKkK4vZEdjVXA8vNMh8GCmH (Object arg1, Object arg2, Object arg3);
}

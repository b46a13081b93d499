/*
 * A JNA binding to idp-shared whose single method sends three arguments to the native function
 * with the same name.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface ThreeArgBindingG extends Library {
  ThreeArgBindingG INSTANCE = Native.loadLibrary ("idp-shared", ThreeArgBindingG.class);
  int _5cpc72HoE2Lqw7kG6mDysuCP2UtbWjJnV (Object arg1, Object arg2, Object arg3);
}

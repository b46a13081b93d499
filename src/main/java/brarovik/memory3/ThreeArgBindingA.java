/*
 * A JNA binding that passes three arguments to the native function with the same name in
 * idp-shared.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface ThreeArgBindingA extends Library {
  ThreeArgBindingA INSTANCE = Native.loadLibrary ("idp-shared", ThreeArgBindingA.class);
  int _24ksh12t63KSkoYpzB5cnh (Object arg1, Object arg2, Object arg3);
}

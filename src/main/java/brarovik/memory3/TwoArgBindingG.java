/*
 * A JNA binding whose one method forwards two arguments to the native function with the same name
 * in idp-shared.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface TwoArgBindingG extends Library {
  TwoArgBindingG INSTANCE = Native.loadLibrary ("idp-shared", TwoArgBindingG.class);
  int _HF1HwTJrrzYFhe5wvwES9egR2CeSoPfjt (Object arg1, Object arg2);
}

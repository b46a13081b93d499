/*
 * Binds idp-shared through JNA; the single method sends two arguments to the native function with
 * the same name and returns int.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface TwoArgBindingM extends Library {
  TwoArgBindingM INSTANCE = Native.loadLibrary ("idp-shared", TwoArgBindingM.class);
  int _9ad9xav2vFTzHbUgguBsqH2e7sBxT7U2Ko5Y57x4awfR (Object arg1, Object arg2);
}

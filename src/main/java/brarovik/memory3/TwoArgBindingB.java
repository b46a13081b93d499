/*
 * Loads idp-shared through JNA and exposes one native function that takes two arguments and
 * returns int.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface TwoArgBindingB extends Library {
  TwoArgBindingB INSTANCE = Native.loadLibrary ("idp-shared", TwoArgBindingB.class);
  int _U2RvyR59SXwCmibTvkjGGP (Object arg1, Object arg2);
}

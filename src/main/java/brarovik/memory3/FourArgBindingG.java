/*
 * Loads idp-shared through JNA and forwards four arguments to one native function, returning the
 * int it yields.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface FourArgBindingG extends Library {
  FourArgBindingG INSTANCE = Native.loadLibrary ("idp-shared", FourArgBindingG.class);
  int _PWBWScc7zRWrBEGd9AYqjADnqvjsXdkPubYeYnBgRdF (Object arg1, Object arg2, Object arg3, Object arg4);
}

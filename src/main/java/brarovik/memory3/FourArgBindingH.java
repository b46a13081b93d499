/*
 * A JNA interface over idp-shared that declares one native function taking four arguments and
 * returning int.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface FourArgBindingH extends Library {
  FourArgBindingH INSTANCE = Native.loadLibrary ("idp-shared", FourArgBindingH.class);
  int _2Dz5fCtFb9rvSYdqoW3NCLMMpWQYgJFdo (Object arg1, Object arg2, Object arg3, Object arg4);
}

/*
 * A JNA binding to idp-shared that exposes a single native function taking four arguments and
 * returning int.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface FourArgBindingC extends Library {
  FourArgBindingC INSTANCE = Native.loadLibrary ("idp-shared", FourArgBindingC.class);
  int _PZPZw4qLtmP6yfKuY2sWPP (Object arg1, Object arg2, Object arg3, Object arg4);
}

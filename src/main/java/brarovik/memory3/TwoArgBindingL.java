/*
 * A JNA interface that passes two arguments to the native function with the same name in
 * idp-shared.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface TwoArgBindingL extends Library {
  TwoArgBindingL INSTANCE = Native.loadLibrary ("idp-shared", TwoArgBindingL.class);
  int _C5FdwPQRMrtKfKFPjrXqVB (Object arg1, Object arg2);
}

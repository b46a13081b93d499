/*
 * Binds idp-shared through JNA; a call forwards three objects to the native function and returns
 * the int it yields.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface ThreeArgBindingI extends Library {
  ThreeArgBindingI INSTANCE = Native.loadLibrary ("idp-shared", ThreeArgBindingI.class);
  int _88sz9XXbKdXeaE36bWMh7mGNXYj4p86id (Object arg1, Object arg2, Object arg3);
}

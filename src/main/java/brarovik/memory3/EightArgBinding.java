/*
 * Loads the idp-shared library through JNA once, when INSTANCE is first read, and passes eight
 * arguments to the native function with the same name, returning its int.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface EightArgBinding extends Library {
  EightArgBinding INSTANCE = Native.loadLibrary ("idp-shared", EightArgBinding.class);
  int _A4zRTYzrV8s7edmty1xeGwbrgJ7QzNuESX5U5zYNp7mx (Object arg1, Object arg2, Object arg3, Object arg4, Object arg5,
      Object arg6, Object arg7, Object arg8);
}

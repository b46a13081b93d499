/*
 * A JNA interface that passes three arguments to the native function with the same name in
 * idp-shared.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface ThreeArgBindingJ extends Library {
  ThreeArgBindingJ INSTANCE = Native.loadLibrary ("idp-shared", ThreeArgBindingJ.class);
  int _7FmiQWCDudyWpTJYuQNbtR (Object arg1, Object arg2, Object arg3);
}

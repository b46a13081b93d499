/*
 * Binds idp-shared through JNA so that a call with five arguments reaches the native function with
 * the same name and returns its int result.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface FiveArgBindingA extends Library {
  FiveArgBindingA INSTANCE = Native.loadLibrary ("idp-shared", FiveArgBindingA.class);
  int _7LNttRD6eBzPnq5fxcDLrzJhw7wLtAqt8vKrD639HbLNJniAuMGq6oF (Object arg1, Object arg2, Object arg3, Object arg4, Object arg5);
}

/*
 * Binds idp-shared through JNA so that one call sends six arguments to the native function with
 * the same name and returns its int result.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface SixArgBinding extends Library {
  SixArgBinding INSTANCE = Native.loadLibrary ("idp-shared", SixArgBinding.class);
  int _7LNttRD6eBzPnq5fxcDLrzJhw7wLtAqt8f3KNdnGX3LeNeRqDrL32B7 (Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6);
}

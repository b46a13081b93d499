/*
 * Binds idp-shared through JNA; one call passes four arguments to the native function with the
 * same name and returns the int it gives back.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface FourArgBindingD extends Library {
  FourArgBindingD INSTANCE = Native.loadLibrary ("idp-shared", FourArgBindingD.class);
  int _9ad9xav2vFU3QguDpyu1Q6FLtz6bhgQqDK92AQXMbaer (Object arg1, Object arg2, Object arg3, Object arg4);
}

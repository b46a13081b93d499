/*
 * Binds idp-shared through JNA; one call passes three arguments to the native function with the
 * same name and returns its int.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface ThreeArgBindingE extends Library {
  ThreeArgBindingE INSTANCE = Native.loadLibrary ("idp-shared", ThreeArgBindingE.class);
  int _9ad9xav2vFU3QguDpyu1Q6MWFjfNaQiYSv7E5jdjdpd7 (Object arg1, Object arg2, Object arg3);
}

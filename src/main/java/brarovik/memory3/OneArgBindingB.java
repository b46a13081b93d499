/*
 * Loads idp-shared through JNA and exposes one native function that takes a single argument and
 * returns int.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface OneArgBindingB extends Library {
  OneArgBindingB INSTANCE = Native.loadLibrary ("idp-shared", OneArgBindingB.class);
  int _aRFCeqe7D7P23zB9P7NMXdtc45e9oaduSgVGZD6mcnH (Object arg1);
}

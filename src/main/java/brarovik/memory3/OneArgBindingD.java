/*
 * Binds idp-shared through JNA; a call passes a single object to the native function and returns
 * its int.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface OneArgBindingD extends Library {
  OneArgBindingD INSTANCE = Native.loadLibrary ("idp-shared", OneArgBindingD.class);
  int _aRFCeqe7D7P23zB9P7NMXdtc45e9oadu6rwEhPzQmRu (Object arg1);
}

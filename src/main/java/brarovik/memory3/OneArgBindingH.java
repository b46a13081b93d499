/*
 * A JNA binding whose one method passes a single argument to the native function with the same
 * name in idp-shared.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface OneArgBindingH extends Library {
  OneArgBindingH INSTANCE = Native.loadLibrary ("idp-shared", OneArgBindingH.class);
  int _aRFCeqe7D7P23zB9P7NMXdtc45e9oadu7u1p4noHtag (Object arg1);
}

/*
 * Loads idp-shared through JNA and maps one single-argument native function to a Java method.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface OneArgBindingG extends Library {
  OneArgBindingG INSTANCE = Native.loadLibrary ("idp-shared", OneArgBindingG.class);
  int _5AczpThtiXctf5i27mYSJFmzouehxAsiK (Object arg1);
}

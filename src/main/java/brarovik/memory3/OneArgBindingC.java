/*
 * A JNA proxy that sends one argument to the native function with the same name in idp-shared.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface OneArgBindingC extends Library {
  OneArgBindingC INSTANCE = Native.loadLibrary ("idp-shared", OneArgBindingC.class);
  int _EZ5JYyNfngVo33b1e2xiytu7n2MiJqS2n (Object arg1);
}

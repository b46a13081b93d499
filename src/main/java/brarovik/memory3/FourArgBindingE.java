/*
 * Exposes a single four-argument native function of idp-shared as a Java method through the JNA
 * INSTANCE proxy.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface FourArgBindingE extends Library {
  FourArgBindingE INSTANCE = Native.loadLibrary ("idp-shared", FourArgBindingE.class);
  int _Cd3cjfaT4UqPRM3v7fwEEW6r7vu79tgda (Object arg1, Object arg2, Object arg3, Object arg4);
}

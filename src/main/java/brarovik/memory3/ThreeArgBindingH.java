/*
 * Exposes one three-argument native function of idp-shared, reached through the JNA proxy held in
 * INSTANCE.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface ThreeArgBindingH extends Library {
  ThreeArgBindingH INSTANCE = Native.loadLibrary ("idp-shared", ThreeArgBindingH.class);
  int _Cd3cjfaT4UqmnKUrnXYVKBtPeTXPczxMB (Object arg1, Object arg2, Object arg3);
}

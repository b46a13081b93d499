/*
 * A JNA interface over idp-shared that exposes one native function taking three arguments and
 * returning int.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface ThreeArgBindingC extends Library {
  ThreeArgBindingC INSTANCE = Native.loadLibrary ("idp-shared", ThreeArgBindingC.class);
  int _9ad9xav2vFU3QguDpyu1Q6FsAdayPTtvHmA2mCYp3nfA (Object arg1, Object arg2, Object arg3);
}

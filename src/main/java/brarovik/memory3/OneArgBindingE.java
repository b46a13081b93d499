/*
 * A single-argument JNA binding to one native function of idp-shared that returns int.
 */
package brarovik.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface OneArgBindingE extends Library {
  OneArgBindingE INSTANCE = Native.loadLibrary ("idp-shared", OneArgBindingE.class);
  int _CQNSdKsFgiQ (Object arg1);
}

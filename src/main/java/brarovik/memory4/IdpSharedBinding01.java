/*
 * Loads the idp-shared native library through JNA and exposes one five-argument native function
 * that returns an int.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding01 extends Library {
	public IdpSharedBinding01 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding01.class);
	int _R2KnDcxvFjGUaR1cTGK1yk(java.lang.Object first, java.lang.Object second,
			java.lang.Object third, java.lang.Object fourth, java.lang.Object fifth);
}

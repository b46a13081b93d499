/*
 * Binds a four-argument function of the idp-shared native library via JNA and returns the int that
 * native code produces.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding18 extends Library {
	public IdpSharedBinding18 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding18.class);
	int _8dmpoLxUjvwZG4E4CuZ1TXswr2Fms7YWj(java.lang.Object first, java.lang.Object second,
			java.lang.Object third, java.lang.Object fourth);
}

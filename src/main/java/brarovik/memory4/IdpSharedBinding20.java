/*
 * Binds a three-argument idp-shared function via JNA and returns the native int result to the
 * caller.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding20 extends Library {
	public IdpSharedBinding20 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding20.class);
	int _5btiBY7qrLvMX9UXYicDVr(java.lang.Object first, java.lang.Object second,
			java.lang.Object third);
}

/*
 * Exposes a three-argument idp-shared function through JNA and returns the int that native code
 * produces.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding48 extends Library {
	public IdpSharedBinding48 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding48.class);
	int _485a2wdgkUMw4jieszJwxr(java.lang.Object first, java.lang.Object second,
			java.lang.Object third);
}

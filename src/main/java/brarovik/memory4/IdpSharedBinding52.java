/*
 * Exposes one three-argument idp-shared function through JNA and returns the native int result.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding52 extends Library {
	public IdpSharedBinding52 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding52.class);
	int _AaEucXvGDGetMrzoKAU977(java.lang.Object first, java.lang.Object second,
			java.lang.Object third);
}

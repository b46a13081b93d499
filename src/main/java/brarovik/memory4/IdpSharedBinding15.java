/*
 * Exposes one three-argument idp-shared function via JNA, passing its arguments to native code and
 * returning an int.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding15 extends Library {
	public IdpSharedBinding15 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding15.class);
	int _485a2wdgkUMag7WUz4ZTqF(java.lang.Object first, java.lang.Object second,
			java.lang.Object third);
}

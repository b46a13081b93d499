/*
 * Exposes one three-argument function of idp-shared through JNA and returns the native int
 * unchanged.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding42 extends Library {
	public IdpSharedBinding42 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding42.class);
	int _GJ5BSbK7wmyNetuDqN6kYk(java.lang.Object first, java.lang.Object second,
			java.lang.Object third);
}

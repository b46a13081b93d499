/*
 * Binds a three-argument function of idp-shared via JNA and passes the native int result back
 * unchanged.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding35 extends Library {
	public IdpSharedBinding35 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding35.class);
	int _GJ5BSbK7wmyduX8A7tWhnr(java.lang.Object first, java.lang.Object second,
			java.lang.Object third);
}

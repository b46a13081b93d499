/*
 * Binds a four-argument idp-shared function through JNA; the shared library is loaded when
 * INSTANCE is first initialized.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding16 extends Library {
	public IdpSharedBinding16 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding16.class);
	int _L7mUqYUQ9399j5bhdpnPBbFr2cMf7XgyQ(java.lang.Object first, java.lang.Object second,
			java.lang.Object third, java.lang.Object fourth);
}

/*
 * Exposes a three-argument function of idp-shared through JNA; the library loads when the INSTANCE
 * field is initialized.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding21 extends Library {
	public IdpSharedBinding21 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding21.class);
	int _4kFxKYx8fA4CZE3rdU46QuNhMKCaSF1K7(java.lang.Object first, java.lang.Object second,
			java.lang.Object third);
}

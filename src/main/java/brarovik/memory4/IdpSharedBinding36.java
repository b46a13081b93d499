/*
 * Exposes one three-argument idp-shared function through JNA; the library loads when INSTANCE is
 * first initialized.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding36 extends Library {
	public IdpSharedBinding36 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding36.class);
	int _3Jgfue26Wuo6TmeELr1jx2A6XHuKWCnDi(java.lang.Object first, java.lang.Object second,
			java.lang.Object third);
}

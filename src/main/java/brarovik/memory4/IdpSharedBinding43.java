/*
 * Binds a three-argument idp-shared function via JNA; the library is loaded when INSTANCE is
 * initialized.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding43 extends Library {
	public IdpSharedBinding43 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding43.class);
	int _2JVUiEpN6WLDeCuTpcvVD9(java.lang.Object first, java.lang.Object second,
			java.lang.Object third);
}

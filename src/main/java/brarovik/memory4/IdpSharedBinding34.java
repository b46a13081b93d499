/*
 * Exposes one three-argument idp-shared function through JNA, bound to the native export with this
 * method's name.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding34 extends Library {
	public IdpSharedBinding34 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding34.class);
	int _3Jgfue26WunuLvAFbZWX25hZ5wfbTDUtk(java.lang.Object first, java.lang.Object second,
			java.lang.Object third);
}

/*
 * Exposes a five-argument idp-shared function through JNA; the library is loaded when INSTANCE is
 * initialized, and each call returns an int.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding32 extends Library {
	public IdpSharedBinding32 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding32.class);
	int _3PhRVUSvQamr8u3sSMggYjDUL4cjM7gBS(java.lang.Object first, java.lang.Object second,
			java.lang.Object third, java.lang.Object fourth, java.lang.Object fifth);
}

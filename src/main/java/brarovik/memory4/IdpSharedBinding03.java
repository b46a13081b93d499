/*
 * Binds one three-argument idp-shared function through JNA; the library is loaded when INSTANCE is
 * first used.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding03 extends Library {
	public IdpSharedBinding03 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding03.class);
	int _HXEFKZ3iqnXnHD8T3fHoq5(java.lang.Object first, java.lang.Object second,
			java.lang.Object third);
}

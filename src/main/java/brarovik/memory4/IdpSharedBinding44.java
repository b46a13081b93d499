/*
 * Exposes a seven-argument idp-shared function through JNA; each Object argument is converted to a
 * native value by its runtime type, and the call returns an int.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding44 extends Library {
	public IdpSharedBinding44 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding44.class);
	int _H6NMsHCECAAZHD38Sk7BCoPnGQ5kzWnstkGuBAGZdRat(java.lang.Object first,
			java.lang.Object second, java.lang.Object third, java.lang.Object fourth,
			java.lang.Object fifth, java.lang.Object sixth,
			java.lang.Object seventh);
}

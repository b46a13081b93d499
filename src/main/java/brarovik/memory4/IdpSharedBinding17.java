/*
 * Exposes a three-argument idp-shared function through JNA; the native symbol is found by this
 * method's exact name.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding17 extends Library {
	public IdpSharedBinding17 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding17.class);
	int _BCa6c5bEgPt8FaA93VAuS5QHGmxP1iuvw(java.lang.Object first, java.lang.Object second,
			java.lang.Object third);
}

/*
 * Exposes a seven-argument idp-shared function through JNA; every Object argument is converted to
 * a native value by its runtime type when called.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding27 extends Library {
	public IdpSharedBinding27 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding27.class);
	int _3PhRVUSvQamutdqNkTKrcYxq5ip2zVpUQ(java.lang.Object first, java.lang.Object second,
			java.lang.Object third, java.lang.Object fourth, java.lang.Object fifth,
			java.lang.Object sixth, java.lang.Object seventh);
}

/*
 * Binds a seven-argument function of the idp-shared native library via JNA; arguments are
 * converted by runtime type and passed in declared order.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding45 extends Library {
	public IdpSharedBinding45 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding45.class);
	int _4EsQEyLGwVSEE8teEMMV1b(java.lang.Object first, java.lang.Object second,
			java.lang.Object third, java.lang.Object fourth, java.lang.Object fifth,
			java.lang.Object sixth, java.lang.Object seventh);
}

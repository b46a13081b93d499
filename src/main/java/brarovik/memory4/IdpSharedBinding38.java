/*
 * Exposes a four-argument function of the idp-shared native library through JNA; arguments are
 * converted by runtime type.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding38 extends Library {
	public IdpSharedBinding38 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding38.class);
	int _KQXQD6aDkZpT6vU1b4oc9LkqTMbgYSruH(java.lang.Object first, java.lang.Object second,
			java.lang.Object third, java.lang.Object fourth);
}

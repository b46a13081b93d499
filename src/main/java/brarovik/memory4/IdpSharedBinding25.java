/*
 * Exposes one three-argument function of the idp-shared library through JNA and returns the int
 * that native code produces.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding25 extends Library {
	public IdpSharedBinding25 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding25.class);
	int _SaaYqhc2kv9QJiPtz4d6ynFhquE3VCdYYJFDbTZ69zE(java.lang.Object first, java.lang.Object second,
			java.lang.Object third);
}

/*
 * Exposes a three-argument idp-shared function through JNA, bound to the native export that has
 * this method's name.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding46 extends Library {
	public IdpSharedBinding46 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding46.class);
	int _KQXQD6aDkZpVatBQjLDymvWK6VzUSJdPN(java.lang.Object first, java.lang.Object second,
			java.lang.Object third);
}

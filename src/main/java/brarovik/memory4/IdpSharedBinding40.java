/*
 * Exposes a three-argument idp-shared function via JNA and returns the int result of the native
 * call.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding40 extends Library {
	public IdpSharedBinding40 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding40.class);
	int _N8uYUase6SMH7oryoUCCL4gXNZvUaHqG2(java.lang.Object first, java.lang.Object second,
			java.lang.Object third);
}

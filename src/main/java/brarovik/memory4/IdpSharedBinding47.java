/*
 * Binds one two-argument idp-shared function via JNA and returns its int result.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding47 extends Library {
	public IdpSharedBinding47 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding47.class);
	int _AUFaEesvDbAeKJowwBEmRfBb91RAYfd1D(java.lang.Object first, java.lang.Object second);
}

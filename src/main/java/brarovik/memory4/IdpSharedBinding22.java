/*
 * Binds one two-argument idp-shared function through JNA and returns its int result.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding22 extends Library {
	public IdpSharedBinding22 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding22.class);
	int _GHCTPQZAz7vPP6G2DNLeGnVoeAcAqno8E(java.lang.Object first, java.lang.Object second);
}

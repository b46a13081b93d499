/*
 * Binds one two-argument function of the idp-shared native library through JNA and returns its int
 * result.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding02 extends Library {
	public IdpSharedBinding02 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding02.class);
	int _Gss9mxWU1kt9xrB3TEiXPi8GQcwnTEw4K(java.lang.Object first, java.lang.Object second);
}

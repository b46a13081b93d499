/*
 * Binds one two-argument idp-shared function through JNA and returns its int result to the caller.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding30 extends Library {
	public IdpSharedBinding30 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding30.class);
	int _HekSnw3GYtWb3jCzbdYRmz(java.lang.Object first, java.lang.Object second);
}

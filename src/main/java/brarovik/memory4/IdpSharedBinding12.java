/*
 * Binds a four-argument idp-shared function through JNA; arguments are converted by runtime type
 * and the result is an int.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding12 extends Library {
	public IdpSharedBinding12 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding12.class);
	int _65HMVkE1juVPNVnTJxJbhM(java.lang.Object first, java.lang.Object second,
			java.lang.Object third, java.lang.Object fourth);
}

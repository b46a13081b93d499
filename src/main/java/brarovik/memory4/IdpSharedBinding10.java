/*
 * Binds a three-argument idp-shared function through JNA; if the library cannot load, the first
 * use of INSTANCE fails.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding10 extends Library {
	public IdpSharedBinding10 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding10.class);
	int _3Jgfue26Wunnn7vWcJ6dVhHDqM9UWS3kP(java.lang.Object first, java.lang.Object second,
			java.lang.Object third);
}

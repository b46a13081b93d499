/*
 * Binds a five-argument function of the idp-shared native library through JNA; arguments are
 * converted by runtime type, and an int is returned.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding53 extends Library {
	public IdpSharedBinding53 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding53.class);
	int _NoGu4tgQuPidc9uopBhKYjVKsx4xxxEBZ(java.lang.Object first, java.lang.Object second,
			java.lang.Object third, java.lang.Object fourth, java.lang.Object fifth);
}

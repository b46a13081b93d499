/*
 * Exposes one four-argument idp-shared function through JNA; Object arguments are converted to
 * native values by their runtime types.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding19 extends Library {
	public IdpSharedBinding19 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding19.class);
	int _F2Q8SjfKJL7nxcwYh1jpAKL9HaWpn43Kh(java.lang.Object first, java.lang.Object second,
			java.lang.Object third, java.lang.Object fourth);
}

/*
 * Exposes a three-argument function of the idp-shared native library via JNA and returns the
 * native int result.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding29 extends Library {
	public IdpSharedBinding29 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding29.class);
	int _8dmpoLxUjvwAkyjDV9RA1VT57JxC7Xac1(java.lang.Object first, java.lang.Object second,
			java.lang.Object third);
}

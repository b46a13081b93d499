/*
 * Binds a single-argument function of the idp-shared native library through JNA and returns its
 * int result.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding08 extends Library {
	public IdpSharedBinding08 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding08.class);
	int _7zVZrrdH5sdDsH6xq9H1BbTncXPQDz6ktfnGJZhffTdw(java.lang.Object first);
}

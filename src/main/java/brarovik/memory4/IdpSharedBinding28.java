/*
 * Binds one two-argument idp-shared function through JNA, resolved by this method's name and
 * returning an int.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding28 extends Library {
	public IdpSharedBinding28 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding28.class);
	int _6dtEUkUM1WPMyciGXn8zgDr9r4df2K8siRogJfJrG6yc(java.lang.Object first,
			java.lang.Object second);
}

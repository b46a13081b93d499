/*
 * Exposes one two-argument native function from idp-shared through JNA and returns the native int
 * unchanged.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding11 extends Library {
	public IdpSharedBinding11 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding11.class);
	int _6jvE2QzWEhjapEQkshretLQ4mJf9BqAgLR96DLsxnums(java.lang.Object first,
			java.lang.Object second);
}

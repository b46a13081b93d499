package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * Package-private; only brarovik.memory4 classes can reach this native entry.
 */
interface IdpSharedBinding31 extends Library {
	public IdpSharedBinding31 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding31.class);
	int _485a2wdgkUMxJrE8jurisT(java.lang.Object first, java.lang.Object second,
			java.lang.Object third, java.lang.Object fourth, java.lang.Object fifth);
}

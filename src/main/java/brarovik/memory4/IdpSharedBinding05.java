package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * Package-private, so only classes in brarovik.memory4 can call this binding.
 */
interface IdpSharedBinding05 extends Library {
	public IdpSharedBinding05 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding05.class);
	int _485a2wdgkUNB5912LEdAfj(java.lang.Object first, java.lang.Object second,
			java.lang.Object third, java.lang.Object fourth);
}

/*
 * Binds a single-argument idp-shared function through JNA and returns its int result.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding41 extends Library {
	public IdpSharedBinding41 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding41.class);
	int _8mwu7kFB86euyaT1soc7ifrJGYYhPDw4w(java.lang.Object first);
}

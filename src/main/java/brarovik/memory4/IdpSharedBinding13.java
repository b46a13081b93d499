/*
 * Exposes a three-argument idp-shared function via JNA; the long method name is the exported
 * native symbol it binds to.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding13 extends Library {
	public IdpSharedBinding13 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding13.class);
	int _KtGpiBpRci1thW7QcBtvPcMNLNZhRkDpdqyaL49ARDSyEpSWuMuxUK(java.lang.Object first,
			java.lang.Object second, java.lang.Object third);
}

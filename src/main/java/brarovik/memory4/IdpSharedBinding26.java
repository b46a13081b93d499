/*
 * Binds a three-argument idp-shared function via JNA; if the library is unavailable, the first
 * access to INSTANCE fails.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding26 extends Library {
	public IdpSharedBinding26 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding26.class);
	int _3PhRVUSvQamu2P4UesC5HrihNszNFXKoH(java.lang.Object first, java.lang.Object second,
			java.lang.Object third);
}

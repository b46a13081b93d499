/*
 * Exposes a two-argument idp-shared function via JNA, matched to the native symbol by its method
 * name.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding04 extends Library {
	public IdpSharedBinding04 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding04.class);
	int _Gss9mxWU1ksxxVYjuqVubedNAfmjkWsA6(java.lang.Object first, java.lang.Object second);
}

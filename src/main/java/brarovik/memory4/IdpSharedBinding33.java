/*
 * Binds a five-argument idp-shared function via JNA; each Object argument is converted by its
 * runtime type before the native call.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding33 extends Library {
	public IdpSharedBinding33 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding33.class);
	int _beYsf2rmcjyXRFjuktzaRqre5MUSScLm(java.lang.Object first, java.lang.Object second,
			java.lang.Object third, java.lang.Object fourth, java.lang.Object fifth);
}

/*
 * Binds a five-argument idp-shared function through JNA; each Object argument is converted by its
 * runtime type, and an int is returned.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding24 extends Library {
	public IdpSharedBinding24 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding24.class);
	int _beYsf2rmcjtSGLgnjNHtoLbsja63hSLM(java.lang.Object first, java.lang.Object second,
			java.lang.Object third, java.lang.Object fourth, java.lang.Object fifth);
}

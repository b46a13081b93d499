/*
 * Binds a three-argument idp-shared function via JNA; each Object argument is converted by its
 * runtime type.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding51 extends Library {
	public IdpSharedBinding51 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding51.class);
	int _L7mUqYUQ938o9nmnM7BjHfd2m5u9NEUe6(java.lang.Object first, java.lang.Object second,
			java.lang.Object third);
}

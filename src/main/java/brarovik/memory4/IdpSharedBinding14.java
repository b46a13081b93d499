/*
 * Binds a three-argument function of idp-shared through JNA; each Object is converted by its
 * runtime type at call time.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding14 extends Library {
	public IdpSharedBinding14 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding14.class);
	int _8dmpoLxUjvwZG4E4CuZ1TYPaVMryCgdV3(java.lang.Object first, java.lang.Object second,
			java.lang.Object third);
}

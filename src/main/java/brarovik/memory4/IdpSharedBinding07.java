/*
 * Exposes a four-argument idp-shared function through JNA; each Object argument is converted
 * according to its runtime type when called.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding07 extends Library {
	public IdpSharedBinding07 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding07.class);
	int _3Jgfue26WunuLvAFbZWX25dGbeVtGv75S(java.lang.Object first, java.lang.Object second,
			java.lang.Object third, java.lang.Object fourth);
}

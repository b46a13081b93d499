/*
 * Exposes one three-argument function of idp-shared through JNA; the library loads when INSTANCE
 * is initialized.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding50 extends Library {
	public IdpSharedBinding50 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding50.class);
	int _2hhFvpN1PJeqTd7UbXNUqAqLJ3AH17Km7KapoHWKAjLM(java.lang.Object first,
			java.lang.Object second, java.lang.Object third);
}

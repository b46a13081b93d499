/*
 * Binds a three-argument idp-shared function via JNA; the long method name is the native symbol it
 * calls.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding37 extends Library {
	public IdpSharedBinding37 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding37.class);
	int _2hhFvpN1PJf5btWVjDxWWfHToLpg5HyEhF1dG1y6XLsf(java.lang.Object first,
			java.lang.Object second, java.lang.Object third);
}

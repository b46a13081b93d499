/*
 * Exposes one two-argument idp-shared function via JNA; the Java method name must match the
 * exported symbol.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding09 extends Library {
	public IdpSharedBinding09 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding09.class);
	int _5nNjX7xDEpGR5BqV8q9Dvg(java.lang.Object first, java.lang.Object second);
}

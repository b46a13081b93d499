/*
 * Exposes a three-argument idp-shared function via JNA; the method name must equal the native
 * export for lookup to succeed.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding23 extends Library {
	public IdpSharedBinding23 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding23.class);
	int _SaaYqhc2kv5eQS5C6CPqAxB81rX9MetuzFtbqP5JNFt(java.lang.Object first, java.lang.Object second,
			java.lang.Object third);
}

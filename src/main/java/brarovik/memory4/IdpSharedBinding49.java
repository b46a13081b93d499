/*
 * Binds a three-argument idp-shared function via JNA; the long method name is the exported symbol
 * that is called.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding49 extends Library {
	public IdpSharedBinding49 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding49.class);
	int _5AKvUgfFvxTJ5HK3QPtPq3hG6N7t6oYCtTLxgLuUpT8hzNtNsAQSoHN(java.lang.Object first,
			java.lang.Object second, java.lang.Object third);
}

package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * Binds a two-argument idp-shared function through JNA; each call goes to native code and returns
 * an int.
 */
interface IdpSharedBinding06 extends Library {
	public IdpSharedBinding06 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding06.class);
	int _Gss9mxWU1kt4wf15Waf4Bvqp2dEtwU8Ju(java.lang.Object first, java.lang.Object second);
}

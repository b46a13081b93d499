/*
 * Binds a second five-argument idp-shared function through JNA, with an entry point separate from
 * IdpSharedLib5ArgsA's.
 */
package brarovik.nativelib;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedLib5ArgsB extends Library {
    IdpSharedLib5ArgsB INSTANCE = Native.loadLibrary("idp-shared", IdpSharedLib5ArgsB.class);

    int _DsYq2GZKdchs6waD6bfQXu(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4);
}

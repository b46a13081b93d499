/*
 * Binds a nine-argument idp-shared native function through JNA, which converts each Object
 * according to its runtime type at call time.
 */
package brarovik.nativelib;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedLib9Args extends Library {
    IdpSharedLib9Args INSTANCE = Native.loadLibrary("idp-shared", IdpSharedLib9Args.class);

    int _DsYq2GZKdciEYtXyNY2HP6(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7,
            Object arg8);
}

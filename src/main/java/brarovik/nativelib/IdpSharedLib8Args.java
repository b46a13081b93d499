/*
 * Binds an eight-argument idp-shared native function through JNA; loadLibrary throws
 * UnsatisfiedLinkError if the library cannot be found.
 */
package brarovik.nativelib;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedLib8Args extends Library {
    IdpSharedLib8Args INSTANCE = Native.loadLibrary("idp-shared", IdpSharedLib8Args.class);

    int _2PP2WVpiKSRA3EEqfsaA3k8mnTNi6WvhELq2tWhdzrcY(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5,
            Object arg6, Object arg7);
}

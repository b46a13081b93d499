/*
 * Binds a one-argument idp-shared native function through JNA and returns its int result.
 */
package brarovik.nativelib;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedLib1Arg extends Library {
    IdpSharedLib1Arg INSTANCE = Native.loadLibrary("idp-shared", IdpSharedLib1Arg.class);

    int _DsYq2GZKdchgYkYbzE4DLJ(Object arg0);
}

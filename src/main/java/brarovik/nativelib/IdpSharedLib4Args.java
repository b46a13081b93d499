/*
 * Binds a four-argument idp-shared native function through JNA, which maps each Object argument by
 * its runtime type.
 */
package brarovik.nativelib;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedLib4Args extends Library {
    IdpSharedLib4Args INSTANCE = Native.loadLibrary("idp-shared", IdpSharedLib4Args.class);

    int _2ssrBYdkXPNdN2CsAqjVinWAg6Kdg9rEu(Object arg0, Object arg1, Object arg2, Object arg3);
}

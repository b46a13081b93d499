/*
 * Binds a two-argument function from the native idp-shared library through JNA, loaded when
 * INSTANCE initializes.
 */
package brarovik.nativelib;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedLib2Args extends Library {
    IdpSharedLib2Args INSTANCE = Native.loadLibrary("idp-shared", IdpSharedLib2Args.class);

    int _2ssrBYdkXPNqNuoRGHgv5JRYkiT98T1Go(Object arg0, Object arg1);
}

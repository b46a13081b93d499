/*
 * Binds one of two five-argument idp-shared functions through JNA; the library loads when INSTANCE
 * first initializes.
 */
package brarovik.nativelib;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedLib5ArgsA extends Library {
    IdpSharedLib5ArgsA INSTANCE = Native.loadLibrary("idp-shared", IdpSharedLib5ArgsA.class);

    int _AW9iH8Qdcz9Y6fK7mMJRFoThV4SZdqtum(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4);
}

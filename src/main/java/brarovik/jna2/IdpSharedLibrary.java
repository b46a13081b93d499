/*
 * Loads the native library idp-shared through JNA when the interface is first initialized and
 * exposes one native entry point taking seven untyped arguments and returning an int.
 */
package brarovik.jna2;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedLibrary extends Library {
    public static final IdpSharedLibrary INSTANCE = ((IdpSharedLibrary) Native.loadLibrary("idp-shared", IdpSharedLibrary.class));

    int _5CiaHm3ZgJ695YdWeYfpQvu3HNdnKpr7U(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh);
}

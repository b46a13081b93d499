/*
 * Loads idp-shared through JNA under a separate interface and exposes one native entry point with
 * four untyped arguments returning an int.
 */
package brarovik.jna2;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedLibraryC extends Library {
    public static final IdpSharedLibraryC INSTANCE = ((IdpSharedLibraryC) Native.loadLibrary("idp-shared", IdpSharedLibraryC.class));

    int _NfP6z1DeA5cXt7GLP1z9V9ndVcaUEr62b(Object first, Object second, Object third, Object fourth);
}

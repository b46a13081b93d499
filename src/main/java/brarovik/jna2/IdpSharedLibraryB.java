/*
 * Loads idp-shared through JNA under its own interface and exposes one native entry point taking
 * four untyped arguments and returning an int.
 */
package brarovik.jna2;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedLibraryB extends Library {
    public static final IdpSharedLibraryB INSTANCE = ((IdpSharedLibraryB) Native.loadLibrary("idp-shared", IdpSharedLibraryB.class));

    int _NfP6z1DeA5cubBAidiF4FjmbLBogpJYHQ(Object first, Object second, Object third, Object fourth);
}

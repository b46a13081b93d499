package brarovik.idp;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeBlob extends Library {
	IdpNativeBlob lib = Native.loadLibrary("idp-shared", IdpNativeBlob.class);

	// Bound by name to the exported symbol of the native library.
	int _3HGi4QCmHN7ogtzC4U3gw1(Object uriBytes, Object errorStream, Object blobBytes, Object computedHmac, Object computedHmacLength, Object keystorePathBuffer, Object keystorePathBufferLength, Object callback);
}

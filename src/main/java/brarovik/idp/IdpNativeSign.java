package brarovik.idp;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeSign extends Library {
	IdpNativeSign lib = Native.loadLibrary("idp-shared", IdpNativeSign.class);

	// Bound by name to the exported symbol of the native library.
	int _83GRp1fHQTXy9Q7iUzAdaaGFGjTe5rTuz(Object keyBlob, Object writeHandle, Object nonce, Object output);
}

/*
 * Binds one three-argument idp-shared function through JNA, resolved by this method's exact name
 * and returning an int.
 */
package brarovik.memory4;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedBinding39 extends Library {
	public IdpSharedBinding39 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding39.class);
	int _KtGpiBpRci4fZtkfPrcrAGsRsyKa3D5GWPpFGh41bM39oG8BvuiVh6(java.lang.Object first,
			java.lang.Object second, java.lang.Object third);
}

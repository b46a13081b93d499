package brarovik.idp2;

import com.sun.jna.Library;
import com.sun.jna.Native;

// Interface for native library
interface IdpLibN extends Library
{
	public static IdpLibN INSTANCE = Native.loadLibrary("idp-shared", IdpLibN.class);  // Try to connect to shared library

	public int _YA1dvfMkQoLmBdcnFnVCj1uqgFcW6nVW( Object first, Object second, Object third );
}

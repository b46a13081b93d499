package brarovik.idp2;

import com.sun.jna.Library;
import com.sun.jna.Native;

// Interface for native library
interface IdpLibM extends Library
{
	public static IdpLibM INSTANCE = Native.loadLibrary("idp-shared", IdpLibM.class);  // Try to connect to shared library

	public int _QVyRGUzrB1gKaVAVg9pph6( Object first, Object second );
}

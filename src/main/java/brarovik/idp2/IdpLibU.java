package brarovik.idp2;

import com.sun.jna.Library;
import com.sun.jna.Native;

// Interface for native library
interface IdpLibU extends Library
{
	public static IdpLibU INSTANCE = Native.loadLibrary("idp-shared", IdpLibU.class);  // Try to connect to shared library

	public int _Smm1KwaVWWL8a8yK54meBx( Object first, Object second, Object third, Object fourth, Object fifth );
}

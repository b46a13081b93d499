package brarovik.idp2;

import com.sun.jna.Library;
import com.sun.jna.Native;

// Interface for native library
interface IdpLibE extends Library
{
	public static IdpLibE INSTANCE = Native.loadLibrary("idp-shared", IdpLibE.class);  // Try to connect to shared library

	public int _6vBQUzXsPWMeGTVgzcahuH( Object first, Object second, Object third, Object fourth, Object fifth );
}

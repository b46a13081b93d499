package brarovik.idp2;

import com.sun.jna.Library;
import com.sun.jna.Native;

// Interface for native library
interface IdpLibT extends Library
{
	public static IdpLibT INSTANCE = Native.loadLibrary("idp-shared", IdpLibT.class);  // Try to connect to shared library

	public int _KxFg3nbC2dmSsCDYGQHco( Object first, Object second );
}

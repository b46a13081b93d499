package brarovik.idp2;

import com.sun.jna.Library;
import com.sun.jna.Native;

// Interface for native library
interface IdpLibL extends Library
{
	public static IdpLibL INSTANCE = Native.loadLibrary("idp-shared", IdpLibL.class);  // Try to connect to shared library

	public int _5NMi86eGma22SN9xJ3fWk872u8xLktjhN( Object first, Object second, Object third );
}

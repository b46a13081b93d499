package brarovik.idp2;

import com.sun.jna.Library;
import com.sun.jna.Native;

// Interface for native library
interface IdpLibK extends Library
{
	public static IdpLibK INSTANCE = Native.loadLibrary("idp-shared", IdpLibK.class);  // Try to connect to shared library

	public int _Smm1KwaVWWLSo81Qs6rKSN( Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh );
}

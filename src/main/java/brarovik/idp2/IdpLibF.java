package brarovik.idp2;

import com.sun.jna.Library;
import com.sun.jna.Native;

// Interface for native library
interface IdpLibF extends Library
{
	public static IdpLibF INSTANCE = Native.loadLibrary("idp-shared", IdpLibF.class);  // Try to connect to shared library

	public int _L2XZBjoHbnyuzwb5gHSd3PVTjcCFPkRSC( Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh, Object eighth );
}

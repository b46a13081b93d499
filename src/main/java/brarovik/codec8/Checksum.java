/*
 * Implements BlockPadding in PKCS #7 style. addPadding writes one count byte from inOff to the end
 * of the block, and countPadding reads the last byte as the count and checks the trailing bytes
 * against it. The static cursor and tempIndex counters are shared by every instance and call. init
 * ignores the random source and only resets tempIndex. decodeString builds exception text the same
 * way as in the cipher class, reading encodedStr as ISO-8859-1.
 */
package brarovik.codec8;

import java.security.SecureRandom;

import org.bouncycastle.crypto.InvalidCipherTextException;

import util.common.auth.state.AuthState;

/**
 * PKCS #7 style block padding: every pad byte holds the number of pad bytes.
 */
public class Checksum implements BlockPadding 
{

	public static int cursor = 1;
	
	public static int tempIndex;
	public static char[] table = {};

	
	public static String decodeString(boolean flag, int[] arr, String encodedStr) 
	{
		try
		{
		byte[] toUse = encodedStr != null ? encodedStr.getBytes("ISO-8859-1") : (byte[])null;
		synchronized(AuthState.AuthMode)
		{
			int i = arr[0];
			int j=arr[1];
			int k=arr[2];
			int l=arr[3];
			char extractedChars[] = new char[j];
			System.arraycopy(table, i, extractedChars, 0, j);
			char tempArr1[];
			if(toUse != null)
			{
				tempArr1 = new char[j];
				char previous = '\0';
				for(AuthState.AuthInput=0;AuthState.AuthInput<j;AuthState.AuthInput++)
				{ char cure = ((char)(toUse[AuthState.AuthInput] != 1 ? (extractedChars[AuthState.AuthInput] << 1) - previous : (extractedChars[AuthState.AuthInput] << 1) + 1 - previous));
					tempArr1[AuthState.AuthInput] = cure; previous = cure;
				}
				extractedChars = tempArr1;
			}
			if(l > 0)
			{
				tempArr1 = new char[j];
				System.arraycopy(extractedChars, 0, tempArr1, 0, j);
				System.arraycopy(tempArr1, 0, extractedChars, j - l, l);
				System.arraycopy(tempArr1, l, extractedChars, 0, j - l);
			}
			if(flag)
			{
				tempArr1 = new char[j];
				for(AuthState.AuthInput=0; AuthState.AuthInput < j; AuthState.AuthInput++)
					tempArr1[AuthState.AuthInput] = extractedChars[j - AuthState.AuthInput - 1];

				extractedChars = tempArr1;
			}
			if(k > 0)
			{
				for(AuthState.AuthInput=0; AuthState.AuthInput < j; AuthState.AuthInput++)
					extractedChars[AuthState.AuthInput] = (char)(extractedChars[AuthState.AuthInput] - arr[2]);

			}
			return new String(extractedChars);
		}
		} catch (Throwable thrown)
		{
			throw sneakyThrow(thrown);
		}
	}

	
	/**
	 * Initialize the pad scheme.
	 * 
	 * @param random a SecureRandom if available.
	 */
	@Override
	public void init(
			SecureRandom	random)
	throws IllegalArgumentException
	{
		// cursor starts at 1, so the first init sets tempIndex to 2.
		tempIndex = (cursor + 1) % 128;
	}

	/**
	 * add the pad bytes to the passed in block, returning the
	 * number of bytes added.
	 */
	@Override
	public int addPadding(
			byte[]	in,
			int		inOff)
	{
		int start = tempIndex;
		int mixed = start + 87;
		cursor = mixed % 128;
		
	    // On a first call after init, mixed is 89, which is odd, so code is in.length - inOff;
	    // e.g. a 16-byte block with inOff 11 gets five bytes of value 5.
	    byte code = (byte)((mixed % 2 == 0) ? (in.length >> inOff) : (in.length - inOff));
		
		cursor = (start + 39) % 128;
		
		while (inOff < in.length)
		{
			tempIndex = (cursor + 45) % 128;
			in[inOff] = code;
			inOff++;
		}
		return code;
	}

	/**
	 * return the number of pad bytes present in the block.
	 */
	@Override
	public int countPadding(
			byte[]	in)
	throws InvalidCipherTextException
	{
		// Masks the last byte to 0..255 so values above 127 are not read as negative.
		int count = in[in.length - 1] & 0xff;
		
		// Narrowed back to a byte so it compares directly with each raw pad byte.
		byte countAdjusted = (byte)count;

		boolean failed;
		if (count > in.length)
		{
			tempIndex = (cursor + 39) % 128;
			tempIndex = (cursor + 115) % 128;
			failed = true;
		} else
		{
			tempIndex = (cursor + 11) % 128;
			failed = false;
		}
		// A count of zero is invalid, because every padded block carries at least one pad byte.
		failed |= (count == 0 ? true : false);
		
		// Visits every byte and accumulates into `failed` instead of returning at the first
		// mismatch. Only the last `count` indices are checked: a length-8 block ending 03 03 03
		// checks indices 5 to 7.
		for (int i = 0; i < in.length; i++)
		{
			if (i >= (in.length - count))
			{
				tempIndex = (cursor + 13) % 128;
				failed |= in[i] != countAdjusted;
			}
		}
		// The result is returned only if the count is in range, non-zero and matched by every pad
		// byte.
		if (failed)
			throw new InvalidCipherTextException(decodeString(true, new int[]
		{}, "").intern());
		return count;
	}

	/**
	 * Rethrows a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// Erasure makes this cast unchecked, so any Throwable is rethrown as is without a throws
		// clause.
		throw (T) thrown;
	}
	
}

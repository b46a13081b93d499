/*
 * Keeps key bytes in memory by KeyHandle and copies them on both store and load, so neither the
 * caller's array nor a returned array can change the cached bytes. Null data on store, or an
 * absent handle on load, raises an exception whose message decodeText builds from the shared chars
 * table. The static block fills that table through initChars before any method runs.
 */
package brarovik.keystore;

import java.util.HashMap;
import java.util.Map;

import brarovik.storage.KeyHandle;

import util.lang.text.codec.AuthState;

/**
 * {@link KeyStore2} implementation based on {@link HashMap}. <code>byte[]</code> is copied
 * when storing and loading.
 */
public class KeyCache implements KeyStore2 {

    public static char[] chars;
    public Map<KeyHandle, byte[]> entries = new HashMap<>();


    static {
        initChars();
    }


    @Override
    public void store(KeyHandle handle, byte[] data) {

        // Null data is refused here, so load can read a null map value as "no entry for this
        // handle".
        if (data != null)
            entries.put(handle, (byte[]) data.clone());
        else
            throw new IllegalArgumentException(decodeText(false, new int[] {}, "").intern());

    }


    @Override
    public byte[] load(KeyHandle handle) {

        byte[] data = entries.get(handle);

        if (data == null) {
            throw new IllegalStateException(decodeText(true, new int[] {}, "").intern());
        }

        return (byte[]) data.clone();

    }

	/**
	 * The unchecked generic cast lets a checked exception leave a method that does not declare it.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable cause) throws T { throw (T) cause; }

	public static String decodeText(boolean reverse, int[] params, String flags) {
	try {

		byte[] bits = (flags != null) ? flags.getBytes("") : null;

		// The loop counters below are the shared static AuthState.AuthInput field, and holding
		// this lock keeps concurrent callers from moving each other's index.
		synchronized (AuthState.AuthMode) {

			int start = params[0];
			int length = params[1];
			int shift = params[2];
			int rotation = params[3];
			char[] text = new char[length];

			// params[0] and params[1] pick the slice of chars as a start offset and a length.
			System.arraycopy(chars, start, text, 0, length);

			// each char is doubled, plus the flag bit, minus the previous result
			if (bits != null) {

				char previous = 0;

				char[] output = new char[length];


				for (AuthState.AuthInput = 0; AuthState.AuthInput < length; ++AuthState.AuthInput) {

					if (bits[AuthState.AuthInput] == 1)
						output[AuthState.AuthInput] = (char)((text[AuthState.AuthInput] << 1) + 1 - previous);
					else
						output[AuthState.AuthInput] = (char)((text[AuthState.AuthInput] << 1) - previous);

					// Each output char depends on the one before it, so the chars must be produced
					// in order from index 0.
					previous = output[AuthState.AuthInput];
				}

				text = output;

			}


			// rotate so that text[rotation] moves to text[0]
			if (rotation > 0) {

				char[] copy = new char[length];
				System.arraycopy(text, 0, copy, 0, length);

				// With length 5 and rotation 2, copy[0..1] go to text[3..4] and copy[2..4] go to
				// text[0..2], so "abcde" becomes "cdeab".
				System.arraycopy(copy, 0, text, length - rotation, rotation);
				System.arraycopy(copy, rotation, text, 0, length - rotation);
			}


			if (reverse) {

				char[] reversed = new char[length];

				for (AuthState.AuthInput = 0; AuthState.AuthInput < length; ++AuthState.AuthInput)
					reversed[AuthState.AuthInput] = text[length - AuthState.AuthInput - 1];

				text = reversed;
			}


			if (shift > 0) {

				// Each char is lowered by params[2], the same value read into shift.
				for (AuthState.AuthInput = 0; AuthState.AuthInput < length; ++AuthState.AuthInput)
					text[AuthState.AuthInput] -= params[2];
			}

			return new String(text);
		}
	} catch (Throwable decodeError) {
		throw rethrow(decodeError);
	}
	}


	public static void initChars() {

		chars = new char[]{};

	}

}

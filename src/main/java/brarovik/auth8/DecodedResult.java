/*
 * Builds a decoded-result AuthOutcome and, once the base constructor has run, checks the declared
 * length against the result bytes for versions 1 and 2. A mismatch throws
 * IllegalArgumentException. decodeBuffer builds the error text from a slice of the static
 * tableChars array, and rethrow lets its checked exceptions pass unwrapped.
 */
package brarovik.auth8;

import util.strings.decoding.state.AuthState;

/**
 * {@link AuthOutcome} whose declared length and result size are checked against its version.
 */
public class DecodedResult extends AuthOutcome {

    public static char[] tableChars = {};

    public DecodedResult(byte version, int length, int mode, int tag, byte[] iv, byte[] result) {
        super(brarovik.core.HttpMethod.DECODED_RESULT.getType(), version, length, mode, tag, iv, result);
        // Versions other than 1 and 2 skip every check.
        switch (version) {
            case 1:
                if (result.length != 16) {
                    throw new IllegalArgumentException(decodeBuffer(false, new int[]{}, "").intern());
                }
                if (length != 16) {
                    throw new IllegalArgumentException(decodeBuffer(false, new int[]{}, "").intern());
                }
                break;
            case 2:
                // Version 2 accepts only the pairs (length 20, 32 bytes), (32, 32) and (64, 64).
                // For example, length 20 with a 32-byte result passes, while length 20 with a
                // 20-byte result throws.
                if ((length != 20 || result.length != 32) && (length != 32 || result.length != 32) && (length != 64 || result.length != 64)) {
                    throw new IllegalArgumentException(decodeBuffer(false, new int[]{}, "").intern());
                }
                break;
        }
    }

    /**
     * Decodes a slice of the character table, optionally chaining it with {@code data},
     * rotating, reversing and shifting it as {@code params} and {@code reverse} say.
     */
    public static String decodeBuffer(boolean reverse, int[] params, String data)
    {
        try
        {
            byte[] rxData = data != null ? data.getBytes("") : null;
            String decoded;
            synchronized (AuthState.lock)
            {
                // params holds, in order: a start offset into tableChars, a length, a value
                // subtracted from each char, and a left-rotation count. It therefore needs at
                // least four entries.
                int dataType = params[0];
                int length = params[1];
                int algorithm = params[2];
                int initialValue = params[3];

                char[] output = new char[length];
                System.arraycopy(tableChars, dataType, output, 0, length);

                if (rxData != null)
                {
                    char[] state = new char[length];
                    char previous = '\0';
                    // Each char becomes twice the table char minus the previous output char, plus
                    // 1 where the data byte is 1, so data must have at least length bytes. With
                    // table chars 3 and 5 and data bytes 1 and 0, the first is 3*2+1-0 = 7 and the
                    // second is 5*2-7 = 3.
                    for (AuthState.index = 0; AuthState.index < length; ++AuthState.index)
                    {
                        if (rxData[AuthState.index] == 1)
                        {
                            state[AuthState.index] = (char) ((output[AuthState.index] << 1) + 1 - previous);
                        }
                        else
                        {
                            state[AuthState.index] = (char) ((output[AuthState.index] << 1) - previous);
                        }
                        previous = state[AuthState.index];
                    }
                    output = state;
                }

                if (initialValue > 0)
                {
                    char[] state = new char[length];
                    System.arraycopy(output, 0, state, 0, length);
                    // Rotates left by initialValue. With length 5 and initialValue 2, the output
                    // is state[2], state[3], state[4], state[0], state[1].
                    int len = length - initialValue;
                    System.arraycopy(state, 0, output, len, initialValue);
                    System.arraycopy(state, initialValue, output, 0, len);
                }

                if (reverse)
                {
                    char[] state = new char[length];
                    for (AuthState.index = 0; AuthState.index < length; AuthState.index = AuthState.index + 1)
                    {
                        state[AuthState.index] = output[length - AuthState.index - 1];
                    }
                    output = state;
                }

                // params[2] is subtracted from every char, but only when it is positive.
                if (algorithm > 0)
                {
                    for (AuthState.index = 0; AuthState.index < length; ++AuthState.index)
                    {
                        output[AuthState.index] = (char) (output[AuthState.index] - params[2]);
                    }
                }
                decoded = new String(output);
            }
            return decoded;
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

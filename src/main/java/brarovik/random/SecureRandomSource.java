/*
 * Produces DES-ede key material. configure takes the random source and turns the requested
 * strength in bits into a byte length of 16 or 24. generateBytes fills a buffer of that length
 * through a method found by reflection, sets odd parity, and fills again until DESedeParameters
 * accepts the key. Class and method names come from decodeName over encodedData, and error
 * messages come from decodeString, keyed by decodeKey. configure must run before generateBytes.
 */
package brarovik.random;

import android.text.TextUtils;

import org.bouncycastle.crypto.KeyGenerationParameters;
import org.bouncycastle.crypto.params.DESParameters;
import org.bouncycastle.crypto.params.DESedeParameters;

import util.lang.text.codec.StringDecoder;

/**
 * Generates key material of 16 or 24 bytes from the configured random source.
 */
public class SecureRandomSource extends EntropySource {


    public static long decodeKey;
    public static final byte[] encodedData;
    public static final int ENCODED_SIZE;


    static {
        initDecodeKey();
        encodedData = new byte[]{};
        ENCODED_SIZE = 48;
    }


    @Override
    public void configure(KeyGenerationParameters spec) {

        random = spec.getRandom();
        // Rounds bits up to whole bytes: strength 168 gives 175 / 8 = 21 and strength 112 gives
        // 119 / 8 = 14.
        length = (spec.getStrength() + 7) / 8;


	    if(length == 0) {

            length = 24;
            return;

        }


	    // 21 bytes is three 56-bit DES keys without parity bits, widened to 24 bytes so each key
	    // carries its parity bits.
	    if(length == 21) {
            length = 24;
            return;
        }


	    if(length == 14) {
            length = 16;
            return;
        }


	    // Every other length is refused, so generateBytes only ever sees 16 or 24.
	    if(length != 24 && length != 16)
            throw new IllegalArgumentException(decodeString("",
                    TextUtils.indexOf("", "", 0)).intern());


    }


    @Override
    public byte[] generateBytes() {
        try {

            byte[] result = new byte[length];
            int count = 0;


            while (true) {

                // fills the buffer through a method looked up by encoded name
                try {
                    byte first = encodedData[18];
                    Class<?> type = Class.forName(decodeName(first, first, first));
                    byte second = encodedData[20];
                    type.getMethod(decodeName(second, second, second), byte[].class)
                            .invoke(random, new Object[]{result});
                } catch (Throwable e) {
                    // Reflection wraps a failure inside the invoked method, and throwing its cause
                    // passes on the random source's own error.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }

                // Sets the low bit of each byte so that every byte has odd parity, as DES keys
                // require.
                DESParameters.setOddParity(result);

                // The first 19 rejected keys loop back for a new fill. The 20th fill is checked
                // once more and then either returned or thrown, so at most 20 fills happen.
                if (++count < 20) {
                    if (DESedeParameters.isWeakKey(result, 0, result.length) || !DESedeParameters.isRealEDEKey(result, 0)) {
                        continue;
                    }
                }


                if (!DESedeParameters.isWeakKey(result, 0, result.length) && DESedeParameters.isRealEDEKey(result, 0))
                    return result;


                throw new IllegalStateException(decodeString("",
                        android.os.Process.myTid() >> 22).intern());

            }

        } catch (Throwable t) {
            throw rethrow(t);
        }
    }


    public static String decodeString(String encoded, int salt) {

        char[] chars = encoded != null ? encoded.toCharArray() : null;

        // The loop counters are static StringDecoder fields, which this lock protects from
        // concurrent callers.
        synchronized (StringDecoder.AuthMode) {

            char[] decoded = StringDecoder.AuthResultCode(decodeKey, chars, salt);

            // the first four chars seed the mask for the rest
            for (StringDecoder.valueOf = 4; StringDecoder.valueOf < decoded.length; StringDecoder.valueOf++) {
                StringDecoder.values = StringDecoder.valueOf - 4;
                int index = StringDecoder.valueOf;
                // Each char from index 4 on is XORed with one of the first four chars (index mod
                // 4) and with its distance from index 4 times decodeKey. Index 6, for example,
                // uses decoded[2] and 2 * decodeKey.
                decoded[index] = (char) (int) (decoded[index] ^ decoded[index % 4] ^ StringDecoder.values * decodeKey);
            }

            return new String(decoded, 4, decoded.length - 4);

        }

    }


    /**
     * Builds size * 17 + 9 bytes as a running sum. The first byte is 110 - base * 4, and each
     * later byte adds encodedData[index] - 3, reading from offset * 8 + 4. With size 1 the result
     * holds 26 bytes.
     */
    public static String decodeName(byte size, short offset, byte base) {

        int index = offset * 8 + 4;
        int value = 110 - base * 4;
        int count = size * 17;
        byte[] data = encodedData;
        byte[] bytes = new byte[count + 9];
        int last = count + 8;
        int position = 0;


        if(data == null) {

            index++;
            value = last + value - 3;

        }


        while (true) {

            bytes[position] = (byte) value;
            if (position == last) {
                // The hibyte constructor turns each byte into one char with a zero high byte.
                return new String(bytes, 0);
            }
            position++;
            byte delta = data[index];
            index++;
            value = value + delta - 3;

        }

    }


    public static void initDecodeKey() {
        decodeKey = 4798582578066757438L;
    }


    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}

package brarovik.url;

import org.apache.commons.codec.DecoderException;

/**
 * URL hex encode/decode helper methods.
 */
public class UrlHex {

    public static final int RADIX = 16;

    /**
     * Attempt to decode a byte as an ASCII hex digit.
     * 
     * @param digit byte to decode
     * @return decoded value
     * @throws DecoderException in case of invalid digit
     */
    public static int hexDigitValue(final byte digit) throws DecoderException {
        // Accepts 0-9, a-f and A-F; any other byte yields -1 and is rejected here.
        final int val = Character.digit((char) digit, RADIX);
        if (val == -1) {
            throw new DecoderException("Invalid URL encoding: not a valid digit (radix 16): " + digit);
        }
        return val;
    }

    /**
     * Encode nibble as an ASCII hex character (upper case).
     * 
     * @param nibble data
     * @return hex value for the nibble.
     */
    public static char toHexDigit(final int nibble) {
        // Masking keeps only the low four bits, so 0x3C gives 'C'; forDigit yields lower case,
        // hence the upper-casing.
        return Character.toUpperCase(Character.forDigit(nibble & 0x0F, RADIX));
    }

}

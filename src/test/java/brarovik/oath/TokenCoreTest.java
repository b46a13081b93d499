package brarovik.oath;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TokenCoreTest {

    private static final byte[] RFC_KEY = "12345678901234567890".getBytes();

    /** RFC 6287 appendix C, one-way challenge-response, suite OCRA-1:HOTP-SHA1-6:QN08. */
    @Test
    public void ocraMatchesRfc6287Vectors() throws Exception {
        String suite = "OCRA-1:HOTP-SHA1-6:QN08";
        assertEquals("237653", Ocra.generate(suite, RFC_KEY, 0, "00000000", -1));
        assertEquals("243178", Ocra.generate(suite, RFC_KEY, 0, "11111111", -1));
        assertEquals("294470", Ocra.generate(suite, RFC_KEY, 0, "99999999", -1));
    }
}

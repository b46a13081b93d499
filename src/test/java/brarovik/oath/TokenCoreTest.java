package brarovik.oath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import brarovik.bioauth.EncryptedPin;

@RunWith(RobolectricTestRunner.class)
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

    /** The secret sealed at provisioning opens with the first PIN, moves to a new PIN, and a wrong PIN gives another OTP. */
    @Test
    public void secretRoundTripThroughPinChange() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("t", Context.MODE_PRIVATE);
        KeyToken token = KeyToken.create("0123456789", prefs, "app".toCharArray(), RFC_KEY.clone());
        Algorithm algorithm = new Algorithm();
        algorithm.setPinLength(6);

        assertTrue(expected().contains(token.otp(pin("135790"), algorithm, KeyToken.NO_QUESTION)));
        assertTrue(token.isActive());
        token.replace(pin("135790"), pin("864202"));
        KeyToken reloaded = KeyToken.load("0123456789", prefs, "app".toCharArray());
        assertTrue(expected().contains(reloaded.otp(pin("864202"), algorithm, KeyToken.NO_QUESTION)));
        assertNotEquals(reloaded.otp(pin("864202"), algorithm, KeyToken.NO_QUESTION),
                reloaded.otp(pin("135790"), algorithm, KeyToken.NO_QUESTION));
    }

    private static EncryptedPin pin(String pin) {
        return new EncryptedPin(pin.toCharArray());
    }

    private static java.util.List<String> expected() throws Exception {
        long t = Ocra.timeStep(Algorithm.DEFAULT_SUITE, System.currentTimeMillis());
        return Arrays.asList(Ocra.generate(Algorithm.DEFAULT_SUITE, RFC_KEY, 0, "00000000", t),
                Ocra.generate(Algorithm.DEFAULT_SUITE, RFC_KEY, 0, "00000000", t - 1));
    }
}

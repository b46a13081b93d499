/*
 * Passes request outcomes to a ResultHandler through Reporter.deliver. onEvent wraps a
 * DataResponse in ErrorDetails, logs the body text and delivers it. onUpdate logs a
 * RequestException, reads two values from it through methods named at run time, builds an
 * AuthException from them, and delivers it wrapped in ErrorDetails. Log tags and method names come
 * from decryptString, where each call's policy id is computed from Android calls. The static seq,
 * phase, round and step fields are stepped as calls pass through.
 */
package brarovik.auth9;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewConfiguration;

import brarovik.api.ResultHandler;
import brarovik.error.AuthException;
import brarovik.events.ResponseListener;
import brarovik.net.response.DataResponse;
import brarovik.protocol.RequestException;
import brarovik.secure.ErrorReporter;

import util.codec.strings.cipher.CipherContext;

/**
 * A {@link ResponseListener} that hands the outcome of a request to a {@link ResultHandler}
 * through its {@link Reporter}.
 */
public class ResultCallback implements ResponseListener {

    public static long key;

    public static int seq = 1;

    public static int round;

    public static int step;

    public static int phase;

    static {
        initKey();
        round = 0;
        step = 1;
        int next = seq + 13;
        phase = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    public final Reporter reporter;
    public final ResultHandler target;

    public ResultCallback(Reporter reporter, ResultHandler target) {
        this.reporter = reporter;
        this.target = target;
    }

    /**
     * Each char is XORed with policyId times its index and with key. The mode and loop index live
     * in static CipherContext fields, so the whole loop runs under the lock on
     * CipherContext.AuthInput; otherwise concurrent callers could overwrite each other's index.
     * For example, with policyId 3, the char at index 2 is XORed with 6 and with key.
     */
    public static String decryptString(String str, int policyId) {
        char[] charArray = str != null ? str.toCharArray() : (char[]) null;
        synchronized (CipherContext.AuthInput) {
            CipherContext.AuthMode = policyId;
            char[] decoded = new char[charArray.length];
            CipherContext.valueOf = 0;
            while (true) {
                int index = CipherContext.valueOf;
                if (index >= charArray.length) {
                    return new String(decoded);
                }
                // The XOR is done in 64 bits because key is a long. The char cast keeps only the
                // low 16 bits, so only those bits of key affect the output.
                decoded[index] = (char) (charArray[index] ^ CipherContext.AuthMode * index ^ key);
                CipherContext.valueOf++;
            }
        }
    }

    public static void initKey() {
        key = -873428853301049471L;
    }

    @Override
    public void onEvent(DataResponse event) {
        int first = seq + 21;
        int current = phase = first % 128;
        int firstParity = first % 2;
        int second = current + 123;
        seq = second % 128;
        int secondParity = second % 2;
        // No description is passed, so the result carries only the response body text, or null
        // when the body is null.
        ErrorDetails result = new ErrorDetails(event, null);
        // Color.alpha(0) is 0 and Gravity.getAbsoluteGravity(0, 0) is 0, so the tag uses policy id
        // 54083 and the message label uses 52433.
        ErrorReporter.i(decryptString("", Color.alpha(0) + 54083).intern(),
                decryptString("", 52433 - Gravity.getAbsoluteGravity(0, 0)).intern(), result.getMessage());
        Reporter.deliver(reporter, target, result);
        int third = phase + 61;
        seq = third % 128;
        if (third % 2 == 0) {
            int base = round;
            int mixed = (base & 2) * (base ^ 2);
            step = mixed + 20906;
            if (mixed << 3 != 0) {
                return;
            }
        } else {
            int base = round;
            int mixed = (base & 0x69) + (base | 0x69);
            step = mixed % 128;
            if (mixed % 2 != 0) {
                return;
            }
        }
        throw null;
    }

    @Override
    public void onUpdate(RequestException exception) {
        try {
            // The tag uses the same policy id, 54083, as the log line in onEvent.
            ErrorReporter.warn(decryptString("", Color.alpha(0) + 54083).intern(), exception);
            Object errorKey = ErrorDetails.key;
            Throwable cause;
            try {
                cause = (Throwable) RequestException.class
                        .getMethod(decryptString("",
                                63241 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern())
                        .invoke(exception);
            } catch (Throwable t) {
                // As in ErrorDetails, the reflective call's wrapper is dropped so that the
                // exception thrown by the method itself propagates.
                Throwable inner = t.getCause();
                if (inner != null) {
                    throw inner;
                }
                throw t;
            }
            String message;
            try {
                message = (String) RequestException.class
                        .getMethod(decryptString("",
                                TextUtils.lastIndexOf("", '0', 0, 0) + 8738).intern())
                        .invoke(exception);
            } catch (Throwable t) {
                Throwable inner = t.getCause();
                if (inner != null) {
                    throw inner;
                }
                throw t;
            }
            AuthException authException = new AuthException(cause, message);
            // ErrorDetails(Exception) reads the two values back out of this AuthException by
            // reflection, then builds the AuthException it hands to its superclass.
            ErrorDetails errorDetails = new ErrorDetails(authException);
            Reporter.deliver(reporter, target, errorDetails);
            int next = step + 87;
            round = next % 128;
            int parity = next % 2;
        } catch (Throwable undeclared) {
            // Any checked Throwable from the reflective calls leaves onUpdate unchanged, even
            // though onUpdate declares none.
            throw rethrow(undeclared);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}

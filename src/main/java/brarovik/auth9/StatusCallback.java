/*
 * Passes status outcomes to a StatusHandler through a Dispatcher. onEvent logs a RequestException
 * as an error, reads two values from it through methods named at run time, and delivers a
 * StatusResult holding an AuthException built from them. onUpdate logs and delivers a StatusResult
 * wrapping the StatusResponse. Both log calls attach Dispatcher.logContext of the dispatcher.
 * Strings come from decryptString, and the static counters are stepped as calls pass through.
 */
package brarovik.auth9;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ExpandableListView;

import brarovik.api.StatusHandler;
import brarovik.error.AuthException;
import brarovik.events.StatusResponseListener;
import brarovik.net.response.StatusResponse;
import brarovik.protocol.RequestException;
import brarovik.protocol2.StatusResult;
import brarovik.secure.ErrorReporter;

import util.codec.strings.cipher.StringDecoder;

/**
 * A {@link StatusResponseListener} that hands the outcome of a request to a {@link StatusHandler}
 * through its {@link Dispatcher}.
 */
public class StatusCallback implements StatusResponseListener {

    public static long key;

    public static int phase;

    public static int round;

    public static int step;

    public static int seq;

    static {
        seq = 1;
        initKey();
        round = 0;
        step = 1;
        // phase has not been assigned yet and is still 0, so seq becomes 7 % 128 = 7.
        int next = phase + 7;
        seq = next % 128;
        int parity = next % 2;
    }

    public final Dispatcher dispatcher;
    public final StatusHandler target;

    public StatusCallback(Dispatcher dispatcher, StatusHandler target) {
        this.dispatcher = dispatcher;
        this.target = target;
    }

    /**
     * StringDecoder.AuthResultCode supplies a char array whose first four chars act as a repeating
     * mask. Each later char at position p is XORed with the char at p % 4 and with (p - 4) * key,
     * and the first four are dropped from the result. For example, position 6 is XORed with the
     * char at 2 and with 2 * key. The lock on StringDecoder.AuthMode guards the shared valueOf and
     * values fields.
     */
    public static String decryptString(String str, int policyId) {
        char[] charArray = str != null ? str.toCharArray() : (char[]) null;
        synchronized (StringDecoder.AuthMode) {
            char[] decoded = StringDecoder.AuthResultCode(key, charArray, policyId);
            // the first four characters are not part of the result
            StringDecoder.valueOf = 4;
            while (true) {
                int index = StringDecoder.valueOf;
                if (index >= decoded.length) {
                    return new String(decoded, 4, decoded.length - 4);
                }
                StringDecoder.values = index - 4;
                int position = StringDecoder.valueOf;
                // The product with key is a long, and the char cast keeps its low 16 bits.
                decoded[position] = (char) (decoded[position] ^ decoded[position % 4] ^ StringDecoder.values * key);
                StringDecoder.valueOf++;
            }
        }
    }

    public static void initKey() {
        key = -4702712099828249237L;
    }

    @Override
    public void onEvent(RequestException exception) {
        try {
            ErrorReporter.error(decryptString("", -(byte) KeyEvent.getModifierMetaStateMask()).intern(),
                    exception, Dispatcher.logContext(dispatcher));
            Dispatcher owner = dispatcher;
            StatusHandler handler = target;
            Object resultKey = StatusResult.key;
            Throwable cause;
            try {
                cause = (Throwable) RequestException.class
                        .getMethod(decryptString("",
                                KeyEvent.normalizeMetaState(0) + 1).intern())
                        .invoke(exception);
            } catch (Throwable t) {
                // Reflection's wrapper is dropped, so the method's own exception propagates.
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
                                -TextUtils.indexOf("", '0')).intern())
                        .invoke(exception);
            } catch (Throwable t) {
                Throwable inner = t.getCause();
                if (inner != null) {
                    throw inner;
                }
                throw t;
            }
            AuthException authException = new AuthException(cause, message);
            // The handler receives the failure as a StatusResult built from the AuthException, not
            // the raw RequestException.
            Dispatcher.deliver(owner, handler, new StatusResult(authException));
            int next = step + 105;
            round = next % 128;
            int parity = next % 2;
        } catch (Throwable undeclared) {
            // rethrow lets checked Throwables from reflection escape even though onEvent declares
            // none.
            throw rethrow(undeclared);
        }
    }

    @Override
    public void onUpdate(StatusResponse update) {
        int next = seq + 77;
        phase = next % 128;
        int parity = next % 2;
        // Color.red(0) is 0, so the tag uses policy id 1.
        String tag = decryptString("", 1 - Color.red(0)).intern();
        long l = ExpandableListView.getPackedPositionForChild(0, 0);
        // The policy id is the negated sign of the packed position l, so a negative, zero or
        // positive l gives 1, 0 or -1.
        ErrorReporter.i(tag, decryptString("", -(l < 0L ? -1 : (l == 0L ? 0 : 1))).intern(),
                Dispatcher.logContext(dispatcher));
        // On the update path the StatusResult wraps the response itself, and null is passed for
        // the other two arguments.
        Dispatcher.deliver(dispatcher, target, new StatusResult(update, null, null));
        int after = phase + 7;
        seq = after % 128;
        if (after % 2 == 0) {
            // Java uses only the low five bits of an int shift distance. Since 24579 is 768 * 32 +
            // 3, this is a shift by 3.
            step = round * 90 >>> 24579;
        } else {
            int adjusted = round + 29;
            step = adjusted % 128;
            int adjustedParity = adjusted % 2;
        }
    }

    /**
     * T is inferred as an unchecked type at the call site. The cast is erased, so the original
     * throwable is thrown as is.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}

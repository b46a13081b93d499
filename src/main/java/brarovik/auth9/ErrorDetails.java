/*
 * Wraps a request outcome as a MessageResult in one of two ways. From a DataResponse, it keeps the
 * body decoded as text. From an Exception, it builds an AuthException and passes it to the
 * RevocationCheck superclass, leaving the message null. On the exception path, two values are read
 * from the exception through methods found by name at run time, and decode builds those names from
 * the static key table. getMessage returns the stored text and also updates the shared counter
 * from phase.
 */
package brarovik.auth9;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import brarovik.api.MessageResult;
import brarovik.error.AuthException;
import brarovik.net.response.DataResponse;
import brarovik.protocol2.RevocationCheck;

/**
 * A {@link MessageResult} that carries either the text of a response body or an {@link AuthException}.
 */
public class ErrorDetails extends RevocationCheck implements MessageResult {

    public final String message;

    public ErrorDetails(DataResponse event, String description) {
        super(event, null, description);

        // A null body leaves message null. Otherwise the bytes are decoded with the platform
        // default charset.
        byte[] msgBytes = event.body;
        if (msgBytes != null) {
            this.message = new String(msgBytes);
        } else {
            this.message = null;
        }
    }

    @Override
    public String getMessage() {
        int current = phase;
        int doubled = (current ^ 0x37 | current & 0x37) << 1;
        int negated = -(~current & 0x37 | current & ~0x37);
        int sum = (doubled ^ negated) + ((negated & doubled) << 1);
        counter = sum % 128;
        int parity = sum % 2;
        String message = this.message;
        if (parity != 0) {
            int unused = 58 / 0;
        }
        return message;
    }

    public ErrorDetails(Exception exception)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The AuthException is built in a static helper because the superclass constructor call
        // must come first, before any instance code can run.
        super(authExceptionOf(exception));
        this.message = null;
    }

    private static AuthException authExceptionOf(Exception exception)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        try {
            // read the wrapped throwable through a reflectively looked up getter
            Throwable requiredException;
            try {
                byte offset = 0;
                byte trim = (byte) (offset + 1);
                byte seed = (byte) (trim - 1);
                String getterName = decode(offset, trim, seed);
                Method getter = Exception.class.getMethod(getterName);
                requiredException = (Throwable) getter.invoke(exception);
            } catch (Throwable t) {
                // Method.invoke wraps anything the target throws in an InvocationTargetException.
                // Rethrowing the cause lets the original exception escape in place of the wrapper.
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }

            // read the message the same way
            String requiredMessage;
            try {
                byte offset = 1;
                byte trim = (byte) (offset - 1);
                byte seed = (byte) (trim);
                String messageGetterName = decode(offset, trim, seed);
                Method messageGetter = Exception.class.getMethod(messageGetterName);
                requiredMessage = (String) messageGetter.invoke(exception);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }

            return new AuthException(requiredException, requiredMessage);
        } catch (Throwable undeclared) {
            // rethrow lets any checked Throwable leave this method even though the throws clause
            // does not list it.
            throw rethrow(undeclared);
        }
    }

    public static byte[] key = null;
    public static int KEY_SIZE;
    public static int counter;
    public static int phase;

    static {
        initKey();
        counter = 0;
        phase = 1;
    }

    public static void initKey() {
        key = new byte[]{};
        KEY_SIZE = 132;
    }

    // builds a string from the running differences stored in the key table
    public static String decode(short offset, int trim, byte seed) {
        int n = trim * 2;
        int kp = 13 - offset * 9;
        byte[] kv = key;
        int pointer = 103 - seed * 3;
        byte[] tkv = new byte[10 - n];
        int limit = 9 - n;
        int index = 0;
        if (kv == null) {
            pointer = kp++ + -pointer - 9;
        }
        while (true) {
            tkv[index] = (byte) pointer;
            if (index++ == limit) {
                // With a high byte of 0, this String constructor maps each byte to the char 0 to
                // 255 with the same low bits.
                return new String(tkv, 0);
            }
            pointer = pointer + -kv[kp++] - 9;
        }
    }

    /**
     * At the call site T is inferred as an unchecked type, so the compiler needs no declaration.
     * Because the cast is erased, the original throwable is thrown unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}

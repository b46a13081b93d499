/*
 * Wraps a Session that is created and configured in the constructor from a secret, a cipher suite
 * (CipherSuite.DEFAULT when null) and two labelled key sources. update, doFinal, process and
 * hasOutput are synchronized on the instance and forward to the session. Each turns an
 * AuthException into a ChannelException whose message is read from the exception by reflection.
 * finish closes the session and only traces a failure. decode assembles label strings from the
 * shared encodedChars table under AuthState.LOCK. Any other Throwable is rethrown unwrapped
 * through sneakyThrow.
 */
package brarovik.net3;

import brarovik.protocol.ChannelException;
import brarovik.text.NoOpLog;
import util.crypto.core.keys.ByteSource;
import util.crypto.core.keys.KeySource;
import util.crypto.core.session.AuthException;
import util.crypto.core.session.CipherSuite;
import util.crypto.core.session.Session;
import util.crypto.core.session.SessionConfig;
import util.crypto.core.session.SessionFactory;
import util.crypto.core.session.SessionType;
import util.crypto.core.text.AuthState;

/**
 * Synchronized wrapper around a {@link Session} that reports session failures
 * as {@link ChannelException}.
 */
public final class SecureChannel
{
    // Counters driving the opaque branch checks.
    public static int flowCounter;
    public static int flowSeed = 1;
    /**
     * Source table for decode; params[0] and params[1] select the slice of it that is copied.
     */
    public static char[] encodedChars = {};
    public final String tag = decode(false, new int[]{}, "").intern();


    /**
     * Set once in the constructor; every public operation forwards to it.
     */
    public final Session session;


    /**
     * Constructs a session.
     * @param secret bytes the session configuration is built from
     * @param identifier bytes appended to the session name
     * @param suite the cipher suite, or {@code null} for the default one
     * @param keySource the first labelled key component
     * @param byteSource the second labelled key component
     * @throws AuthException if failed to initialize session state
     */
    public SecureChannel(byte[] secret,
                         byte[] identifier,
                         CipherSuite suite,
                         KeySource keySource,
                         ByteSource byteSource)
            throws AuthException {

        // The config is built before the session exists so it can be applied as soon as the
        // session is created.
        final SessionConfig config = SessionConfig.builder(secret)
                                .withSuite(suite == null ? CipherSuite.DEFAULT : suite)
                                .withKeySource(decode(true, new int[]{}, "").intern(), keySource)
                                .withByteSource(decode(false, new int[]{}, "").intern(), byteSource)
                                .build();


        // The session name is a decoded prefix followed by identifier, which is turned into text
        // with the platform default charset.
        session = SessionFactory.create(SessionType.DEFAULT,
                                     decode(false, new int[]{}, "").intern() + new String(identifier));
        // An AuthException thrown while configuring escapes the constructor, so no instance is
        // produced.
        session.configure(config);
    }

    /**
     * params holds start, length, shift and rotation, in that order. The slice is copied,
     * optionally unpacked with per-character flags from bits, rotated left, optionally reversed
     * and then shifted down. A null bits skips the unpack step.
     */
    public static String decode(boolean reverse, int[] params, String bits) {
        try {
            final byte[] flags = bits != null ? bits.getBytes("") : null;

            // AuthState.index is a shared static loop counter, so concurrent decodes must not
            // interleave.
            synchronized(AuthState.LOCK) {
                final int start = params[0];
                final int length = params[1];
                final int shift = params[2];
                final int rotation = params[3];
                final char[] table = encodedChars;
                char[] chars = new char[length];

                System.arraycopy(table, start, chars, 0, length);

                if(flags != null) {
                    final char[] unpacked = new char[length];
                    AuthState.index = 0;
                    char previous = 0;

                    while(AuthState.index < length) {

                        if(flags[AuthState.index] == 1) {
                            // Each output is twice the input char plus its flag, minus the
                            // previous output. Example: chars {3,5} with flags {1,0} give 6+1-0=7,
                            // then 10-7=3.
                            unpacked[AuthState.index] = (char)((chars[AuthState.index] << 1) + 1 -
                                previous);
                        } else {
                            unpacked[AuthState.index] = (char)((chars[AuthState.index] << 1) -
                                previous);
                        }

                        previous = unpacked[AuthState.index];
                        AuthState.index++;
                    }
                    chars = unpacked;
                }

                // Rotates left by rotation places: with length 5 and rotation 2, "abcde" becomes
                // "cdeab". rotation must not exceed length.
                if(rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    System.arraycopy(copy, 0, chars, length - rotation, rotation);
                    System.arraycopy(copy, rotation, chars, 0, length - rotation);
                }

                if(reverse) {
                    char[] reversed = new char[length];
                    AuthState.index = 0;

                    while(AuthState.index < length) {
                        reversed[AuthState.index] = chars[length - AuthState.index - 1];
                        AuthState.index++;
                    }
                    chars = reversed;
                }

                // Subtracts shift from every char; a shift of 3 turns 'd' into 'a'.
                if(shift > 0) {
                    AuthState.index = 0;

                    while(AuthState.index < length) {
                        chars[AuthState.index] -= params[2];
                        AuthState.index++;
                    }
                }

                return new String(chars);
            }
        } catch(Throwable thrown) {
            // Checked exceptions such as a failed charset lookup leave unwrapped and undeclared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Process the session message.
     * @param input the newly arrived message
     * @param output the output array to use for the session message to send
     * @param offset the starting output offset
     * @param length the expected length of the session message
     * @throws ChannelException if failure
     */
    public synchronized void update(final byte[] input, byte[] output, int offset, int length)
            throws ChannelException {

        // The outer catch sends every Throwable, including those rethrown below, through
        // sneakyThrow unchanged.
        try {
            try {
                // The return means the code after this call runs only when the session throws
                // AuthException.
                session.update(input, output, offset, length);
                return;
            } catch(final AuthException failure) {
                String message;
                try {
                    int[] params = {};
                    // Calls a no-argument method on the AuthException whose name decode yields,
                    // and casts its result to String to use as the channel message.
                    message = (String) AuthException.class
                            .getMethod(decode(true, params, "").intern(), null).invoke(failure, null);
                } catch(Throwable reflectionError) {
                    // For an InvocationTargetException the cause is what the invoked method threw,
                    // and it is rethrown in its place; other reflection errors are rethrown as
                    // they are.
                    Throwable cause = reflectionError.getCause();
                    if(cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
                Object[] args = new Object[0];
                // The channel message carries no format arguments.
                throw new ChannelException(message, args);
            }
        } catch(Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Completes the session with the given message.
     * @param message the final session message
     * @throws ChannelException if failure
     */
    public synchronized void doFinal(final byte[] message) throws ChannelException {
        try {
            try {
                // Follows the same reporting pattern as update, but hands the session its final
                // message.
                session.complete(message);
                return;
            } catch(final AuthException failure) {
                String text;
                try {
                    int[] params = {};
                    text = (String) AuthException.class
                            .getMethod(decode(true, params, "").intern(), null).invoke(failure, null);
                } catch(Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if(cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
                Object[] args = new Object[0];
                throw new ChannelException(text, args);
            }
        } catch(Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The session is finished using this instance; failures are only logged.
     */
    public void finish() {
        try {
            int next = flowSeed + 123;
            flowCounter = next % 128;
            int parity = next % 2;
            try {
                // Unlike the other operations, finish is not synchronized, and a close failure is
                // traced rather than rethrown.
                session.close();
            } catch(final AuthException failure) {
                String text;
                try {
                    int[] params = {};
                    text = (String) AuthException.class
                            .getMethod(decode(true, params, "").intern(), null).invoke(failure, null);
                } catch(Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if(cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
                // The failure text is logged under a decoded label, and execution continues.
                NoOpLog.trace(decode(false, new int[]{}, "").intern(), text);
            }
            int step = flowCounter + 91;
            flowSeed = step % 128;
            if(step % 2 == 0) {
                int trap = 4 / 0;
            }
        } catch(Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Process the session message.
     * @param message the newly arrived message
     * @return the produced response, or {@code null} if there is none
     * @throws ChannelException if failure
     */
    public synchronized byte[] process(final byte[] message) throws ChannelException {

        try {
            try {
                // A null message never reaches the session and yields null.
                if(message != null) {
                    return session.process(message);
                }
                return null;
            } catch(final AuthException failure) {
                String text;
                try {
                    int[] params = {};
                    text = (String) AuthException.class
                            .getMethod(decode(true, params, "").intern(), null).invoke(failure, null);
                } catch(Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if(cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
                Object[] args = new Object[0];
                throw new ChannelException(text, args);
            }
        } catch(Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Process the session message and determine if it has a response.
     * @param message the newly arrived message
     * @return {@code true} if the session message that was received produced a session
     * message to send
     * @throws ChannelException if failure
     */
    public synchronized boolean hasOutput(final byte[] message) throws ChannelException {
        try {
            // The session's response is consumed here and discarded; only whether it was non-null
            // is reported. A null message gives false without touching the session.
            if(message != null) {
                byte[] response;
                try {
                    response = session.process(message);
                } catch(final AuthException failure) {
                    String text;
                    try {
                        int[] params = {};
                        text = (String) AuthException.class
                                .getMethod(decode(true, params, "").intern(), null)
                                .invoke(failure, null);
                    } catch(Throwable reflectionError) {
                        Throwable cause = reflectionError.getCause();
                        if(cause != null) {
                            throw cause;
                        }
                        throw reflectionError;
                    }
                    Object[] args = new Object[0];
                    throw new ChannelException(text, args);
                }
                if(response != null) {
                    return true;
                }
            }

            return false;
        } catch(Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * T is inferred as RuntimeException at each call site, so the compiler asks for no throws
     * clause while the original Throwable is thrown as it is. The return type lets callers write
     * throw sneakyThrow(...) to end a path.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

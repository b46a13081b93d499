/*
 * Wraps three calls from the idp2 package, an APDU exchange, a session-close call and encrypt, in
 * one pattern. Each fills a fresh call object, runs it, copies output arrays back into the
 * caller's arrays and returns the status, with -100 for an IOException. Each of these methods also
 * advances the shared static counters stateB, stateC, stateF and stateG by fixed additions modulo
 * 128. decodeChars turns slices of charTable into strings by XOR with the index times seedValue
 * and a key. transmitSecure uses it to name the class it instantiates reflectively when no second
 * input is given.
 */
package brarovik.device;

import android.view.View;
import android.widget.ExpandableListView;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.io.IOException;

import brarovik.idp2.ApduCall;
import brarovik.idp2.EncryptCall;
import brarovik.idp2.SessionCloseCall;

import util.common.auth.state.DecodeState;

public class CardSession {

    /**
     * Singleton instance.
     */
    public static CardSession instance;
    /**
     * stateB, stateG, stateC and stateF are counters the methods below update from one another, so
     * their values depend on earlier calls.
     */
    public static int stateB;
    public static int stateG;
    /**
     * Multiplier for the per-index XOR in decodeChars; set together with charTable in initTable.
     */
    public static long seedValue;
    public static int stateC;

    /**
     * Decodes {@code length} characters of the character table starting at
     * {@code offset}, mixing each with its index, the seed and {@code key}.
     */
    public static String decodeChars(int length, int offset, char key) {
        // The loop counter is the shared static DecodeState.values, so decoding holds the
        // DecodeState.AuthMode monitor to keep concurrent decodeChars calls from advancing the
        // same counter.
        synchronized (DecodeState.AuthMode) {
            char[] out = new char[length];
            for (DecodeState.values = 0; DecodeState.values < length; ++DecodeState.values) {
                // i * seedValue is a long, and only its low 16 bits survive the char cast; at
                // index 0 the product is zero, so the first character is the table entry XORed
                // with key alone. offset + length must stay inside charTable.
                long shiftedKey = DecodeState.values * seedValue;
                out[DecodeState.values] = (char) (charTable[offset + DecodeState.values] ^ shiftedKey ^ key);
            }
            return new String(out);
        }
    }

    static {
        stateG = 1;
        initTable();
        stateB = 0;
        stateC = 1;
        instance = new CardSession();
        // With stateG and stateC both starting at 1, this leaves stateF at 32 and stateB at 38
        // (mixed is stateC + 0x25). The even branch then sets stateG to (32 + 113) % 128 = 17.
        int step = stateG + 31;
        int reduced = step % 128;
        stateF = reduced;
        int stepParity = step % 2;
        int current = stateC;
        int merged = current | 0x25;
        int doubled = merged << 1;
        int negated = -(~(current & 0x25) & merged);
        int mixed = (doubled & negated) + (negated | doubled);
        stateB = mixed % 128;
        if (mixed % 2 != 0) {
            reduced += 21;
            stateG = reduced % 128;
            int reducedParity = reduced % 2;
            int trap = 3 / 0;
        } else {
            int next = reduced + 79;
            stateG = next % 128;
            int nextParity = next % 2;
            reduced += 113;
            stateG = reduced % 128;
            if (reduced % 2 == 0) {
                int trap = 3 / 0;
            }
        }
    }

    public CardSession() {
        super();
    }

    /**
     * Fills the table and seedValue together; decodeChars depends on both, and the static block
     * calls this first.
     */
    public static void initTable() {
        charTable = (new char[] {
        });
        seedValue = 5807081430200828189L;
    }

    /**
     * Declared after the static block but without an initializer, so the array that initTable
     * assigns stays in place; the same holds for stateF.
     */
    public static char[] charTable;
    public static int stateF;

    /**
     * Runs the APDU call; a missing second input is passed as a null
     * pointer. Returns its status, or -100 on an I/O error.
     */
    public int transmitSecure(Pointer hostname, Pointer specific, byte[] coding, byte[] part, int[] limit, byte[] off, int[] middle, int code, byte[] old, int[] cmd) {
        try {
            // Breaking out of failed gives -100, and breaking out of done skips it; other
            // throwables go through sneakyThrow.
            int step = stateF + 119;
            stateG = step % 128;
            int stepParity = step % 2;
            int carry;
            done: {
                failed: {
                    ApduCall seo;
                    int mixed;
                    keyDone: {
                        // A non-null part is attached directly, and stateC becomes (stateB + 7) %
                        // 128. A null part breaks here, a reflected Pointer is attached instead,
                        // and stateB becomes (stateC + 25) % 128, so mixed is assigned on both
                        // paths.
                        keyMissing: {
                            try {
                                seo = new ApduCall();
                                seo.setHandle(hostname);
                                seo.setTarget(specific);
                                seo.setFirstInput(coding);
                                if (part == null) {
                                    break keyMissing;
                                }
                                seo.setSecondInput(part);
                            } catch (final IOException exception) {
                                break failed;
                            }
                            int current = stateB;
                            mixed = (current & 7) + (current | 7);
                            stateC = mixed % 128;
                            break keyDone;
                        }
                        int next = stateG + 15;
                        stateF = next % 128;
                        int nextParity = next % 2;
                        Pointer forwarder;
                        try {
                            Object[] arguments = {0L};
                            // The object built from the decoded class name must be a Pointer.
                            // Otherwise the cast throws ClassCastException, which is not an
                            // IOException and so leaves through sneakyThrow.
                            forwarder = (Pointer) Class.forName(decodeChars(19 - ExpandableListView.getPackedPositionType(0L),
                                    android.os.Process.getGidForName("") + 1, (char) View.combineMeasuredStates(0, 0))
                                    .intern()).getDeclaredConstructor(long.class).newInstance(arguments);
                        } catch (Throwable reflectionError) {
                            try {
                                Throwable cause = reflectionError.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw reflectionError;
                            } catch (IOException exception) {
                                break failed;
                            }
                        }
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            seo.setSecondInputPointer(forwarder);
                        } catch (IOException exception) {
                            break failed;
                        }
                        int current = stateC;
                        mixed = (current ^ 0x19) + ((current & 0x19) << 1);
                        stateB = mixed % 128;
                    }
                    int mixedParity = mixed % 2;
                    try {
                        // old and cmd receive the call's output and lengths from index 0, so they
                        // must be at least as long as what it returns.
                        seo.setSecondInputLengths(limit);
                        seo.setThirdInput(off);
                        seo.setThirdInputLengths(middle);
                        seo.setCount(code);
                        seo.setOutput(old);
                        seo.setOutputLengths(cmd);
                        carry = seo.call();
                        byte[] destroyed = seo.getOutput();
                        System.arraycopy(destroyed, 0, old,0, destroyed.length);
                        int[] destructor = seo.getOutputLengths();
                        System.arraycopy(destructor, 0, cmd,0, destructor.length);
                    } catch (IOException exception) {
                        break failed;
                    }
                    int current = stateB;
                    // (c & 0x6b) - ~(c | 0x6b) - 1 equals stateB + 0x6b, stored in stateC; stateG
                    // ends as (stateF + 3) % 128 whichever branch ran.
                    int sum = (current & 0x6b) - ~(current | 0x6b) - 1;
                    stateC = sum % 128;
                    if (sum % 2 != 0) {
                        int next = stateF + 59;
                        stateG = next % 128;
                        int nextParity = next % 2;
                    }
                    int tail = stateF + 3;
                    stateG = tail % 128;
                    int tailParity = tail % 2;
                    break done;
                }
                carry = -100;
            }
            // Runs after success and -100 alike; stateG becomes (stateF + 89) % 128, and on the
            // odd branch stateC becomes (stateB + 0x61) % 128.
            int next = stateF + 89;
            stateG = next % 128;
            if (next % 2 == 0) {
                int merged = stateB | 0x2d;
                int doubled = merged << 1;
                int negated = -merged;
                stateC = ((doubled ^ negated) >>> (negated | doubled)) * 6327;
            } else {
                int current = stateB;
                int doubled = (current | 0x61) << 1;
                int negated = -(current ^ 0x61);
                int sum = (doubled & negated) + (negated | doubled);
                stateC = sum % 128;
                int sumParity = sum % 2;
            }
            return carry;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs the session call; returns its status, or -100 on an I/O error.
     */
    public int openDevice(Pointer ctx, PointerByReference finish) {
        int step = stateF + 15;
        stateG = step % 128;
        int stepParity = step % 2;
        int offset;
        done: {
            try {
                // The call object built here is a SessionCloseCall; its result pointer goes into
                // finish only when no IOException occurred.
                final SessionCloseCall function = new SessionCloseCall();
                function.prepare();
                function.setHandle(ctx);
                offset = function.call();
                finish.setValue(function.getResult());
            } catch (final IOException exception) {
                offset = -100;
                break done;
            }
            // On success only, stateG moves to (stateF + 35) % 128 and stateB to (stateC + 0x75) %
            // 128.
            int next = stateF + 35;
            stateG = next % 128;
            int nextParity = next % 2;
            int current = stateC;
            int masked = current & 0x75;
            int sum = masked - ~(current ^ 0x75 | masked) - 1;
            stateB = sum % 128;
            int sumParity = sum % 2;
        }
        // stateF moves to (stateG + 19) % 128; on an even value, stateC becomes (stateB + 0x4f) %
        // 128.
        int next = stateG + 19;
        stateF = next % 128;
        if (next % 2 != 0) {
            int current = stateB;
            int flipped = current ^ 0x6b;
            stateC = flipped / ~(current & 0x6b & flipped) % 22847;
        } else {
            int current = stateB;
            int masked = current & 0x4f;
            int sum = masked - ~(current ^ 0x4f | masked) - 1;
            stateC = sum % 128;
            int sumParity = sum % 2;
        }
        return offset;
    }

    /**
     * Runs the encrypt call and copies its output back into the given
     * buffers; returns its status, or -100 on an I/O error.
     */
    public int encryptBlock(Pointer slot, Pointer segment, byte[] compound, int[] key) {
        int step = stateF + 63;
        stateG = step % 128;
        int stepParity = step % 2;
        int identity;
        done: {
            try {
                // compound and key are handed to the call and overwritten from index 0 with its
                // data and lengths, so each must be at least as long as what it returns.
                final EncryptCall marginal = new EncryptCall();
                marginal.setHandle(slot);
                marginal.setTarget(segment);
                marginal.setData(compound);
                marginal.setDataLengths(key);
                identity = marginal.call();
                byte[] factors = marginal.getData();
                System.arraycopy(factors, 0, compound,0, factors.length);
                int[] refresh = marginal.getDataLengths();
                System.arraycopy(refresh, 0, key,0, refresh.length);
            } catch (final IOException exception) {
                identity = -100;
                break done;
            }
            int current = stateB;
            // stateC becomes (stateB + 0x45) % 128, and its parity picks how stateF and stateG
            // advance from stateG.
            int sum = (current ^ 0x45) + ((current & 0x45) << 1);
            stateC = sum % 128;
            int sumParity = sum % 2;
            int counter = stateG;
            if (sumParity == 0) {
                counter += 43;
                int reduced = stateF = counter % 128;
                int counterParity = counter % 2;
                int next = reduced + 77;
                stateG = next % 128;
                int nextParity = next % 2;
            } else {
                counter += 3;
                stateF = counter % 128;
                int counterParity = counter % 2;
            }
        }
        // Runs on both paths; (c ^ 0x43) plus twice (c & 0x43) is stateC + 0x43, stored modulo 128
        // in stateB.
        int current = stateC;
        int flipped = current ^ 0x43;
        int doubled = (current & 0x43) << 1;
        int mixed = ((flipped | doubled) << 1) - (doubled ^ flipped);
        stateB = mixed % 128;
        int mixedParity = mixed % 2;
        return identity;
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable escape undeclared; the method never returns
        // normally.
        throw (T) thrown;
    }
};

/*
 * Wraps five device calls from the idp2 package: session open, transmit, exchange, decrypt and
 * sign. Each method fills a fresh call object from its arguments and runs call(). It copies any
 * output and length arrays back into the caller's arrays and returns the call's status, with -100
 * standing for an IOException. Around each call, the methods advance four shared static counters
 * by fixed additions modulo 128, so each call sees values left by earlier ones. The static block
 * builds charTable and instance when the class initializes, and unscramble reads that table to
 * produce class names for reflective Pointer construction in exchangeSecure.
 */
package brarovik.device;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import brarovik.idp2.DecryptCall;
import brarovik.idp2.ExchangeCall;
import brarovik.idp2.SessionOpenCall;
import brarovik.idp2.SignCall;
import brarovik.idp2.TransmitCall;

import util.common.auth.state.AuthState;

public class ApduChannel {

    /**
     * Singleton instance.
     */
    public static ApduChannel instance ;
    /**
     * stateC, stateData, stateAdapter and stateVector are process-wide counters that the methods
     * below update from one another, so their values depend on which methods ran before and in
     * what order.
     */
    public static int stateC;
    public static int stateData;
    public static int stateAdapter;
    public static int stateVector;
    /**
     * Source characters for unscramble, filled by initTable from the static block; unscramble only
     * copies slices out of it and never writes into it.
     */
    public static char[] charTable;

    /**
     * Decodes a string from the character table: {@code finish} holds the
     * offset, the length, a value subtracted from every character and a
     * rotation; {@code destroy} supplies optional bit flags.
     */
    public static String unscramble(boolean transmit, int[] finish, String destroy) throws UnsupportedEncodingException {
        // One flag byte per character: only a byte equal to 1 counts as set. The flag string must
        // be at least as long as the slice, since the loop indexes it up to finish[1] - 1.
        byte[] skeleton = destroy == null ? null : destroy.getBytes("");
        String result;
        // The loop counter is the shared static AuthState.AuthInput, so the whole decode runs
        // under the AuthState.AuthMode monitor; without it, two concurrent unscramble calls would
        // advance the same counter.
        synchronized (AuthState.AuthMode) {
            final int offset = finish[0];
            final int resources = finish[1];
            final int length = finish[2];
            final int resource = finish[3];
            char[] buffer = new char[resources];
            // Takes finish[1] characters starting at finish[0]; the slice must lie inside
            // charTable, or arraycopy throws IndexOutOfBoundsException.
            System.arraycopy(charTable, offset, buffer, 0, resources);
            if (skeleton != null) {
                char[] lanes = new char[resources];
                char mode = 0;
                // Each output character is twice the input, plus one when its flag is 1, minus the
                // previous output character (zero for the first). Example: 'A' (65) and 'B' (66)
                // with flags 1 and 0 give 131, then 132 - 131 = 1. The steps run in this fixed
                // order because this pass chains each character to the one before it.
                for (AuthState.AuthInput = 0; AuthState.AuthInput < resources;) {
                    switch (skeleton[AuthState.AuthInput]) {
                        case (byte) 1:
                            lanes[AuthState.AuthInput] = (char) ((buffer[AuthState.AuthInput] << 1) + 1 - mode);
                            break;
                        default:
                            lanes[AuthState.AuthInput] = (char) ((buffer[AuthState.AuthInput] << 1) - mode);
                    }
                    mode = lanes[AuthState.AuthInput];
                    ++AuthState.AuthInput;
                }
                buffer = lanes;
            }
            // Rotates left by finish[3]. With "abcde" and a rotation of 2, lanes[0..1] land at
            // buffer[3..4] and lanes[2..4] at buffer[0..2], giving "cdeab". A rotation larger than
            // the length makes the offsets negative, and arraycopy throws.
            if (resource > 0) {
                char[] lanes = new char[resources];
                System.arraycopy(buffer, 0, lanes, 0, resources);
                System.arraycopy(lanes, 0, buffer, (resources - resource), resource);
                System.arraycopy(lanes, resource, buffer, 0, resources - resource);
            }
            // Reverses the whole buffer, so "cdeab" becomes "baedc".
            if (transmit) {
                char[] lanes = new char[resources];
                for (AuthState.AuthInput = 0; AuthState.AuthInput < resources; ++AuthState.AuthInput) {
                    lanes[AuthState.AuthInput] = buffer[resources - AuthState.AuthInput - 1];
                }
                buffer = lanes;
            }
            // Subtracts finish[2] from every character, wrapping within the 16-bit char range; a
            // value of zero or less skips this step.
            if (length > 0) {
                for (AuthState.AuthInput = 0; AuthState.AuthInput < resources; ++AuthState.AuthInput) {
                    buffer[AuthState.AuthInput] -= finish[2];
                }
            }
            result = new String(buffer);
        }
        return result;
    }

    static {
        // Starting counter values are set, and the table and instance are built before the mixing
        // below reads any counter.
        stateVector = 1;
        initTable();
        stateData = 0;
        stateAdapter = 1;
        instance = new ApduChannel();
        // stateC still holds its default 0 here, so stateVector becomes 11. With stateData at 0,
        // mixed is 75, stateAdapter becomes 75, and the odd branch sets stateC to (11 + 15) % 128
        // = 26.
        int base = stateC;
        int step = base + 11;
        int reduced = step % 128;
        stateVector = reduced;
        int stepParity = step % 2;
        int data = stateData;
        int masked = data & 0x4b;
        // (data & 0x4b) + ((data ^ 0x4b) | masked) equals data + 0x4b, because x & k plus x | k is
        // always x + k.
        int mixed = masked + (data ^ 0x4b | masked);
        stateAdapter = mixed % 128;
        if (mixed % 2 == 0) {
            base += 57;
            stateVector = base % 128;
            if (base % 2 != 0) {
                throw null;
            }
        } else {
            reduced += 15;
            stateC = reduced % 128;
            int reducedParity = reduced % 2;
        }
    }

    /**
     * Constructor.
     */
    public ApduChannel() {
        super();
    }

    /**
     * Replaces charTable with a fresh array; the static block calls this before anything reads the
     * table.
     */
    public static void initTable() {
        charTable = (new char[] {
        });
    }

    /**
     * Runs the session call; returns its status, or -100 on an I/O error.
     */
    public int openSession(Pointer thread, PointerByReference finish) {
        // Both writes use the same stateVector, so stateC is left at (stateVector + 99) % 128.
        int vector = stateVector;
        int first = vector + 47;
        stateC = first % 128;
        int firstParity = first % 2;
        int second = vector + 99;
        stateC = second % 128;
        int secondParity = second % 2;
        int subtraction;
        done: {
            try {
                final SessionOpenCall column = new SessionOpenCall();
                column.prepare();
                column.setHandle(thread);
                subtraction = column.call();
                // The call's result pointer reaches the caller's reference only after call()
                // returns without an IOException.
                finish.setValue(column.getResult());
            } catch (final IOException exception) {
                // An IOException from any step, including prepare or setHandle, yields -100,
                // leaves finish untouched and skips the stateData update inside this block.
                subtraction = -100;
                break done;
            }
            int adapter = stateAdapter;
            int masked = adapter & 0x5b;
            // The masks reduce to stateAdapter + 0x5b: doubled is 2(a | 0x5b), negated is -(a ^
            // 0x5b), and 2(x | y) - (x ^ y) adds doubled and negated.
            int doubled = (adapter ^ 0x5b | masked) << 1;
            int negated = -((adapter | 0x5b) & ~masked);
            int mixed = ((doubled | negated) << 1) - (negated ^ doubled);
            stateData = mixed % 128;
            int mixedParity = mixed % 2;
        }
        // Runs on success and on -100 alike; stateC becomes (stateVector + 107) % 128.
        int next = stateVector + 107;
        int reduced = next % 128;
        stateC = reduced;
        int nextParity = next % 2;
        int adapter = stateAdapter;
        int low = adapter & 0x37;
        // low + ((adapter ^ 0x37) | low) equals stateAdapter + 0x37, stored modulo 128 in
        // stateData.
        int sum = low + (adapter ^ 0x37 | low);
        stateData = sum % 128;
        if (sum % 2 == 0) {
            reduced += 25;
            stateVector = reduced % 128;
            if (reduced % 2 != 0) {
                return subtraction;
            }
        }
        int trap = 15 / 0;
        return subtraction;
    }

    /**
     * Runs the transmit call and copies its output back into {@code parent}
     * and {@code ruby}; returns its status, or -100 on an I/O error.
     */
    public int transmit(Pointer switchArray, Pointer processor, byte[] processor2, int tgoto, byte[] parent, int[] ruby) {
        int stick;
        done: {
            try {
                // Every argument goes to a fresh TransmitCall; parent and ruby serve both as the
                // call's output buffers and as destinations for the copies below.
                final TransmitCall station = new TransmitCall();
                station.setHandle(switchArray);
                station.setTarget(processor);
                station.setInput(processor2);
                station.setInputLength(tgoto);
                station.setOutput(parent);
                station.setOutputLengths(ruby);
                stick = station.call();
                byte[] protect = station.getOutput();
                // Output and lengths are copied into parent and ruby from index 0. Each must be at
                // least as long as what the call returns, or arraycopy throws
                // IndexOutOfBoundsException, which this method does not catch.
                System.arraycopy(protect, 0, parent,0, protect.length);
                int[] spawn = station.getOutputLengths();
                System.arraycopy(spawn, 0, ruby,0, spawn.length);
            } catch (final IOException exception) {
                // A -100 result skips the stateVector and stateAdapter updates inside this block;
                // the stateData update after it runs on both paths.
                stick = -100;
                break done;
            }
            int step = stateC + 95;
            stateVector = step % 128;
            int stepParity = step % 2;
            int data = stateData;
            int masked = data & 0x73;
            // merged is just data | 0x73, so mixed = (data & 0x73) + (data | 0x73) = stateData +
            // 0x73.
            int merged = -(-(data ^ 0x73 | masked));
            int mixed = ((masked | merged) << 1) - (merged ^ masked);
            stateAdapter = mixed % 128;
            int mixedParity = mixed % 2;
        }
        int adapter = stateAdapter;
        // -2 minus the complement of (a & 0x42) + (a | 0x42) works out to stateAdapter + 0x41; for
        // example, 0 gives 65.
        int combined = (-1 << 1) - (0xffffffff ^ (adapter & 0x42) + (adapter | 0x42));
        stateData = combined % 128;
        if (combined % 2 != 0) {
            int tail = stateVector + 41;
            stateC = tail % 128;
            int tailParity = tail % 2;
        }
        return stick;
    }

    /**
     * Runs the exchange call; missing optional buffers are passed as null
     * pointers. Returns its status, or -100 on an I/O error.
     */
    public int exchangeSecure(Pointer switchInputs, Pointer computationHandle, byte[] computationInput, int adapter, byte[] revised, int originalLength, byte[] wrapper, int pool, byte[] epic, int[] length) {
        // A catch-all wraps the body, so any throwable other than an IOException, including a
        // reflection failure's cause, leaves unchanged through sneakyThrow.
        try {
            int cache;
            done: {
                // Any break out of failed lands on cache = -100; paths that complete normally
                // break out of done and skip that assignment.
                failed: {
                    ExchangeCall vat;
                    try {
                        vat = new ExchangeCall();
                        vat.setHandle(switchInputs);
                        vat.setTarget(computationHandle);
                        vat.setInput(computationInput);
                        vat.setInputLength(adapter);
                    } catch (final IOException exception) {
                        break failed;
                    }
                    // With no second buffer, a Pointer is built reflectively from the class name
                    // that unscramble returns, via its long constructor with 0L, and attached as
                    // the second input pointer instead.
                    if (revised == null) {
                        Pointer terminal;
                        try {
                            Object[] arguments = {0L};
                            terminal = (Pointer) Class.forName(unscramble(true, new int[]{},
                                    "")
                                    .intern()).getDeclaredConstructor(long.class).newInstance(arguments);
                        } catch (Throwable reflectionError) {
                            // Unwraps the failure: the underlying cause, such as the one inside an
                            // InvocationTargetException, is rethrown when present, otherwise the
                            // failure itself. Only an IOException becomes -100; anything else
                            // reaches the outer catch.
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
                            vat.setSecondInputPointer(terminal);
                        } catch (IOException exception) {
                            break failed;
                        }
                        // exclusive is data ^ 0x77 and doubled is twice data & 0x77, so mixed is
                        // stateData + 0x77, stored modulo 128 in stateAdapter.
                        int data = stateData;
                        int masked = data & 0x77;
                        int exclusive = (data | 0x77) & ~masked;
                        int doubled = -(-(masked << 1));
                        int mixed = ((exclusive | doubled) << 1) - (exclusive ^ doubled);
                        stateAdapter = mixed % 128;
                        int mixedParity = mixed % 2;
                    } else {
                        // The caller's second buffer is used directly, after stateVector moves to
                        // (stateC + 59) % 128.
                        int step = stateC + 59;
                        stateVector = step % 128;
                        int stepParity = step % 2;
                        secondSet: {
                            try {
                                if (stepParity != 0) {
                                    vat.setSecondInput(revised);
                                    break secondSet;
                                }
                                vat.setSecondInput(revised);
                            } catch (IOException exception) {
                                break failed;
                            }
                            throw null;
                        }
                        int current = stateAdapter;
                        // Reduces to twice (c | 0xb) minus (c ^ 0xb), which is stateAdapter + 0xb,
                        // stored modulo 128 in stateData.
                        int mixed = ((current ^ 0xb | current & 0xb) << 1) - ~-(~current & 0xb | current & ~0xb) - 1;
                        stateData = mixed % 128;
                        int mixedParity = mixed % 2;
                    }
                    thirdSet: {
                        pointerNeeded: {
                            try {
                                // The second length is set on both paths. The third input follows
                                // the same rule as the second: a null wrapper breaks to the
                                // reflected-pointer branch below.
                                vat.setSecondInputLength(originalLength);
                                if (wrapper == null) {
                                    break pointerNeeded;
                                }
                                vat.setThirdInput(wrapper);
                            } catch (IOException exception) {
                                break failed;
                            }
                            // stateVector moves to (stateC + 119) % 128; stateC then ends 63 or 99
                            // past that value, reduced modulo 128.
                            int step = stateC + 119;
                            int reduced = step % 128;
                            stateVector = reduced;
                            if (step % 2 == 0) {
                                int shifted = stateData >>> 101;
                                stateAdapter = shifted >> 16039;
                                if (shifted % 3 != 0) {
                                    reduced += 63;
                                } else {
                                    reduced += 99;
                                }
                            } else {
                                int sum = stateData + 45;
                                stateAdapter = sum % 128;
                                if (sum % 2 != 0) {
                                    reduced += 63;
                                } else {
                                    reduced += 99;
                                }
                            }
                            stateC = reduced % 128;
                            int reducedParity = reduced % 2;
                            break thirdSet;
                        }
                        // Reached only when wrapper is null; stateC moves to (stateVector + 71) %
                        // 128 before the pointer is built.
                        int step = stateVector + 71;
                        stateC = step % 128;
                        int stepParity = step % 2;
                        Pointer implicit;
                        try {
                            Object[] arguments = {0L};
                            implicit = (Pointer) Class.forName(unscramble(true, new int[]{},
                                    "")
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
                            vat.setThirdInputPointer(implicit);
                        } catch (IOException exception) {
                            break failed;
                        }
                        int data = stateData;
                        // (data ^ 0x7d) plus twice (data & 0x7d) equals stateData + 0x7d.
                        int mixed = (data ^ 0x7d) + ((data & 0x7d) << 1);
                        stateAdapter = mixed % 128;
                        int mixedParity = mixed % 2;
                    }
                    try {
                        // Third length and output buffers are set last, so call() runs only after
                        // all three inputs are in place. epic and length then receive the output
                        // from index 0 and must be large enough to hold it.
                        vat.setThirdInputLength(pool);
                        vat.setOutput(epic);
                        vat.setOutputLengths(length);
                        cache = vat.call();
                        byte[] discard = vat.getOutput();
                        System.arraycopy(discard, 0, epic, 0, discard.length);
                        int[] remain = vat.getOutputLengths();
                        System.arraycopy(remain, 0, length, 0, remain.length);
                    } catch (IOException exception) {
                        break failed;
                    }
                    // stateData moves to (stateAdapter + 123) % 128. Both exits break out of done,
                    // but only an even step also moves stateVector to (stateC + 39) % 128.
                    int step = stateAdapter + 123;
                    stateData = step % 128;
                    if (step % 2 != 0) {
                        break done;
                    }
                    int tail = stateC + 39;
                    stateVector = tail % 128;
                    int tailParity = tail % 2;
                    break done;
                }
                cache = -100;
            }
            // Runs after success and -100 alike; (data & 0x41) + (data | 0x41) sets stateAdapter
            // to (stateData + 0x41) % 128.
            int data = stateData;
            int masked = data & 0x41;
            int merged = -(-(data ^ 0x41 | masked));
            int mixed = ((masked | merged) << 1) - (merged ^ masked);
            stateAdapter = mixed % 128;
            if (mixed % 2 == 0) {
                int tail = stateC + 23;
                stateVector = tail % 128;
                if (tail % 2 != 0) {
                    int trap = 67 / 0;
                }
            }
            return cache;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs the decrypt call and copies its output back into the given
     * buffers; returns its status, or -100 on an I/O error.
     */
    public int decryptBlock(Pointer elevationResponse, Pointer blockOutput, byte[] continuation, int[] exception) {
        // stateC moves to (stateVector + 53) % 128 before the call.
        int step = stateVector + 53;
        stateC = step % 128;
        int stepParity = step % 2;
        int arbitrary;
        done: {
            try {
                // continuation and exception are read by the call and then overwritten from index
                // 0 with its data and lengths, so each must be at least as long as what it
                // returns.
                final DecryptCall foo = new DecryptCall();
                foo.setHandle(elevationResponse);
                foo.setTarget(blockOutput);
                foo.setData(continuation);
                foo.setDataLengths(exception);
                arbitrary = foo.call();
                byte[] annotated = foo.getData();
                System.arraycopy(annotated, 0, continuation, 0, annotated.length);
                int[] noncomputation = foo.getDataLengths();
                System.arraycopy(noncomputation, 0, exception, 0, noncomputation.length);
            } catch (final IOException failure) {
                arbitrary = -100;
                break done;
            }
            // On success only, stateC is set again from stateVector, and stateData becomes
            // (stateAdapter + 0x11) % 128, since masked ^ merged plus twice their overlap is their
            // sum.
            int next = stateVector + 99;
            stateC = next % 128;
            int nextParity = next % 2;
            int adapter = stateAdapter;
            int masked = adapter & 0x11;
            int merged = -(-(adapter ^ 0x11 | masked));
            int mixed = (masked ^ merged) + ((merged & masked) << 1);
            stateData = mixed % 128;
            int mixedParity = mixed % 2;
        }
        // Runs on both paths; (data & 0x27) + (data | 0x27) makes stateAdapter (stateData + 0x27)
        // % 128.
        int data = stateData;
        int masked = data & 0x27;
        int merged = data ^ 0x27 | masked;
        int sum = (masked ^ merged) + ((merged & masked) << 1);
        stateAdapter = sum % 128;
        int sumParity = sum % 2;
        return arbitrary;
    }

    /**
     * Runs the sign call and copies its output back into {@code array} and
     * {@code resources}; returns its status, or -100 on an I/O error.
     */
    public int signBlock(Pointer table, Pointer spawned, byte[] value, int[] mode, int dropped, byte[] array, int[] resources) {
        int intent;
        done: {
            try {
                final SignCall sqrt = new SignCall();
                sqrt.setHandle(table);
                sqrt.setTarget(spawned);
                sqrt.setInput(value);
                sqrt.setInputLengths(mode);
                sqrt.setChunkCount(dropped);
                sqrt.setOutput(array);
                sqrt.setOutputLengths(resources);
                intent = sqrt.call();
                byte[] addr = sqrt.getOutput();
                // array and resources receive the call's output and lengths from index 0; an array
                // shorter than what the call returns makes arraycopy throw, and this method does
                // not catch it.
                System.arraycopy(addr, 0, array, 0, addr.length);
                int[] drawable = sqrt.getOutputLengths();
                System.arraycopy(drawable, 0, resources, 0, drawable.length);
            } catch (final IOException exception) {
                intent = -100;
                break done;
            }
            // Twice (data | 0x4f) minus (data ^ 0x4f) is data + 0x4f, so stateAdapter becomes
            // (stateData + 0x4f) % 128. On an even result, stateVector ends as (stateC + 125) %
            // 128.
            int data = stateData;
            int flipped = data ^ 0x4f;
            int mixed = ((data & 0x4f | flipped) << 1) - flipped;
            stateAdapter = mixed % 128;
            if (mixed % 2 == 0) {
                int base = stateC;
                int first = base + 63;
                stateVector = first % 128;
                int firstParity = first % 2;
                int second = base + 125;
                stateVector = second % 128;
                int secondParity = second % 2;
            }
        }
        // stateC moves to (stateVector + 85) % 128 on both paths.
        int vector = stateVector;
        int step = vector + 85;
        stateC = step % 128;
        if (step % 2 != 0) {
            int flipped = stateData ^ 0x7c;
            int broken = ((flipped ^ flipped) << ~-flipped) % 0;
            stateAdapter = broken / 12051;
            if (broken * 3 == 0) {
                throw null;
            }
        } else {
            int data = stateData;
            int low = data & 7;
            int mixed = ((data ^ 7 | low) << 1) - ~-((data | 7) & ~low) - 1;
            stateAdapter = mixed % 128;
            if (mixed % 2 == 0) {
                throw null;
            }
        }
        vector += 29;
        stateC = vector % 128;
        if (vector % 2 != 0) {
            throw null;
        }
        return intent;
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception leave methods that declare none. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...); the method
        // never returns normally.
        throw (T) thrown;
    }
};

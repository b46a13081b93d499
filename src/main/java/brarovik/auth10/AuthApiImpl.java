/*
 * Implements AuthApi by building one helper object from the memory3 package per call, filling it
 * with the arguments and invoking it, then returning its status, length or Pointer. The helper
 * work in each method runs inside a try that catches every Exception, so a failure shows only as
 * the default: status or length 1, or a null Pointer. Each method also advances the shared static
 * state and counter fields with mod-128 sums. Several methods then test the parity of a sum and
 * either throw or skip their remaining steps, so whether a call returns normally depends on the
 * values earlier calls left behind.
 */
package brarovik.auth10;

import com.sun.jna.Pointer;

import brarovik.memory3.Configurator;
import brarovik.memory3.HandleOpener;
import brarovik.memory3.Initializer;
import brarovik.memory3.NativeBuffers2;
import brarovik.memory3.Processor;
import brarovik.memory3.Querier;
import brarovik.memory3.RequestSender;
import brarovik.memory3.SessionBuilder;
import brarovik.memory3.Verifier;

public class AuthApiImpl
implements AuthApi {
    @Override
    public Pointer execute(Pointer handle, String name, int mode, byte[] data, int dataLength, byte[] extraData, int extraLength, String primaryText, String secondaryText, int primaryOption, int secondaryOption, AuthCallback authCallback) {
        // Stays null unless invoke returns exactly 1; a caught exception also leaves it null.
        Pointer result = null;
        try {
            SessionBuilder builder = new SessionBuilder();
            builder.init();
            builder.setHandle(handle);
            builder.setName(name);
            builder.setMode(mode);
            // Stays -1 whenever extraData is null, whatever extraLength was passed; otherwise the
            // caller's extraLength is used.
            int effectiveExtraLength = -1;
            byte[] payload;
            // A null array is replaced with an empty one, so setData never receives null.
            if (data == null) {
                state = (counter + 0x33) % 128;
                payload = new byte[0];
                counter = (state + 77) % 128;
            } else {
                state = (counter + 0x0b) % 128;
                payload = data;
            }
            builder.setData(payload);
            if (data == null) {
                counter = (state + 0x61) % 128;
                counter = (state + 0x3d) % 128;
                // With no data, the caller's dataLength is replaced by -1 to go with the empty
                // array set above.
                dataLength = -1;
            } else {
                state = (counter + 0x31) % 128;
            }
            builder.setDataLength(dataLength);
            byte[] extraPayload;
            if (extraData == null) {
                counter = (state + 0x35) % 128;
                extraPayload = new byte[0];
                state = (counter + 0x23) % 128;
            } else {
                state = (counter + 101) % 128;
                extraPayload = extraData;
            }
            builder.setExtraData(extraPayload);
            if (extraData == null) {
                counter = (state + 45) % 128;
                state = (counter + 0x5b) % 128;
            } else {
                state = (counter + 0x65) % 128;
                effectiveExtraLength = extraLength;
            }
            builder.setExtraLength(effectiveExtraLength);
            // Only null goes to the clear method; an empty string is still passed to the setter,
            // unlike in configure.
            if (primaryText == null) {
                builder.clearPrimaryText(null);
                state = (counter + 0x73) % 128;
            } else {
                counter = (state + 115) % 128;
                builder.setPrimaryText(primaryText);
                counter = (state + 0x4b) % 128;
            }
            if (secondaryText != null) {
                counter = (state + 0x23) % 128;
                builder.setSecondaryText(secondaryText);
                counter = (state + 0x69) % 128;
            } else {
                builder.clearSecondaryText(null);
                counter = (state + 0x2d) % 128;
            }
            builder.setPrimaryOption(primaryOption);
            builder.setSecondaryOption(secondaryOption);
            builder.setCallback(authCallback);
            if (builder.invoke() == 1) {
                result = builder.getResult();
            }
            counter = (state + 0x71) % 128;
        }
        catch (Exception exception) {
            // native failures are ignored
        }
        // No parity check follows, so this method's state and counter updates affect later calls
        // but never its own result.
        counter = (state + 0x63) % 128;
        return result;
    }

    @Override
    public int fetchStatus(Pointer handle, int entry) {
        // Returned unchanged if building or reading the buffer throws, so 1 is also the value a
        // failure produces.
        int status = 1;
        try {
            NativeBuffers2 nativeBuffers2 = new NativeBuffers2();
            nativeBuffers2.writePointer(handle);
            nativeBuffers2.writeEntry(entry);
            // The handle and the entry are written first, and the status is then read back from
            // the same NativeBuffers2.
            status = nativeBuffers2.readInt();
            counter = (state + 0x1b) % 128;
        }
        catch (Exception exception) {
            // keeps the default status
        }
        // 0x6d is odd, so next is even exactly when state is odd, and then the method throws
        // instead of returning. Example: state 0 gives next 109, counter becomes 109, and the
        // status is returned.
        int next = state + 0x6d;
        counter = next % 128;
        if (next % 2 == 0) {
            throw new NullPointerException();
        }
        return status;
    }

    @Override
    public int verify(Pointer handle, String input) {
        int status = 1;
        try {
            Verifier verifier = new Verifier();
            verifier.setHandle(handle);
            verifier.setInput(input);
            status = verifier.invoke();
            counter = (state + 85) % 128;
        }
        catch (Exception exception) {
            // keeps the default status
        }
        // 0x1d is odd, and the try block changes only counter, so the method throws whenever state
        // is odd on entry. With state 4, next is 33, counter becomes 33 and the status is
        // returned.
        int next = state + 0x1d;
        counter = next % 128;
        if (next % 2 == 0) {
            throw new NullPointerException();
        }
        return status;
    }

    @Override
    public int submitRequest(Pointer handle, int code, String first, String second) {
        int status = 1;
        try {
            RequestSender requestSender = new RequestSender();
            requestSender.setHandle(handle);
            requestSender.setCode(code);
            requestSender.setFirst(first);
            requestSender.setSecond(second);
            status = requestSender.invoke();
            state = (counter + 0x13) % 128;
        }
        catch (Exception exception) {
            // keeps the default status
        }
        // No parity check here: the method returns whatever invoke produced, or 1 after an
        // exception.
        state = (counter + 0x2d) % 128;
        return status;
    }

    @Override
    public Pointer openHandle(Pointer handle, String name) {
        Pointer result = null;
        try {
            HandleOpener handleOpener = new HandleOpener();
            handleOpener.init();
            handleOpener.setHandle(handle);
            handleOpener.setName(name);
            // Only a return of 1 makes the opener's result the return value; any other value
            // returns null.
            if (handleOpener.invoke() == 1) {
                state = (counter + 0x71) % 128;
                result = handleOpener.getResult();
                state = (counter + 67) % 128;
            }
            counter = (state + 0x5f) % 128;
        }
        catch (Exception exception) {
            // a failure returns null
        }
        state = (counter + 37) % 128;
        return result;
    }

    @Override
    public int queryLength(Pointer handle, int index) {
        // A real length of 1 and a caught failure both come back as 1.
        int length = 1;
        try {
            Querier querier = new Querier();
            querier.setHandle(handle);
            querier.setIndex(index);
            length = querier.invoke();
            state = (counter + 0x23) % 128;
        }
        catch (Exception exception) {
            // keeps the default length
        }
        state = (counter + 9) % 128;
        return length;
    }

    @Override
    public void configure(Pointer handle, String first, String second, String third, String fourth, String fifth) {
        try {
            // Labelled block: a break leaves it at once, skipping the remaining setters and
            // apply(), but the parity check after the try still runs.
            steps: {
                Configurator configurator = new Configurator();
                configurator.setHandle(handle);
                boolean hasFirst = false;
                // A string is set only when it is non-null and non-empty; otherwise its clear
                // method gets null. Before isEmpty is tested, an odd state makes state + 7 even
                // and breaks out.
                if (first != null) {
                    int next = state + 7;
                    counter = next % 128;
                    if (next % 2 == 0) {
                        break steps;
                    }
                    hasFirst = !first.isEmpty();
                }
                if (hasFirst) {
                    configurator.setFirst(first);
                    state = (counter + 0x69) % 128;
                } else {
                    configurator.clearFirst(null);
                    counter = (state + 0x2d) % 128;
                }
                boolean hasSecond = false;
                if (second != null) {
                    counter = (state + 85) % 128;
                    hasSecond = !second.isEmpty();
                }
                if (hasSecond) {
                    counter = (state + 7) % 128;
                    configurator.setSecond(second);
                    counter = (state + 0x2f) % 128;
                } else {
                    configurator.clearSecond(null);
                    counter = (state + 67) % 128;
                }
                boolean hasThird = false;
                if (third != null) {
                    int next = state + 0x69;
                    counter = next % 128;
                    if (next % 2 == 0) {
                        break steps;
                    }
                    hasThird = !third.isEmpty();
                }
                // setThird runs before the parity test, so a break here leaves the third value set
                // but skips apply().
                if (hasThird) {
                    int next = state + 0x45;
                    counter = next % 128;
                    configurator.setThird(third);
                    if (next % 2 == 0) {
                        break steps;
                    }
                } else {
                    configurator.clearThird(null);
                    state = (counter + 0x1b) % 128;
                }
                boolean hasFourth = false;
                if (fourth != null) {
                    // Unlike the other checks, this sum is built from counter, writes state and
                    // breaks on an odd result, which happens when counter is even.
                    int next = counter + 0x5f;
                    state = next % 128;
                    if (next % 2 != 0) {
                        break steps;
                    }
                    hasFourth = !fourth.isEmpty();
                }
                if (hasFourth) {
                    int next = state + 0x3f;
                    counter = next % 128;
                    configurator.setFourth(fourth);
                    if (next % 2 == 0) {
                        break steps;
                    }
                } else {
                    configurator.clearFourth(null);
                    counter = (state + 0x37) % 128;
                }
                boolean hasFifth = false;
                if (fifth != null) {
                    counter = (state + 111) % 128;
                    hasFifth = !fifth.isEmpty();
                }
                if (hasFifth) {
                    int next = state + 0x29;
                    counter = next % 128;
                    configurator.setFifth(fifth);
                    if (next % 2 == 0) {
                        break steps;
                    }
                } else {
                    configurator.clearFifth(null);
                    counter = (state + 0x53) % 128;
                }
                // Reached only when no break occurred and no step threw. Example: with state 0,
                // counter 1 and five non-empty strings, every check passes, counter ends at 61,
                // and state becomes 22 here.
                configurator.apply();
                state = (counter + 0x59) % 128;
            }
        }
        catch (Exception exception) {
            // a failed step skips the remaining ones
        }
        // 0x5b is odd, so the method throws when counter is even. Continuing the example, counter
        // 61 gives next 152, state becomes 24, and the method returns normally.
        int next = counter + 0x5b;
        state = next % 128;
        if (next % 2 != 0) {
            throw new NullPointerException();
        }
    }

    @Override
    public int process(Pointer handle, int first, int second) {
        int status = 1;
        try {
            Processor processor = new Processor();
            processor.setHandle(handle);
            processor.setFirst(first);
            processor.setSecond(second);
            status = processor.invoke();
            counter = (state + 69) % 128;
        }
        catch (Exception exception) {
            // keeps the default status
        }
        // As in queryLength, 1 is returned on failure and no parity check comes before the return.
        state = (counter + 0x6b) % 128;
        return status;
    }

    @Override
    public void values() {
        try {
            // run's outcome is not reported; an exception only leaves counter at its earlier
            // value.
            new Initializer().run();
            counter = (state + 0x77) % 128;
        }
        catch (Exception exception) {
            // initialization failures are ignored
        }
        // 0x3d is odd, so ArithmeticException is thrown when counter is even. From the initial
        // state 0 and counter 1, a successful run sets counter to 119, next is 180, and state
        // becomes 52 with no throw. If run threw, next is 62 and state becomes 62.
        int next = counter + 0x3d;
        state = next % 128;
        if (next % 2 != 0) {
            throw new ArithmeticException();
        }
    }
    // mixed on every call; some paths abort depending on their parity
    public static int state;
    /**
     * Starts at 1 from the static initializer, while state starts at 0. Both fields are public and
     * static, so every instance, and any other code, reads and changes the same values.
     */
    public static int counter;
    static {
        counter = 1;
    }

    @Override
    public AuthCallback AuthMode() {
        // Returns only null, and throws instead when state is odd, because 0x17 is odd. With state
        // 0: next is 23, counter becomes 23, and state becomes 56.
        int next = state + 0x17;
        counter = next % 128;
        if (next % 2 == 0) {
            throw new NullPointerException();
        }
        state = (counter + 0x21) % 128;
        return null;
    }
}

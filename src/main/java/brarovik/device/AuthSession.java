/*
 * Wraps a native signing session opened over ApduChannel from a CipherContext handle, and turns
 * each device operation into a String. The constructor opens the session and keeps the returned
 * pointer in handle. processBatch, signData, fetchToken and digestText each pass that pointer, an
 * auth-mode pointer and the caller's bytes to one native call, check its return code with
 * StringDecoder.verify, and decode the bytes written into a 100-byte buffer. finalize releases the
 * pointer through HandleReleaser. decode recovers strings used for reflective lookups and shares
 * CipherTables' static cursor under its lock, while every instance shares the static counters
 * seed, index, state and lastValue.
 */
package brarovik.device;

import android.view.Gravity;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import brarovik.auth4.AuthModeHolder;
import brarovik.base.CodedException;
import brarovik.decode.StringDecoder;
import brarovik.exception.ProtocolException;
import brarovik.exception.ValidationException;
import brarovik.strings.ByteUtils;
import brarovik.transport.TransportException;

import util.shared.text.codec.CipherTables;

public class AuthSession {
    /**
     * The four 16-bit key words read by decode; only initKeys sets them, and the static
     * initializer runs it before any decode call can happen.
     */
    public static char key0;
    public static char key1;
    public static char key2;
    public static char key3;
    /**
     * seed starts at 1 and, like index, state and lastValue, is a process-wide counter that the
     * methods rewrite mod 128 without synchronization, so concurrent sessions interleave their
     * updates.
     */
    public static int seed = 1;
    public static int lastValue;
    public static int state;
    public static int index;
    /**
     * Holding this reference keeps the CipherContext, and so its NativeHandle, from being
     * collected while this session is still reachable.
     */
    public CipherContext cipherContext;
    /**
     * Native session pointer from openSession; it is null until the constructor succeeds and null
     * again once finalize has released it.
     */
    public Pointer handle;

    static {
        // The keys must be in place before any static code can reach decode.
        initKeys();
        lastValue = 0;
        state = 1;
        // seed already holds 1 from its initializer, so i is 88, index becomes 88, and the even
        // remainder skips the branch below.
        int i = seed + 87;
        index = i % 128;
        if (i % 2 != 0) {
            int i2 = 40 / 0;
        }
    }

    public static void initKeys() {
        key0 = '\u3706';
        key1 = '\u2f96';
        key3 = '\u3f53';
        key2 = '\uc1b2';
    }

    // Decrypts an obfuscated string two chars at a time with a TEA-like block cipher.
    public static String decode(String s, int length) {
        // Characters are consumed in pairs, and length then cuts the decrypted pairs down to the
        // real text length.
        char[] input = s != null ? s.toCharArray() : null;
        // CipherTables.offset is a static cursor shared with other users of CipherTables.lock, so
        // the whole decode runs under that lock and resets the cursor to 0 first.
        synchronized (CipherTables.lock) {
            char[] output = new char[input.length];
            CipherTables.offset = 0;
            char[] block = new char[2];
            while (true) {
                int pos = CipherTables.offset;
                if (pos >= input.length) {
                    return new String(output, 0, length);
                }
                block[0] = input[pos];
                pos++;
                block[1] = input[pos];
                // Each pair goes through 16 inverse rounds. sum starts at 58224 and drops by 40503
                // per round (58224, 17721, -22782, ...), and stays an int, so only the char casts
                // truncate to 16 bits.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char right = block[1];
                    char left = block[0];
                    // Java's + binds tighter than ^, so this is (left+sum) ^ ((left<<4)+key0) ^
                    // ((left>>>5)+key1). The right half is undone first from the left half, then
                    // the left half is undone from the new right half with key2 and key3.
                    char newRight = (char) (right - (left + sum ^ (left << 4) + key0 ^ (left >>> 5) + key1));
                    block[1] = newRight;
                    int mixed = newRight + sum ^ (newRight << 4) + key2;
                    block[0] = (char) (left - ((newRight >>> 5) + key3 ^ mixed));
                    sum -= 40503;
                }
                // The decrypted pair is written back to the positions it was read from, and the
                // shared cursor advances by two.
                int written = CipherTables.offset;
                output[written] = block[0];
                output[written + 1] = block[1];
                CipherTables.offset = written + 2;
            }
        }
    }

    public AuthSession(CipherContext cipherContext) {
        try {
            this.cipherContext = cipherContext;
            PointerByReference pointerByReference = new PointerByReference();
            // openSession writes the new session pointer into pointerByReference, and its return
            // code is checked before that pointer is read.
            int rc = ApduChannel.INSTANCE.openSession(cipherContext.getHandle(), pointerByReference);
            try {
                // verify turns a failing return code into a CodedException, so handle is assigned
                // only after the code passes.
                StringDecoder.verify(rc);
            } catch (CodedException ex) {
                String message;
                try {
                    // The error text is fetched by looking up a no-argument method on
                    // CodedException whose name comes from decode and invoking it on the caught
                    // exception; its String result becomes the IllegalStateException message.
                    message = (String) CodedException.class
                            .getMethod(decode("", 10 - Gravity.getAbsoluteGravity(0, 0)).intern(), (Class<?>[]) null)
                            .invoke(ex, (Object[]) null);
                } catch (Throwable e) {
                    // If the invoked method itself threw, the reflection layer wraps that error in
                    // InvocationTargetException, so its cause is rethrown; otherwise the
                    // reflection error itself is rethrown.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                throw new IllegalStateException(message);
            }
            this.handle = pointerByReference.getValue();
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves the constructor unwrapped through
            // sneakyThrow, so callers can receive checked exceptions that the signature does not
            // declare.
            throw sneakyThrow(thrown);
        }
    }

    public String processBatch(AuthModeHolder authMode, String[] values) throws ValidationException, ProtocolException, TransportException, CodedException {
        int i = index + 99;
        seed = i % 128;
        int i2 = i % 2;
        // authMode must be non-null and values must pass checkElements before any bytes are built.
        ByteUtils.checkNotNull(authMode);
        ByteUtils.checkElements(values);
        // lengths has one slot per value and is filled by joinBytes; the joined bytes, lengths and
        // values.length then go to signBatch together.
        int[] lengths = new int[values.length];
        byte[] joined = ByteUtils.joinBytes(values, lengths);
        // signBatch writes its output into this 100-byte buffer and the number of bytes used into
        // resultLength[0], which bounds the String built below.
        byte[] result = new byte[100];
        int[] resultLength = new int[1];
        StringDecoder.verify(ApduChannel.INSTANCE.signBatch(handle, authMode.AuthMode(), joined, lengths, values.length, result, resultLength));
        // The bytes become text with the platform default charset.
        String resultString = new String(result, 0, resultLength[0]);
        int i3 = index;
        int i4 = i3 + 45;
        seed = i4 % 128;
        int i5 = i4 % 2;
        int i6 = state;
        // (x & 65) + (x | 65) equals x + 65, so for example a state of 1 gives i7 and lastValue
        // 66.
        int i7 = (i6 & 65) + (i6 | 65);
        lastValue = i7 % 128;
        if (i7 % 2 != 0) {
            throw null;
        }
        i3 += 77;
        seed = i3 % 128;
        int i8 = i3 % 2;
        return resultString;
    }

    public String signData(AuthModeHolder authMode, String userData, String additionalData, byte[] forceInteractive) throws ValidationException, ProtocolException, TransportException, CodedException {
        // extraData starts as the caller's array and is set to null below when forceInteractive is
        // null, so the native call gets either that same array or null.
        byte[] extraData = forceInteractive;
        int i = lastValue + 121;
        state = i % 128;
        int i2 = i % 2;
        ByteUtils.checkNotNull(authMode);
        byte[] signature = new byte[100];
        int[] signatureLength = new int[1];
        ApduChannel channel = ApduChannel.INSTANCE;
        Pointer sessionHandle = this.handle;
        Pointer authModeSignature = authMode.AuthMode();
        // userData must be non-null; getBytes runs twice with the same default charset, so the
        // length passed always matches the array.
        byte[] userDataChars = userData.getBytes();
        int userDataCharLength = userData.getBytes().length;
        byte[] additionalDataChars;
        // A null additionalData reaches the native call as a null array; otherwise its
        // default-charset bytes are sent.
        if (additionalData == null) {
            int i3 = seed + 13;
            int i4 = index = i3 % 128;
            int i5 = i3 % 2;
            int i6 = lastValue;
            int i7 = i6 + 81;
            state = i7 % 128;
            int i8 = i7 % 2;
            int i9 = i4 + 85;
            seed = i9 % 128;
            if (i9 % 2 == 0) {
                int i10 = i6 & 1;
                int i11 = i6 | 1 | i10;
                state = (i10 | i11) + (i11 ^ i10) >> 3589;
            } else {
                int i10 = i6 & 1;
                int i11 = i6 ^ 1 | i10;
                int i12 = ((i10 | i11) << 1) - (i11 ^ i10);
                state = i12 % 128;
                int i13 = i12 % 2;
            }
            additionalDataChars = null;
        } else {
            int i3 = index + 37;
            seed = i3 % 128;
            int i4 = i3 % 2;
            additionalDataChars = additionalData.getBytes();
            int i5 = seed + 101;
            index = i5 % 128;
            if (i5 % 2 != 0) {
                int i6 = lastValue;
                int i7 = i6 | 4;
                int i8 = (i6 & 4 ^ i7) / ~-((i6 ^ 4) & i7);
                state = 0;
            } else {
                int i6 = lastValue;
                int i7 = i6 & 81;
                int i8 = ((i6 ^ 81 | i7) << 1) - ~-((i6 | 81) & ~i7) - 1;
                state = i8 % 128;
                int i9 = i8 % 2;
            }
        }
        int additionalDataLength;
        if (additionalData == null) {
            int i3 = index + 15;
            seed = i3 % 128;
            int i4 = i3 % 2;
            int i5 = lastValue;
            int i6 = i5 & 77;
            int i7 = i5 ^ 77 | i6;
            int i8 = (i6 ^ i7) + ((i6 & i7) << 1);
            state = i8 % 128;
            additionalDataLength = i8 % 2 == 0 ? 1 : 0;
            int i9 = (i5 ^ 43) + ((i5 & 43) << 1);
            state = i9 % 128;
            int i10 = i9 % 2;
        } else {
            // For present additional data the length comes from a fresh getBytes and equals
            // additionalDataChars.length.
            additionalDataLength = additionalData.getBytes().length;
            int i3 = lastValue;
            int i4 = (i3 ^ 111) + ((i3 & 111) << 1);
            state = i4 % 128;
            int i5 = i4 % 2;
        }
        // forceInteractive is optional, and when it is null the native call receives a null array
        // in its place.
        if (forceInteractive == null) {
            int i3 = lastValue;
            int i4 = i3 & 71;
            int i5 = i4 + (i3 ^ 71 | i4);
            int i6 = i5 % 128;
            state = i6;
            int i7 = i5 % 2;
            int i8 = i6 & 39;
            int i9 = (i6 ^ 39 | i8) << 1;
            int i10 = -((i6 | 39) & ~i8);
            int i11 = (i9 ^ i10) + ((i10 & i9) << 1);
            lastValue = i11 % 128;
            int i12 = i11 % 2;
            extraData = null;
        } else {
            int i3 = seed + 11;
            index = i3 % 128;
            int i4 = i3 % 2;
            int i5 = lastValue;
            int i6 = (i5 ^ 71) + ((i5 & 71) << 1);
            state = i6 % 128;
            int i7 = i6 % 2;
        }
        int extraDataLength;
        measured: {
            if (forceInteractive == null) {
                int i3 = index + 3;
                int i4 = i3 % 128;
                seed = i4;
                if (i3 % 2 != 0) {
                    int i5 = state;
                    int i6 = i5 & 65;
                    int i7 = i6 + (i5 ^ 65 | i6);
                    int i8 = i7 % 128;
                    lastValue = i8;
                    int i9 = i7 % 2;
                    i4 += 73;
                    int i10 = i4 % 128;
                    index = i10;
                    if (i4 % 2 != 0) {
                        int i11 = i8 & 127;
                        int i12 = i11 | i11;
                        int i13 = -(i8 ^ 127);
                        int i14 = (i12 & i13) >>> (i13 | i12);
                        state = i14 << 27016;
                        if (i14 % 3 != 0) {
                            i10 += 61;
                            seed = i10 % 128;
                            int i15 = i10 % 2;
                        }
                    } else {
                        int i11 = i8 ^ 71;
                        int i12 = (i8 & 71 | i11) << 1;
                        int i13 = -i11;
                        int i14 = (i12 & i13) + (i12 | i13);
                        state = i14 % 128;
                        if (i14 % 2 != 0) {
                            i10 += 61;
                            seed = i10 % 128;
                            int i15 = i10 % 2;
                        }
                    }
                    extraDataLength = 0;
                    break measured;
                }
            }
            // A supplied forceInteractive array is sent with its full length.
            extraDataLength = forceInteractive.length;
            int i3 = lastValue;
            int i4 = ((i3 ^ 77 | i3 & 77) << 1) - (i3 & ~77 | ~i3 & 77);
            state = i4 % 128;
            int i5 = i4 % 2;
        }
        // signBlockSecure takes each buffer next to its length and writes the signature into the
        // 100-byte buffer with its byte count in signatureLength[0]; verify throws on a failing
        // code before that count is read.
        StringDecoder.verify(channel.signBlockSecure(sessionHandle, authModeSignature, userDataChars, userDataCharLength, additionalDataChars, additionalDataLength, extraData, extraDataLength, signature, signatureLength));
        // The result is built from exactly signatureLength[0] bytes in the default charset.
        String signedData = new String(signature, 0, signatureLength[0]);
        int i3 = seed + 77;
        index = i3 % 128;
        int i4 = i3 % 2;
        int i5 = lastValue + 12;
        int i6 = ~i5 + (i5 << 1);
        state = i6 % 128;
        if (i6 % 2 == 0) {
            throw null;
        }
        return signedData;
    }

    public String fetchToken(AuthModeHolder authModeSession) throws ValidationException, ProtocolException, TransportException, CodedException {
        // Only the auth-mode holder is checked here, because the token call sends no caller data.
        ByteUtils.checkNotNull(authModeSession);
        byte[] authToken = new byte[100];
        int[] authTokenLength = new int[1];
        // decryptBlock takes just the session and auth-mode pointers and fills the 100-byte buffer
        // and its used length.
        StringDecoder.verify(ApduChannel.INSTANCE.decryptBlock(handle, authModeSession.AuthMode(), authToken, authTokenLength));
        String token = new String(authToken, 0, authTokenLength[0]);
        int i = index;
        int i2 = i + 43;
        seed = i2 % 128;
        int i3 = i2 % 2;
        int i4 = i + 13;
        seed = i4 % 128;
        if (i4 % 2 == 0) {
            int i5 = lastValue;
            int i6 = -(-((i5 ^ 82) >>> 1)) & (i5 & 82 ^ ~82);
            state = i6 * i6 >>> 31195;
        } else {
            int i5 = lastValue;
            int i6 = i5 & ~29 | ~i5 & 29;
            int i7 = -(-((i5 & 29) << 1));
            int i8 = (i6 & i7) + (i7 | i6);
            state = i8 % 128;
            int i9 = i8 % 2;
        }
        return token;
    }

    public String digestText(AuthModeHolder authMode, String dataToSign) throws ValidationException, ProtocolException, TransportException, CodedException {
        int i = seed + 45;
        index = i % 128;
        int i2 = i % 2;
        ByteUtils.checkNotNull(authMode);
        byte[] digest = new byte[100];
        int[] digestLength = new int[1];
        // dataToSign must be non-null; its default-charset bytes and their count go to transmit,
        // and the output lands in the 100-byte digest buffer with its length in digestLength[0].
        StringDecoder.verify(ApduChannel.INSTANCE.transmit(handle, authMode.AuthMode(), dataToSign.getBytes(), dataToSign.getBytes().length, digest, digestLength));
        String digestString = new String(digest, 0, digestLength[0]);
        int i3 = seed;
        int i4 = i3 + 123;
        index = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = lastValue;
            int i6 = i5 ^ 20 ^ i5 & 20;
            int i7 = -(i5 ^ 20 | ~20);
            int i8 = (i6 | i7) >> (i7 & i6);
            state = i8 << 1109;
            if (i8 % 3 != 0) {
                return digestString;
            }
        } else {
            int i5 = lastValue;
            int i6 = (i5 ^ 63 | i5 & 63) << 1;
            int i7 = -(~i5 & 63 | i5 & ~63);
            int i8 = ((i6 | i7) << 1) - (i7 ^ i6);
            state = i8 % 128;
            if (i8 % 2 != 0) {
                return digestString;
            }
        }
        i3 += 31;
        int i9 = index = i3 % 128;
        int i10 = i3 % 2;
        int i11 = i9 + 81;
        seed = i11 % 128;
        int i12 = i11 % 2;
        throw null;
    }

    /**
     * Runs when the collector finds the session unreachable; the native session must not be used
     * after this.
     */
    @Override
    public void finalize() {
        try {
            int i = seed + 27;
            int i2 = i % 128;
            index = i2;
            int i3 = i % 2;
            int i4 = state;
            int i5 = (i4 & 59) + (i4 | 59);
            int i6 = i5 % 128;
            lastValue = i6;
            int i7 = i5 % 2;
            Throwable failure;
            cleanup: {
                // Release is attempted only while handle is non-null, and handle is cleared right
                // after, so a later run does not release the same session twice.
                Pointer sessionHandle = this.handle;
                if (sessionHandle != null) {
                    i2 += 81;
                    seed = i2 % 128;
                    if (i2 % 2 != 0) {
                        i6 += 111;
                        state = i6 % 128;
                        int i8 = i6 % 2;
                        try {
                            // If the native release throws, the throwable is kept in failure and
                            // control jumps to the tail that still calls super.finalize before
                            // rethrowing it.
                            HandleReleaser.INSTANCE.release(sessionHandle);
                            this.handle = null;
                        } catch (Throwable e) {
                            failure = e;
                            break cleanup;
                        }
                        int i9 = index;
                        int i10 = i9 + 51;
                        int i11 = i10 % 128;
                        seed = i11;
                        int i12 = i10 % 2;
                        int i13 = lastValue;
                        int i14 = (i13 & 27) + (i13 | 27);
                        state = i14 % 128;
                        if (i14 % 2 == 0) {
                            i9 += 101;
                            seed = i9 % 128;
                            if (i9 % 2 != 0) {
                                int i15 = index + 37;
                                seed = i15 % 128;
                                int i16 = i15 % 2;
                            }
                        } else {
                            int i15 = i11 + 119;
                            index = i15 % 128;
                            int i16 = i15 % 2 != 0 ? 1 : 0;
                            i11 += 117;
                            index = i11 % 128;
                            int i17 = i11 % 2;
                            if (i16 != 0) {
                                int i18 = index + 37;
                                seed = i18 % 128;
                                int i19 = i18 % 2;
                            }
                        }
                    }
                }
                superFinalized: {
                    try {
                        // The superclass is Object, whose finalize does nothing, so an error from
                        // it is simply skipped.
                        super.finalize();
                    } catch (Throwable e) {
                        break superFinalized;
                    }
                    int i8 = index + 67;
                    seed = i8 % 128;
                    int i9 = i8 % 2;
                    int i10 = lastValue;
                    int i11 = i10 & 95;
                    int i12 = i10 ^ 95 | i11;
                    int i13 = ((i11 | i12) << 1) - (i12 ^ i11);
                    state = i13 % 128;
                    int i14 = i13 % 2;
                }
                int i8 = lastValue;
                int i9 = (i8 & 87) - ~(i8 | 87) - 1;
                state = i9 % 128;
                if (i9 % 2 == 0) {
                    int i10 = 7 / 0;
                    return;
                }
                int i10 = seed + 45;
                index = i10 % 128;
                int i11 = i10 % 2;
                return;
            }
            // Reached only after a failed release: the superclass finalizer still runs, its own
            // error is dropped, and the release failure is rethrown.
            try {
                super.finalize();
            } catch (Throwable e) {
            }
            throw failure;
        } catch (Throwable thrown) {
            // Anything thrown during cleanup escapes unwrapped, checked exceptions included.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any throwable is thrown as it is; the
        // RuntimeException return type lets callers write throw sneakyThrow(x) so the compiler
        // sees the path end.
        throw (T) thrown;
    }
}

/*
 * Shows the biometric prompt and checks whether biometrics can be used, handing every prompt
 * result to an AuthCallbackListener on the main thread. The constructor gets a service object
 * through ReflectionLoader and keeps it in authService, and authenticate passes the prompt texts,
 * the CancellationSignal, a BiometricPrompt callback and a cancel-button listener to it.
 * canUseBiometric and initSecureRandom each get their own service object through a static call.
 * They turn keystore and crypto exceptions into ProtocolError, AuthException or
 * AuthStateException, report them with ErrorReporter and throw them. Callers use the shared
 * singleton from getInstance. The static initializer must fill the decode tables before decodeText
 * or decodeName runs.
 */
package brarovik.biometric;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.NoSuchPaddingException;

import brarovik.auth.AuthRequest;
import brarovik.auth.AuthStateException;
import brarovik.base.AppContext;
import brarovik.base.CodedException;
import brarovik.fingerprint.KeyStoreReset;
import brarovik.fingerprint.StringDecoder;
import brarovik.fingerprint.TokenSession;
import brarovik.fingerprint2.AuthException;
import brarovik.secure.CodedMessageException;
import brarovik.secure.ErrorReporter;
import brarovik.secure.ProtocolError;
import brarovik.strings.ByteUtils;

import util.core.runtime.decode.CipherTables;
import util.core.runtime.decode.DecodeState;
import util.core.runtime.decode.XorState;
import util.core.runtime.loader.ReflectionLoader;

/**
 * Utility class that runs the biometric prompt and checks whether biometric authentication can be used.
 */
public class BiometricHelper {
    /**
     * Byte table read by decodeName. When it is non-null, each entry adds to the running byte
     * value.
     */
    public static byte[] nameBytes = null;
    public static int nameBytesSize = 0;
    /**
     * Added to every index that decodeText uses in textBytes or textShorts.
     */
    public static int textOffset;
    /**
     * Added to decodeText's length key and to a length read from the table, so both are relative
     * to this base.
     */
    public static int textBase;
    /**
     * Added to decodeText's charOffset to get the first character of the result.
     */
    public static int charBase;
    /**
     * decodeText reads this table while it is non-null and falls back to textShorts otherwise, so
     * at most one of the two is used for a given call.
     */
    public static byte[] textBytes;
    public static short[] textShorts;
    /**
     * mixIn, mixOut, roundIn and roundOut are static counters that are updated across methods and
     * reduced modulo 128. A parity check on them picks the branch that runs.
     */
    public static int mixIn;
    public static int mixOut;
    /**
     * Singleton that getInstance creates lazily and reuses.
     */
    public static BiometricHelper instance;
    public static int roundOut;
    public static int roundIn;
    /**
     * Service object that the constructor builds. authenticate calls methods on it by reflection,
     * so it must be an instance of the class that authenticate resolves.
     */
    public Object authService;

    static {
        // Order matters here: both tables are filled before anything else in the class can call
        // decodeText or decodeName.
        roundOut = 1;
        initTextTables();
        initNameBytes();
        mixIn = 0;
        mixOut = 1;
        instance = null;
        // sum is 122, so mixIn starts at 122, and because 122 is even the branch below is not
        // taken.
        int sum = 1 + 121;
        mixIn = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        // roundIn still holds its default 0 here, because initNameBytes reads it but does not
        // write it. So next is 49 and roundOut becomes 49, then after is 166 and roundIn becomes
        // 38.
        int next = roundIn + 49;
        int current = roundOut = next % 128;
        int nextParity = next % 2;
        int after = current + 117;
        roundIn = after % 128;
        int afterParity = after % 2;
    }

    /**
     * Loads a class with ReflectionLoader from three computed keys and calls its static method
     * "values" with the application Context. The result becomes authService. Any failure leaves
     * the constructor as the underlying throwable.
     */
    public BiometricHelper() {
        try {
            Context context = AppContext.getContext();
            Object service;
            try {
                Object[] args = {context};
                service = ((Class) ReflectionLoader.loadClass(TextUtils.getCapsMode("", 0, 0) + 26,
                        Drawable.resolveOpacity(0, 0) + 12,
                        (char) (ExpandableListView.getPackedPositionGroup(0L) + 57713)))
                        .getMethod("values", Context.class).invoke(null, args);
            } catch (Throwable reflectionError) {
                // Method.invoke wraps an exception thrown by the target in an
                // InvocationTargetException. Rethrowing the cause lets the target's real exception
                // escape. A reflective failure with no cause, such as a missing method, is
                // rethrown as it is.
                Throwable cause = reflectionError.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw reflectionError;
            }
            authService = service;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows checked throwables even though the constructor declares none.
            // It never returns, and the throw keyword only tells the compiler that this path ends
            // here.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Gives the instance of this class.
     *
     * @return BiometricHelper instance
     */
    public static synchronized BiometricHelper getInstance() {
        // The method is synchronized, so two threads calling it for the first time cannot build
        // two instances. If the constructor throws, instance stays null and the next call tries
        // again.
        int next = roundIn + 111;
        roundOut = next % 128;
        int nextParity = next % 2;
        if (instance == null) {
            instance = new BiometricHelper();
            int after = roundIn + 75;
            roundOut = after % 128;
            int afterParity = after % 2;
        }
        return instance;
    }

    /**
     * Sets the values decodeText reads: the byte table, the base added to lengths, the base added
     * to the first char and the offset added to every table index.
     */
    public static void initTextTables() {
        textBytes = new byte[]{};
        textBase = 121;
        charBase = 2000821905;
        textOffset = 985801528;
    }

    // Decodes a string from the name byte table.
    public static String decodeName(byte first, short second, short third) {
        // The result is built from three small arguments and nameBytes. The first byte is
        // first*3+103, reading starts at nameBytes[13-second*9], and the output length is
        // third*2+8. Every later byte is the previous byte plus the next table entry minus 9. For
        // example, callers pass (0,1,1), which gives a starting byte of 103, a read position of 4
        // and a 10-byte output. Callers pass (0,0,0) for a second name, which gives a starting
        // byte of 103, a position of 13 and 8 bytes.
        int next = roundOut + 65;
        int nextMod = next % 128;
        roundIn = nextMod;
        int nextParity = next % 2;
        int value = first * 3 + 103;
        int position = 13 - second * 9;
        byte[] table = nameBytes;
        int doubled = third * 2;
        byte[] out = new byte[doubled + 8];
        int last = doubled + 7;
        int index;
        // With no table, the start value and position are moved instead, and the loop below reads
        // from the null table on its first pass.
        if (table == null) {
            nextMod += 11;
            roundOut = nextMod % 128;
            int modParity = nextMod % 2;
            value = last + position - 9;
            position++;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            out[index] = (byte) value;
            if (index == last) {
                // String(byte[], int hibyte) with hibyte 0 turns each byte into one char in the
                // range 0 to 255, with no charset involved.
                return new String(out, 0);
            }
            index++;
            byte delta = table[position];
            position++;
            // Byte arithmetic wraps: value keeps growing as an int, but only its low 8 bits are
            // stored when it is written into out.
            value = value + delta - 9;
        }
    }

    // Decodes a string from the text tables, each char relative to the previous one.
    public static String decodeText(int charOffset, int start, byte mask, short shift, int lengthKey) {
        // DecodeState holds a static cursor and the previous char, so the whole decode runs under
        // DecodeState.LOCK. Without the lock, two threads would move the same index.
        String text;
        synchronized (DecodeState.LOCK) {
            StringBuilder builder = new StringBuilder();
            int base = textBase;
            // A length key that adds up to exactly -1 means the real length is stored in the
            // table. For example, a lengthKey of -122 with textBase 121 gives -1 and takes the
            // table path.
            int length = lengthKey + base;
            int fromTable = 0;
            if (length == -1) {
                fromTable = 1;
            }
            if (fromTable != 0) {
                byte[] bytes = textBytes;
                if (bytes != null) {
                    // The cast keeps the stored length in the byte or short range. A result of
                    // zero or less skips the loop and returns an empty string.
                    length = (byte) (bytes[textOffset + start] + base);
                } else {
                    length = (short) (textShorts[textOffset + start] + base);
                }
            }
            if (length > 0) {
                // Reading starts at the end of the string's entries and moves backward. fromTable
                // moves everything one slot to the right to skip the stored length entry.
                DecodeState.index = start + length - 2 + textOffset + fromTable;
                builder.append(DecodeState.current = (char) (charOffset + charBase));
                DecodeState.previous = DecodeState.current;
                DecodeState.count = 1;
                while (DecodeState.count < length) {
                    byte[] bytes = textBytes;
                    if (bytes != null) {
                        byte item = bytes[DecodeState.index--];
                        // Each char is stored as a difference from the one before it. The entry is
                        // shifted, narrowed to byte or short, XORed with mask and added to the
                        // previous char, and the char cast wraps the sum to 16 bits.
                        DecodeState.current = (char) (DecodeState.previous + ((byte) (item + shift) ^ mask));
                    } else {
                        short item = textShorts[DecodeState.index--];
                        DecodeState.current = (char) (DecodeState.previous + ((short) (item + shift) ^ mask));
                    }
                    builder.append(DecodeState.current);
                    DecodeState.previous = DecodeState.current;
                    DecodeState.count++;
                }
            }
            text = builder.toString();
        }
        return text;
    }

    /**
     * Sets up the name table for decodeName and moves roundOut on from the current roundIn. In the
     * static initializer, roundIn is 0 here, so after is 87, which is odd, and the branch below is
     * not taken.
     */
    public static void initNameBytes() {
        int seed = roundIn;
        int next = seed + 123;
        roundOut = next % 128;
        int nextParity = next % 2;
        nameBytes = new byte[]{};
        nameBytesSize = 26;
        int after = seed + 87;
        roundOut = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
    }

    /**
     * Runs the runnable on the main thread. If the caller is already on it, the runnable runs at
     * once, inside this call. Otherwise it is posted to a main-looper Handler and runs later, so
     * callers must not assume it has finished when this method returns.
     */
    public void runOnMainThread(Runnable runnable) {
        int next = roundIn + 35;
        roundOut = next % 128;
        if (next % 2 == 0) {
            int shifted = mixIn << -1;
            mixOut = ~shifted % 1 / shifted * 17092;
        } else {
            int shifted = (-1 << 1) - ~(mixIn + 86);
            mixOut = shifted % 128;
            int shiftedParity = shifted % 2;
        }
        int mixed;
        // Looper.myLooper() returns null on threads without a looper, and null never equals the
        // main looper, so those threads always post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            int seed = mixIn;
            int sum = ((seed | 3) << 1) - (seed ^ 3);
            mixOut = sum % 128;
            if (sum % 2 == 0) {
                runnable.run();
                int trap = 45 / 0;
            } else {
                int round = roundIn + 29;
                roundOut = round % 128;
                int roundParity = round % 2;
                runnable.run();
            }
            int current = mixIn;
            int andPart = current & 0x4f;
            int orPart = -(-(current ^ 0x4f | andPart));
            mixed = (andPart & orPart) + (orPart | andPart);
        } else {
            // Runnables posted from the same thread run on the main thread in the order they were
            // posted, which keeps the listener's callbacks in order.
            new Handler(Looper.getMainLooper()).post(runnable);
            int round = roundIn + 85;
            roundOut = round % 128;
            int roundParity = round % 2;
            int current = mixIn;
            int xorPart = current ^ 0x19;
            int carry = -(-((current & 0x19) << 1));
            mixed = ((xorPart | carry) << 1) - (carry ^ xorPart);
        }
        mixOut = mixed % 128;
        int mixedParity = mixed % 2;
        int current = mixIn;
        int doubled = (current | 0x21) << 1;
        int negated = -(current ^ 0x21);
        int result = ((doubled | negated) << 1) - (negated ^ doubled);
        mixOut = result % 128;
        if (result % 2 == 0) {
            int round = roundIn + 85;
            roundOut = round % 128;
            if (round % 2 != 0) {
                int trap = 67 / 0;
            }
        }
    }

    /**
     * Checks if biometric authentication can be used.
     *
     * @param context Context.
     * @return True if the biometric authentication can be used false otherwise.
     */
    @TargetApi(23)
    public boolean canUseBiometric(Context context, int userId) throws AuthStateException, ProtocolError {
        // Returns the Boolean that the reflected "AuthInput" method gives for context and userId.
        // Every checked failure is turned into a reported exception and thrown, so after a failure
        // the method never returns false; it throws. The nested labelled blocks act as jump
        // targets: each catch saves the exception and breaks out of its block, and the code right
        // after that block handles that kind of failure.
        try {
            int charOffset = -2000821807 - TextUtils.indexOf("", "");
            int start = android.os.Process.getGidForName("") - 985801527;
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            // The decoded and interned text is used as the tag for every ErrorReporter.report call
            // in this method.
            String tag = decodeText(charOffset, start, (byte) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                    (short) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 98),
                    -122 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern();
            int seed = mixIn;
            int xorPart = seed & ~0x3f | ~seed & 0x3f;
            int carry = -(-((seed & 0x3f) << 1));
            int mixed = (xorPart & carry) + (carry | xorPart);
            mixOut = mixed % 128;
            int mixedParity = mixed % 2;
            GeneralSecurityException keyError;
            keyFailure: {
                Exception setupError;
                setupFailure: {
                    InvalidKeySpecException keySpecError;
                    keySpecFailure: {
                        InvalidAlgorithmParameterException parameterError;
                        parameterFailure: {
                            CodedMessageException codedError;
                            codedFailure: {
                                Object service;
                                // A fresh service object comes from a static, no-argument "values"
                                // method. authService is not used here.
                                try {
                                    int classKey = 13 - TextUtils.getCapsMode("", 0, 0);
                                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    service = ((Class) ReflectionLoader.loadClass(classKey,
                                            13 - (convertQuartSecToDecDegrees > 0.0 ? 1
                                            : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                                            (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 56161)))
                                            .getMethod("values", null).invoke(null, null);
                                } catch (Throwable reflectionError) {
                                    try {
                                        Throwable cause = reflectionError.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw reflectionError;
                                    } catch (UnrecoverableKeyException | KeyStoreException | KeyPermanentlyInvalidatedException caught) {
                                        keyError = caught;
                                        break keyFailure;
                                    } catch (CertificateException | IOException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException caught) {
                                        setupError = caught;
                                        break setupFailure;
                                    } catch (InvalidKeySpecException caught) {
                                        keySpecError = caught;
                                        break keySpecFailure;
                                    } catch (InvalidAlgorithmParameterException caught) {
                                        parameterError = caught;
                                        break parameterFailure;
                                    } catch (CodedMessageException caught) {
                                        codedError = caught;
                                        break codedFailure;
                                    }
                                }
                                boolean booleanValue;
                                try {
                                    // The argument order must match the Context, int signature.
                                    // userId is boxed to Integer for invoke.
                                    Object[] args = new Object[2];
                                    args[1] = userId;
                                    args[0] = context;
                                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                    // The reflected result is cast to Boolean and unboxed, so a
                                    // null return would throw NullPointerException here, not
                                    // return false.
                                    booleanValue = (Boolean) ((Class) ReflectionLoader.loadClass(14
                                            - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                            12 - TextUtils.lastIndexOf("", '0'),
                                            (char) (TextUtils.getOffsetAfter("", 0) + 56161)))
                                            .getMethod("AuthInput", Context.class, int.class).invoke(service, args);
                                } catch (Throwable reflectionError) {
                                    try {
                                        Throwable cause = reflectionError.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw reflectionError;
                                    } catch (UnrecoverableKeyException | KeyStoreException | KeyPermanentlyInvalidatedException caught) {
                                        keyError = caught;
                                        break keyFailure;
                                    } catch (CertificateException | IOException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException caught) {
                                        setupError = caught;
                                        break setupFailure;
                                    } catch (InvalidKeySpecException caught) {
                                        keySpecError = caught;
                                        break keySpecFailure;
                                    } catch (InvalidAlgorithmParameterException caught) {
                                        parameterError = caught;
                                        break parameterFailure;
                                    } catch (CodedMessageException caught) {
                                        codedError = caught;
                                        break codedFailure;
                                    }
                                }
                                int flow = mixIn;
                                int result = ((flow | 0xb) << 1) - (flow ^ 0xb);
                                mixOut = result % 128;
                                if (result % 2 == 0) {
                                    throw null;
                                }
                                return booleanValue;
                            }
                            // Handles CodedMessageException. Its code and message, read through a
                            // method whose name comes from decodeName(0,1,1), are copied into a
                            // ProtocolError, which is reported under the tag and thrown.
                            int code = codedError.getCode();
                            String message;
                            try {
                                Class exceptionClass = CodedMessageException.class;
                                byte first = (byte) 0;
                                byte second = (byte) (first + 1);
                                // The name is looked up as a public method with no arguments, and
                                // its result is cast to String. If decodeName does not return a
                                // matching name, getMethod fails and that failure is thrown.
                                message = (String) exceptionClass.getMethod(decodeName(first, second, (byte) second), null).invoke(codedError, null);
                            } catch (Throwable reflectionError) {
                                Throwable cause = reflectionError.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw reflectionError;
                            }
                            ProtocolError protocolError = new ProtocolError(code, message);
                            ErrorReporter.report(tag, protocolError);
                            throw protocolError;
                        }
                        String message;
                        try {
                            Class exceptionClass = InvalidAlgorithmParameterException.class;
                            byte first = (byte) 0;
                            byte second = (byte) (first + 1);
                            message = (String) exceptionClass.getMethod(decodeName(first, second, (byte) second), null).invoke(parameterError, null);
                        } catch (Throwable reflectionError) {
                            Throwable cause = reflectionError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw reflectionError;
                        }
                        // InvalidAlgorithmParameterException becomes an AuthException with code
                        // 4000 and detail 6206. The other handlers use 6205 for
                        // InvalidKeySpecException and 6219 for the grouped setup exceptions, which
                        // lets the reporter tell them apart.
                        AuthException authError = new AuthException(4000, 6206, message);
                        ErrorReporter.report(tag, authError);
                        throw authError;
                    }
                    String message;
                    try {
                        Class exceptionClass = InvalidKeySpecException.class;
                        byte first = (byte) 0;
                        byte second = (byte) (first + 1);
                        message = (String) exceptionClass.getMethod(decodeName(first, second, (byte) second), null).invoke(keySpecError, null);
                    } catch (Throwable reflectionError) {
                        Throwable cause = reflectionError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw reflectionError;
                    }
                    AuthException authError = new AuthException(4000, 6205, message);
                    ErrorReporter.report(tag, authError);
                    throw authError;
                }
                String message;
                try {
                    // The grouped exceptions have no common type below Exception, so the message
                    // method is looked up on Exception and called on the saved error.
                    Class exceptionClass = Exception.class;
                    byte first = (byte) 0;
                    byte second = (byte) (first + 1);
                    message = (String) exceptionClass.getMethod(decodeName(first, second, (byte) second), null).invoke(setupError, null);
                } catch (Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
                AuthException authError = new AuthException(4000, 6219, message);
                ErrorReporter.report(tag, authError);
                throw authError;
            }
            // The key can no longer be used: reset the key store and set it up again before reporting.
            byte first;
            // All three bytes are 0, so decodeName(0,0,0) names the method read as the root cause.
            // The message name below uses (0,1,1), which is the same name used by the other
            // handlers.
            byte second;
            byte third;
            try {
                // Reset comes first, then initSecureRandom, because the new setup must follow the
                // reset. If either step throws an Exception, the catch below reports code 6217. If
                // both succeed, code 6216 is reported after this block.
                new KeyStoreReset().reset();
                initSecureRandom();
                first = (byte) 0;
                second = (byte) first;
                third = (byte) second;
            } catch (Exception resetError) {
                byte resetFirst = (byte) 0;
                byte resetSecond = (byte) resetFirst;
                byte resetThird = (byte) resetSecond;
                Throwable rootCause;
                byte messageSecond;
                byte messageThird;
                try {
                    // Root cause and message come from the original key error, not from the reset
                    // failure, which is dropped.
                    rootCause = (Throwable) GeneralSecurityException.class.getMethod(decodeName(resetFirst, resetSecond, resetThird), null).invoke(keyError, null);
                    messageSecond = (byte) (resetFirst + 1);
                    messageThird = (byte) messageSecond;
                } catch (Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
                String message;
                try {
                    message = (String) GeneralSecurityException.class.getMethod(decodeName(resetFirst, messageSecond, messageThird), null).invoke(keyError, null);
                } catch (Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
                Object[] args = {keyError};
                // The original key error also goes into the argument array, so the report carries
                // it next to the root cause and message.
                AuthStateException stateException = new AuthStateException(6217, rootCause, message, args);
                ErrorReporter.report(tag, stateException);
                throw stateException;
            }
            Throwable rootCause;
            byte messageSecond;
            byte messageThird;
            try {
                rootCause = (Throwable) GeneralSecurityException.class.getMethod(decodeName(first, second, third), null).invoke(keyError, null);
                messageSecond = (byte) (first + 1);
                messageThird = (byte) messageSecond;
            } catch (Throwable reflectionError) {
                Throwable cause = reflectionError.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw reflectionError;
            }
            String message;
            try {
                message = (String) GeneralSecurityException.class.getMethod(decodeName(first, messageSecond, messageThird), null).invoke(keyError, null);
            } catch (Throwable reflectionError) {
                Throwable cause = reflectionError.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw reflectionError;
            }
            Object[] args = {keyError};
            // Even after a successful reset the method throws, so the caller must call it again to
            // get a yes or no answer.
            AuthStateException stateException = new AuthStateException(6216, rootCause, message, args);
            ErrorReporter.report(tag, stateException);
            throw stateException;
        } catch (Throwable thrown) {
            // Exceptions from the reflected service, the reporter or this method's own handlers
            // all leave through here with their original type, including checked types not
            // declared in the throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Starts the biometric prompt.
     *
     * @param request      AuthRequest.
     * @param cryptoObject CryptoObject.
     * @param title        Title.
     * @param signal       CancellationSignal.
     * @param listener     AuthCallbackListener.
     */
    @TargetApi(28)
    public void authenticate(AuthRequest request, CryptoObjectHandle cryptoObject, String title, String subTitle, String desc, String cancelLabel,
            CancellationSignal signal, AuthCallbackListener listener) {
        // Passes the prompt texts, the signal and two listeners to the "AuthResultCode" method of
        // authService, which is called by reflection. The prompt's results come back through the
        // callback built below. Each result is handed to listener through runOnMainThread.
        try {
            int seed = roundIn;
            int next = seed + 123;
            roundOut = next % 128;
            int nextParity = next % 2;
            int after = seed + 17;
            roundOut = after % 128;
            int afterParity = after % 2;
            // cryptoObject, title and request are passed to ByteUtils.requireNonNull before any
            // callback or listener is built.
            ByteUtils.requireNonNull(cryptoObject);
            ByteUtils.requireNonNull(title);
            ByteUtils.requireNonNull(request);
            // Every override forwards to listener through BiometricHelper.this.runOnMainThread, so
            // the listener's methods run on the main thread no matter which thread the platform
            // uses for the callback.
            BiometricPrompt.AuthenticationCallback authenticationCallback = new BiometricPrompt.AuthenticationCallback() {
                public static char key2;
                public static char key3;
                public static char key0;
                public static char key1;
                public static int stepOut;
                public static int flowIn;
                public static int flowOut;
                public static int stepIn;

                static {
                    // stepIn, stepOut, flowIn and flowOut are this callback's own counters. They
                    // are shared by all instances, because the fields are static.
                    stepIn = 1;
                    initKeys();
                    flowIn = 0;
                    flowOut = 1;
                    int next = stepOut + 31;
                    stepIn = next % 128;
                    if (next % 2 == 0) {
                        throw null;
                    }
                }

                // These four keys are used in every round of decode. They must be set, which the
                // static initializer does, before decode runs.
                public static void initKeys() {
                    key0 = '\ue39b';
                    key1 = '\ufe4e';
                    key3 = '\u582e';
                    key2 = '\u17e1';
                }

                // Block cipher over pairs of chars, 16 rounds.
                public static String decode(String data, int length) {
                    // The input is read two chars at a time, so its length must be even, or
                    // input[position] goes past the end. The length argument must not be more than
                    // the input length.
                    char[] input = (char[]) (data != null ? data.toCharArray() : data);
                    // CipherTables.index is a static cursor, so the whole loop holds
                    // CipherTables.LOCK to stop two threads from moving it at the same time.
                    synchronized (CipherTables.LOCK) {
                        char[] output = new char[input.length];
                        CipherTables.index = 0;
                        char[] pair = new char[2];
                        while (true) {
                            int position = CipherTables.index;
                            if (position >= input.length) {
                                return new String(output, 0, length);
                            }
                            pair[0] = input[position];
                            position++;
                            pair[1] = input[position];
                            // Each round updates pair[1] from pair[0] and then pair[0] from the
                            // new pair[1], using key0 to key3 and a running sum. The sum starts at
                            // 58224 and drops by 40503 each round. The result is narrowed to char
                            // at each update.
                            int sum = 58224;
                            for (int round = 0; round < 16; round++) {
                                char right = pair[1];
                                char left = pair[0];
                                char updated = (char) (right - (left + sum ^ (left << 4) + key0 ^ (left >>> 5) + key1));
                                pair[1] = updated;
                                int mixedValue = updated + sum ^ (updated << 4) + key2;
                                pair[0] = (char) (left - ((updated >>> 5) + key3 ^ mixedValue));
                                sum -= 40503;
                            }
                            int written = CipherTables.index;
                            output[written] = pair[0];
                            output[written + 1] = pair[1];
                            CipherTables.index = written + 2;
                        }
                    }
                }

                // The error code and text go to listener.onAuthenticationError unchanged. This
                // call and the other callbacks below also update the counters of this class.
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    BiometricHelper.this.runOnMainThread(new Runnable() {
                        public static int turnIn = 1;
                        public static int turnOut;

                        @Override
                        public void run() {
                            int seed = turnIn;
                            int sum = ((seed | 0x13) << 1) - (seed ^ 0x13);
                            turnOut = sum % 128;
                            int parity = sum % 2;
                            AuthCallbackListener target = listener;
                            if (parity != 0) {
                                target.onAuthenticationError(errorCode, errString);
                                int trap = 13 / 0;
                            } else {
                                target.onAuthenticationError(errorCode, errString);
                            }
                            int current = turnOut;
                            int xorPart = current ^ 0x37;
                            int carry = (current & 0x37) << 1;
                            int result = ((xorPart | carry) << 1) - (carry ^ xorPart);
                            turnIn = result % 128;
                            if (result % 2 == 0) {
                                throw null;
                            }
                        }
                    });
                    int step = stepIn;
                    int next = step + 103;
                    stepOut = next % 128;
                    int nextParity = next % 2;
                    int flow = flowIn;
                    int mixedValue = (flow ^ 0x35) + ((flow & 0x35) << 1);
                    flowOut = mixedValue % 128;
                    if (mixedValue % 2 == 0) {
                        throw null;
                    }
                    step += 25;
                    stepOut = step % 128;
                    int stepParity = step % 2;
                }

                // The platform reports a rejected attempt. The listener is told through
                // onAuthenticationFailed, and the prompt can stay open for more tries.
                public void onAuthenticationFailed() {
                    int next = stepIn + 7;
                    stepOut = next % 128;
                    int nextParity = next % 2;
                    BiometricHelper.this.runOnMainThread(new Runnable() {
                        public static int turnOut;
                        public static int turnIn = 1;

                        @Override
                        public void run() {
                            int seed = turnIn;
                            int sum = (seed ^ 0x5b) + ((seed & 0x5b) << 1);
                            turnOut = sum % 128;
                            int parity = sum % 2;
                            listener.onAuthenticationFailed();
                            if (parity != 0) {
                                int trap = 45 / 0;
                            }
                        }
                    });
                    int flow = flowIn;
                    int orPart = flow | 7;
                    int mixedValue = (orPart << 1) - (~(flow & 7) & orPart);
                    flowOut = mixedValue % 128;
                    if (mixedValue % 2 == 0) {
                        throw null;
                    }
                    int after = stepOut + 51;
                    stepIn = after % 128;
                    int afterParity = after % 2;
                }

                // Help codes and text are passed through to the listener unchanged, on the main
                // thread.
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    int next = stepIn + 91;
                    stepOut = next % 128;
                    int nextParity = next % 2;
                    BiometricHelper.this.runOnMainThread(new Runnable() {
                        public static int turnIn = 1;
                        public static int turnOut;

                        @Override
                        public void run() {
                            int seed = turnIn;
                            int andPart = seed & 0x51;
                            int orPart = -(-(seed ^ 0x51 | andPart));
                            int result = ((andPart | orPart) << 1) - (orPart ^ andPart);
                            turnOut = result % 128;
                            int parity = result % 2;
                            AuthCallbackListener target = listener;
                            int code = helpCode;
                            if (parity != 0) {
                                target.onAuthenticationHelp(code, helpString);
                                throw null;
                            }
                            target.onAuthenticationHelp(code, helpString);
                        }
                    });
                    int after = stepOut + 65;
                    stepIn = after % 128;
                    int afterParity = after % 2;
                    int flow = flowOut;
                    int mixedValue = (flow & 0x2f) + (flow | 0x2f);
                    flowIn = mixedValue % 128;
                    int mixedParity = mixedValue % 2;
                }

                // onAuthenticationSucceeded is queued first. After that, either onSuccess with a
                // new TokenSession or onError with the failure is queued. Because both go through
                // runOnMainThread from the same thread, the listener sees them in that order.
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    BiometricHelper.this.runOnMainThread(new Runnable() {
                        public static int turnIn;
                        public static int turnOut = 1;

                        @Override
                        public void run() {
                            int seed = turnIn;
                            int andPart = seed & 0x51;
                            int orPart = -(-(seed | 0x51));
                            int sum = (andPart & orPart) + (orPart | andPart);
                            turnOut = sum % 128;
                            int parity = sum % 2;
                            listener.onAuthenticationSucceeded();
                            int next = turnIn + 27;
                            turnOut = next % 128;
                            int nextParity = next % 2;
                        }
                    });
                    successBlock: {
                        try {
                            // The token is loaded by request.getKeyAlias(), and the same alias
                            // names the TokenSession below. A null token ends the step with an
                            // AuthException, code 4000 and detail 6215, whose message comes from
                            // decode.
                            byte[] token = StringDecoder.loadResource(request.getKeyAlias());
                            if (token == null) {
                                throw new AuthException(4000, 6215,
                                        decode("",
                                        (ViewConfiguration.getLongPressTimeout() >> 16) + 19).intern());
                            }
                            TokenSession session = new TokenSession(request.getKeyAlias());
                            // The token is cached before the runnable is queued, so the session
                            // that onSuccess receives already holds it.
                            session.cacheToken(token);
                            BiometricHelper.this.runOnMainThread(new Runnable() {
                                public static int turnIn;
                                public static int turnOut = 1;

                                @Override
                                public void run() {
                                    int seed = turnIn;
                                    int xorPart = seed & ~0x77 | ~seed & 0x77;
                                    int carry = (seed & 0x77) << 1;
                                    int sum = (xorPart ^ carry) + ((carry & xorPart) << 1);
                                    turnOut = sum % 128;
                                    int parity = sum % 2;
                                    listener.onSuccess(session);
                                    int next = turnIn + 35;
                                    turnOut = next % 128;
                                    if (next % 2 == 0) {
                                        throw null;
                                    }
                                }
                            });
                        } catch (CodedException error) {
                            // A CodedException from loading, session creation or caching goes to
                            // listener.onError on the main thread. Other throwables leave the
                            // callback.
                            BiometricHelper.this.runOnMainThread(new Runnable() {
                                public static int turnOut;
                                public static int turnIn = 1;

                                @Override
                                public void run() {
                                    int seed = turnIn;
                                    int andPart = seed & 1;
                                    int orPart = -(-(seed ^ 1 | andPart));
                                    int sum = (andPart ^ orPart) + ((orPart & andPart) << 1);
                                    turnOut = sum % 128;
                                    int parity = sum % 2;
                                    listener.onError(error);
                                    if (parity != 0) {
                                        int trap = 70 / 0;
                                    }
                                }
                            });
                            // Leaves successBlock. This skips the counter updates at the end of
                            // the success path and continues with the shared counter update after
                            // the block.
                            break successBlock;
                        }
                        int next = stepOut + 33;
                        int nextMod = next % 128;
                        stepIn = nextMod;
                        int nextParity = next % 2;
                        int flow = flowIn;
                        int andPart = flow & 0x19;
                        int orPart = flow | 0x19;
                        int mixedValue = ((andPart | orPart) << 1) - (orPart ^ andPart);
                        flowOut = mixedValue % 128;
                        if (mixedValue % 2 == 0) {
                            nextMod += 87;
                            stepOut = nextMod % 128;
                            int modParity = nextMod % 2;
                        }
                    }
                    int flow = flowIn;
                    int mixedValue = ((flow | 0x49) << 1) - (flow ^ 0x49);
                    flowOut = mixedValue % 128;
                    if (mixedValue % 2 == 0) {
                        int next = stepOut + 13;
                        stepIn = next % 128;
                        int nextParity = next % 2;
                        throw null;
                    }
                    int next = stepOut + 109;
                    stepIn = next % 128;
                    if (next % 2 == 0) {
                        throw null;
                    }
                }
            };
            Object service = this.authService;
            // When the negative button is clicked, the cancel listener is registered first and the
            // signal is cancelled after. That order makes sure cancel() has a listener to call. If
            // the signal was already cancelled, setOnCancelListener calls the listener at once.
            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                public static int turnIn = 1;
                public static int turnOut;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    signal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
                        public static int turnOut;
                        public static int turnIn = 1;

                        @Override
                        public void onCancel() {
                            // The cancel is reported to listener as onAuthenticationError with
                            // code 5. The message is decoded from cipherChars, and the call runs
                            // on the main thread.
                            BiometricHelper.this.runOnMainThread(new Runnable() {
                                public static long cipherKey;
                                public static int stepOut;
                                public static char[] cipherChars;
                                public static int flowIn;
                                public static int flowOut;
                                public static int stepIn;

                                static {
                                    stepIn = 1;
                                    initCipher();
                                    flowIn = 0;
                                    flowOut = 1;
                                    int next = stepOut + 71;
                                    stepIn = next % 128;
                                    int nextParity = next % 2;
                                }

                                // Each output char is cipherChars[offset+i] XORed with i*cipherKey
                                // and with mask. The cast keeps the low 16 bits. offset+length
                                // must stay within cipherChars. XorState.index is a shared static
                                // cursor, so the loop holds XorState.LOCK.
                                public static String decode(int length, int offset, char mask) {
                                    synchronized (XorState.LOCK) {
                                        char[] out = new char[length];
                                        XorState.index = 0;
                                        while (true) {
                                            int position = XorState.index;
                                            if (position >= length) {
                                                return new String(out);
                                            }
                                            out[position] = (char) (int) (cipherChars[offset + position] ^ position * cipherKey ^ mask);
                                            position++;
                                            XorState.index = position;
                                        }
                                    }
                                }

                                // Fills the table and key that decode reads. The static
                                // initializer calls this before run can use decode.
                                public static void initCipher() {
                                    cipherChars = new char[]{};
                                    cipherKey = 5204662371183776484L;
                                }

                                @Override
                                public void run() {
                                    int next = stepIn + 29;
                                    int nextMod = next % 128;
                                    stepOut = nextMod;
                                    int nextParity = next % 2;
                                    int flow = flowIn;
                                    int mixedValue = ((flow ^ 0x17 | flow & 0x17) << 1) - ~-(~flow & 0x17 | flow & ~0x17) - 1;
                                    flowOut = mixedValue % 128;
                                    int result;
                                    // The counter parity picks between the two branches. Both
                                    // report the same error code, 5, to the listener, with a
                                    // message from decode.
                                    if (mixedValue % 2 == 0) {
                                        nextMod += 119;
                                        stepIn = nextMod % 128;
                                        int modParity = nextMod % 2;
                                        listener.onAuthenticationError(5,
                                                decode(6 - View.resolveSize(0, 0),
                                                ViewConfiguration.getMinimumFlingVelocity() >> 16,
                                                (char) (TextUtils.indexOf("", "", 0) + 15729)).intern());
                                        result = stepIn + 59;
                                        stepOut = result % 128;
                                    } else {
                                        listener.onAuthenticationError(5,
                                                decode(-16777210 - Color.rgb(0, 0, 0),
                                                ViewConfiguration.getLongPressTimeout() >> 16,
                                                (char) (TextUtils.indexOf("", "", 0, 0) + 15729)).intern());
                                        result = stepOut + 87;
                                        stepIn = result % 128;
                                    }
                                    int resultParity = result % 2;
                                }
                            });
                            int seed = turnIn;
                            int mixedValue = ((seed | 0x1b) << 1) - ~-(~seed & 0x1b | seed & ~0x1b) - 1;
                            turnOut = mixedValue % 128;
                            if (mixedValue % 2 != 0) {
                                throw null;
                            }
                        }
                    });
                    // The signal is cancelled after the listener is set, so the cancel listener
                    // above runs.
                    signal.cancel();
                    int seed = turnIn;
                    int andPart = seed & 0x55;
                    int shifted = (seed ^ 0x55 | andPart) << 1;
                    int negated = -((seed | 0x55) & ~andPart);
                    int mixedValue = (shifted ^ negated) + ((negated & shifted) << 1);
                    turnOut = mixedValue % 128;
                    if (mixedValue % 2 != 0) {
                        throw null;
                    }
                }
            };
            // getMethod needs these seven exact parameter types in this order. The callback's
            // declared type comes from BiometricCallbackHolder.getAuthCallbackClass(), so that
            // class must accept the anonymous callback built above, or invoke fails.
            try {
                Object[] args = {title, subTitle, desc, cancelLabel, signal, authenticationCallback, clickListener};
                ((Class) ReflectionLoader.loadClass(25 - ImageFormat.getBitsPerPixel(0),
                        TextUtils.getTrimmedLength("") + 12,
                        (char) (57713 - (ViewConfiguration.getPressedStateDuration() >> 16))))
                        .getMethod("AuthResultCode", String.class, String.class, String.class, String.class,
                        CancellationSignal.class, BiometricCallbackHolder.getAuthCallbackClass(), DialogInterface.OnClickListener.class)
                        .invoke(service, args);
            } catch (Throwable reflectionError) {
                // As in the constructor, an exception thrown by the service comes out with its own
                // type, not as an InvocationTargetException.
                Throwable cause = reflectionError.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw reflectionError;
            }
            // Counter updates after a successful hand-off. They do not change what the prompt or
            // the listener receives.
            int tail = roundIn + 5;
            int tailMod = tail % 128;
            roundOut = tailMod;
            if (tail % 2 == 0) {
                int shifted = -1 * -(-0) >>> 1;
                mixIn = shifted - 448;
                if (shifted % 2 != 0) {
                    int trap = 20 / 0;
                    return;
                }
            } else {
                int flow = mixOut;
                int andPart = flow & 0x33;
                int result = ((flow | 0x33) & ~andPart) - ~-(-(andPart << 1)) - 1;
                mixIn = result % 128;
                if (result % 2 != 0) {
                    int trap = 20 / 0;
                    return;
                }
            }
            tailMod += 63;
            roundIn = tailMod % 128;
            int tailParity = tailMod % 2;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Gets a service object from a static, no-argument "values" method and passes it a
     * SecureRandom through the reflected "valueOf" method. A CodedMessageException from either
     * step becomes a ProtocolError, which is thrown without being reported, unlike the failures in
     * canUseBiometric. canUseBiometric calls this after resetting the key store.
     */
    public void initSecureRandom() throws ProtocolError {
        try {
            CodedMessageException codedError;
            codedFailure: {
                Object service;
                try {
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    int classKey = 13 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                    int classSize = (ViewConfiguration.getWindowTouchSlop() >> 8) + 13;
                    float length = PointF.length(0.0F, 0.0F);
                    service = ((Class) ReflectionLoader.loadClass(classKey, classSize,
                            (char) (56161 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)))).getMethod("values", null)
                            .invoke(null, null);
                } catch (Throwable reflectionError) {
                    try {
                        Throwable cause = reflectionError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw reflectionError;
                    } catch (CodedMessageException caught) {
                        codedError = caught;
                        break codedFailure;
                    }
                }
                try {
                    // Only nextBytes is overridden. SecureRandom's nextInt and nextLong also draw
                    // their bits through nextBytes, so every value from this instance comes from
                    // ByteUtils.fillRandom. The method stays synchronized to match the method it
                    // overrides.
                    SecureRandom random = new SecureRandom() {
                        @Override
                        public synchronized void nextBytes(byte[] bytes) {
                            ByteUtils.fillRandom(bytes);
                        }
                    };
                    try {
                        Object[] args = {random};
                        int classKey = 12 - (byte) KeyEvent.getModifierMetaStateMask();
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        ((Class) ReflectionLoader.loadClass(classKey,
                                (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 12,
                                (char) (TextUtils.indexOf("", "") + 56161))).getMethod("valueOf", SecureRandom.class)
                                .invoke(service, args);
                    } catch (Throwable reflectionError) {
                        Throwable cause = reflectionError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw reflectionError;
                    }
                } catch (CodedMessageException caught) {
                    codedError = caught;
                    break codedFailure;
                }
                int flow = mixOut;
                int next = flow + 7;
                mixIn = next % 128;
                int nextParity = next % 2;
                int after = flow + 95;
                mixIn = after % 128;
                if (after % 2 != 0) {
                    throw null;
                }
                return;
            }
            // Code and message, read through the method named by decodeName(0,1,1), go into the
            // ProtocolError that this method declares.
            int code = codedError.getCode();
            String message;
            try {
                Class exceptionClass = CodedMessageException.class;
                byte first = (byte) 0;
                byte second = (byte) (first + 1);
                message = (String) exceptionClass.getMethod(decodeName(first, second, (byte) second), null).invoke(codedError, null);
            } catch (Throwable reflectionError) {
                Throwable cause = reflectionError.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw reflectionError;
            }
            throw new ProtocolError(code, message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

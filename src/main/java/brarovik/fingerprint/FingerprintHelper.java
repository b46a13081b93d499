/*
 * Bridges fingerprint and key-store operations to objects reached only by reflection: each
 * key-store, cipher and sensor operation asks ReflectionLoader for a class from three computed
 * arguments, calls a named method on it, unwraps the invocation's cause and rethrows it through
 * sneakyThrow. A single shared instance, created lazily by getInstance, keeps the delegate to
 * which startFingerprint hands a system FingerprintManager callback; that callback forwards sensor
 * events to the caller's AuthCallback and, on a match, builds a TokenSession from key data loaded
 * for the request's alias. Coded failures become ProtocolError, and canUseFingerprint sorts
 * key-store exceptions into ProtocolError, AuthException or AuthStateException, clearing stored
 * sessions when the key is unusable. Static counters stepped modulo 128 are shared by most
 * methods, so the arm a method takes depends on earlier calls, and messages and a method name are
 * built at run time by decodeString, decodeMessage and decodeName.
 */
package brarovik.fingerprint;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.media.AudioTrack;
import android.os.CancellationSignal;
import android.os.SystemClock;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import brarovik.auth.AuthRequest;
import brarovik.auth.AuthStateException;
import brarovik.base.AppContext;
import brarovik.base.CodedException;
import brarovik.fingerprint2.AuthCallback;
import brarovik.fingerprint2.AuthException;
import brarovik.fingerprint2.FingerprintAuth;
import brarovik.secure.CodedMessageException;
import brarovik.secure.ErrorReporter;
import brarovik.secure.ProtocolError;
import brarovik.strings.ByteUtils;
import util.runtime.internal.cipher.CipherTypes;
import util.runtime.internal.reflect.ReflectionLoader;
import util.crypto.core.state.CharDecodeState;
import util.crypto.core.state.DecodeState;

@SuppressWarnings("all")
public class FingerprintHelper {
    // Table used to decode reflected method names.
    public static byte[] nameTable = null;
    /**
     * Set during class initialization by initNameTable to 98 or 9, depending on the parity of
     * branchSeed + 103. canUseFingerprint takes its low three bits as decodeName keys. The static
     * block calls initNameTable while branchSeed is still its default 0, so the step is 103, which
     * is odd, and the value is 9.
     */
    public static int nameSeed;
    // Tables and keys used to decode log and error messages.
    public static int charOffset;
    /**
     * Added to the caller's length in decodeString. A caller length of -71 gives exactly -1 after
     * the bias, and that value makes decodeString take the length from the table instead.
     */
    public static int charBias;
    /**
     * Added to the caller's base to form the first character of each decodeString result; every
     * later character is built from the one before it.
     */
    public static int charBase;
    /**
     * Read backwards by decodeString. When it is null, decodeString reads charShortTable with the
     * same indexes, which initCharTable leaves unassigned.
     */
    public static byte[] charTable;
    public static short[] charShortTable;
    // Control-flow state.
    public static int branchState;
    public static int branchSeed;
    /**
     * A second pair of counters. Their updates are written as bitwise forms of addition, and the
     * methods below work each one out to a plain sum.
     */
    public static int mixState;
    public static int mixSeed;

    /**
     * Assigned only by getInstance. startFingerprint reads instance.delegate directly, so
     * getInstance must have run before startFingerprint is called on any object.
     */
    public static FingerprintHelper instance;
    /**
     * Result of the constructor's reflective static valueOf(Context) call. Its type is seen only
     * through reflection, and startFingerprint invokes valueOf(CancellationSignal,
     * AuthenticationCallback) on it.
     */
    public Object delegate;

    static {
        nameSeed = 0;
        branchState = 1;
        // Both table loaders run here, before any method can call decodeString or decodeName.
        // initNameTable also reads branchSeed while it still holds its default 0.
        initCharTable();
        initNameTable();
        int state = branchState;
        int step = state + 27;
        branchSeed = step % 128;
        int stepParity = step % 2;
        mixState = 0;
        mixSeed = 1;
        instance = null;
        int next = 36 - 1;
        mixSeed = next % 128;
        int nextParity = next % 2;
        // Trace of this initializer: initNameTable has left branchState at 103, so step is 130 and
        // branchSeed becomes 2, then mixSeed becomes 35. last is 103 + 9 = 112, which is even, so
        // class initialization completes with branchSeed 112 and mixState 0.
        int last = state + 9;
        branchSeed = last % 128;
        if (last % 2 != 0) {
            throw null;
        }
    }

    /**
     * Resolves the delegate once per instance. AppContext supplies the context, ReflectionLoader
     * supplies a class from three computed arguments, and that class's static valueOf(Context) is
     * invoked with a null receiver.
     */
    public FingerprintHelper() {
        try {
            Context context = AppContext.getContext();
            Object manager;
            try {
                Object[] args = {context};
                // The loader arguments are fed by platform calls. Any double-tap timeout below
                // 65536 ms shifted right by 16 gives 0. The three-way compare on cpuTime is its
                // sign, -1, 0 or 1, added to a fixed character value.
                int classIndex = ViewConfiguration.getDoubleTapTimeout() >> 16;
                int classLength = 13 - KeyEvent.getDeadChar(0, 0);
                long cpuTime = android.os.Process.getElapsedCpuTime();
                manager = ((Class) ReflectionLoader.loadClass(classIndex, classLength,
                        (char) ((cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 10255)))
                        .getMethod("valueOf", Context.class).invoke(null, args);
            } catch (Throwable e) {
                // Method.invoke wraps the callee's exception in InvocationTargetException.
                // Rethrowing getCause surfaces the callee's own exception, while reflection errors
                // that have no cause, such as NoSuchMethodException, are rethrown as they are.
                // Every reflective call in this class follows the same pattern.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            delegate = manager;
        } catch (Throwable thrown) {
            // Passes any throwable, checked or not, through sneakyThrow, so the constructor needs
            // no throws clause and the caller of getInstance sees the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Stores branchSeed + 103 reduced % 128 in branchState and picks nameSeed by that step's
     * parity. Both arms assign equal table contents, so only nameSeed differs between them, 98 or
     * 9.
     */
    public static void initNameTable() {
        int step = branchSeed + 103;
        branchState = step % 128;
        int seed;
        if (step % 2 == 0) {
            nameTable = new byte[]{89, 85, -51, 113, -7, -24, 30, -33, -23, -9, 9, -15, -7, -7, -24, 40, -39, -29, -7, 5};
            seed = 98;
        } else {
            nameTable = new byte[]{89, 85, -51, 113, -7, -24, 30, -33, -23, -9, 9, -15, -7, -7, -24, 40, -39, -29, -7, 5};
            seed = 9;
        }
        nameSeed = seed;
    }

    /**
     * Assigns the byte table and the three constants that decodeString combines with its
     * arguments. charShortTable is left as it was.
     */
    public static void initCharTable() {
        charTable = new byte[]{10, 7, 4, -68, 13, -3, -8, 7, 38, 35, -84, 11, -5, 5, 73, -79, -5, 84, -68, -1, -7, 3, 8, 27,
                0, 0};
        charBias = 70;
        charBase = 1571333863;
        charOffset = -1913955397;
    }

    // Decodes a message from the character table; each char is built from the previous one.
    public static String decodeString(int base, int offset, byte xorKey, short shift, int length) {
        String result;
        // All decoding progress lives in the shared DecodeState fields. Holding this lock keeps
        // concurrent decodes, here or anywhere else that takes DecodeState.lock, from overwriting
        // each other's index and characters.
        synchronized (DecodeState.lock) {
            StringBuilder builder = new StringBuilder();
            int bias = charBias;
            // count is the result length after the bias. Only the exact value -1 switches to a
            // length stored in the table. lengthFromTable then becomes 1, which moves the starting
            // index up by one so the stored length entry is never read back as a character.
            int count = length + bias;
            int lengthFromTable = 0;
            if (count == -1) {
                lengthFromTable = 1;
            }
            if (lengthFromTable != 0) {
                byte[] table = charTable;
                if (table != null) {
                    count = (byte) (table[charOffset + offset] + bias);
                } else {
                    count = (short) (charShortTable[charOffset + offset] + bias);
                }
            }
            // A count of zero or less returns an empty string. Otherwise the first character is
            // base + charBase. Each later one is the previous character plus (table byte + shift),
            // cast to byte, then XORed with xorKey. For example, previous 65, byte 3, shift 0 and
            // key 0 give 68.
            if (count > 0) {
                // With offset cancelling charOffset and count 4, the reads use indexes 2, 1 and 0.
                // With a length taken from the table they use 3, 2 and 1, skipping entry 0, which
                // holds the length.
                DecodeState.index = offset + count - 2 + charOffset + lengthFromTable;
                builder.append(DecodeState.current = (char) (base + charBase));
                DecodeState.previous = DecodeState.current;
                DecodeState.count = 1;
                while (DecodeState.count < count) {
                    byte[] table = charTable;
                    if (table != null) {
                        // Post-decrement walks the table from the highest index down, so a result
                        // of count characters consumes count - 1 entries.
                        byte value = table[DecodeState.index--];
                        DecodeState.current = (char) (DecodeState.previous + ((byte) (value + shift) ^ xorKey));
                    } else {
                        short value = charShortTable[DecodeState.index--];
                        DecodeState.current = (char) (DecodeState.previous + ((short) (value + shift) ^ xorKey));
                    }
                    builder.append(DecodeState.current);
                    DecodeState.previous = DecodeState.current;
                    DecodeState.count++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    // Decodes a method name from the name table.
    public static String decodeName(short lengthKey, short valueKey, short indexKey) {
        // The parity of branchSeed + 45 picks the arm, so the same keys yield a different length
        // and starting index depending on the state earlier calls left behind. Every call passes
        // all-zero keys except the two in canUseFingerprint, which derive theirs from nameSeed.
        int step = branchSeed + 45;
        branchState = step % 128;
        int length;
        int index;
        int value;
        byte[] table;
        byte[] bytes;
        int position;
        if (step % 2 == 0) {
            // Shift binds looser than addition, so this is 101 << (lengthKey + 3), which is 808
            // for lengthKey 0. This arm also starts filling at position 1 rather than 0.
            length = 101 << lengthKey + 3;
            index = 169 - indexKey;
            value = (5 - valueKey) * 24;
            table = nameTable;
            bytes = new byte[length];
            if (table != null) {
                position = 1;
            } else {
                position = 1;
                value = length + -index - 9;
                index++;
            }
        } else {
            // In this arm the length, starting index and first byte are each linear in one key:
            // two fewer bytes per unit of lengthKey, nine entries further per unit of indexKey.
            length = 10 - lengthKey * 2;
            index = indexKey * 9 + 4;
            value = 103 - valueKey * 2;
            table = nameTable;
            bytes = new byte[length];
            if (table != null) {
                position = 0;
            } else {
                position = 0;
                value = length + -index - 9;
                index++;
            }
        }
        // Each pass stores the current value, then subtracts the next table byte and 9. The loop
        // stops when position reaches length, so after the first stored byte it reads one table
        // entry for each byte it still has to store.
        while (true) {
            bytes[position] = (byte) value;
            position++;
            if (position == length) {
                // String(byte[], int) with a high byte of 0 maps each byte to the character with
                // the same low eight bits. A byte of -1 therefore becomes character 255.
                String name = new String(bytes, 0);
                int next = branchState + 35;
                branchSeed = next % 128;
                int nextParity = next % 2;
                return name;
            }
            byte delta = table[index];
            int next = branchSeed + 37;
            branchState = next % 128;
            int nextParity = next % 2;
            index++;
            value = value + -delta - 9;
        }
    }

    /**
     * Synchronized on the class, so concurrent first calls create a single instance. If the
     * constructor throws, instance stays null and the next call tries again.
     */
    public static synchronized FingerprintHelper getInstance() {
        int step = branchSeed + 9;
        branchState = step % 128;
        int stepParity = step % 2;
        if (instance == null) {
            instance = new FingerprintHelper();
            int next = branchSeed + 39;
            branchState = next % 128;
            int nextParity = next % 2;
        }
        return instance;
    }

    /**
     * Gets a receiver from a static values() call, then passes it a SecureRandom to
     * valueOf(SecureRandom). A CodedMessageException from either call becomes a ProtocolError with
     * the same code; any other throwable escapes unchanged.
     */
    public void verify() throws ProtocolError {
        try {
            CodedMessageException failure;
            // The labeled block is the exit for failures. break failed jumps past the success
            // return to the conversion code, and failure is assigned on every path that gets
            // there.
            failed: {
                Object keyStore;
                try {
                    // getMethod with null parameter types names a method with no arguments, and
                    // invoke with a null receiver calls it as a static method.
                    keyStore = ((Class) ReflectionLoader.loadClass((ViewConfiguration.getPressedStateDuration() >> 16) + 13,
                            (ViewConfiguration.getJumpTapTimeout() >> 16) + 13,
                            (char) (56161 - ExpandableListView.getPackedPositionGroup(0L)))).getMethod("values", null)
                            .invoke(null, null);
                } catch (Throwable e) {
                    // The cause is unwrapped first and the result is then caught, so a
                    // CodedMessageException thrown inside the target is recognised. Anything else
                    // rethrown here leaves through the outer catch.
                    try {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    } catch (CodedMessageException coded) {
                        failure = coded;
                        break failed;
                    }
                }
                try {
                    // Only nextBytes is overridden. Anything that fills byte arrays through this
                    // object gets ByteUtils.fillBytes output instead of the platform generator's.
                    SecureRandom random = new SecureRandom() {
                        @Override
                        public synchronized void nextBytes(byte[] bytes) {
                            ByteUtils.fillBytes(bytes);
                        }
                    };
                    try {
                        Object[] args = {random};
                        ((Class) ReflectionLoader.loadClass(13 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                (ViewConfiguration.getTouchSlop() >> 8) + 13,
                                (char) ((android.os.Process.myTid() >> 22) + 56161)))
                                .getMethod("valueOf", SecureRandom.class).invoke(keyStore, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                } catch (CodedMessageException coded) {
                    failure = coded;
                    break failed;
                }
                int mix = mixState;
                int merged = mix | 0x29;
                // Since ~(mix & 0x29) & merged is mix ^ 0x29, the identity 2(a|b) - (a^b) = a + b
                // makes sum equal to mixState + 41. From mixState 0, seed is 41 and next is 41 +
                // 111 = 152, so mixState becomes 24.
                int sum = (merged << 1) - (~(mix & 0x29) & merged);
                int seed = sum % 128;
                mixSeed = seed;
                int sumParity = sum % 2;
                int next = (seed & 0x70) + (seed | 0x70) - 1;
                mixState = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
                return;
            }
            // The message is read through a method that decodeName names on CodedMessageException.
            // The lookup is repeated on every failure, and if the lookup itself fails, that error
            // propagates instead of the ProtocolError.
            int code = failure.getCode();
            String message;
            try {
                Class type = CodedMessageException.class;
                byte zero = (byte) 0;
                byte zeroCopy = (byte) zero;
                message = (String) type.getMethod(decodeName(zero, zeroCopy, (byte) zeroCopy), null).invoke(failure, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            throw new ProtocolError(code, message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Passes the session string to AuthResultCode(String) on the receiver from a static values()
     * call. Unlike verify, it converts no exception, so coded failures reach the caller exactly as
     * thrown.
     */
    public void storeSession(String session) {
        try {
            int step = branchState + 93;
            branchSeed = step % 128;
            int stepParity = step % 2;
            int mix = mixState;
            int common = mix & 0x45;
            // (mix ^ 0x45) | common equals mix | 0x45, and (a & b) + (a | b) equals a + b, so sum
            // is mixState + 69.
            int sum = common + (mix ^ 0x45 | common);
            mixSeed = sum % 128;
            int sumParity = sum % 2;
            Object store;
            try {
                // indexOf on an empty string returns -1, so the first loader argument here works
                // out to 13.
                int classIndex = TextUtils.indexOf("", '0') + 14;
                int classLength = (ViewConfiguration.getJumpTapTimeout() >> 16) + 13;
                long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                store = ((Class) ReflectionLoader.loadClass(classIndex, classLength,
                        (char) (56162 - (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1))))
                        .getMethod("values", null).invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            try {
                Object[] args = {session};
                int classIndex = Color.alpha(0) + 13;
                int classLength = 13 - Color.alpha(0);
                float minVolume = AudioTrack.getMinVolume();
                ((Class) ReflectionLoader.loadClass(classIndex, classLength,
                        (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 56161)))
                        .getMethod("AuthResultCode", String.class).invoke(store, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int next = branchState + 109;
            branchSeed = next % 128;
            if (next % 2 != 0) {
                int seed = mixSeed;
                int seedCommon = seed & 0x5e;
                int merged = seed ^ 0x5e | seedCommon;
                mixState = ((seedCommon & merged) % 0 >> (merged ^ seedCommon)) + 27013;
            } else {
                int seed = mixSeed;
                int seedCommon = seed & 0x1f;
                int merged = seed ^ 0x1f | seedCommon;
                // merged is seed | 0x1f and merged ^ seedCommon is seed ^ 0x1f, so by the addition
                // identity total is mixSeed + 31 before the % 128.
                int total = ((seedCommon | merged) << 1) - (merged ^ seedCommon);
                mixState = total % 128;
                int totalParity = total % 2;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sends context, userId, keyAlias, sessionBytes and a ByteUtils-backed SecureRandom to
     * values(Context, int, String, byte[], SecureRandom) and returns the bytes it produces.
     * Checked key-store and cipher exceptions become RuntimeException and coded ones become
     * ProtocolError; each is passed to ErrorReporter before it is thrown.
     */
    public byte[] wrapKey(Context context, int userId, String keyAlias, byte[] sessionBytes) throws ProtocolError {
        try {
            byte[] wrapped;
            try {
                Object keyStore;
                try {
                    keyStore = ((Class) ReflectionLoader.loadClass(13 - Drawable.resolveOpacity(0, 0),
                            AndroidCharacter.getMirror('0') - 35, (char) (TextUtils.indexOf("", "", 0, 0) + 56161)))
                            .getMethod("values", null).invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                SecureRandom random = new SecureRandom() {
                    @Override
                    public synchronized void nextBytes(byte[] bytes) {
                        ByteUtils.fillBytes(bytes);
                    }
                };
                try {
                    // The array is filled from the highest slot down, but only the positions
                    // matter, and they must match the parameter order given to getMethod. userId
                    // is boxed to Integer here and unboxed by invoke for the int parameter.
                    Object[] args = new Object[5];
                    args[4] = random;
                    args[3] = sessionBytes;
                    args[2] = keyAlias;
                    args[1] = userId;
                    args[0] = context;
                    wrapped = (byte[]) ((Class) ReflectionLoader.loadClass(View.MeasureSpec.getSize(0) + 13,
                            (ViewConfiguration.getFadingEdgeLength() >> 16) + 13,
                            (char) (View.resolveSize(0, 0) + 56161)))
                            .getMethod("values", Context.class, int.class, String.class, byte[].class,
                            SecureRandom.class).invoke(keyStore, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | InvalidAlgorithmParameterException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidParameterSpecException | InvalidKeyException error) {
                // These checked types can be caught even though the try body declares none,
                // because rethrowing the Throwable cause lets any exception leave it. The decoded
                // message and the original exception build the RuntimeException, so its cause is
                // the key-store error itself.
                long uptime = SystemClock.uptimeMillis();
                String message = decodeString((uptime < 0L ? -1 : uptime == 0L ? 0 : 1) - 1571333794,
                        1913955400 - ExpandableListView.getPackedPositionType(0L),
                        (byte) (Color.rgb(0, 0, 0) + 16777216),
                        (short) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                        -48 - (KeyEvent.getMaxKeyCode() >> 16)).intern();
                RuntimeException runtimeError = new RuntimeException(message, error);
                int base = (ViewConfiguration.getJumpTapTimeout() >> 16) - 1571333765;
                int offset = 1913955397 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                float fraction = TypedValue.complexToFloat(0);
                // Reports under a second decoded tag before throwing, so the report is made even
                // if a caller later catches the exception.
                ErrorReporter.report(decodeString(base, offset, (byte) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                        (short) (android.os.Process.myTid() >> 22),
                        (ViewConfiguration.getFadingEdgeLength() >> 16) - 66).intern(), runtimeError);
                throw runtimeError;
            } catch (CodedMessageException coded) {
                // Extracts code and message the same way verify does, but this ProtocolError is
                // also handed to ErrorReporter before being thrown.
                int code = coded.getCode();
                String message;
                try {
                    Class type = CodedMessageException.class;
                    byte zero = (byte) 0;
                    byte zeroCopy = (byte) zero;
                    message = (String) type.getMethod(decodeName(zero, zeroCopy, (byte) zeroCopy), null).invoke(coded, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                ProtocolError protocolError = new ProtocolError(code, message);
                ErrorReporter.report(decodeString(Gravity.getAbsoluteGravity(0, 0) - 1571333765,
                        1913955397 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                        (byte) (KeyEvent.getMaxKeyCode() >> 16), (short) (ViewConfiguration.getTouchSlop() >> 8),
                        Color.argb(0, 0, 0, 0) - 66).intern(), protocolError);
                throw protocolError;
            }
            int mix = mixState;
            // doubled is 2(mix | 5) and negated is -(mix ^ 5), and (a & b) + (a | b) is a + b, so
            // sum is mixState + 5.
            int doubled = (mix ^ 5 | mix & 5) << 1;
            int negated = -(~mix & 5 | mix & ~5);
            int sum = (doubled & negated) + (negated | doubled);
            mixSeed = sum % 128;
            if (sum % 2 == 0) {
                throw null;
            }
            return wrapped;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Checks its inputs, tells the callback the sensor is starting, wraps that callback in a
     * FingerprintManager callback, and invokes valueOf on the shared delegate with the signal and
     * the wrapper. Outcomes arrive later through the wrapper's methods, not as a return value.
     */
    @TargetApi(23)
    public void startFingerprint(Context context, AuthRequest request, FingerprintAuth auth, CancellationSignal signal, AuthCallback callback) {
        try {
            int step = branchState + 71;
            branchSeed = step % 128;
            int stepParity = step % 2;
            // These checks run before onStartFPSensor, so a null context, request, auth or signal
            // stops the call before the callback hears anything. In this method auth is checked
            // but not otherwise used.
            ByteUtils.checkNotNull(context);
            ByteUtils.checkNotNull(request);
            ByteUtils.checkNotNull(auth);
            ByteUtils.checkNotNull(signal);
            callback.onStartFPSensor();
            // The anonymous class keeps its own static counters. Every callback object
            // startFingerprint creates shares them, so one authentication's events shift the arms
            // taken by the next.
            FingerprintManager.AuthenticationCallback systemCallback = new FingerprintManager.AuthenticationCallback() {
                public static char[] messageTable;
                public static long messageKey;
                public static int callState = 1;
                public static int resultState;
                public static int resultSeed;
                public static int callSeed;

                static {
                    initMessageTable();
                    resultState = 0;
                    resultSeed = 1;
                    int next = callState + 21;
                    callSeed = next % 128;
                    int nextParity = next % 2;
                }

                // Decodes a message from the message table.
                public static String decodeMessage(int length, int offset, char key) {
                    // Works on CharDecodeState while holding its lock. Each output character is
                    // the table character XOR (index * messageKey) XOR key, and the cast keeps
                    // only the low 16 bits of the long product. At index 0 the product is 0, so
                    // the first character is just the table entry XOR key.
                    synchronized (CharDecodeState.lock) {
                        char[] chars = new char[length];
                        CharDecodeState.index = 0;
                        while (true) {
                            int index = CharDecodeState.index;
                            if (index >= length) {
                                return new String(chars);
                            }
                            chars[index] = (char) (int) (messageTable[offset + index] ^ index * messageKey ^ key);
                            index++;
                            CharDecodeState.index = index;
                        }
                    }
                }

                // Loaded once, from the static initializer, before any callback method can call
                // decodeMessage.
                public static void initMessageTable() {
                    messageTable = new char[]{'T', '\u4287', '\u85bb', '\uc8ed', '\u0bdf', '\u4eca', '\u91f9', '\ud4e1', '\u171d',
                            '\u5a47', '\u9d3f', '\ue036', '\u2314', '\u6646', '\ua97f', '\uec71', '\u2e84', '\u71a6',
                            '\ub4e0'};
                    messageKey = -1082781606759087377L;
                }

                // Passes the platform error code and text to the caller's callback unchanged.
                // Around that call, callState/callSeed and resultState/resultSeed are advanced by
                // fixed steps.
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    int step = callState + 97;
                    int seed = callSeed = step % 128;
                    int stepParity = step % 2;
                    int next = seed + 49;
                    callState = next % 128;
                    int nextParity = next % 2;
                    int result = resultSeed + 89;
                    resultState = result % 128;
                    if (result % 2 != 0) {
                        callback.onAuthenticationError(errorCode, errString);
                        int trap = 6 / 0;
                    } else {
                        callback.onAuthenticationError(errorCode, errString);
                    }
                    int state = resultState;
                    int common = state & 0x55;
                    int doubled = (state ^ 0x55 | common) << 1;
                    int negated = -((state | 0x55) & ~common);
                    // doubled is 2(state | 0x55) and negated is -(state ^ 0x55), so by the
                    // addition identity sum is resultState + 85.
                    int sum = ((doubled | negated) << 1) - (negated ^ doubled);
                    resultSeed = sum % 128;
                    int sumParity = sum % 2;
                }

                // Reports a rejected finger to callback.onAuthenticationFailed. Which arm runs
                // first depends on callSeed and resultState as left by earlier callbacks.
                @Override
                public void onAuthenticationFailed() {
                    int seed = callSeed;
                    int step = seed + 103;
                    callState = step % 128;
                    if (step % 2 == 0) {
                        int state = resultState;
                        int mixed = (state | 0x5a) ^ (state ^ 0xffffffa5);
                        int shifted = mixed >> mixed;
                        resultSeed = shifted + 13224;
                        if (shifted - 5 == 0) {
                            callback.onAuthenticationFailed();
                            throw null;
                        }
                    } else {
                        int state = resultState;
                        int flipped = state & ~0x3f | ~state & 0x3f;
                        int doubled = (state & 0x3f) << 1;
                        // flipped is state ^ 0x3f and doubled counts the shared bits twice, so sum
                        // is resultState + 63.
                        int sum = (flipped ^ doubled) + ((doubled & flipped) << 1);
                        resultSeed = sum % 128;
                        if (sum % 2 == 0) {
                            callback.onAuthenticationFailed();
                            throw null;
                        }
                    }
                    seed += 73;
                    callState = seed % 128;
                    int seedParity = seed % 2;
                    callback.onAuthenticationFailed();
                    int result = resultState + 101;
                    resultSeed = result % 128;
                    if (result % 2 == 0) {
                        int trap = 43 / 0;
                        int next = callSeed + 97;
                        callState = next % 128;
                        if (next % 2 == 0) {
                            throw null;
                        }
                        return;
                    }
                }

                // Forwards the help code and text. callSeed and resultSeed are updated after the
                // forward, so if the caller's handler throws, those two stay as they were.
                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    int step = resultSeed + 15;
                    resultState = step % 128;
                    int stepParity = step % 2;
                    callback.onAuthenticationHelp(helpCode, helpString);
                    int state = callState;
                    int next = state + 71;
                    callSeed = next % 128;
                    int nextParity = next % 2;
                    int result = resultState;
                    int flipped = result & ~0xd | ~result & 0xd;
                    int doubled = -(-((result & 0xd) << 1));
                    // flipped plus twice the shared bits makes sum equal to resultState + 13.
                    int sum = (flipped ^ doubled) + ((doubled & flipped) << 1);
                    resultSeed = sum % 128;
                    if (sum % 2 != 0) {
                        state += 75;
                        callSeed = state % 128;
                        int stateParity = state % 2;
                    }
                }

                // Notifies the callback first, then loads key data for the request's alias and
                // delivers a TokenSession through onSuccess. The AuthenticationResult argument is
                // never read, so nothing from the sensor result feeds the session.
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    int seed = callSeed;
                    int step = seed + 117;
                    callState = step % 128;
                    if (step % 2 == 0) {
                        int state = resultSeed;
                        int mixed = (state | 0x4a) - ((state | 0x4a) ^ (state | 0x4a));
                        // A shift count on an int is masked to five bits, so << 23000 shifts by
                        // 24.
                        resultState = mixed << 23000;
                        if (mixed % 5 != 0) {
                            seed += 29;
                            callState = seed % 128;
                            int seedParity = seed % 2;
                        }
                    } else {
                        int state = resultSeed;
                        // Twice (state | 0x65) minus (state ^ 0x65) is resultSeed + 101.
                        int mixed = ((state | 0x65) << 1) - (~state & 0x65 | state & ~0x65);
                        resultState = mixed % 128;
                        if (mixed % 2 != 0) {
                            seed += 29;
                            callState = seed % 128;
                            int seedParity = seed % 2;
                        }
                    }
                    // Sent before the key data is loaded, so the caller hears of the match even
                    // when building the session then fails and onError follows.
                    callback.onAuthenticationSucceeded();
                    done: {
                        CodedException failure;
                        failed: {
                            byte[] keyData;
                            try {
                                // A null result is raised as AuthException 4000/6215. Any
                                // CodedException thrown while loading or building the session goes
                                // to callback.onError instead of escaping to the system callback.
                                keyData = StringDecoder.loadResource(request.getKeyAlias());
                                if (keyData == null) {
                                    throw new AuthException(4000, 6215,
                                            decodeMessage(19 - View.resolveSize(0, 0),
                                            (byte) KeyEvent.getModifierMetaStateMask() + 1,
                                            (char) (ViewConfiguration.getFadingEdgeLength() >> 16)).intern());
                                }
                            } catch (CodedException error) {
                                failure = error;
                                break failed;
                            }
                            int next = callSeed + 19;
                            callState = next % 128;
                            int nextParity = next % 2;
                            try {
                                // onSuccess is called inside the try, so a CodedException thrown
                                // by the caller's own onSuccess handler is also routed to onError.
                                TokenSession session = new TokenSession(request.getKeyAlias());
                                session.setData(keyData);
                                callback.onSuccess(session);
                            } catch (CodedException error) {
                                failure = error;
                                break failed;
                            }
                            int state = resultSeed;
                            int common = state & 7;
                            // -~x is x + 1, so this is (state & 7) + (state | 7), which equals
                            // resultSeed + 7.
                            int sum = common - ~(state ^ 7 | common) - 1;
                            resultState = sum % 128;
                            int sumParity = sum % 2;
                            break done;
                        }
                        // Reached only through break failed; the success path leaves through break
                        // done and skips this call.
                        callback.onError(failure);
                    }
                    int state = resultSeed;
                    int common = state & 0x45;
                    int masked = (state | 0x45) & ~common;
                    int doubled = -(-(common << 1));
                    // masked is state ^ 0x45 and doubled is twice the shared bits, so sum is
                    // resultSeed + 69.
                    int sum = (masked ^ doubled) + ((masked & doubled) << 1);
                    resultState = sum % 128;
                    int sumParity = sum % 2;
                    int next = callSeed + 69;
                    callState = next % 128;
                    int nextParity = next % 2;
                }
            };
            // Reads the delegate of the shared instance rather than this object's, so the sensor
            // call goes to whatever getInstance created.
            Object manager = instance.delegate;
            try {
                Object[] args = {signal, systemCallback};
                ((Class) ReflectionLoader.loadClass(ViewConfiguration.getMaximumDrawingCacheSize() >> 24,
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 13,
                        (char) (10256 - (ViewConfiguration.getKeyRepeatTimeout() >> 16))))
                        .getMethod("valueOf", CancellationSignal.class, FingerprintManager.AuthenticationCallback.class)
                        .invoke(manager, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int seed = branchSeed;
            int next = seed + 47;
            branchState = next % 128;
            if (next % 2 == 0) {
                int mix = mixState;
                int mixed = (mix | 0x5b) & (mix ^ 0x5b);
                int remainder = mixed % mixed;
                mixSeed = remainder + 426;
                if (remainder - 4 == 0) {
                    throw null;
                }
            } else {
                int mix = mixState;
                int common = mix & 0x11;
                int merged = mix | 0x11;
                // common & merged is common and merged | common is merged, so sum is (mix & 0x11)
                // + (mix | 0x11), that is mixState + 17.
                int sum = (common & merged) + (merged | common);
                mixSeed = sum % 128;
                if (sum % 2 == 0) {
                    throw null;
                }
            }
            seed += 51;
            int state = branchState = seed % 128;
            int seedParity = seed % 2;
            int last = state + 111;
            branchSeed = last % 128;
            int lastParity = last % 2;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same shape as verify, but the second call is values(String, SecureRandom) with the session
     * id and a ByteUtils-backed SecureRandom. Coded failures become ProtocolError, and other
     * throwables escape unchanged.
     */
    public void createSession(String sessionId) throws ProtocolError {
        try {
            CodedMessageException failure;
            failed: {
                Object keyStore;
                try {
                    keyStore = ((Class) ReflectionLoader.loadClass(KeyEvent.normalizeMetaState(0) + 13,
                            13 - TextUtils.indexOf("", "", 0),
                            (char) (56161 - (ViewConfiguration.getPressedStateDuration() >> 16))))
                            .getMethod("values", null).invoke(null, null);
                } catch (Throwable e) {
                    try {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    } catch (CodedMessageException coded) {
                        failure = coded;
                        break failed;
                    }
                }
                try {
                    SecureRandom random = new SecureRandom() {
                        @Override
                        public synchronized void nextBytes(byte[] bytes) {
                            ByteUtils.fillBytes(bytes);
                        }
                    };
                    try {
                        Object[] args = {sessionId, random};
                        int classIndex = 13 - View.MeasureSpec.getMode(0);
                        int classLength = View.resolveSizeAndState(0, 0, 0) + 13;
                        float maxVolume = AudioTrack.getMaxVolume();
                        ((Class) ReflectionLoader.loadClass(classIndex, classLength,
                                (char) (56162 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1))))
                                .getMethod("values", String.class, SecureRandom.class).invoke(keyStore, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                } catch (CodedMessageException coded) {
                    failure = coded;
                    break failed;
                }
                int mix = mixState;
                int common = mix & 0x69;
                int merged = -(-(mix ^ 0x69 | common));
                // sum is mixState + 105, and total below is that seed + 63. From mixState 0, seed
                // is 105 and total is 168, so mixState becomes 40.
                int sum = ((common | merged) << 1) - (merged ^ common);
                int seed = sum % 128;
                mixSeed = seed;
                int sumParity = sum % 2;
                int seedCommon = seed & 0x3f;
                int doubled = (seed ^ 0x3f | seedCommon) << 1;
                int negated = -((seed | 0x3f) & ~seedCommon);
                int total = (doubled & negated) + (negated | doubled);
                mixState = total % 128;
                if (total % 2 != 0) {
                    throw null;
                }
                return;
            }
            int code = failure.getCode();
            String message;
            try {
                Class type = CodedMessageException.class;
                byte zero = (byte) 0;
                byte zeroCopy = (byte) zero;
                message = (String) type.getMethod(decodeName(zero, zeroCopy, (byte) zeroCopy), null).invoke(failure, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            throw new ProtocolError(code, message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Asks the key-store receiver, through AuthInput(Context, int), whether fingerprint use is
     * possible, and returns its answer. Every failure is reported under one decoded tag. Coded
     * failures become ProtocolError; the algorithm-parameter, key-spec and other setup errors
     * become AuthException 4000 with 6206, 6205 and 6219. Key-invalid errors first trigger a
     * reset, then AuthStateException 6216, or 6217 if the reset itself fails.
     */
    @TargetApi(23)
    public boolean canUseFingerprint(Context context, int mAuthAttrId)
            throws AuthStateException, ProtocolError
    {
        try {
            // Thread priorities run from -20 to 19, so priority + 20 shifted right by 6 is 0. The
            // tag is decoded once and used for every report below.
            int base = (android.os.Process.getThreadPriority(0) + 20 >> 6) - 1571333765;
            int offset = 1913955397 - Color.alpha(0);
            byte xorKey = (byte) (ViewConfiguration.getScrollBarSize() >> 8);
            float maxVolume = AudioTrack.getMaxVolume();
            String tag = decodeString(base, offset, xorKey, (short) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1),
                    -67 - TextUtils.indexOf("", '0')).intern();
            int mix = mixState;
            int flipped = mix ^ 0x11;
            // mix & 0x11 | flipped is mix | 0x11, so sum is 2(mix | 0x11) - (mix ^ 0x11), which is
            // mixState + 17.
            int sum = ((mix & 0x11 | flipped) << 1) - flipped;
            mixSeed = sum % 128;
            int sumParity = sum % 2;
            GeneralSecurityException keyError;
            // The nested labeled blocks act as a dispatch table. A catch stores the exception in
            // its block's variable and breaks to that label, and the code after that block's
            // closing brace handles it. Breaking outward to keyInvalid skips every inner handler.
            keyInvalid: {
                Exception setupError;
                setupFailed: {
                    InvalidKeySpecException specError;
                    specFailed: {
                        InvalidAlgorithmParameterException parameterError;
                        parameterFailed: {
                            CodedMessageException codedError;
                            codedFailed: {
                                Object keyStore;
                                try {
                                    int classIndex = TextUtils.lastIndexOf("", '0') + 14;
                                    long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                    keyStore = ((Class) ReflectionLoader.loadClass(classIndex,
                                            14
                                            - (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1),
                                            (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 56161)))
                                            .getMethod("values", null).invoke(null, null);
                                } catch (Throwable e) {
                                    try {
                                        Throwable cause = e.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw e;
                                    } catch (UnrecoverableKeyException | KeyStoreException | KeyPermanentlyInvalidatedException invalid) {
                                        keyError = invalid;
                                        break keyInvalid;
                                    } catch (CertificateException | IOException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException failure) {
                                        setupError = failure;
                                        break setupFailed;
                                    } catch (InvalidKeySpecException failure) {
                                        specError = failure;
                                        break specFailed;
                                    } catch (InvalidAlgorithmParameterException failure) {
                                        parameterError = failure;
                                        break parameterFailed;
                                    } catch (CodedMessageException failure) {
                                        codedError = failure;
                                        break codedFailed;
                                    }
                                }
                                boolean usable;
                                try {
                                    Object[] args = new Object[2];
                                    // mAuthAttrId is boxed into the array. The Boolean result is
                                    // unboxed at the cast, so a null return would raise
                                    // NullPointerException.
                                    args[1] = mAuthAttrId;
                                    args[0] = context;
                                    usable = (Boolean) ((Class) ReflectionLoader.loadClass(13
                                            - TextUtils.getTrimmedLength(""),
                                            (ViewConfiguration.getDoubleTapTimeout() >> 16) + 13,
                                            (char) ((KeyEvent.getMaxKeyCode() >> 16) + 56161)))
                                            .getMethod("AuthInput", Context.class, int.class).invoke(keyStore, args);
                                } catch (Throwable e) {
                                    try {
                                        Throwable cause = e.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw e;
                                    } catch (UnrecoverableKeyException | KeyStoreException | KeyPermanentlyInvalidatedException invalid) {
                                        keyError = invalid;
                                        break keyInvalid;
                                    } catch (CertificateException | IOException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException failure) {
                                        setupError = failure;
                                        break setupFailed;
                                    } catch (InvalidKeySpecException failure) {
                                        specError = failure;
                                        break specFailed;
                                    } catch (InvalidAlgorithmParameterException failure) {
                                        parameterError = failure;
                                        break parameterFailed;
                                    } catch (CodedMessageException failure) {
                                        codedError = failure;
                                        break codedFailed;
                                    }
                                }
                                int mixNow = mixState;
                                int common = mixNow & 3;
                                int merged = -(-(mixNow ^ 3 | common));
                                // common plus merged is (mix & 3) + (mix | 3), so total is
                                // mixState + 3.
                                int total = (common ^ merged) + ((merged & common) << 1);
                                mixSeed = total % 128;
                                int totalParity = total % 2;
                                return usable;
                            }
                            // Coded failure handler: the code and message are carried into a
                            // ProtocolError, which is reported and thrown. The handlers after it
                            // build AuthException 4000 with a detail code of their own.
                            int code = codedError.getCode();
                            String message;
                            try {
                                Class type = CodedMessageException.class;
                                byte zero = (byte) 0;
                                byte zeroCopy = (byte) zero;
                                message = (String) type.getMethod(decodeName(zero, zeroCopy, (byte) zeroCopy), null).invoke(codedError, null);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            ProtocolError protocolError = new ProtocolError(code, message);
                            ErrorReporter.report(tag, protocolError);
                            throw protocolError;
                        }
                        // Reached only from break parameterFailed. The message comes from the
                        // decodeName-resolved method on InvalidAlgorithmParameterException, and
                        // the AuthException carries 6206.
                        String message;
                        try {
                            Class type = InvalidAlgorithmParameterException.class;
                            byte zero = (byte) 0;
                            byte zeroCopy = (byte) zero;
                            message = (String) type.getMethod(decodeName(zero, zeroCopy, (byte) zeroCopy), null).invoke(parameterError, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        AuthException error = new AuthException(4000, 6206, message);
                        ErrorReporter.report(tag, error);
                        throw error;
                    }
                    // InvalidKeySpecException handler; its AuthException carries detail code 6205
                    // and the exception's own message.
                    String message;
                    try {
                        Class type = InvalidKeySpecException.class;
                        byte zero = (byte) 0;
                        byte zeroCopy = (byte) zero;
                        message = (String) type.getMethod(decodeName(zero, zeroCopy, (byte) zeroCopy), null).invoke(specError, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    AuthException error = new AuthException(4000, 6205, message);
                    ErrorReporter.report(tag, error);
                    throw error;
                }
                // Handles certificate, IO, algorithm, padding and non-invalidated key errors with
                // detail code 6219. Exception.class is the lookup type because setupError is
                // declared as Exception.
                String message;
                try {
                    Class type = Exception.class;
                    byte zero = (byte) 0;
                    byte zeroCopy = (byte) zero;
                    message = (String) type.getMethod(decodeName(zero, zeroCopy, (byte) zeroCopy), null).invoke(setupError, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                AuthException error = new AuthException(4000, 6219, message);
                ErrorReporter.report(tag, error);
                throw error;
            }
            // The key is no longer usable: reset the stored sessions and the key store.
            try {
                // Sessions are cleared before verify runs, so a verify failure still leaves them
                // cleared. A failure from either step lands in the catch below as Exception.
                new AuthBridge().clearSessions();
                verify();
            } catch (Exception resetError) {
                Throwable rootCause;
                byte zero;
                byte zeroCopy;
                byte zeroLast;
                try {
                    Class<GeneralSecurityException> type = GeneralSecurityException.class;
                    // The keys for the root-cause lookup come from nameSeed. With nameSeed 9 after
                    // class initialization, first is 1, second is 0 and the third key is 1.
                    byte first = (byte) (nameSeed & 7);
                    byte second = (byte) (first - 1);
                    rootCause = (Throwable) type.getMethod(decodeName(first, second, (byte) (second + 1)), null).invoke(keyError, null);
                    zero = (byte) 0;
                    zeroCopy = (byte) zero;
                    zeroLast = (byte) zeroCopy;
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                String message;
                try {
                    message = (String) GeneralSecurityException.class.getMethod(decodeName(zero, zeroCopy, zeroLast), null).invoke(keyError, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Object[] details = {keyError};
                // 6217 marks a key error whose reset also failed. The original keyError, not the
                // reset failure, supplies the cause, message and detail.
                AuthStateException error = new AuthStateException(6217, rootCause, message, details);
                ErrorReporter.report(tag, error);
                throw error;
            }
            // Reached after a successful reset. The caller still gets an exception,
            // AuthStateException 6216, built from keyError the same way as above.
            Throwable rootCause;
            byte zero;
            byte zeroCopy;
            byte zeroLast;
            try {
                Class<GeneralSecurityException> type = GeneralSecurityException.class;
                byte first = (byte) (nameSeed & 7);
                byte second = (byte) (first - 1);
                rootCause = (Throwable) type.getMethod(decodeName(first, second, (byte) (second + 1)), null).invoke(keyError, null);
                zero = (byte) 0;
                zeroCopy = (byte) zero;
                zeroLast = (byte) zeroCopy;
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            String message;
            try {
                message = (String) GeneralSecurityException.class.getMethod(decodeName(zero, zeroCopy, zeroLast), null).invoke(keyError, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Object[] details = {keyError};
            AuthStateException error = new AuthStateException(6216, rootCause, message, details);
            ErrorReporter.report(tag, error);
            throw error;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the Boolean from valueOf(String), called with the session id on the receiver from
     * values(). As in verify, coded failures become ProtocolError and other throwables pass
     * through unchanged.
     */
    public boolean isValid(String sessionId) throws ProtocolError {
        try {
            int mix = mixState;
            int common = mix & 3;
            // The XOR part plus twice the shared bits makes sum equal to mixState + 3.
            int sum = ((mix | 3) & ~common) + (common << 1);
            mixSeed = sum % 128;
            int sumParity = sum % 2;
            CodedMessageException failure;
            failed: {
                Object keyStore;
                try {
                    float minVolume = AudioTrack.getMinVolume();
                    int classIndex = 13 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                    int classLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 13;
                    long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                    keyStore = ((Class) ReflectionLoader.loadClass(classIndex, classLength,
                            (char) (56162 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1))))
                            .getMethod("values", null).invoke(null, null);
                } catch (Throwable e) {
                    try {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    } catch (CodedMessageException coded) {
                        failure = coded;
                        break failed;
                    }
                }
                boolean valid;
                try {
                    Object[] args = {sessionId};
                    long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                    int classIndex = 14 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1);
                    int classLength = View.resolveSizeAndState(0, 0, 0) + 13;
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    valid = (Boolean) ((Class) ReflectionLoader.loadClass(classIndex, classLength,
                            (char) (56161 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1))))
                            .getMethod("valueOf", String.class).invoke(keyStore, args);
                } catch (Throwable e) {
                    try {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    } catch (CodedMessageException coded) {
                        failure = coded;
                        break failed;
                    }
                }
                int seed = mixSeed;
                // ~(-x) is x - 1, so this is 2(seed | 15) - (seed ^ 15), which equals mixSeed +
                // 15.
                int total = ((seed | 0xf) << 1) - ~-(seed ^ 0xf) - 1;
                mixState = total % 128;
                int totalParity = total % 2;
                return valid;
            }
            int code = failure.getCode();
            String message;
            try {
                Class type = CodedMessageException.class;
                byte zero = (byte) 0;
                byte zeroCopy = (byte) zero;
                message = (String) type.getMethod(decodeName(zero, zeroCopy, (byte) zeroCopy), null).invoke(failure, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            throw new ProtocolError(code, message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs data and spec through AuthInput(byte[], CipherSpec) on a receiver from a static
     * values() call. Which set of loader calls is used depends on the parity of mixSeed + 103 and
     * on the stepped branchSeed, not on the input.
     */
    public byte[] encryptBytes(byte[] data, CipherTypes.CipherSpec spec) throws BadPaddingException, IllegalBlockSizeException {
        try {
            int step = branchSeed + 29;
            int state = branchState = step % 128;
            int stepParity = step % 2;
            int next = state + 41;
            int seed = next % 128;
            branchSeed = seed;
            int nextParity = next % 2;
            int mix = mixSeed;
            int common = mix & 0x67;
            // The addition identity makes sum equal to mixSeed + 103; its parity, not the data,
            // selects the branch.
            int sum = ((mix ^ 0x67 | common) << 1) - ((mix | 0x67) & ~common);
            mixState = sum % 128;
            int sumParity = sum % 2;
            Class bytesType = byte[].class;
            if (sumParity == 0) {
                seed += 105;
                branchState = seed % 128;
                if (seed % 2 != 0) {
                    Object cipher;
                    try {
                        int classIndex = Gravity.getAbsoluteGravity(0, 0) + 13;
                        long realtime = SystemClock.elapsedRealtimeNanos();
                        cipher = ((Class) ReflectionLoader.loadClass(classIndex,
                                14 - (realtime < 0L ? -1 : realtime == 0L ? 0 : 1),
                                (char) (Color.green(0) + 56161))).getMethod("values", null).invoke(null, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] args = {data, spec};
                        // Returning from inside the try hands back the cipher result directly.
                        // Exceptions the target throws, such as the declared BadPaddingException,
                        // surface unchanged through the unwrap below.
                        return (byte[]) ((Class) ReflectionLoader.loadClass(View.combineMeasuredStates(0, 0) + 13,
                                13 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                                (char) (56161 - (ViewConfiguration.getEdgeSlop() >> 16))))
                                .getMethod("AuthInput", bytesType, CipherTypes.CipherSpec.class).invoke(cipher, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
            } else {
                seed += 107;
                int seedState = branchState = seed % 128;
                int seedParity = seed % 2;
                int last = seedState + 115;
                branchSeed = last % 128;
                int lastParity = last % 2;
            }
            Object cipher;
            try {
                cipher = ((Class) ReflectionLoader.loadClass(13 - (ViewConfiguration.getPressedStateDuration() >> 16),
                        TextUtils.getOffsetBefore("", 0) + 13,
                        (char) (56161 - (ViewConfiguration.getScrollDefaultDelay() >> 16)))).getMethod("values", null)
                        .invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            try {
                Object[] args = {data, spec};
                long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                int classIndex = 14 - (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1);
                int classLength = 61 - AndroidCharacter.getMirror('0');
                float maxVolume = AudioTrack.getMaxVolume();
                byte[] result = (byte[]) ((Class) ReflectionLoader.loadClass(classIndex, classLength,
                        (char) (56162 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1))))
                        .getMethod("AuthInput", bytesType, CipherTypes.CipherSpec.class).invoke(cipher, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            throw null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sends data and spec to values(byte[], CipherSpec) on a receiver from a static values() call.
     * The parity of mixState + 9 chooses between two arms that make the same pair of calls with
     * differently computed loader arguments.
     */
    public byte[] decryptBytes(byte[] data, CipherTypes.CipherSpec spec) throws BadPaddingException, IllegalBlockSizeException {
        try {
            int seed = branchState;
            int step = seed + 25;
            branchSeed = step % 128;
            int stepParity = step % 2;
            int mix = mixState;
            // (mix & 0xa) + (mix | 0xa) is mix + 10, so sum is mixState + 9.
            int sum = (mix & 0xa) + (mix | 0xa) - 1;
            mixSeed = sum % 128;
            int sumParity = sum % 2;
            Class bytesType = byte[].class;
            byte[] result;
            if (sumParity == 0) {
                seed += 75;
                branchSeed = seed % 128;
                int seedParity = seed % 2;
                Object cipher;
                try {
                    long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    long actionTimeoutAgain = ViewConfiguration.getGlobalActionKeyTimeout();
                    // Both sign terms read the same timeout, so they are equal, and a positive
                    // timeout makes each of the first two arguments 13.
                    cipher = ((Class) ReflectionLoader.loadClass((actionTimeout < 0L ? -1
                            : actionTimeout == 0L ? 0 : 1) + 12,
                            (actionTimeoutAgain < 0L ? -1 : actionTimeoutAgain == 0L ? 0 : 1) + 12,
                            (char) (56161 - (android.os.Process.myTid() >> 22)))).getMethod("values", null)
                            .invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] args = {data, spec};
                    result = (byte[]) ((Class) ReflectionLoader.loadClass((ViewConfiguration.getPressedStateDuration() >> 16)
                            + 13, 13 - Color.argb(0, 0, 0, 0), (char) (AndroidCharacter.getMirror('0') + 56113)))
                            .getMethod("values", bytesType, CipherTypes.CipherSpec.class).invoke(cipher, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int trap = 39 / 0;
            } else {
                seed += 31;
                branchSeed = seed % 128;
                int seedParity = seed % 2;
                Object cipher;
                try {
                    cipher = ((Class) ReflectionLoader.loadClass(TextUtils.getOffsetAfter("", 0) + 13,
                            13 - TextUtils.getCapsMode("", 0, 0),
                            (char) (56161 - ExpandableListView.getPackedPositionType(0L)))).getMethod("values", null)
                            .invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] args = {data, spec};
                    // Any long-press timeout below 65536 ms shifted right by 16 is 0, so the two
                    // shifted terms cancel out of the first two arguments.
                    result = (byte[]) ((Class) ReflectionLoader.loadClass((ViewConfiguration.getLongPressTimeout() >> 16) + 13,
                            13 - (ViewConfiguration.getLongPressTimeout() >> 16),
                            (char) (MotionEvent.axisFromString("") + 56162))).getMethod("values", bytesType, CipherTypes.CipherSpec.class)
                            .invoke(cipher, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int mixNow = mixState;
            int flipped = mixNow ^ 0xd;
            int doubled = -(-((mixNow & 0xd) << 1));
            // flipped plus twice the shared bits makes total equal to mixState + 13.
            int total = (flipped & doubled) + (doubled | flipped);
            mixSeed = total % 128;
            if (total % 2 == 0) {
                throw null;
            }
            // result holds the output of whichever arm ran above.
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At each call site T is inferred as RuntimeException, and the cast is erased at run time,
        // so the original throwable propagates with its own type even when it is checked. The
        // RuntimeException return type only lets callers write throw, which tells the compiler the
        // path ends there.
        throw (T) thrown;
    }
}

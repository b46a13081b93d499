/*
 * Keeps a process-wide map from names to Handler objects, plus a lazily created singleton whose
 * first creation fills that map with six default handlers, each under a name built at run time by
 * decode or decrypt. A default is added only if its name is still free. Lookup, registration and
 * removal go through instance methods that build a BaseException, pass it to ErrorReporter and
 * then throw it when a name is unknown, taken or rejected. decode and decrypt read the tables and
 * keys set by initTables, and lock on fields of CipherState2 and CipherTables whose static
 * counters they use as loop indices. toggleSeed and toggleState are shared counters that every
 * method advances modulo 128; their parity picks between alternative code paths.
 */
package brarovik.handlers;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.HashMap;
import java.util.Map;

import brarovik.auth7.AuthClient;
import brarovik.auth7.FallbackEncoder;
import brarovik.auth7.PayloadDecoder;
import brarovik.auth7.PayloadEncoder2;
import brarovik.auth7.SessionParser;
import brarovik.auth7.PayloadEncoder;
import brarovik.base.BaseException;
import brarovik.secure.ErrorReporter;

import util.core.cipher.data.CipherState2;
import util.core.cipher.data.CipherTables;

/**
 * Registry of named handlers.
 */
public class HandlerRegistry {

    /**
     * Created by getInstance, which fills the default handlers on first creation, so read it
     * through getInstance rather than directly.
     */
    public static HandlerRegistry instance;

    /**
     * Lookup table for decode: each output char is an entry from here minus charShift.
     */
    public static char[] charTable;

    public static int charShift;

    /**
     * Lets decode read the char input; it is only checked when useBytes is false.
     */
    public static boolean useChars;

    /**
     * Makes decode read the byte input; it is checked first, so while it is true the other two
     * branches are skipped.
     */
    public static boolean useBytes;

    /**
     * key1 to key4 are mixed into each round of decrypt: key1 and key2 into the second char of a
     * pair, key3 and key4 into the first.
     */
    public static char key3;

    public static char key4;

    public static char key2;

    public static char key1;

    public static int toggleSeed = 1;

    /**
     * Static, so every instance shares one map; the containsKey checks in getInstance, register
     * and unregister decide whether an entry is added, rejected or removed.
     */
    public static final Map<String, Handler> handlers;

    /**
     * Paired with toggleSeed: each method reads one counter, adds a constant and stores the result
     * modulo 128 in the other.
     */
    public static int toggleState;

    static {
        // Must run first, because decode and decrypt read the table, shift, flags and keys it
        // sets.
        initTables();
        handlers = new HashMap<String, Handler>();
        // With the starting toggleSeed of 1, next is 124, so toggleState starts at 124.
        int next = toggleSeed + 123;
        toggleState = next % 128;
        int parity = next % 2;
    }

    /**
     * Builds a string as long as the chosen input and reads that input back to front: output char
     * i comes from element length-1-i, adjusted by offset (added for bytes, subtracted for chars
     * and ints), used as an index into charTable, and reduced by charShift. For a three-element
     * input, output[0] comes from element 2. Any Throwable is rethrown unchecked through
     * sneakyThrow.
     */
    public static String decode(String chars, String bytes, int[] indices, int offset) {
        try {
            byte[] byteInput = (bytes == null) ? null : bytes.getBytes("");
            char[] charInput = (chars == null) ? null : chars.toCharArray();
            String decoded;
            // The loop index and bound live in the static CipherState2.AuthInput and AuthMode, so
            // the lock keeps concurrent calls from advancing each other's index.
            synchronized (CipherState2.valueOf) {
                char[] table = charTable;
                int shift = charShift;
                if (useBytes) {
                    // AuthMode takes the input length and serves as the loop bound; AuthInput is
                    // reset to 0 below.
                    char[] buff = new char[CipherState2.AuthMode = byteInput.length];
                    CipherState2.AuthInput = 0;
                    while (CipherState2.AuthInput < CipherState2.AuthMode) {
                        int target = CipherState2.AuthInput;
                        int last = CipherState2.AuthMode - 1;
                        int index = CipherState2.AuthInput;
                        // Java bytes are signed, so the element is widened as -128 to 127 before
                        // offset is added to form the table index.
                        buff[target] = (char) (table[byteInput[last - index] + offset] - shift);
                        CipherState2.AuthInput = index + 1;
                    }
                    return new String(buff);
                }
                if (useChars) {
                    char[] buff = new char[CipherState2.AuthMode = charInput.length];
                    CipherState2.AuthInput = 0;
                    while (CipherState2.AuthInput < CipherState2.AuthMode) {
                        int target = CipherState2.AuthInput;
                        int last = CipherState2.AuthMode - 1;
                        int index = CipherState2.AuthInput;
                        buff[target] = (char) (table[charInput[last - index] - offset] - shift);
                        CipherState2.AuthInput = index + 1;
                    }
                    return new String(buff);
                }
                // Reached only when both flags are false; the int array is read back to front like
                // the other inputs.
                char[] buff = new char[CipherState2.AuthMode = indices.length];
                CipherState2.AuthInput = 0;
                while (CipherState2.AuthInput < CipherState2.AuthMode) {
                    int target = CipherState2.AuthInput;
                    int last = CipherState2.AuthMode - 1;
                    int index = CipherState2.AuthInput;
                    buff[target] = (char) (table[indices[last - index] - offset] - shift);
                    CipherState2.AuthInput = index + 1;
                }
                decoded = new String(buff);
            }
            return decoded;
        } catch (Throwable thrown) {
            // sneakyThrow is declared to return RuntimeException only so this throw statement
            // compiles; it throws the original throwable itself.
            throw sneakyThrow(thrown);
        }
    }

    public static void initTables() {
        // Because useBytes is set to true, decode takes its byte branch while these values stand.
        useBytes = true;
        charTable = new char[]{};
        useChars = true;
        charShift = 32;
        key2 = '\uf31f';
        key1 = '\u7db0';
        key4 = '\u0b1a';
        key3 = '\u90f2';
    }

    /**
     * Get the global handler registry instance, creating it and its default handlers on first use.
     * @return Global handler registry instance.
     */
    public static synchronized HandlerRegistry getInstance() {
        // With toggleSeed still at 1, counter is 28, which is even, so the else branch returns an
        // existing instance when there is one.
        int counter = toggleSeed + 27;
        toggleState = counter % 128;
        if (counter % 2 != 0) {
            HandlerRegistry current = instance;
            try {
                int trap = 73 / 0;
            } catch (Throwable thrown) {
                throw thrown;
            }
            if (current != null) {
                return instance;
            }
        } else if (instance != null) {
            return instance;
        }
        // The instance is stored before the defaults are added; each default is guarded by its own
        // containsKey check, so nothing is overwritten here.
        instance = new HandlerRegistry();
        // Populate default handlers.
        Map<String, Handler> registered = handlers;
        // The name that is checked and the name that is stored come from separate expressions;
        // Color.argb(0, 0, 0, 0) is 0, so this check uses offset 127.
        if (!registered.containsKey(decode(null,
                "",
                null, 127 - Color.argb(0, 0, 0, 0)).intern())) {
            registered.put(decode(null,
                    "",
                    null, 127 - TextUtils.indexOf("", "", 0)).intern(), new PayloadDecoder());
        }
        if (!registered.containsKey(decode(null,
                "",
                null, (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 127).intern())) {
            registered.put(decode(null,
                    "",
                    null, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 127).intern(), new PayloadEncoder2());
        }
        // The nested ternary turns the timeout into its sign (-1, 0 or 1), giving an offset of
        // 129, 128 or 127.
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        if (!registered.containsKey(decode(null,
                "",
                null, 128 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)).intern())) {
            registered.put(decode(null,
                    "",
                    null, (android.os.Process.myTid() >> 22) + 127).intern(), new AuthClient());
        }
        // The sign of the elapsed time, plus 48, is the number of decrypted chars kept for the
        // name.
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        if (!registered.containsKey(decrypt("",
                (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 48).intern())) {
            registered.put(decrypt("",
                    49 - View.resolveSizeAndState(0, 0, 0)).intern(), new FallbackEncoder());
        }
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        if (!registered.containsKey(decrypt("",
                53 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)).intern())) {
            registered.put(decrypt("",
                    (ViewConfiguration.getDoubleTapTimeout() >> 16) + 53).intern(), new SessionParser());
            // The counters move on only when SessionParser is actually added.
            int next = toggleState + 21;
            toggleSeed = next % 128;
            int parity = next % 2;
        }
        if (!registered.containsKey(decode(null,
                "",
                null, 126 - TextUtils.indexOf("", '0', 0)).intern())) {
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            registered.put(decode(null,
                    "",
                    null, 126 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)).intern(),
                    new PayloadEncoder());
        }
        return instance;
    }

    /**
     * Takes the text two chars at a time, runs 16 rounds that update the second char from the
     * first and then the first from the new second, stores each pair, and returns the first length
     * chars. The input needs an even char count, and length must not exceed it, or an array or
     * string index goes out of bounds.
     */
    public static String decrypt(String text, int length) {
        char[] chars = (text == null) ? null : text.toCharArray();
        // CipherTables.valueOf is the shared position counter, so the lock keeps concurrent calls
        // from moving each other's position.
        synchronized (CipherTables.values) {
            char[] result = new char[chars.length];
            CipherTables.valueOf = 0;
            char[] buff = new char[2];
            while (true) {
                int position = CipherTables.valueOf;
                if (position >= chars.length) {
                    return new String(result, 0, length);
                }
                buff[0] = chars[position];
                position++;
                buff[1] = chars[position];
                // 16-bit TEA decryption, two chars at a time.
                int p0 = 0xE370;
                for (int n = 0; n < 16; n++) {
                    char second = buff[1];
                    char first = buff[0];
                    // In Java, + binds tighter than ^, so this is (first+p0) ^ ((first<<4)+key2) ^
                    // ((first>>>5)+key1); the char cast keeps the low 16 bits.
                    char updated = (char) (second - (first + p0 ^ (first << 4) + key2 ^ (first >>> 5) + key1));
                    buff[1] = updated;
                    int mixed = updated + p0 ^ (updated << 4) + key3;
                    buff[0] = (char) (first - ((updated >>> 5) + key4 ^ mixed));
                    // p0 is an int and soon goes negative (58224 becomes 17721 after the first
                    // round), but only its low 16 bits reach the char results.
                    p0 -= 40503;
                }
                int slot = CipherTables.valueOf;
                result[slot] = buff[0];
                result[slot + 1] = buff[1];
                // Advances by two because each pass writes one pair.
                CipherTables.valueOf = slot + 2;
            }
        }
    }

    /**
     * Get the registered handler for the given name.
     * @param name The name of the handler to get.
     * @return The handler registered under that name.
     */
    public synchronized Handler getHandler(String name) {
        // When the name is missing, either branch jumps out of the labelled block to the
        // report-and-throw code, so an unknown name never yields a result.
        int counter = toggleState + 71;
        toggleSeed = counter % 128;
        lookup: {
            if (counter % 2 == 0) {
                boolean known = handlers.containsKey(name);
                try {
                    int trap = 22 / 0;
                } catch (Throwable thrown) {
                    throw thrown;
                }
                if (!known) {
                    break lookup;
                }
            } else if (!handlers.containsKey(name)) {
                break lookup;
            }
            // A handler stored as null would be returned here, because containsKey already passed.
            Handler found = handlers.get(name);
            int next = toggleSeed + 103;
            toggleState = next % 128;
            if (next % 2 != 0) {
                try {
                    int trap = 45 / 0;
                    return found;
                } catch (Throwable thrown) {
                    throw thrown;
                }
            }
            return found;
        }
        // The same exception object is reported and then thrown, so callers see exactly what
        // ErrorReporter received.
        BaseException thrown =
                new BaseException(decode(null,
                        "",
                        null, 126 - ImageFormat.getBitsPerPixel(0)).intern());
        float minVolume = AudioTrack.getMinVolume();
        ErrorReporter.report(decrypt("", 4 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern(),
                thrown);
        throw thrown;
    }

    /**
     * Return whether the given name is already registered.
     * @param name The name of the handler to check.
     * @return True if there is already a handler for that name. False otherwise.
     */
    public boolean hasHandler(String name) {
        // This method is not synchronized, unlike the other instance methods, and its containsKey
        // result is taken before the second counter update.
        int counter = toggleState + 101;
        toggleSeed = counter % 128;
        int parity = counter % 2;
        boolean known = handlers.containsKey(name);
        int next = toggleState + 71;
        toggleSeed = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return known;
    }

    /**
     * Register a handler under a name.
     * A name that is invalid or already registered is rejected.
     * @param name The name of the handler to register.
     * @param handler The handler to register under that name.
     */
    public synchronized void register(String name, Handler handler) {
        // The counter's parity chooses which decoded substring a name is checked for; a name
        // containing it is reported and rejected before the map is read. A null name fails at
        // contains with a NullPointerException.
        int counter = toggleSeed + 103;
        toggleState = counter % 128;
        if (counter % 2 != 0
                ? name.contains(decode(null, "", null,
                112 - TextUtils.getTrimmedLength("")).intern())
                : name.contains(decode(null, "", null,
                TextUtils.getTrimmedLength("") + 127).intern())) {
            BaseException thrown =
                    new BaseException(decrypt("",
                            37 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern());
            ErrorReporter.report(decrypt("", 4 - (ViewConfiguration.getTapTimeout() >> 16)).intern(),
                    thrown);
            throw thrown;
        }
        Map<String, Handler> registered = handlers;
        // A duplicate name is reported and thrown, and the handler already stored stays in place.
        if (registered.containsKey(name)) {
            BaseException thrown =
                    new BaseException(decode(null,
                            "",
                            null, MotionEvent.axisFromString("") + 128).intern());
            ErrorReporter.report(decrypt("", TextUtils.indexOf("", "") + 4).intern(),
                    thrown);
            throw thrown;
        }
        registered.put(name, handler);
        int next = toggleState + 23;
        toggleSeed = next % 128;
        // As in the other methods, only toggleSeed is kept; the parity is computed but not used.
        int parity = next % 2;
    }

    /**
     * Unregister a handler.
     * @param name The name of the handler to unregister.
     */
    public synchronized void unregister(String name) {
        // Mirrors register: the forbidden-substring check comes first, then the name must already
        // be present, and each failure is reported before it is thrown.
        int counter = toggleSeed + 53;
        toggleState = counter % 128;
        int parity = counter % 2;
        if (name.contains(decode(null, "", null,
                (ViewConfiguration.getFadingEdgeLength() >> 16) + 127).intern())) {
            BaseException thrown =
                    new BaseException(decrypt("",
                            View.resolveSize(0, 0) + 37).intern());
            ErrorReporter.report(decrypt("", (android.os.Process.myPid() >> 22) + 4).intern(),
                    thrown);
            throw thrown;
        }
        Map<String, Handler> registered = handlers;
        if (!registered.containsKey(name)) {
            BaseException thrown =
                    new BaseException(decode(null,
                            "",
                            null, 126 - TextUtils.lastIndexOf("", '0')).intern());
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            ErrorReporter.report(decrypt("",
                    (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 4).intern(),
                    thrown);
            throw thrown;
        }
        // Runs only after both checks pass, so a rejected or unknown name leaves the map
        // unchanged.
        registered.remove(name);
        int next = toggleState + 81;
        toggleSeed = next % 128;
        int nextParity = next % 2;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable, checked or not,
        // propagates unchanged while callers infer T as RuntimeException.
        throw (T) thrown;
    }
}

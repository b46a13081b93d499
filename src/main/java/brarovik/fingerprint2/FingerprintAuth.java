/*
 * Implements FingerprintProvider for the deprecated fingerprint API by handing out lazily built
 * helpers: a FlagState checker for canAuthenticate and isSupported, an AuthBridge as the auth
 * mode, and a FingerprintAuthTask session. All instances share one MessageWrapper and
 * MessageBuffer pair, built and passed to PointerReader on the first construction. A static
 * decrypt routine turns encoded text into string constants. Most methods step the static counters
 * stateMarker and stateIndex modulo 128 and branch on their parity, so the order of calls across
 * all instances changes which paths run.
 */
package brarovik.fingerprint2;

import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import brarovik.auth.AuthMode;
import brarovik.auth.ContextProvider;
import brarovik.auth.FingerprintProvider;
import brarovik.strings.ByteUtils;
import brarovik.fingerprint.AuthBridge;
import brarovik.fingerprint.FingerprintAuthTask;
import brarovik.fingerprint.FingerprintChecker;
import brarovik.fingerprint.FlagState;
import brarovik.fingerprint.PointerReader;
import brarovik.fingerprint.MessageBuffer;
import brarovik.fingerprint.MessageWrapper;

import util.internal.cipher.scratch.CipherScratch;

@Deprecated
public class FingerprintAuth implements FingerprintProvider {

    /**
     * Square table read by decrypt as rows of cipherBase cells; the index row * base + col, with
     * both below base, needs base * base entries.
     */
    public static char[] cipherTable;
    public static char cipherBase;
    /**
     * Shared by every instance; the constructor fills both on the first call and does not replace
     * them afterwards.
     */
    public static MessageWrapper manager = null;
    public static MessageBuffer sensor = null;
    /**
     * Cached by obtainAuthMode, whereas authProvider below is replaced on each canAuthenticate and
     * isSupported call.
     */
    public LegacyAuthMode authMode;
    public FlagState authProvider;
    // State counters driving the opaque branch checks.
    public static int stateMarker = 0;
    public static int stateIndex = 1;
    /**
     * Created once by getSession under its lock and bound to this instance.
     */
    public FingerprintAuthTask session;

    static {
        // initTables must run before any decrypt call. With stateMarker starting at 0, next is 39,
        // which is odd, so loading does not throw and stateIndex becomes 39.
        initTables();
        int next = stateMarker + 39;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    public FingerprintAuth(ContextProvider contextProvider) {
        // The null check makes this setup happen only on the first construction, so later
        // instances reuse the same pair.
        if (manager == null) {
            manager = new MessageWrapper();
            sensor = new MessageBuffer();
            PointerReader.instance.sendRequest(manager, sensor);
        }
    }

    // Decodes an obfuscated string with a digraph substitution table and an XOR mask.
    public static String decrypt(byte key, int length, String src) {
        // src must hold at least length characters, since every position up to length - 1 is read.
        char[] srcChars = null;
        if (src != null) {
            srcChars = src.toCharArray();
        }
        // The pair loop works in the static CipherScratch fields, so the lock keeps concurrent
        // calls from overwriting each other's index and cells.
        synchronized (CipherScratch.lock) {
            char[] table = cipherTable;
            char base = cipherBase;
            char[] output = new char[length];

            // An odd length leaves a trailing character with no partner; it is only shifted back
            // by key, and the pair loop stops before it.
            int size = length;
            if (length % 2 != 0) {
                int last = length - 1;
                output[last] = (char) (srcChars[last] - key);
                size = last;
            }

            if (size > 1) {
                for (CipherScratch.index = 0; CipherScratch.index < size; ) {
                    CipherScratch.first = srcChars[CipherScratch.index];
                    CipherScratch.second = srcChars[CipherScratch.index + 1];
                    // Identical pairs are shifted back by key like the trailing character instead
                    // of going through the table.
                    if (CipherScratch.first == CipherScratch.second) {
                        output[CipherScratch.index] = (char) (CipherScratch.first - key);
                        output[CipherScratch.index + 1] = (char) (CipherScratch.second - key);
                    } else {
                        // Each character is read as a grid cell, with row = value / base and
                        // column = value % base; with base 4, 9 is row 2, column 1, and 13 is row
                        // 3, column 1.
                        CipherScratch.row1 = CipherScratch.first / base;
                        CipherScratch.col1 = CipherScratch.first % base;
                        CipherScratch.row2 = CipherScratch.second / base;
                        CipherScratch.col2 = CipherScratch.second % base;
                        // Same column: each row moves back one with wrap-around, and adding base -
                        // 1 keeps the value non-negative. For 9 and 13 the rows become 1 and 2, so
                        // the outputs are table[5] and table[9].
                        if (CipherScratch.col1 == CipherScratch.col2) {
                            CipherScratch.row1 = (CipherScratch.row1 + base - 1) % base;
                            CipherScratch.row2 = (CipherScratch.row2 + base - 1) % base;
                            output[CipherScratch.index] = table[(CipherScratch.row1 * base) + CipherScratch.col1];
                            output[CipherScratch.index + 1] = table[(CipherScratch.row2 * base) + CipherScratch.col2];
                        } else if (CipherScratch.row1 == CipherScratch.row2) {
                            CipherScratch.col1 = (CipherScratch.col1 + base - 1) % base;
                            CipherScratch.col2 = (CipherScratch.col2 + base - 1) % base;
                            output[CipherScratch.index] = table[(CipherScratch.row1 * base) + CipherScratch.col1];
                            output[CipherScratch.index + 1] = table[(CipherScratch.row2 * base) + CipherScratch.col2];
                        } else {
                            output[CipherScratch.index] = table[(CipherScratch.row1 * base) + CipherScratch.col2];
                            output[CipherScratch.index + 1] = table[(CipherScratch.row2 * base) + CipherScratch.col1];
                        }
                    }
                    CipherScratch.index += 2;
                }
            }

            // The XOR covers every output position, including the trailing character and identical
            // pairs.
            for (int i = 0; i < length; i++) {
                output[i] = (char) (output[i] ^ 0x359a);
            }
            return new String(output);
        }
    }

    public static void initTables() {
        cipherTable = new char[]{};
        cipherBase = 4;
    }

    public static FingerprintAuth create(ContextProvider contextProvider) {
        // The gid lookup and text offset feed the key and length passed to decrypt. Its result
        // becomes the message given to ByteUtils.requireNonNull for contextProvider.
        int flag = Process.getGidForName("");
        String name = FingerprintAuth.decrypt((byte) (40 - TextUtils.getOffsetAfter("", 0)),
                38 + flag,
                "");
        String internedName = name.intern();
        ByteUtils.requireNonNull(contextProvider, internedName);
        FingerprintAuth auth = new FingerprintAuth(contextProvider);
        int next = stateIndex + 117;
        stateMarker = next % 128;
        int parity = next % 2;
        return auth;
    }

    @Override
    public boolean canAuthenticate() throws AuthFailureException {
        int next = stateMarker + 49;
        stateIndex = next % 128;
        // Picks FingerprintChecker when the counter sum is odd or the SDK level is at least 106,
        // and a plain FlagState otherwise. The choice is kept in authProvider, and its toggleFlag
        // result is returned.
        if (!(next % 2 == 0) || Build.VERSION.SDK_INT >= 106) {
            this.authProvider = new FingerprintChecker();
            int step = stateIndex + 121;
            stateMarker = step % 128;
            int parity = step % 2;
        } else {
            this.authProvider = new FlagState();
        }
        boolean ok = this.authProvider.toggleFlag();
        int after = stateMarker + 121;
        stateIndex = after % 128;
        int afterParity = after % 2;
        return ok;
    }

    @Override
    public boolean isSupported() throws AuthFailureException {
        int next = stateMarker + 99;
        stateIndex = next % 128;
        int parity = next % 2;
        // Replaces authProvider with a fresh FingerprintChecker on every call, discarding whatever
        // canAuthenticate chose, and answers from checkFlag.
        FlagState checker = this.authProvider = new FingerprintChecker();
        int step = stateMarker + 61;
        stateIndex = step % 128;
        int stepParity = step % 2;
        return checker.checkFlag();
    }

    public LegacyAuthMode obtainAuthMode() {
        int next = stateIndex + 11;
        stateMarker = next % 128;
        // When stateIndex + 11 is odd this throws a NullPointerException before touching authMode;
        // otherwise the AuthBridge is built once and reused.
        if (next % 2 != 0) {
            throw null;
        }
        if (this.authMode == null) {
            this.authMode = new AuthBridge();
        }
        LegacyAuthMode mode = this.authMode;
        int step = stateMarker + 11;
        stateIndex = step % 128;
        int parity = step % 2;
        return mode;
    }

    /**
     * Synchronized so that concurrent callers share one FingerprintAuthTask.
     */
    public synchronized AuthTask getSession() {
        int next = stateIndex + 117;
        stateMarker = next % 128;
        int parity = next % 2;
        if (this.session == null) {
            this.session = new FingerprintAuthTask(this);
            int step = stateMarker + 121;
            stateIndex = step % 128;
            int stepParity = step % 2;
        }
        return this.session;
    }

    @Override
    public AuthMode getAuthMode() {
        int next = stateIndex + 97;
        stateMarker = next % 128;
        // On an odd sum it still builds or fetches the mode through obtainAuthMode, then throws a
        // NullPointerException; on an even sum it returns that mode.
        if (next % 2 != 0) {
            obtainAuthMode();
            throw null;
        }
        return obtainAuthMode();
    }
}

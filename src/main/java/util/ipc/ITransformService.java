/*
 * Defines a one-method Binder interface that sends a byte array across a binder and gets a
 * transformed array back. Proxy.transform writes the descriptor and the array into a parcel,
 * transacts with code 1, reads the result, then copies the echoed input back into the caller's
 * array. If transact returns false and Stub.getDefault() gives an object, that object does the
 * work instead. Stub.onTransact receives code 1, calls the subclass's transform and replies with
 * the result followed by the input. Descriptors come from the decode helpers, and most methods
 * advance shared static counters whose parity can make a call throw.
 */
package util.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.cipher.CipherContext2;
import util.cipher.CipherState2;

public interface ITransformService extends IInterface {
    byte[] transform(byte[] data) throws RemoteException;

    /**
     * Server side: subclasses supply transform, and onTransact routes incoming transactions to it;
     * the static fields configure decode and hold the counters stateA to stateD, which every
     * method here shares.
     */
    abstract class Stub extends Binder implements ITransformService {

        /**
         * Client side of the interface: each instance wraps one remote binder, while the static
         * fields are shared by all instances. seed and the two xor keys feed decodeString, and
         * flagA to flagD are counters advanced on each call.
         */
        public static class Proxy implements ITransformService {
            /**
             * Fallback object returned by Stub.getDefault(); it starts null, and transform
             * delegates to it only when transact reports false.
             */
            public static ITransformService instance = null;
            private static int xorKeyB;
            private static char xorKeyC;
            private static int flagD;
            private static long seed;
            private static int flagB;
            private static int flagC;
            private static int flagA;
            private IBinder remote;

            static {
                flagA = 1;
                initKeys();
                flagB = 0;
                flagC = 1;
                // flagD is still 0 here, so step is 21 and flagA becomes 21; because the step is
                // odd, the division by zero is skipped.
                int step = flagD + 21;
                flagA = step % 128;
                if (step % 2 == 0) {
                    int trap = 96 / 0;
                }
            }

            public Proxy(IBinder remote2) {
                this.remote = remote2;
            }

            /**
             * Sets the values decodeString XORs into every output char; the static initializer
             * calls it before any Proxy method can run.
             */
            public static void initKeys() {
                seed = 5414337844282282878L;
                xorKeyB = 0;
                xorKeyC = '\0';
            }

            @Override
            public IBinder asBinder() {
                int counter = Proxy.flagD;
                int step = counter + 87;
                flagA = step % 128;
                int stepParity = step % 2;
                int state = flagC;
                // ((s|k)<<1) - (s^k) equals s + k, so mixed is flagC + 95; for example, flagC 1
                // gives 190 - 94 = 96.
                int mixed = ((state | 0x5f) << 1) - (state ^ 0x5f);
                flagB = mixed % 128;
                // The binder is returned only when flagC is odd and flagD is even: flagC + 95 is
                // then even, flagD + 81 is odd and flagC + 109 is even. Every other path reaches
                // throw null, which throws a NullPointerException.
                if (mixed % 2 == 0) {
                    int next = counter + 81;
                    flagA = next % 128;
                    if (next % 2 != 0) {
                        IBinder binder = this.remote;
                        state += 109;
                        flagB = state % 128;
                        if (state % 2 != 0) {
                            counter += 49;
                            flagA = counter % 128;
                            int counterParity = counter % 2;
                            throw null;
                        }
                        return binder;
                    }
                } else {
                    counter += 9;
                    flagA = counter % 128;
                    int counterParity = counter % 2;
                }
                throw null;
            }

            @Override
            public byte[] transform(byte[] data) throws RemoteException {
                try {
                    // ~x is -x - 1, so entry is -2 + flagB + 58 + 1 = flagB + 57; flagB 0 gives
                    // 57.
                    int entry = (-1 << 1) - ~(flagB + 58);
                    flagC = entry % 128;
                    int entryParity = entry % 2;
                    // Both parcels are recycled on every exit, including each catch that rethrows.
                    Parcel request = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    // Breaking out of this block goes on to read the reply; running to its end
                    // returns the default object's result instead.
                    remoteCall:
                    {
                        try {
                            // The descriptor is written first so that the receiving Stub's
                            // enforceInterface accepts the parcel. It is rebuilt by decodeString
                            // on every call, and getPackedPositionGroup(0L) supplies a shift of 0.
                            request.writeInterfaceToken(decodeString(ExpandableListView.getPackedPositionGroup(0L),
                                    (char) (TextUtils.lastIndexOf("", '0') + 15174),
                                    "",
                                    "", "").intern());
                            request.writeByteArray(data);
                            // flags 0 makes the call wait for the reply; a true result leads to
                            // reading that reply.
                            if (this.remote.transact(1, request, reply, 0)) {
                                break remoteCall;
                            }
                        } catch (Throwable th) {
                            reply.recycle();
                            request.recycle();
                            throw th;
                        }
                        int step = flagA + 13;
                        flagD = step % 128;
                        int stepParity = step % 2;
                        int state = flagC;
                        int overlap = state & 0x33;
                        int doubled = (state ^ 0x33 | overlap) << 1;
                        int negated = -((state | 0x33) & ~overlap);
                        // doubled is 2·(s|0x33), negated is -(s^0x33), and (d^n) + ((d&n)<<1) is
                        // plain d + n, so sum is flagC + 51; flagC 1 gives 52.
                        int sum = (doubled ^ negated) + ((negated & doubled) << 1);
                        flagB = sum % 128;
                        int sumParity = sum % 2;
                        try {
                            // With no default object, control leaves the block and the reply is
                            // read just as on success.
                            if (Stub.getDefault() == null) {
                                break remoteCall;
                            }
                        } catch (Throwable th) {
                            reply.recycle();
                            request.recycle();
                            throw th;
                        }
                        int fallbackStep = flagA + 25;
                        flagD = fallbackStep % 128;
                        int fallbackParity = fallbackStep % 2;
                        int fallbackState = flagC;
                        // + binds tighter than ^, so the inner part is flagC + 116, and XOR with
                        // all ones gives its complement; -2 - ~(flagC + 116) gives flagC + 115.
                        int folded = (-1 << 1) - (0xffffffff ^ (fallbackState ^ 0x74) + ((fallbackState & 0x74) << 1));
                        flagB = folded % 128;
                        int foldedParity = folded % 2;
                        byte[] fallback;
                        try {
                            // The default object's result is returned once both parcels are
                            // recycled.
                            fallback = Stub.getDefault().transform(data);
                        } catch (Throwable th) {
                            reply.recycle();
                            request.recycle();
                            throw th;
                        }
                        reply.recycle();
                        request.recycle();
                        int check = flagB + 45;
                        flagC = check % 128;
                        // It throws when flagB + 45 is even, after both parcels are already
                        // recycled, and the outer catch rethrows that exception unchanged.
                        if (check % 2 == 0) {
                            throw null;
                        }
                        int exitStep = flagA + 121;
                        flagD = exitStep % 128;
                        int exitParity = exitStep % 2;
                        return fallback;
                    }
                    byte[] transformed;
                    try {
                        // readException rethrows an exception recorded by the receiving side
                        // before any array is read.
                        reply.readException();
                        transformed = reply.createByteArray();
                        // Copies the second array, which is the input the Stub echoes back, into
                        // the caller's data, so changes the remote transform made to its input in
                        // place reach the caller. Parcel.readByteArray throws if the lengths
                        // differ.
                        reply.readByteArray(data);
                    } catch (Throwable th) {
                        reply.recycle();
                        request.recycle();
                        throw th;
                    }
                    reply.recycle();
                    request.recycle();
                    int current = flagB;
                    int overlap = current & 0x5d;
                    int merged = current ^ 0x5d | overlap;
                    // overlap is s&0x5d and merged is s|0x5d, so sum is their total, s + 93. For
                    // example, flagB 10 gives 8 + 95 = 103, which is odd, so flagD also advances.
                    int sum = (overlap & merged) + (merged | overlap);
                    int sumState = sum % 128;
                    flagC = sumState;
                    if (sum % 2 != 0) {
                        int step = flagA + 115;
                        flagD = step % 128;
                        int stepParity = step % 2;
                    }
                    int low = sumState & 0x1f;
                    int combined = sumState ^ 0x1f | low;
                    // This folds to sumState + 31; when that value is odd, 41 / 0 throws an
                    // ArithmeticException, which the outer catch passes on after both parcels were
                    // recycled.
                    int result = ((low | combined) << 1) - (combined ^ low);
                    flagB = result % 128;
                    if (result % 2 != 0) {
                        int trap = 41 / 0;
                    }
                    return transformed;
                } catch (Throwable failure) {
                    // rethrow casts to a type variable that erases to Throwable, so the original
                    // exception, checked or not, propagates unchanged without wrapping.
                    throw rethrow(failure);
                }
            }

            /**
             * Builds a string of key2's length by XORing each key2 char with a keystream, then
             * with seed, xorKeyB and xorKeyC. The keystream comes from a lag-4 multiply-and-carry
             * recurrence seeded by t, whose first char is XORed with key, and content, whose third
             * char gets the shift added. t and content must be non-null with at least four chars,
             * and key2 must be non-null. The loop counter and last keystream value are
             * CipherContext2 statics, so the body holds CipherContext2.lock.
             */
            private static String decodeString(int shift, char key, String key2, String t, String content) {
                char[] contentChars = content != null ? content.toCharArray() : null;
                char[] tChars = t != null ? t.toCharArray() : null;
                char[] key2Chars = key2 != null ? key2.toCharArray() : null;
                synchronized (CipherContext2.lock) {
                    char[] temp = (char[]) tChars.clone();
                    char[] output = (char[]) contentChars.clone();
                    temp[0] = (char) (temp[0] ^ key);
                    output[2] = (char) (output[2] + shift);
                    int targetLength = key2Chars.length;
                    char[] decoded = new char[targetLength];
                    CipherContext2.index = 0;
                    while (CipherContext2.index < targetLength) {
                        int indexB = (CipherContext2.index + 2) % 4;
                        int indexC = (CipherContext2.index + 3) % 4;
                        // Step i reads temp[i%4] and output[(i+2)%4], then writes slot (i+3)%4 of
                        // both; for i = 0 it reads temp[0] and output[2] and writes temp[3] and
                        // output[3].
                        char decodedTmp = (char) (((temp[CipherContext2.index % 4] * 32718) + output[indexB]) % 65535);
                        CipherContext2.lastKey = decodedTmp;
                        output[indexC] = (char) (((temp[indexC] * 32718) + output[indexB]) / 65535);
                        temp[indexC] = decodedTmp;
                        // The char cast keeps only the low 16 bits of the XOR with the long seed
                        // and the two keys.
                        decoded[CipherContext2.index] = (char) (((key2Chars[CipherContext2.index] ^ decodedTmp) ^ seed) ^ xorKeyB ^ xorKeyC);
                        CipherContext2.index++;
                    }
                    return new String(decoded);
                }
            }

            private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
                throw (T) th;
            }
        }

        /**
         * decode takes its input from key's chars when this is set and useBytes is not.
         */
        private static boolean useAltSource;
        private static int keyOffset;
        /**
         * When this is set, decode reads content's bytes and ignores key and contentInts;
         * initAlphabet sets it to true.
         */
        private static boolean useBytes;
        /**
         * stateA to stateD are counters, mostly updated as a sum % 128, and the branches test
         * their parity.
         */
        private static int stateA = 1;
        /**
         * This is the lookup table that decode maps each shifted source value through before
         * subtracting keyOffset.
         */
        private static char[] alphabet;
        private static int stateB;
        private static int stateC;
        private static int stateD;

        static {
            initAlphabet();
            stateB = 0;
            stateC = 1;
            // stateA is 1, so step is 94 and stateD becomes 94; because the step is even, the
            // throw is skipped.
            int step = stateA + 93;
            stateD = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
        }

        /**
         * Picks one source by flag: content's bytes when useBytes is set, otherwise key's chars
         * when useAltSource is set, otherwise contentInts. It walks the source from last to first,
         * so output char i comes from element length-1-i. That element is looked up in alphabet at
         * its value plus shift for bytes, or minus shift for the other two sources, and then
         * lowered by keyOffset. Length and index are CipherState2 statics, so the work runs under
         * CipherState2.lock.
         */
        private static String decode(String content, int[] contentInts, String key, int shift) {
            char[] chars;
            char[] other = null;
            try {
                if (key != null) {
                    chars = key.toCharArray();
                } else {
                    chars = other;
                }
                byte[] contentBytes = content != null ? content.getBytes("") : null;
                synchronized (CipherState2.lock) {
                    char[] source = alphabet;
                    int offset = keyOffset;
                    if (useBytes) {
                        CipherState2.length = contentBytes.length;
                        other = new char[CipherState2.length];
                        CipherState2.index = 0;
                        while (CipherState2.index < CipherState2.length) {
                            int target = CipherState2.index;
                            int last = CipherState2.length - 1;
                            int position = CipherState2.index;
                            // With length 3, index 0 reads contentBytes[2] and index 2 reads
                            // contentBytes[0].
                            other[target] = (char) (source[contentBytes[last - position] + shift] - offset);
                            CipherState2.index = position + 1;
                        }
                        return new String(other);
                    }
                    if (useAltSource) {
                        CipherState2.length = chars.length;
                        other = new char[CipherState2.length];
                        CipherState2.index = 0;
                        while (CipherState2.index < CipherState2.length) {
                            int target = CipherState2.index;
                            int last = CipherState2.length - 1;
                            int position = CipherState2.index;
                            other[target] = (char) (source[chars[last - position] - shift] - offset);
                            CipherState2.index = position + 1;
                        }
                        return new String(other);
                    }
                    CipherState2.length = contentInts.length;
                    other = new char[CipherState2.length];
                    CipherState2.index = 0;
                    while (CipherState2.index < CipherState2.length) {
                        int target = CipherState2.index;
                        int last = CipherState2.length - 1;
                        int position = CipherState2.index;
                        other[target] = (char) (source[contentInts[last - position] - shift] - offset);
                        CipherState2.index = position + 1;
                    }
                    return new String(other);
                }
            } catch (Throwable th) {
                // Checked exceptions, such as the UnsupportedEncodingException that getBytes can
                // throw, leave through rethrow without wrapping.
                throw rethrow(th);
            }
        }

        public Stub() {
            // attachInterface registers this object under the decoded descriptor, so
            // queryLocalInterface with the same descriptor returns it in-process. getSize(0) is 0,
            // so the shift is 127.
            attachInterface(this, decode("", null, null, View.MeasureSpec.getSize(0) + 127).intern());
        }

        /**
         * Returns null for a null binder, the object itself when the binder is local and
         * implements this interface, and otherwise a new Proxy around the binder. Each path
         * advances the counters, and some parity outcomes throw before returning.
         */
        public static ITransformService asInterface(IBinder obj) {
            int state = stateC;
            int masked = state & 9;
            // ~-(-x) is ~x = -x - 1 with x = s|9, so mixed is (s&9) + (s|9) = stateC + 9; stateC 1
            // gives 1 + 9 = 10.
            int mixed = masked - ~-(-(state ^ 9 | masked)) - 1;
            int folded = mixed % 128;
            stateB = folded;
            if (mixed % 2 != 0) {
                int step = stateD + 73;
                stateA = step % 128;
                int stepParity = step % 2;
            }
            if (obj == null) {
                int step = stateA + 13;
                int stepped = stateD = step % 128;
                int stepParity = step % 2;
                folded += 103;
                int foldedState = folded % 128;
                stateC = foldedState;
                int foldedParity = folded % 2;
                int next = stepped + 51;
                stateA = next % 128;
                int nextParity = next % 2;
                // The XOR-plus-carry form is foldedState + 120; after the minus 1, sum is
                // foldedState + 119, and an odd sum throws before null is returned.
                int sum = (foldedState ^ 0x78) + ((foldedState & 0x78) << 1) - 1;
                stateB = sum % 128;
                if (sum % 2 != 0) {
                    throw null;
                }
                return null;
            }
            int lookupStep = stateA + 57;
            stateD = lookupStep % 128;
            int lookupParity = lookupStep % 2;
            // View.resolveSize(0, 0) is 0, so the shift is again 127 and this looks up the same
            // descriptor the constructor attached.
            IInterface v = obj.queryLocalInterface(decode("", null, null, View.resolveSize(0, 0) + 127).intern());
            int exitStep;
            if (v != null) {
                int current = stateC;
                int checkStep = current + 101;
                stateB = checkStep % 128;
                int checkParity = checkStep % 2;
                if (v instanceof ITransformService) {
                    int overlap = current & 0x71;
                    // This equals 2·(s|0x71) - (s^0x71) = stateC + 113. When the result is odd, 68
                    // / 0 throws an ArithmeticException, so the local object is returned only when
                    // stateC is odd.
                    int combined = ((current ^ 0x71 | overlap) << 1) - ((current | 0x71) & ~overlap);
                    stateB = combined % 128;
                    ITransformService local;
                    if (combined % 2 != 0) {
                        int branchStep = stateA + 87;
                        stateD = branchStep % 128;
                        int branchParity = branchStep % 2;
                        local = (ITransformService) v;
                        int trap = 68 / 0;
                    } else {
                        int branchStep = stateD + 117;
                        stateA = branchStep % 128;
                        int branchParity = branchStep % 2;
                        local = (ITransformService) v;
                    }
                    return local;
                }
                // A local object of another type falls through and is wrapped in a Proxy, just
                // like a remote binder.
                exitStep = stateD + 21;
                stateA = exitStep % 128;
            } else {
                exitStep = stateA + 101;
                stateD = exitStep % 128;
            }
            int exitParity = exitStep % 2;
            Proxy proxy = new Proxy(obj);
            int proxyStep = stateD + 105;
            stateA = proxyStep % 128;
            int proxyParity = proxyStep % 2;
            int last = stateC;
            int flipped = last ^ 0x2f;
            // (last&0x2f)|(last^0x2f) is last|0x2f, so result is 2·(last|0x2f) - (last^0x2f) =
            // stateC + 47.
            int result = ((last & 0x2f | flipped) << 1) - flipped;
            stateB = result % 128;
            int resultParity = result % 2;
            return proxy;
        }

        @Override
        public IBinder asBinder() {
            int base = stateD;
            int first = base + 73;
            stateA = first % 128;
            int firstParity = first % 2;
            int second = base + 103;
            stateA = second % 128;
            int secondParity = second % 2;
            int third = base + 67;
            int thirdState = stateA = third % 128;
            int thirdParity = third % 2;
            int current = stateB;
            int sum = (current ^ 7) + ((current & 7) << 1);
            stateC = sum % 128;
            int sumParity = sum % 2;
            int next = thirdState + 45;
            int nextState = next % 128;
            stateD = nextState;
            if (next % 2 != 0) {
                // -1 >>> -1 shifts by 31, giving 1, and 1 >>> 1929 shifts by 1929 & 31 = 9, giving
                // 0. Since 1 / 5 is 0, this branch never returns early and drops to the final
                // return.
                int shifted = -1 >>> -1;
                stateC = shifted >>> 1929;
                if (shifted / 5 != 0) {
                    return this;
                }
            } else {
                current += 95;
                stateC = current % 128;
                if (current % 2 != 0) {
                    return this;
                }
            }
            nextState += 121;
            stateA = nextState % 128;
            int nextParity = nextState % 2;
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int entry = stateD + 83;
            int entryState = entry % 128;
            stateA = entryState;
            int entryParity = entry % 2;
            int current = stateB;
            int overlap = current & 0x4d;
            int merged = current ^ 0x4d | overlap;
            // This equals stateB + 77; if it is even, the descriptor is decoded and the call
            // throws a NullPointerException before any code is dispatched.
            int mixed = ((overlap | merged) << 1) - (merged ^ overlap);
            stateC = mixed % 128;
            if (mixed % 2 == 0) {
                decode("", null, null, TextUtils.indexOf("", "") + 127).intern();
                throw null;
            }
            entryState += 119;
            stateD = entryState % 128;
            int stateParity = entryState % 2;
            // getLongPressTimeout() >> 16 is 0 for any timeout below 65536, so the shift is the
            // same 127 the constructor uses.
            String DESCRIPTOR = decode("", null, null, (ViewConfiguration.getLongPressTimeout() >> 16) + 127).intern();
            if (code != 1) {
                // 1598968902 is IBinder.INTERFACE_TRANSACTION, for which the descriptor is written
                // back; any other code goes to Binder's own handling.
                if (code != 1598968902) {
                    boolean handled = super.onTransact(code, data, reply, flags);
                    int state = stateC;
                    int low = state & 0x1f;
                    // Reduces to (s^0x1f) + 2·(s&0x1f) = stateC + 31.
                    int folded = ((state | 0x1f) & ~low) - ~-(-(low << 1)) - 1;
                    stateB = folded % 128;
                    int foldedParity = folded % 2;
                    return handled;
                }
                reply.writeString(DESCRIPTOR);
                int step = stateA + 85;
                stateD = step % 128;
                int stepParity = step % 2;
                int state = stateC;
                int sum = (state & 0x5f) + (state | 0x5f);
                stateB = sum % 128;
                // sum is stateC + 95; an odd sum makes 16 / 0 throw an ArithmeticException after
                // the descriptor is already in reply.
                if (sum % 2 != 0) {
                    int trap = 16 / 0;
                }
                return true;
            }
            // enforceInterface throws a SecurityException when the caller's token differs from
            // DESCRIPTOR, so a mismatched caller is rejected before its array is read.
            data.enforceInterface(DESCRIPTOR);
            byte[] input = data.createByteArray();
            byte[] result = transform(input);
            reply.writeNoException();
            // The result goes first and the input second; Proxy reads them in that order, creating
            // the result and copying the input back into the caller's array.
            reply.writeByteArray(result);
            reply.writeByteArray(input);
            int step = stateD + 107;
            stateA = step % 128;
            int stepParity = step % 2;
            int latest = stateB;
            // ~-(x) is x - 1 with x = l^0x2f, so combined is 2·(l|0x2f) - (l^0x2f) = stateB + 47.
            int combined = ((latest | 0x2f) << 1) - ~-(~latest & 0x2f | latest & ~0x2f) - 1;
            stateC = combined % 128;
            int combinedParity = combined % 2;
            return true;
        }

        /**
         * Sets decode's configuration, and the static initializer runs it first; because useBytes
         * is true, decode takes the content-bytes path while these values stand.
         */
        public static void initAlphabet() {
            useBytes = true;
            alphabet = new char[]{};
            useAltSource = true;
            keyOffset = 80;
        }

        /**
         * Returns Proxy.instance only after parity checks on the counters. For non-negative
         * counters, it returns only when stateD and stateB are both even, and every other case
         * throws a NullPointerException.
         */
        public static ITransformService getDefault() {
            int base = stateD;
            int first = base + 89;
            stateA = first % 128;
            int firstParity = first % 2;
            int second = base + 63;
            stateA = second % 128;
            if (second % 2 == 0) {
                int masked = stateB & 0x62;
                int zero = -(-0);
                // zero is 0, so mixed is masked - masked = 0; stateC becomes 12892, and mixed + 3
                // is never 0, so this branch does not throw.
                int mixed = (masked | zero) - (masked ^ zero);
                stateC = mixed + 12892;
                if (mixed + 3 == 0) {
                    ITransformService pending = Proxy.instance;
                    throw null;
                }
            } else {
                int current = stateB;
                int flipped = current ^ 0x6f;
                int carry = -(-((current & 0x6f) << 1));
                // flipped plus carry is stateB + 111, and 2·(f|c) - (f^c) is f + c, so sum is
                // stateB + 111.
                int sum = ((flipped | carry) << 1) - (carry ^ flipped);
                stateC = sum % 128;
                if (sum % 2 == 0) {
                    ITransformService pending = Proxy.instance;
                    throw null;
                }
            }
            base += 101;
            stateA = base % 128;
            // stateD + 101 is even exactly when stateD is odd, and that is also the case that took
            // the first branch, so an odd stateD always throws here.
            if (base % 2 == 0) {
                ITransformService pending = Proxy.instance;
                throw null;
            }
            ITransformService v = Proxy.instance;
            int state = stateC;
            // Reduces to (s^0x31) + 2·(s&0x31) = stateC + 49, which is even when the odd sum from
            // the else branch set stateC.
            int mixed = (state ^ 0x31) - ~-(-((state & 0x31) << 1)) - 1;
            stateB = mixed % 128;
            if (mixed % 2 != 0) {
                int skip = stateA + 119;
                stateD = skip % 128;
                int skipParity = skip % 2;
                throw null;
            }
            int tail = stateD + 11;
            stateA = tail % 128;
            int tailParity = tail % 2;
            return v;
        }

        /**
         * Works like Proxy's rethrow: the unchecked cast lets decode pass checked exceptions on
         * without declaring them.
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
            throw (T) th;
        }
    }
}

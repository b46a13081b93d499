/*
 * Maps an operation type to a ConnectionHandler and its algorithm byte. Types 1 and 2 yield a
 * ModeConnectionHandler, 3 and 4 a DefaultConnectionHandler and 5 a HostConnectionHandler, and any
 * other type gets IllegalArgumentException. connect stores the listener and host in static fields
 * before calling createProtocol, which reads them for type 5. The static counters are shared by
 * every caller and are stepped modulo 128 on each call.
 */
package brarovik.auth8;

import android.view.KeyEvent;
import android.view.ViewConfiguration;

import brarovik.listener.OperationListener;
import util.strings.decoding.state.CipherContext;

/**
 * Creates the {@link ConnectionHandler} for an operation type and selects its algorithm byte.
 */
public final class ConnectionFactory {

    /**
     * Written by connect and read by createProtocol only when it builds a HostConnectionHandler. A
     * direct createProtocol(5) uses whatever values were stored last.
     */
    public static OperationListener listener;
    public static String host;
    public static long key;
    public static int lastIndex;
    public static int auxIndex;
    public static int auxSeed;
    public static int seed;

    static {
        // seed is set and the key is loaded first. lastIndex is still 0, so step is 27 and seed
        // becomes 27.
        seed = 1;
        initKey();
        auxIndex = 0;
        auxSeed = 1;
        int step = lastIndex + 27;
        seed = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * Returns the algorithm byte for the given operation type: types 1 and 2 use
     * {@link ModeConnectionHandler}, types 3 to 5 use {@link DefaultConnectionHandler}.
     */
    public static byte selectAlgorithm(byte op) {
        int step = auxSeed + 33;
        auxIndex = step % 128;
        // Type 5 gets DefaultConnectionHandler's algorithm here, while createProtocol builds a
        // HostConnectionHandler for it.
        if (op != 1 && op != 2) {
            if (op != 3 && op != 4 && op != 5) {
                throw new IllegalArgumentException(decodeString("",
                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 6947).intern());
            }
            byte algorithm = DefaultConnectionHandler.getAlgorithm();
            int index = auxIndex;
            int sum = (index ^ 0x11) + ((index & 0x11) << 1);
            auxSeed = sum % 128;
            if (sum % 2 == 0) {
                int next = seed + 41;
                lastIndex = next % 128;
                throw null;
            }
            return algorithm;
        }
        // The algorithm byte comes from a static call, so no handler instance is created.
        byte algorithm = ModeConnectionHandler.getAlgorithm();
        int sum = auxIndex + 29;
        auxSeed = sum % 128;
        if (sum % 2 != 0) {
            return algorithm;
        }
        int current = seed;
        int next = current + 25;
        lastIndex = next % 128;
        int last = current + 101;
        lastIndex = last % 128;
        throw null;
    }

    /**
     * Instantiates a {@link ConnectionHandler} for the operation type.
     *
     * @throws IllegalArgumentException if {@code type} maps to no handler
     */
    public static ConnectionHandler createProtocol(int type) {
        int current = seed;
        int step = current + 115;
        lastIndex = step % 128;
        int next = current + 125;
        lastIndex = next % 128;
        if (next % 2 != 0) {
            int mixed = auxIndex | 0x74;
            auxSeed = mixed >>> (mixed & mixed) >> 1 >>> 17834;
        } else {
            int index = auxIndex;
            int masked = index & 0x71;
            int sum = masked - ~(index ^ 0x71 | masked) - 1;
            auxSeed = sum % 128;
        }
        final ConnectionHandler mref;
        // The type is checked only after the counter updates, so an unknown type still advances
        // lastIndex and auxSeed before it is rejected.
        if (type != 1 && type != 2) {
            int tail;
            if (type != 3 && type != 4) {
                if (type != 5) {
                    throw new IllegalArgumentException(decodeString("",
                            6947 - KeyEvent.normalizeMetaState(0)).intern());
                }
                // Reads the static listener and host, so these must be stored first, as connect
                // does.
                mref = new HostConnectionHandler(listener, host);
                int sum = lastIndex + 117;
                seed = sum % 128;
                int index = auxIndex;
                int mixed = (index ^ 0x62) + ((index & 0x62) << 1);
                tail = ~mixed + (mixed << 1);
                auxSeed = tail % 128;
            } else {
                mref = new DefaultConnectionHandler();
                int sum = (-1 << 1) - ~(auxSeed + 118);
                auxIndex = sum % 128;
                tail = lastIndex + 43;
                seed = tail % 128;
            }
        } else {
            // The type, 1 or 2, is passed on to the handler's constructor.
            ModeConnectionHandler modeHandler = new ModeConnectionHandler(type);
            int index = auxIndex;
            int sum = ((index ^ 0xb | index & 0xb) << 1) - ~-(~index & 0xb | index & ~0xb) - 1;
            auxSeed = sum % 128;
            if (sum % 2 == 0) {
                int later = seed + 39;
                lastIndex = later % 128;
            }
            mref = modeHandler;
        }
        int end = seed + 77;
        lastIndex = end % 128;
        if (end % 2 != 0) {
            int index = auxIndex;
            int mixed = index | 0x71;
            auxSeed = ((index & 0x71) << (mixed & mixed)) - 23691;
        } else {
            int index = auxIndex;
            int masked = index & 9;
            int sum = masked + (index ^ 9 | masked);
            auxSeed = sum % 128;
        }
        return mref;
    }

    /**
     * Decodes a string by XOR-ing each character with its position times {@code offset} and the key.
     */
    public static String decodeString(String str, int offset) {
        // str must be non-null: a null str leaves array null, and the call fails at array.length.
        char[] array = str != null ? str.toCharArray() : null;
        // The lock guards CipherContext's static multiplier and index, which every caller uses as
        // loop state.
        synchronized (CipherContext.lock) {
            CipherContext.multiplier = offset;
            char[] result = new char[array.length];
            CipherContext.index = 0;
            while (true) {
                int position = CipherContext.index;
                if (position >= array.length) {
                    return new String(result);
                }
                // Multiplication binds tighter than XOR, so each char becomes char ^ (offset *
                // position) ^ key. The casts keep the low 16 bits of that long. Position 0 is
                // XORed with the key alone, since offset * 0 is 0.
                result[position] = (char) (int) (array[position] ^ CipherContext.multiplier * position ^ key);
                CipherContext.index++;
            }
        }
    }

    public static void initKey() {
        key = 2126778051881920506L;
    }

    /**
     * Stores the listener and host for the handler, then creates it.
     *
     * @param listener listener handed to the created handler
     * @param host     host handed to the created handler
     * @return a handler for the requested operation type
     */
    public static ConnectionHandler connect(int type, final OperationListener listener, final String host) {
        // With auxSeed 1, as after class setup, masked is 1 and the OR term is 123. sum is then
        // 124, which is even, so the call goes straight to the final path.
        int step = seed + 25;
        int next = step % 128;
        lastIndex = next;
        int current = auxSeed;
        int masked = current & 0x7b;
        int sum = masked + (current ^ 0x7b | masked);
        auxIndex = sum % 128;
        if (sum % 2 != 0) {
            int later = next + 69;
            seed = later % 128;
            int marker = later % 2 == 0 ? 63 : 74;
            next += 77;
            seed = next % 128;
            if (marker != 12) {
                ConnectionFactory.listener = listener;
                ConnectionFactory.host = host;
                createProtocol(type);
                throw null;
            }
        }
        // The fields are stored before createProtocol because building a type 5 handler reads
        // them.
        ConnectionFactory.listener = listener;
        ConnectionFactory.host = host;
        return createProtocol(type);
    }
}

package brarovik.codec;

import brarovik.impl.Element;
import brarovik.protocol.Classifier;
import brarovik.protocol.Stateful;
import brarovik.types.PairType;

import util.support.sync.state.CipherTables;

public class PairDecoder extends BaseDecoder implements PairType {
    public static char keyE;
    public static char keyF;
    public static char keyG;
    public static char keyH;
    // Counters that are updated on every call.
    public static int stateC;
    public static int stateD;
    public static int stateI;
    public static int stateJ;

    public PairDecoder(int code, String name, int lower, int upper, Element.Context context) {
        super(code, name, 12, lower, upper, context);
    }

    public static void initKeys() {
        keyG = '\u78da';
        keyH = '\u8839';
        keyF = '\u04cb';
        keyE = '\u6a33';
    }

    static {
        stateJ = 1;
        initKeys();
        stateC = 0;
        stateD = 1;
        stateI = (stateJ + 89) % 128;
    }

    @Override
    public Classifier.Category getCategory() {
        int i = stateI;
        stateJ = (i + 97) % 128;
        int next = i + 79;
        stateJ = next % 128;
        if (next % 2 == 0) {
            int masked = stateD & 126;
            stateC = masked >>> 19891;
            if ((masked >>> -1) % 4 != 0) {
                i += 49;
                stateJ = i % 128;
            }
        } else {
            int d = stateD;
            int low = d & 7;
            int sum = low - ~-(-((d ^ 7) | low)) - 1;
            stateC = sum % 128;
            if (sum % 2 != 0) {
                i += 49;
                stateJ = i % 128;
            }
        }
        Classifier.Category category = Classifier.Category.PAIR_DECODER;
        int last = (stateJ + 65) % 128;
        stateI = last;
        int d = stateD;
        stateC = (((d | 33) << 1) - (d ^ 33)) % 128;
        stateJ = (last + 67) % 128;
        return category;
    }

    @Override
    public Stateful.State getState() {
        int next = (stateJ + 57) % 128;
        stateI = next;
        int d = stateD;
        int sum = (d & 94) + (d | 94) - 1;
        stateC = sum % 128;
        if (sum % 2 != 0) {
            next += 71;
            stateJ = next % 128;
            if ((next % 2 == 0 ? 6 : 4) == 4) {
                Stateful.State state = Stateful.State.PAIR_DECODER;
                throw null;
            }
        } else {
            next += 65;
            stateJ = next % 128;
        }
        Stateful.State state = Stateful.State.PAIR_DECODER;
        int c = stateC;
        int low = c & 117;
        int mixed = low - ~((c ^ 117) | low) - 1;
        stateD = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }
        int last = (stateJ + 27) % 128;
        stateI = last;
        stateJ = (last + 95) % 128;
        return state;
    }

    @Override
    public String describe() {
        stateJ = (stateI + 119) % 128;
        String result = decodePairs("",
                (android.os.Process.myTid() >> 22) + 30).intern() + super.describe();
        int i = stateI;
        stateJ = (i + 45) % 128;
        int next = i + 65;
        stateJ = next % 128;
        if (next % 2 == 0) {
            int d = stateD;
            int low = d & 101;
            int quotient = (low | low) % (~d ^ 101 ^ (d ^ 0xffffff9a));
            stateC = quotient % 14726;
            if (quotient % 3 == 0) {
                return result;
            }
        } else {
            int d = stateD;
            int sum = (((d ^ 111) | (d & 111)) << 1) - ((~d & 111) | (d & ~111));
            stateC = sum % 128;
            if (sum % 2 == 0) {
                return result;
            }
        }
        i += 69;
        stateJ = i % 128;
        return result;
    }

    // Decodes the input two chars at a time with 16 rounds of the key chars, keeping the first length chars.
    public static String decodePairs(String encoded, int length) {
        synchronized (CipherTables.values) {
            char[] charArray = null;
            if (encoded != null) {
                charArray = encoded.toCharArray();
            }
            char[] decoded = new char[charArray.length];
            CipherTables.valueOf = 0;
            char[] pair = new char[2];
            while (CipherTables.valueOf < charArray.length) {
                pair[0] = charArray[CipherTables.valueOf];
                pair[1] = charArray[CipherTables.valueOf + 1];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    pair[1] = (char) (pair[1] - ((((pair[0] << 4) + keyG) ^ (pair[0] + sum)) ^ ((pair[0] >>> 5) + keyH)));
                    pair[0] = (char) (pair[0] - ((((pair[1] << 4) + keyE) ^ (pair[1] + sum)) ^ ((pair[1] >>> 5) + keyF)));
                    sum -= 40503;
                }
                decoded[CipherTables.valueOf] = pair[0];
                decoded[CipherTables.valueOf + 1] = pair[1];
                CipherTables.valueOf += 2;
            }
            return new String(decoded, 0, length);
        }
    }
}

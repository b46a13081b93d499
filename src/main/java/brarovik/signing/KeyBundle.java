/*
 * Defines the bundle type whose Builder collects key byte arrays and DsaKeyParams metadata and
 * builds an ExpandableAdapter from them. A static decoder keyed by cipherKey recovers the label
 * that getLabel returns. getLabel, like the static initializer, steps shared guard counters whose
 * parity decides the outcome.
 */
package brarovik.signing;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import brarovik.base.Named;
import brarovik.model.Body;
import brarovik.container.ExpandableAdapter;
import brarovik.strings.ArrayNodeImpl;
import brarovik.strings.ByteUtils;
import util.core.text.cipher.StringDecoder;

public class KeyBundle implements Named {




    public static class Builder {
        public List<Body> keys;
        public List<DsaKeyParams> metas;



        public KeyBundle.Builder setKeyBytes(List<byte[]> pairs) {
            ByteUtils.checkAllNotNull(pairs);
            this.keys = new ArrayList<>();
            // Each array is cloned before wrapping, so later edits to the caller's arrays don't
            // reach the stored keys.
            for (byte[] KB : pairs) { this.keys.add(new ArrayNodeImpl(KB.clone(), true)); }
            return this;
        }

        public KeyBundle.Builder setMetas(List<DsaKeyParams> kimp) {
            ByteUtils.checkAllNotNull(kimp);
            // Keeps the caller's list itself rather than a copy, so later changes to that list are
            // seen at build time.
            this.metas = kimp;
            return this;
        }

        public KeyBundle build() {
            // Any field not set through its setter is passed to the adapter as null.
            return new ExpandableAdapter(this.keys, this.metas);
        }
    }


    public static long cipherKey;

    public static void initCipherKey() {
        cipherKey = 8788011015089629364L;

    }

    // Counters that drive the parity checks below.
    public static int guardSeed = 1;
    public static int checkState;
    public static int checkSeed;
    public static int guardState;





    // Recovers a string constant from its encoded form.
    public static String decryptString(String encoded, int seed) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        // The lock covers the static StringDecoder fields that the loop uses as counters.
        synchronized (StringDecoder.AuthMode) {
            char[] key = StringDecoder.AuthResultCode(cipherKey, chars, seed);
            StringDecoder.valueOf = 4;

            while (StringDecoder.valueOf < key.length) {
                StringDecoder.values = StringDecoder.valueOf - 4;
                // From index 4 on, char i is XORed with key[i % 4] and with (i - 4) * cipherKey
                // cut to 16 bits; the first four chars act only as that key and are dropped from
                // the result.
                key[StringDecoder.valueOf] = (char) ((key[StringDecoder.valueOf] ^ key[StringDecoder.valueOf % 4]) ^ (StringDecoder.values * cipherKey));
                StringDecoder.valueOf++;
            }
            return new String(key, 4, key.length - 4);
        }

    }


    @Override
    public String getLabel() {
        int next = guardSeed + 57;
        guardState = next % 128;
        int parity = next % 2;
        int seed = checkSeed;
        // (a ^ b) + ((a & b) << 1) equals a + b, so this is checkSeed + 79; from 1 it gives 80.
        int mixed = (seed ^ 0x4f) + ((seed & 0x4f) << 1);
        checkState = mixed % 128;
        int mixedParity = mixed % 2;
        float length = PointF.length(0.0f, 0.0f);
        // PointF.length(0, 0) is 0, so the seed passed is 0.
        String label = decryptString("", length > 0.0f ? 1 : (length == 0.0f ? 0 : -1)).intern();
        // First call: 80 + 77 = 157, so checkSeed becomes 29 (odd); then 58 + 73 = 131 sets
        // guardSeed to 3 (odd), and the label is returned. Other counter states reach the throw.
        int after = checkState + 77;
        checkSeed = after % 128;
        if (after % 2 != 0) {
            int tail = guardState + 73;
            guardSeed = tail % 128;
            if (tail % 2 != 0) {
                return label;
            }
        } else {
            int tail = guardState + 23;
            guardSeed = tail % 128;
            int tailParity = tail % 2;
        }
        throw null;
    }

    static {
        initCipherKey();
        checkState = 0;
        checkSeed = 1;
        // guardSeed is 1 here, so next is 18, which is even, and the branch is skipped.
        int next = guardSeed + 17;
        guardState = next % 128;
        if (next % 2 != 0) {
            int unused = 97 / 0;
        }
    }
}

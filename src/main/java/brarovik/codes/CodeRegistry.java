/*
 * Keeps a static registry that maps decoded names to ASN.1 identifiers, and each identifier back
 * to its name and to a holder that builds elliptic-curve parameters on demand. The static
 * initializer sets the decoding tables first. It then creates two holders and registers each one
 * under a name produced by decodeString. Each holder's createParameters decrypts hex strings for
 * the prime modulus, the coefficients, the order and the base point, and wraps them with cofactor
 * 1 into X9ECParameters. findProvider looks up a holder by identifier and returns its parameters,
 * or null when none is registered.
 */
package brarovik.codes;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.math.BigInteger;
import java.util.Hashtable;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.WNafUtil;
import org.bouncycastle.util.encoders.Hex;
import org.bouncycastle.asn1.x9.X9ECPoint;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x9.X9ECParametersHolder;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.util.Strings;

import util.text.cipher.state.DecoderState;
import util.text.cipher.state.CipherTables;

public class CodeRegistry
{
    /**
     * Added to offset to index the lookup table in decodeString; set by initTables.
     */
    public static int bufferOffset;
    /**
     * Added to lengthKey to get the decoded length, and to a length read from the table when that
     * sum is -1.
     */
    public static int keyShift;
    /**
     * Added to base to form the first character of every decoded string.
     */
    public static int keyBase;
    /**
     * Checked first by decodeString: when non-null its bytes are read and shortTable is ignored.
     */
    public static byte[] byteTable;
    /**
     * Read by decodeString only when byteTable is null.
     */
    public static short[] shortTable;
    public static X9ECParametersHolder firstProvider;
    public static X9ECParametersHolder secondProvider;
    /**
     * The key is the lowercased name, so any lookup here must lowercase the name first.
     */
    public static final Hashtable codesByKey;
    /**
     * Identifier to the holder that builds its curve parameters; read by findProvider.
     */
    public static final Hashtable providersByCode;
    /**
     * Identifier back to the name as registered, before lowercasing.
     */
    public static final Hashtable keysByCode;

    static {
        // Must run first, because decodeString, which the register steps below call, reads the
        // tables and offsets set here.
        initTables();

        firstProvider = new X9ECParametersHolder(){

            // Four 16-bit round keys for this holder's decrypt; the second holder has its own set.
            private static final char KEY_0 = '\u4b9c';
            private static final char KEY_1 = '\ud0fc';
            private static final char KEY_2 = '\uf326';
            private static final char KEY_3 = '\u9c6a';

            // Reverses 16 rounds of a TEA-style block cipher over pairs of chars.
            private String decrypt(String data, int length)
                {
                    // data must be non-null with an even number of chars: a null fails at
                    // input.length with NullPointerException, and an odd count reads past the end
                    // on the last pair.
                    char[] input = data != null ? data.toCharArray() : null;
                    // CipherTables.index is a shared static cursor, so the whole loop holds the
                    // shared lock to stop other decoders from moving it.
                    synchronized (CipherTables.lock) {
                        char[] output = new char[input.length];
                        CipherTables.index = 0;
                        char[] block = new char[2];
                        while (true) {
                            int position = CipherTables.index;
                            if (position >= input.length) {
                                // Only the first length chars are returned, so length must not
                                // exceed input.length.
                                return new String(output, 0, length);
                            }
                            block[0] = input[position];
                            position++;
                            block[1] = input[position];
                            // The sum starts high and drops by 40503 each round, undoing the
                            // rounds in reverse; after one round it is 58224 - 40503 = 17721, kept
                            // in an int.
                            int sum = 58224;
                            for (int round = 0; round < 16; round++) {
                                char right = block[1];
                                char left = block[0];
                                // Since + binds tighter than ^, this subtracts (left + sum) ^
                                // ((left << 4) + KEY_2) ^ ((left >>> 5) + KEY_3); the char cast
                                // keeps the low 16 bits.
                                char newRight = (char) (right - (left + sum ^ (left << 4) + KEY_2 ^ (left >>> 5) + KEY_3));
                                block[1] = newRight;
                                int mixed = newRight + sum ^ (newRight << 4) + KEY_0;
                                // The left half is updated from the new right half, so these two
                                // steps cannot swap order.
                                block[0] = (char) (left - ((newRight >>> 5) + KEY_1 ^ mixed));
                                sum -= 40503;
                            }
                            int target = CipherTables.index;
                            output[target] = block[0];
                            output[target + 1] = block[1];
                            CipherTables.index = target + 2;
                        }
                    }
                }

            @Override
            public X9ECParameters createParameters()
                {
                    // Each field value is decrypted hex read as an unsigned number; the length
                    // arguments are computed from platform calls.
                    BigInteger modulus = toBigInteger(decrypt("",
                            (ViewConfiguration.getScrollDefaultDelay() >> 16) + 64).intern());
                    BigInteger coefficientA = toBigInteger(decrypt("",
                            64 - TextUtils.getCapsMode("", 0, 0)).intern());
                    BigInteger coefficientB = toBigInteger(decrypt("",
                            64 - TextUtils.getOffsetBefore("", 0)).intern());
                    BigInteger order = toBigInteger(decrypt("",
                            TextUtils.getTrimmedLength("") + 64).intern());
                    BigInteger cofactor = BigInteger.valueOf(1L);

                    // The curve must exist before the base point, because the point is decoded
                    // onto it.
                    ECCurve params = buildParams(new ECCurve.Fp(modulus, coefficientA, coefficientB, order, cofactor));

                    X9ECPoint request = openSession(params, decrypt("",
                            130 - Color.red(0)).intern());

                    // The final argument is the seed, left null.
                    X9ECParameters result = new X9ECParameters(params, request, order, cofactor, null);

                    return result;
                }
        };

        secondProvider = new X9ECParametersHolder(){

            private static final char KEY_0 = '\ubc34';
            private static final char KEY_1 = '\u97c0';
            private static final char KEY_2 = '\u342e';
            private static final char KEY_3 = '\u82f4';

            // Reverses 16 rounds of a TEA-style block cipher over pairs of chars.
            private String decrypt(String data, int length)
                {
                    char[] input = data != null ? data.toCharArray() : null;
                    // Uses the same cursor and lock as the first holder's decrypt, so the two
                    // never interleave.
                    synchronized (CipherTables.lock) {
                        char[] output = new char[input.length];
                        CipherTables.index = 0;
                        char[] block = new char[2];
                        while (true) {
                            int position = CipherTables.index;
                            if (position >= input.length) {
                                return new String(output, 0, length);
                            }
                            block[0] = input[position];
                            position++;
                            block[1] = input[position];
                            int sum = 58224;
                            for (int round = 0; round < 16; round++) {
                                char right = block[1];
                                char left = block[0];
                                char newRight = (char) (right - (left + sum ^ (left << 4) + KEY_2 ^ (left >>> 5) + KEY_3));
                                block[1] = newRight;
                                int mixed = newRight + sum ^ (newRight << 4) + KEY_0;
                                block[0] = (char) (left - ((newRight >>> 5) + KEY_1 ^ mixed));
                                sum -= 40503;
                            }
                            int target = CipherTables.index;
                            output[target] = block[0];
                            output[target + 1] = block[1];
                            CipherTables.index = target + 2;
                        }
                    }
                }

            @Override
            public X9ECParameters createParameters()
                {
                    // Same construction as the first holder, with its own lengths and round keys.
                    BigInteger modulus = toBigInteger(decrypt("",
                            TextUtils.lastIndexOf("", '0', 0, 0) + 49).intern());
                    BigInteger coefficientA = toBigInteger(decrypt("",
                            48 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern());
                    BigInteger coefficientB = toBigInteger(decrypt("",
                            (ViewConfiguration.getKeyRepeatDelay() >> 16) + 48).intern());
                    BigInteger order = toBigInteger(decrypt("",
                            TextUtils.getTrimmedLength("") + 48).intern());
                    BigInteger cofactor = BigInteger.valueOf(1L);

                    ECCurve params = buildParams(new ECCurve.Fp(modulus, coefficientA, coefficientB, order, cofactor));

                    X9ECPoint request = openSession(params, decrypt("",
                            (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 98).intern());

                    X9ECParameters result = new X9ECParameters(params, request, order, cofactor, null);

                    return result;
                }
        };

        // These maps must exist before the register calls below, or their put calls would throw
        // NullPointerException.
        codesByKey = new Hashtable();
        providersByCode = new Hashtable();
        keysByCode = new Hashtable();

        // The decodeString arguments mix fixed constants with platform calls, and the decoded name
        // is interned before it is registered.
        int base = View.MeasureSpec.makeMeasureSpec(0, 0) + 1036399799;
        int offset = 1814042897 - ExpandableListView.getPackedPositionGroup(0L);
        byte mask = (byte) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 24);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        register(decodeString(base, offset, mask, (short) (1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                Gravity.getAbsoluteGravity(0, 0) - 6).intern(), ErrorCodes.NoCodeB, secondProvider);

        // Links firstProvider to Code301 under a second decoded name.
        register(decodeString(TextUtils.indexOf("", "", 0, 0) + 1036399795, 1814042907 - Color.red(0),
                (byte) (-101 - TextUtils.getOffsetBefore("", 0)), (short) (-1 - MotionEvent.axisFromString("")),
                -16777222 - Color.rgb(0, 0, 0)).intern(), ErrorCodes.Code301, firstProvider);
        }

    /**
     * Hex-decodes id into an encoded point on params; Hex.decode throws on input of odd length or
     * that is not hex.
     */
    public static X9ECPoint createSession(ECCurve params, String id)
        {
            X9ECPoint request = new X9ECPoint(params, Hex.decode(id));

            // Precomputes WNaf settings for this point as a base point, which later scalar
            // multiplications by it reuse.
            WNafUtil.configureBasepoint(request.getPoint());

            return request;
        }

    /**
     * Returns params unchanged; buildParams sends every curve through here.
     */
    public static ECCurve checkParams(ECCurve params)
        {
            return params;
        }

    public static BigInteger toBigInteger(String number)
        {
            return parseBigInteger(number);
        }

    // Rebuilds a string from the tables by adding masked deltas to a running character.
    public static String decodeString(int base, int offset, byte mask, short shift, int lengthKey) {
        // DecoderState holds static scratch fields shared by all callers, so the lock stops
        // concurrent decodes from corrupting each other.
        synchronized(DecoderState.lock) {
            StringBuilder builder = new StringBuilder();
            // A computed length of exactly -1 means the real length is stored in the table at
            // bufferOffset + offset, with keyShift added to it.
            int length = keyShift + lengthKey;
            int fromTable = 0;
            if(length == -1) {
                fromTable = 1;
            }

            if(fromTable != 0) {
                if(byteTable != null) {
                    length = (byte)(byteTable[bufferOffset + offset] + keyShift);
                } else {
                    length = (short)(shortTable[bufferOffset + offset] + keyShift);
                }
            }

            // A length of zero or less gives an empty string without reading the table.
            if(length > 0) {
                // The table is read backwards from here. For length 3 with no stored length, reads
                // run from bufferOffset + offset + 1 down to bufferOffset + offset, one entry for
                // each char after the first. With a stored length, the start moves up by one, so
                // the length entry is never read as a delta.
                DecoderState.position = offset + length - 2 + bufferOffset + fromTable;
                // The first char is base + keyBase; each later char is a delta added to the one
                // before it.
                builder.append(DecoderState.current = (char)(base + keyBase));
                DecoderState.previous = DecoderState.current;
                DecoderState.count = 1;

                while(DecoderState.count < length) {
                    if(byteTable != null) {
                        byte next = byteTable[DecoderState.position--];
                        // The entry plus shift is cut to a byte, then sign-extended and XORed with
                        // the sign-extended mask before it is added to the previous char.
                        DecoderState.current = (char)(DecoderState.previous + (((byte)(next + shift)) ^ mask));
                    } else {
                        short next = shortTable[DecoderState.position--];
                        DecoderState.current = (char)(DecoderState.previous + (((short)(next + shift)) ^ mask));
                    }

                    builder.append(DecoderState.current);
                    DecoderState.previous = DecoderState.current;
                    DecoderState.count++;
                }
            }

            String decoded = builder.toString();
            return decoded;
        }
    }

    /**
     * Sets the values decodeString reads; the static initializer calls it before any decode.
     */
    public static void initTables() {
        byteTable = new byte[0];
        keyShift = 5;
        keyBase = -1036399680;
        bufferOffset = -1814042897;
    }

    /**
     * Hashtable rejects null keys and values, so all three arguments must be non-null; a repeated
     * name or identifier replaces the earlier entry.
     */
    public static void register(String id, ASN1ObjectIdentifier code, X9ECParametersHolder provider)
        {
            codesByKey.put(Strings.toLowerCase(id), code);
            keysByCode.put(code, id);
            providersByCode.put(code, provider);
        }

    /**
     * The signum is forced to 1, so "FF" gives 255, not the -1 that a two's-complement read would
     * give.
     */
    public static BigInteger parseBigInteger(String number)
        {
            return new BigInteger(1, Hex.decode(number));
        }

    public static X9ECPoint openSession(ECCurve params, String id)
        {
            X9ECPoint request = createSession(params, id);

            return request;
        }

    public static ECCurve buildParams(ECCurve params)
        {
            return checkParams(params);
        }

    /**
     * Returns null when no holder is registered for code; a null code throws NullPointerException
     * from Hashtable.get.
     */
    public static X9ECParameters findProvider(ASN1ObjectIdentifier code)
        {
            X9ECParameters result;

            X9ECParametersHolder provider = (X9ECParametersHolder) providersByCode.get(code);

            if (provider == null)
                {
                    result = null;
                }
            else
                {
                    // getParameters builds the parameters through the holder's createParameters,
                    // and Bouncy Castle's holder keeps them after the first build.
                    result = provider.getParameters();
                }

            return result;
        }
}

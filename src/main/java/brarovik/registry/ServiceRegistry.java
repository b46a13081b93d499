/*
 * Keeps three static tables that tie a lower-cased provider name to an ASN.1 object identifier,
 * the identifier back to the name, and the identifier to an X9ECParametersHolder, and registers
 * one default holder while the class initializes. That holder builds a prime-field elliptic curve
 * and base point from hex strings made by its decode helper, passing them through
 * toBigIntegerChecked, resolveKey and createRequest. findProvider is the lookup path that hands
 * back a holder's parameters. Most static methods also advance the shared counters flowIndex and
 * flowIndexAlt modulo 128, so the order of calls decides which branch each one takes.
 */
package brarovik.registry;

import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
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

import util.text.cipher.state.CipherContext;
import util.text.cipher.state.DecodeState;

public class ServiceRegistry {
    /**
     * Maps Strings.toLowerCase of a provider name to its identifier, so names differing only in
     * case share one entry.
     */
    public static final Hashtable serviceKeys;
    /**
     * Maps an identifier to the holder that findProvider asks for parameters.
     */
    public static final Hashtable providers;
    /**
     * Maps an identifier back to the provider name exactly as passed to register.
     */
    public static final Hashtable providerNames;

    /**
     * Created in the static block and registered under ServiceKeys.defaultKey; its curve is built
     * only when parameters are first requested.
     */
    public static X9ECParametersHolder defaultProvider;
    public static long keySeed;
    /**
     * Source characters for decodeString, set by initStatics together with keySeed.
     */
    public static char[] keyChars;

    /**
     * Counters the static methods cross-update modulo 128, so once written each stays within 0 to
     * 127.
     */
    public static int flowIndex;
    public static int flowIndexAlt;

    static {
        // Must be set before register runs, which computes 1 + 81 = 82, an even sum, and so takes
        // the path at 233.
        flowIndex = 1;
        // Has to precede the decodeString call at 181, which reads keyChars and keySeed.
        initStatics();
        defaultProvider = new X9ECParametersHolder() {
            // counter receives (flowStep + 43) % 128 after each createParameters call, which is 44
            // while flowStep stays 1.
            public static int counter;
            public static long key;
            public static int flowStep;

            static {
                // XORed into every character that decode produces.
                key = -6100294736258285001L;
                flowStep = 1;
            }

            // Decodes an obfuscated string literal with the given seed.
            public static String decode(String cipherText, int seed) {
                char[] encoded;
                if (cipherText == null) {
                    encoded = null;
                } else {
                    encoded = cipherText.toCharArray();
                }
                char[] result;
                // The loop index and seed live in shared static fields of CipherContext, so the
                // monitor keeps concurrent decode calls from overwriting each other's position.
                synchronized (CipherContext.AuthInput) {
                    CipherContext.AuthMode = seed;
                    result = new char[encoded.length];
                    CipherContext.valueOf = 0;
                    while (CipherContext.valueOf < encoded.length) {
                        // Each output char is input ^ (seed * index) ^ key, cut to its low 16
                        // bits; at index 0 only the key affects the result.
                        result[CipherContext.valueOf] = (char) (encoded[CipherContext.valueOf] ^ CipherContext.AuthMode * CipherContext.valueOf ^ key);
                        CipherContext.valueOf++;
                    }
                }
                return new String(result);
            }

            // ECCurve.Fp takes q, a, b, order and cofactor in that order, so prime serves as the
            // group order and generator, fixed at 1, as the cofactor.
            @Override
            public X9ECParameters createParameters() {
                // Each seed subtracts the sign of a platform value; elapsedRealtimeNanos is
                // positive on a running device, making this seed 23280 - 1 = 23279.
                long uptime = SystemClock.elapsedRealtimeNanos();
                BigInteger server = toBigIntegerChecked(decode("", 23280 - ((uptime < 0L) ? -1 : ((uptime == 0L) ? 0 : 1))).intern());
                // TextUtils.indexOf over an empty range finds nothing and returns -1, so the seed
                // becomes 63838 + 1 = 63839.
                BigInteger nonce = toBigIntegerChecked(decode("", 63838 - TextUtils.indexOf("", '0', 0, 0)).intern());
                long uptime2 = SystemClock.elapsedRealtimeNanos();
                BigInteger base = toBigIntegerChecked(decode("", 2880 - ((uptime2 < 0L) ? -1 : ((uptime2 == 0L) ? 0 : 1))).intern());
                BigInteger prime = toBigIntegerChecked(decode("", (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 61519).intern());
                BigInteger generator = BigInteger.valueOf(1L);
                // resolveKey returns the same curve it is given, after moving both counters.
                ECCurve params = resolveKey(new ECCurve.Fp(server, nonce, base, prime, generator));
                long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                // buildRequest decodes the base point on the curve just built and prepares it for
                // repeated multiplication.
                X9ECPoint request = createRequest(params, decode("", 62969 - ((packedPosition < 0L) ? -1 : ((packedPosition == 0L) ? 0 : 1))).intern());
                // The null argument leaves the parameters without seed bytes.
                X9ECParameters result = new X9ECParameters(params, request, prime, generator, null);
                int step = flowStep + 43;
                counter = step % 128;
                int n = step % 2;
                return result;
            }
        };
        serviceKeys = new Hashtable();
        providers = new Hashtable();
        providerNames = new Hashtable();
        // The name is eight characters of keyChars from offset 0: resolveOpacity returns 0 when
        // both opacities match, and getBitsPerPixel returns -1 for format 0.
        ServiceRegistry.register(decodeString(Drawable.resolveOpacity(0, 0) + 8, ImageFormat.getBitsPerPixel(0) + 1,
                (char) (TextUtils.indexOf("", '0', 0) + 1)).intern(), ServiceKeys.defaultKey, defaultProvider);
        // Leaves flowIndexAlt at (1 + 91) % 128 = 92, since register changed only flowIndexAlt and
        // flowIndex is still 1.
        int flow = flowIndex + 91;
        flowIndexAlt = flow % 128;
        int n3 = flow % 2;
    }

    /**
     * Runs from the static block before any decoding; calling it again resets keyChars and
     * keySeed.
     */
    public static void initStatics() {
        keyChars = new char[]{};
        keySeed = 8159471612124033675L;
    }

    // Decodes a slice of keyChars into a string.
    public static String decodeString(int length, int offset, char mask) {
        char[] chars = new char[length];
        // The loop counter is the shared static DecodeState.values, so the lock serializes callers
        // that would otherwise share it.
        synchronized (DecodeState.AuthMode) {
            DecodeState.values = 0;
            while (DecodeState.values < length) {
                // Each char is keyChars[offset + i] ^ (i * keySeed) ^ mask, kept to its low 16
                // bits; offset + length must not exceed keyChars.length, or the read throws
                // ArrayIndexOutOfBoundsException.
                chars[DecodeState.values] = (char) ((long) keyChars[offset + DecodeState.values] ^ (long) DecodeState.values * keySeed ^ mask);
                DecodeState.values++;
            }
        }
        return new String(chars);
    }

    /**
     * Reads the hex as an unsigned big-endian magnitude, so a leading byte of 0x80 or more still
     * yields a non-negative value; Hex.decode throws on non-hex characters.
     */
    public static BigInteger toBigInteger(String key) {
        BigInteger result = new BigInteger(1, Hex.decode(key));
        int flow = flowIndex + 55;
        flowIndexAlt = flow % 128;
        int n = flow % 2;
        return result;
    }

    /**
     * With flowIndexAlt 92 the sum is 101, odd, so flowIndex becomes 101 and toBigInteger then
     * sets flowIndexAlt to (101 + 55) % 128 = 28.
     */
    public static BigInteger toBigIntegerChecked(String key) {
        int flow = flowIndexAlt + 9;
        flowIndex = flow % 128;
        if (flow % 2 == 0) {
            toBigInteger(key);
            throw null;
        }
        return toBigInteger(key);
    }

    /**
     * Writes all three tables; registering the same name or identifier again replaces the earlier
     * entries, and Hashtable rejects null keys or values with NullPointerException.
     */
    public static void register(String providerId, ASN1ObjectIdentifier serviceKey, X9ECParametersHolder provider) {
        int flow = flowIndex + 81;
        flowIndexAlt = flow % 128;
        if (flow % 2 != 0) {
            serviceKeys.put(Strings.toLowerCase(providerId), serviceKey);
            providerNames.put(serviceKey, providerId);
            providers.put(serviceKey, provider);
            throw null;
        }
        serviceKeys.put(Strings.toLowerCase(providerId), serviceKey);
        providerNames.put(serviceKey, providerId);
        providers.put(serviceKey, provider);
    }

    /**
     * Returns params unchanged; only the counters move, flowIndexAlt from flowIndex + 107 and then
     * flowIndex from that result + 117.
     */
    public static ECCurve checkKey(ECCurve params) {
        int flow = flowIndex + 107;
        int i = flowIndexAlt = flow % 128;
        int n = flow % 2;
        int next = i + 117;
        flowIndex = next % 128;
        if (next % 2 == 0) {
            int n2 = 83 / 0;
        }
        return params;
    }

    /**
     * Sets flowIndex from flowIndexAlt + 7 before delegating, and buildRequest then advances
     * flowIndex again from flowIndexAlt.
     */
    public static X9ECPoint createRequest(ECCurve params, String challenge) {
        int flow = flowIndexAlt + 7;
        flowIndex = flow % 128;
        if (flow % 2 == 0) {
            buildRequest(params, challenge);
            throw null;
        }
        return buildRequest(params, challenge);
    }

    /**
     * Chains the counters around checkKey: flowIndex comes from flowIndexAlt + 85 first, then
     * flowIndexAlt from checkKey's resulting flowIndex + 55.
     */
    public static ECCurve resolveKey(ECCurve params) {
        int flow = flowIndexAlt + 85;
        flowIndex = flow % 128;
        int n = flow % 2;
        ECCurve result = checkKey(params);
        int next = flowIndex + 55;
        flowIndexAlt = next % 128;
        int n2 = next % 2;
        return result;
    }

    /**
     * Returns null for an identifier with no registered holder, otherwise the holder's parameters,
     * which X9ECParametersHolder builds on first request and reuses afterwards.
     */
    public static X9ECParameters findProvider(ASN1ObjectIdentifier serviceKey) {
        int flow = flowIndexAlt + 71;
        flowIndex = flow % 128;
        X9ECParametersHolder provider;
        X9ECParameters result;
        if (flow % 2 == 0) {
            provider = (X9ECParametersHolder) providers.get(serviceKey);
            int n = 60 / 0;
        } else {
            provider = (X9ECParametersHolder) providers.get(serviceKey);
        }
        if (provider == null) {
            result = null;
        } else {
            result = provider.getParameters();
            int next = flowIndexAlt + 119;
            flowIndex = next % 128;
            int n = next % 2;
        }
        int last = flowIndex + 79;
        flowIndexAlt = last % 128;
        if (last % 2 != 0) {
            int n = 25 / 0;
        }
        return result;
    }

    public static X9ECPoint buildRequest(ECCurve params, String challenge) {
        // Hex-decodes the encoded point; getPoint decodes those bytes on params, and
        // configureBasepoint attaches WNaf precomputation to the point for later multiplications.
        X9ECPoint request = new X9ECPoint(params, Hex.decode(challenge));
        WNafUtil.configureBasepoint(request.getPoint());
        int flow = flowIndexAlt + 3;
        flowIndex = flow % 128;
        if (flow % 2 == 0) {
            throw null;
        }
        return request;
    }
}

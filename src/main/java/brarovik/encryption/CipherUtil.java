/*
 * Encrypts data with an RSA public key under one of two paddings: PKCS#1 v1.5 in encryptLegacy, or
 * OAEP with SHA-256 in encryptOaep. encryptByVersion parses the key text and picks between them
 * through CipherVersionMap. The OAEP parameter names are rebuilt at run time by decodeString and
 * decodeTableString from static tables set in the static initializer, so that setup must finish
 * before any decoding. Public static counters are advanced by the encryption methods and
 * decodeTableString and are shared by all instances and threads; only decodeString takes a lock.
 */
package brarovik.encryption;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.MGF1ParameterSpec;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.pkcs.RSAPublicKey;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.encodings.OAEPEncoding;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;

import brarovik.api.CipherVersion;
import brarovik.api.EncryptionException;
import brarovik.codec6.BytesCodec;
import brarovik.crypto2.FlaggedBase;
import brarovik.crypto2.KeyParams;
import brarovik.crypto7.RsaDecryptor;
import brarovik.factory.PublicKeyFactory;

import util.text.codec.state.DecodeState;

public class CipherUtil {
    public static byte[] encodedStrings = null;
    public static int dataOffset = 0;
    public static int offset;
    public static int bias;
    public static int charBase;
    public static byte[] byteData;
    public static short[] shortData;
    public static int seedValue;
    public static int sequenceState;
    public static int transformMode;
    public static int initialValue;

    static {
        initialValue = 1;
        // initDecoder runs first so that bias, charBase, offset and byteData are set before
        // anything is decoded. initEmptyTables then sets encodedStrings, which encryptOaep
        // indexes.
        initDecoder();
        initEmptyTables();
        sequenceState = 0;
        transformMode = 1;
        // seedValue is still 0 here, so next is 67 and initialValue becomes 67.
        int next = seedValue + 67;
        initialValue = next % 128;
        if (next % 2 == 0) {
            int unused = 26 / 0;
        }
    }

    public static void initEmptyTables() {
        // With seedValue still 0 during static setup, next is 85, which is odd, so dataOffset is
        // set to 192.
        int next = seedValue + 85;
        initialValue = next % 128;
        int offsetValue;
        if (next % 2 == 0) {
            encodedStrings = new byte[]{};
            offsetValue = 31230;
        } else {
            encodedStrings = new byte[]{};
            offsetValue = 192;
        }
        dataOffset = offsetValue;
    }

    // Builds a string from the byte table, or the short table when no byte table is set.
    public static String decodeString(int firstChar, int tableIndex, byte mask, short shift, int lengthSeed) {
        String decoded;
        // The running values live in shared DecodeState fields, so the lock keeps concurrent
        // decodes from mixing them.
        synchronized (DecodeState.AuthResultCode) {
            StringBuilder builder = new StringBuilder();
            int currentBias = bias;
            // A length that comes out as -1 is a marker, and the real length is then read from the
            // table entry at offset plus tableIndex, shifted by bias. For example, a lengthSeed of
            // -43 with bias 42 takes this path.
            int length = lengthSeed + currentBias;
            int fromTable = 0;
            if (length == -1) {
                fromTable = 1;
            }
            if (fromTable != 0) {
                byte[] data = byteData;
                if (data != null) {
                    length = (byte) (data[offset + tableIndex] + currentBias);
                } else {
                    length = (short) (shortData[offset + tableIndex] + currentBias);
                }
            }
            // A length of zero or less yields an empty string.
            if (length > 0) {
                // AuthInput starts at the string's last table slot and is read downward, so the
                // entries sit in reverse order. The lowest slot read is offset plus tableIndex
                // plus fromTable, which skips the slot that held the length.
                DecodeState.AuthInput = tableIndex + length - 2 + offset + fromTable;
                builder.append(DecodeState.AuthMode = (char) (firstChar + charBase));
                DecodeState.values = DecodeState.AuthMode;
                DecodeState.valueOf = 1;
                while (DecodeState.valueOf < length) {
                    byte[] data = byteData;
                    if (data != null) {
                        byte next = data[DecodeState.AuthInput--];
                        // Each character is the previous one plus the table value after adding
                        // shift and XORing with mask, so a string of length n reads n-1 entries.
                        // For example, a previous character of 97 and a term of 1 give 98.
                        DecodeState.AuthMode = (char) (DecodeState.values + ((byte) (next + shift) ^ mask));
                    } else {
                        short next = shortData[DecodeState.AuthInput--];
                        DecodeState.AuthMode = (char) (DecodeState.values + ((short) (next + shift) ^ mask));
                    }
                    builder.append(DecodeState.AuthMode);
                    DecodeState.values = DecodeState.AuthMode;
                    DecodeState.valueOf++;
                }
            }
            decoded = builder.toString();
        }
        return decoded;
    }

    public static void initDecoder() {
        byteData = new byte[]{};
        bias = 42;
        charBase = -1060303328;
        offset = -1031805086;
    }

    // Builds a string from running sums over the encoded table.
    public static String decodeTableString(byte valueSeed, byte lengthSeed, byte indexSeed) {
        byte[] table = encodedStrings;
        // Value, length and index are offsets from the seeds; lengthSeed -5 gives a 2-byte result.
        // lengthSeed must be -6 or more because bytes[0] is always written.
        int value = valueSeed + 68;
        int length = lengthSeed + 7;
        int index = 113 - indexSeed;
        byte[] bytes = new byte[length];
        int position;
        if (table == null) {
            int next = seedValue + 67;
            initialValue = next % 128;
            int parity = next % 2;
            position = 0;
            index++;
            value = length + value - 2;
        } else {
            position = 0;
        }
        while (true) {
            // Each byte is the running value, and after storing it the value moves by table[index]
            // minus 2. For example, valueSeed 0 starts at 68, and a table entry of 5 makes the
            // next byte 71.
            bytes[position] = (byte) value;
            if (++position == length) {
                // new String(bytes, 0) takes each byte as a char whose high byte is 0, so no
                // charset is involved.
                return new String(bytes, 0);
            }
            byte step = table[index];
            int next = initialValue + 19;
            seedValue = next % 128;
            int parity = next % 2;
            index++;
            value = value + step - 2;
        }
    }

    public final byte[] encryptOaep(byte[] data, byte[] keyBytes) throws EncryptionException {
        try {
            byte[] result;
            try {
                // keyBytes must be a DER SubjectPublicKeyInfo wrapping a PKCS#1 RSAPublicKey;
                // stream errors surface as IOException and become ERROR_ENCRYPTION_FAILED.
                ByteArrayInputStream stream = new ByteArrayInputStream(keyBytes);
                RSAPublicKey keyStructure = RSAPublicKey.getInstance(
                        SubjectPublicKeyInfo.getInstance(new ASN1InputStream(stream).readObject()).parsePublicKey());
                int firstChar = (KeyEvent.getMaxKeyCode() >> 16) + 1060303411;
                int firstIndex = Color.green(0) + 1031805086;
                byte firstMask = (byte) (-96 - (ViewConfiguration.getLongPressTimeout() >> 16));
                short firstShift = (short) (ViewConfiguration.getTapTimeout() >> 16);
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                // Two names are decoded here and later passed, together with the SHA-256 MGF1 spec
                // and a reflectively read field value, to a constructor found by reflection.
                String specFirstName = decodeString(firstChar, firstIndex, firstMask, firstShift,
                        -34 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)).intern();
                String specSecondName = decodeString(1060303404 - TextUtils.indexOf("", '0', 0),
                        TextUtils.indexOf("", "", 0) + 1031805092,
                        (byte) (75 - View.MeasureSpec.getSize(0)), (short) View.resolveSizeAndState(0, 0, 0),
                        -38 - Gravity.getAbsoluteGravity(0, 0)).intern();
                MGF1ParameterSpec maskSpec = MGF1ParameterSpec.SHA256;
                byte classSeed = (byte) 38;
                byte[] table = encodedStrings;
                // A class and one of its public fields are looked up by names built with
                // decodeTableString, and the field is read with a null receiver.
                Class<?> holderClass = Class.forName(decodeTableString(classSeed, (byte) -table[74], table[61]));
                byte fieldSeed = table[19];
                Object fieldValue = holderClass.getField(decodeTableString(fieldSeed, fieldSeed, fieldSeed)).get(null);
                byte specSeed;
                Object specInstance;
                try {
                    Object[] arguments = {specFirstName, specSecondName, maskSpec, fieldValue};
                    byte specLength = (byte) -table[39];
                    specSeed = (byte) 69;
                    specInstance = Class.forName(decodeTableString(classSeed, specLength, specSeed))
                            .getDeclaredConstructor(String.class, String.class, AlgorithmParameterSpec.class,
                            Class.forName(decodeTableString(classSeed, (byte) (table[66] - 1), (byte) 109)))
                            .newInstance(arguments);
                } catch (Throwable e) {
                    // Reflection wraps an exception thrown inside the target in an
                    // InvocationTargetException, so the cause is rethrown to expose the original;
                    // anything without a cause is rethrown as is.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                long unusedMarker = KeyParams.marker;
                // Modulus and exponent come from the parsed key and are wrapped in KeyParams for
                // the engine.
                BigInteger modulus = keyStructure.getModulus();
                BigInteger exponent = keyStructure.getPublicExponent();
                KeyParams keyParams = new KeyParams(false, modulus, exponent);
                RsaDecryptor engine = new RsaDecryptor();
                SHA256Digest digest = new SHA256Digest();
                Object sourceInstance;
                try {
                    // A no-argument method is called on the constructed object, and a second one
                    // on its result. That second call returns the bytes used as the OAEP encoding
                    // parameters.
                    sourceInstance = Class.forName(decodeTableString(classSeed, (byte) -table[39], specSeed))
                            .getMethod(decodeTableString(table[61], table[113], (byte) 85), null)
                            .invoke(specInstance, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                byte[] paramBytes;
                try {
                    paramBytes = (byte[]) Class.forName(decodeTableString(classSeed, (byte) -table[74], table[61]))
                            .getMethod(decodeTableString(table[61], table[112], (byte) 76), null)
                            .invoke(sourceInstance, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // init(true, ...) selects encryption, and the whole input goes through
                // processBlock as one block, so data must fit in a single RSA block.
                AsymmetricBlockCipher cipher = new OAEPEncoding(engine, digest, paramBytes);
                cipher.init(true, keyParams);
                result = cipher.processBlock(data, 0, data.length);
            } catch (IOException | InvalidCipherTextException e) {
                EncryptionException.ErrorCode code = EncryptionException.ErrorCode.ERROR_ENCRYPTION_FAILED;
                throw new EncryptionException(code);
            }
            int current = sequenceState;
            // This works out to current plus 0x57.
            int next = (current & ~0x57 | ~current & 0x57) + ((current & 0x57) << 1);
            transformMode = next % 128;
            if (next % 2 == 0) {
                int unused = 46 / 0;
            }
            return result;
        } catch (Throwable thrown) {
            // Whatever was caught, an EncryptionException included, is rethrown unchanged and
            // without wrapping.
            throw rethrowUnchecked(thrown);
        }
    }

    // Encrypts with the public key given as text, using the scheme of the given version.
    public byte[] encryptByVersion(byte[] data, String encodedKey, CipherVersion version) throws EncryptionException {
        int seed = seedValue;
        int next = seed + 5;
        initialValue = next % 128;
        int parity = next % 2;
        int mode = transformMode;
        // The sum is mode plus 0x15. With transformMode at its initial 1 this gives 22, which is
        // even, so the key is parsed and dispatched.
        int state = (mode & 0x15) + (mode | 0x15);
        sequenceState = state % 128;
        if (state % 2 == 0) {
            byte[] publicKey = BytesCodec.parseHex(encodedKey);
            // The switch reads CipherVersionMap's ordinal table: VERSION_1 maps to case 1 and
            // VERSION_2 to case 2. Any other constant reads 0 and falls to default.
            switch (CipherVersionMap.versionIndex[version.ordinal()]) {
                case 1:
                    {
                        byte[] byArray = encryptLegacy(data, publicKey);
                        int counter = initialValue;
                        int step = counter + 85;
                        seedValue = step % 128;
                        if (step % 2 != 0) {
                            int mixed = sequenceState | 0xffffffd7;
                            int reduced = mixed % mixed >>> 1;
                            transformMode = reduced - 9562;
                            if (reduced << 3 != 0) {
                                return byArray;
                            }
                        } else {
                            int current = sequenceState;
                            // This equals current plus 0x10 minus 1, that is current plus 15.
                            int mixed = (current ^ 0x10) + ((current & 0x10) << 1) - 1;
                            transformMode = mixed % 128;
                            if (mixed % 2 != 0) {
                                return byArray;
                            }
                        }
                        counter += 87;
                        seedValue = counter % 128;
                        if ((counter % 2 != 0 ? 0 : 1) == 1) {
                            int unused = 78 / 0;
                        }
                        return byArray;
                    }
                case 2:
                    {
                        byte[] byArray = encryptOaep(data, publicKey);
                        int step = initialValue + 35;
                        int reduced = step % 128;
                        seedValue = reduced;
                        int stepParity = step % 2;
                        int currentMode = transformMode;
                        // This works out to currentMode plus 0x5f.
                        int mixed = (currentMode ^ 0x5f) + ((currentMode & 0x5f) << 1);
                        sequenceState = mixed % 128;
                        if (mixed % 2 != 0) {
                            reduced += 63;
                            initialValue = reduced % 128;
                            int reducedParity = reduced % 2;
                        }
                        return byArray;
                    }
                default:
                    // A version with no mapped case is reported as invalid arguments rather than
                    // as an encryption failure.
                    throw new EncryptionException(EncryptionException.ErrorCode.ERROR_INVALID_ARGUMENTS);
            }
        }
        seed += 83;
        initialValue = seed % 128;
        int seedParity = seed % 2;
        BytesCodec.parseHex(encodedKey);
        version.ordinal();
        throw null;
    }

    public final byte[] encryptLegacy(byte[] data, byte[] keyBytes) throws EncryptionException {
        int next = initialValue + 67;
        seedValue = next % 128;
        int parity = next % 2;
        byte[] byArray;
        try {
            // The key is built from the raw bytes by PublicKeyFactory, and PKCS#1 v1.5 padding
            // wraps the same RsaDecryptor engine that encryptOaep uses.
            FlaggedBase key = PublicKeyFactory.createKey(keyBytes);
            AsymmetricBlockCipher cipher = new PKCS1Encoding(new RsaDecryptor());
            cipher.init(true, key);
            byArray = cipher.processBlock(data, 0, data.length);
        } catch (Exception exception) {
            throw new EncryptionException(EncryptionException.ErrorCode.ERROR_ENCRYPTION_FAILED);
        }
        int step = seedValue + 67;
        int reduced = step % 128;
        initialValue = reduced;
        int stepParity = step % 2;
        int current = sequenceState;
        // This equals current plus 9.
        int mixed = ((current | 9) << 1) - (current ^ 9);
        transformMode = mixed % 128;
        if (mixed % 2 == 0) {
            reduced += 121;
            seedValue = reduced % 128;
            int reducedParity = reduced % 2;
        }
        return byArray;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so no check runs and checked exceptions escape undeclared. The
        // RuntimeException return type lets callers write throw rethrowUnchecked(...), so the
        // compiler sees the call as ending the method.
        throw (T) thrown;
    }
}

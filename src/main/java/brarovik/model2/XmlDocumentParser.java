/*
 * Parses a string as XML into a DOM Document, first turning off external general and parameter
 * entities where the parser supports them and asking it to ignore comments and element-content
 * whitespace. On a parse failure, parse builds a CryptoException message from a prefix made by
 * decodeString plus the text of a no-argument Exception method whose name buildString produces.
 * The static block fills the tables both helpers read before any call. value, state and tempState
 * are counters advanced modulo 128 by the static block, parse and buildString.
 */
package brarovik.model2;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import brarovik.error.CryptoException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import util.common.text.decode.DecodeState;

public class XmlDocumentParser implements DocumentParser {
    public static int cipherKey;
    public static byte[] cipherBytes;
    public static int value;
    public static int flag;
    public static int state;
    public static int tempState;
    public static short[] shortData;
    public static int baseOffset;
    public static byte[] byteData;
    public static int byteShift;
    public static int charShift;

    static {
        // state must be 1 before initCipherBytes reads it: tempState becomes 36 and state 11, and
        // the final steps below leave state at (36 + 101) % 128 = 9.
        XmlDocumentParser.state = 1;
        initTables();
        initCipherBytes();
        XmlDocumentParser.value = 0;
        XmlDocumentParser.flag = 1;
        final int n = XmlDocumentParser.tempState + 101;
        XmlDocumentParser.state = n % 128;
        final int n2 = n % 2;
    }

    public XmlDocumentParser() throws CryptoException {
    }

    @Override
    public Document parse(final String s) throws CryptoException {
        try {
            Document parse;
            try {
                final DocumentBuilderFactory instance = DocumentBuilderFactory.newInstance();
                disableFeature(instance, "http://xml.org/sax/features/external-general-entities");
                disableFeature(instance, "http://xml.org/sax/features/external-parameter-entities");
                instance.setIgnoringElementContentWhitespace(true);
                instance.setIgnoringComments(true);
                final DocumentBuilder documentBuilder = instance.newDocumentBuilder();
                final InputSource inputSource = new InputSource();
                inputSource.setCharacterStream(new StringReader(s));
                parse = documentBuilder.parse(inputSource);
            }
            catch (Exception ex) {
                try {
                    final boolean enabled = CryptoException.enabled;
                    // With key repeat and double-tap timeouts below 65536, both shifts add zero,
                    // so the last argument is -68 and decodeString takes the string length from
                    // byteData.
                    final StringBuilder sb = new StringBuilder().append(decodeString(-381069923 - TextUtils.indexOf("", "", 0, 0), 969998167 + (ViewConfiguration.getKeyRepeatDelay() >> 16), (byte)(-TextUtils.indexOf("", '0')), (short)(55 - KeyEvent.keyCodeFromString("")), (ViewConfiguration.getDoubleTapTimeout() >> 16) - 68).intern());
                    String message;
                    try {
                        final byte b = (byte)0;
                        // Finds a no-argument Exception method whose 8-character name comes from
                        // buildString(0, 0, 0), calls it on the caught exception and uses the
                        // result as the message text.
                        message = (String)Exception.class.getMethod(buildString(b, b, b), (Class<?>[])null).invoke(ex, (Object[])null);
                    }
                    catch (Throwable failure) {
                        // Report the reflected method's own failure rather than the reflection wrapper
                        final Throwable cause = failure.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw failure;
                    }
                    // This CryptoException passes through the catches below to the caller.
                    throw new CryptoException(1, sb.append(message).toString());
                }
                catch (CryptoException ce) {
                    throw ce;
                }
                catch (Exception ex2) {
                    // Any other Exception while building the message makes parse return null
                    // instead of throwing; a Throwable that is not an Exception goes to the outer
                    // catch instead.
                    return null;
                }
            }
            // Advances value by flag + 0x35, since 2 × (flag | 0x35) − (flag ^ 0x35) equals their
            // sum; with flag 1 this is 54, so value becomes 54.
            final int flag = XmlDocumentParser.flag;
            final int n = (flag | 0x35) << 1;
            final int n2 = -(~flag & 0x35 | flag & ~0x35);
            final int n3 = ((n | n2) << 1) - (n2 ^ n);
            XmlDocumentParser.value = n3 % 128;
            final int n4 = n3 % 2;
            return parse;
        }
        catch (Throwable t) {
            // Every Throwable, including the CryptoException built above, passes through rethrow
            // and reaches the caller unwrapped.
            throw rethrow(t);
        }
    }

    // Turns a parser feature off where the parser supports it
    private static void disableFeature(final DocumentBuilderFactory factory, final String feature) {
        try {
            factory.setFeature(feature, false);
        }
        catch (Exception ignored) {
            // Unsupported features are left as they are
        }
    }

    /**
     * baseOffset cancels the 969998167 that parse adds to the second decodeString argument, so the
     * length index is the key repeat delay shifted right by 16, which is 0 for delays below 65536.
     */
    public static void initTables() {
        byteData = new byte[] { -46, -80, -99, -68, -55, -39, -71, 12, -122, -43, -68, -55, -39, -39, -53, -56, -45, -85, -77, -35, -33 };
        XmlDocumentParser.byteShift = 67;
        XmlDocumentParser.charShift = 381069997;
        XmlDocumentParser.baseOffset = -969998167;
    }

    public static void initCipherBytes() {
        final int state = XmlDocumentParser.state + 35;
        XmlDocumentParser.tempState = state % 128;
        final int n = state % 2;
        // With zero arguments, buildString reads indices 4 through 10 of these eleven bytes as
        // step sizes.
        XmlDocumentParser.cipherBytes = new byte[] { 107, -39, 26, -83, -7, -30, 31, -4, -11, 3, -9 };
        XmlDocumentParser.cipherKey = 242;
        final int n2 = XmlDocumentParser.tempState + 103;
        XmlDocumentParser.state = n2 % 128;
        final int n3 = n2 % 2;
    }

    // Decodes a string from byteData (or shortData) into the shared decode state
    public static String decodeString(final int n, final int n2, final byte b, final short n3, final int n4) {
        final String result;
        // The lock stops concurrent callers from interleaving writes to the shared DecodeState
        // fields that serve as position, previous character and counter.
        synchronized (DecodeState.AuthResultCode) {
            final StringBuilder sb = new StringBuilder();
            final int shift = XmlDocumentParser.byteShift;
            int n5 = n4 + shift;
            int lengthFromTable = 0;
            // An adjusted length of -1 means the real length is read from the table at baseOffset
            // + n2, plus byteShift.
            if (n5 == -1) {
                lengthFromTable = 1;
            }
            if (lengthFromTable != 0) {
                final byte[] bytes = XmlDocumentParser.byteData;
                if (bytes != null) {
                    n5 = (byte)(bytes[XmlDocumentParser.baseOffset + n2] + shift);
                }
                else {
                    n5 = (short)(XmlDocumentParser.shortData[XmlDocumentParser.baseOffset + n2] + shift);
                }
            }
            // A length of zero or less yields an empty string.
            if (n5 > 0) {
                DecodeState.AuthInput = n2 + n5 - 2 + XmlDocumentParser.baseOffset + lengthFromTable;
                // The first character is n + charShift; each later one adds (table entry + n3) xor
                // b to the previous character, reading the table backward from AuthInput.
                sb.append(DecodeState.AuthMode = (char)(n + XmlDocumentParser.charShift));
                DecodeState.values = DecodeState.AuthMode;
                DecodeState.valueOf = 1;
                while (DecodeState.valueOf < n5) {
                    final byte[] bytes = XmlDocumentParser.byteData;
                    if (bytes != null) {
                        final byte c = bytes[DecodeState.AuthInput--];
                        DecodeState.AuthMode = (char)(DecodeState.values + ((byte)(c + n3) ^ b));
                    }
                    else {
                        final short c2 = XmlDocumentParser.shortData[DecodeState.AuthInput--];
                        DecodeState.AuthMode = (char)(DecodeState.values + ((short)(c2 + n3) ^ b));
                    }
                    sb.append(DecodeState.AuthMode);
                    DecodeState.values = DecodeState.AuthMode;
                    DecodeState.valueOf++;
                }
            }
            result = sb.toString();
        }
        return result;
    }

    // Builds a string from the running sums of cipherBytes
    public static String buildString(final int n, final int n2, final byte b) {
        int tempState = XmlDocumentParser.tempState;
        final int n3 = tempState + 69;
        XmlDocumentParser.state = n3 % 128;
        final int tempState2 = n3 % 2;
        final byte[] table = XmlDocumentParser.cipherBytes;
        // With all arguments zero, the length is 8, the read index starts at 3 and the first value
        // is 116.
        final int length = 8 + b * 3;
        int n4 = 3 - n * 4;
        int n5 = 116 + n2 * 3;
        final byte[] array = new byte[length];
        int n6;
        if (table == null) {
            tempState += 13;
            XmlDocumentParser.state = tempState % 128;
            if (tempState % 2 == 0) {
                throw null;
            }
            n5 = length + n5 + 2;
            n6 = 0;
        }
        else {
            n6 = 0;
        }
        while (true) {
            final int n8 = n6 + 1;
            // Each output byte is the running sum; the next sum adds the next table byte plus 2
            // and wraps when cast to byte.
            array[n6] = (byte)n5;
            n4++;
            if (n8 == length) {
                // This String constructor uses 0 as the high byte of every char, so each byte
                // becomes a char from 0 to 255.
                return new String(array, 0);
            }
            n5 = n5 + table[n4] + 2;
            n6 = n8;
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to the type parameter is erased, so any Throwable, checked or not, escapes
        // without a throws clause; the RuntimeException return type only lets callers write throw
        // rethrow(t).
        throw (T) thrown;
    }
}

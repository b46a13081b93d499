package brarovik.secure;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.IOException;

import brarovik.keys.KeyException;
import brarovik.store.SecretStore;
import util.auth.sdk.state.PairCipherState;

public final class SecretLoader {
    public static int guard;
    public static char gridSize;
    public static int stateB;
    public static int stateF;
    public static char[] table;
    public static int stateA4;

    static {
        guard = 1;
        initTable();
        stateA4 = 0;
        stateB = 1;
        int i = stateF + 39;
        guard = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    public static byte[] loadSecret() throws KeyException, ProtocolError {
        int i = guard + 49;
        int i2 = i % 128;
        stateF = i2;
        int i3 = stateB + 50;
        int i4 = ~i3 + (i3 << 1);
        stateA4 = i4 % 128;
        if (i4 % 2 != 0) {
            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            double convertQuartSecToDecDegrees2 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            SecretStore.read(decodeString((byte) (102 - (convertQuartSecToDecDegrees > 0.0 ? 1 : (convertQuartSecToDecDegrees == 0.0 ? 0 : -1))), "", 5 - (convertQuartSecToDecDegrees2 > 0.0 ? 1 : (convertQuartSecToDecDegrees2 == 0.0 ? 0 : -1))).intern());
            throw null;
        }
        i2 += 37;
        guard = i2 % 128;
        byte b = (byte) (Drawable.resolveOpacity(0, 0) + 102);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        byte[] secret = SecretStore.read(decodeString(b, "", (currentThreadTimeMillis < -1L ? -1 : (currentThreadTimeMillis == -1L ? 0 : 1)) + 4).intern());
        int i5 = stateB;
        int i6 = (i5 ^ 3) + ((i5 & 3) << 1);
        stateA4 = i6 % 128;
        if (i6 % 2 != 0) {
            int i7 = guard + 91;
            stateF = i7 % 128;
        }
        return secret;
    }

    public static void runChecks() throws IOException {
        int i = stateF + 35;
        guard = i % 128;
        if (i % 2 == 0) {
            int i2 = (stateA4 ^ 3) - (stateA4 & 3);
            stateB = i2 + 18431;
        } else {
            int i3 = stateA4;
            int i4 = (i3 ^ 81) + ((i3 & 81) << 1);
            stateB = i4 % 128;
        }
        KeyedEncryptor.encryptor.verify();
        SecretStore.prepare(decodeString((byte) ((ViewConfiguration.getScrollBarSize() >> 8) + 102), "", 5 - View.resolveSize(0, 0)).intern());
        int i5 = stateA4;
        int i6 = (i5 ^ 31) + ((i5 & 31) << 1);
        stateB = i6 % 128;
        if (i6 % 2 != 0) {
            int i7 = stateF + 67;
            guard = i7 % 128;
        }
        int i8 = stateF + 3;
        guard = i8 % 128;
    }

    public static void initState() {
        int i = guard + 65;
        int i2 = i % 128;
        stateF = i2;
        int i3 = stateA4 + 33;
        stateB = i3 % 128;
        if (i3 % 2 == 0) {
            i2 += 19;
            guard = i2 % 128;
        }
        try {
            KeyedEncryptor.encryptor.verify();
        } catch (Throwable ignored) {
            // Failures here are deliberately ignored.
        }
        SecretStore.reset();
        int i4 = stateF + 73;
        int i5 = i4 % 128;
        guard = i5;
        if (i4 % 2 == 0) {
            stateB = stateA4 + 93 >>> 3955;
        } else {
            int i6 = stateA4 + 91;
            stateB = i6 % 128;
        }
        i5 += 5;
        stateF = i5 % 128;
        if (i5 % 2 != 0) {
            throw null;
        }
    }

    public static void initTable() {
        table = new char[]{};
        gridSize = '\u0003';
    }

    // Digraph substitution over the character grid, followed by an XOR mask.
    public static String decodeString(byte b, String str, int i) {
        String str2;
        char[] cArr2 = str != null ? str.toCharArray() : null;
        synchronized (PairCipherState.AuthService) {
            char[] cArr3 = table;
            char c2 = gridSize;
            char[] cArr4 = new char[i];
            int i2 = 0;
            int i3;
            if ((i & 1) != 0) {
                i3 = i - 1;
                cArr4[i3] = (char) (cArr2[i3] - b);
            } else {
                i3 = i;
            }
            if (i3 > 1) {
                PairCipherState.AuthResultCode = 0;
                while (PairCipherState.AuthResultCode < i3) {
                    PairCipherState.AuthMode = cArr2[PairCipherState.AuthResultCode];
                    PairCipherState.values = cArr2[PairCipherState.AuthResultCode + 1];
                    if (PairCipherState.AuthMode == PairCipherState.values) {
                        cArr4[PairCipherState.AuthResultCode] = (char) (PairCipherState.AuthMode - b);
                        cArr4[PairCipherState.AuthResultCode + 1] = (char) (PairCipherState.values - b);
                    } else {
                        PairCipherState.AuthInput = PairCipherState.AuthMode / c2;
                        PairCipherState.AuthResultDomain = PairCipherState.AuthMode % c2;
                        PairCipherState.valueOf = PairCipherState.values / c2;
                        PairCipherState.isConfigured = PairCipherState.values % c2;
                        if (PairCipherState.AuthResultDomain == PairCipherState.isConfigured) {
                            PairCipherState.AuthInput = (PairCipherState.AuthInput + c2 - 1) % c2;
                            PairCipherState.valueOf = (PairCipherState.valueOf + c2 - 1) % c2;
                            int i4 = PairCipherState.AuthInput * c2 + PairCipherState.AuthResultDomain;
                            int i5 = PairCipherState.valueOf * c2 + PairCipherState.isConfigured;
                            int i6 = PairCipherState.AuthResultCode;
                            cArr4[i6] = cArr3[i4];
                            cArr4[i6 + 1] = cArr3[i5];
                        } else if (PairCipherState.AuthInput == PairCipherState.valueOf) {
                            PairCipherState.AuthResultDomain = (PairCipherState.AuthResultDomain + c2 - 1) % c2;
                            PairCipherState.isConfigured = (PairCipherState.isConfigured + c2 - 1) % c2;
                            int i4 = PairCipherState.AuthInput * c2 + PairCipherState.AuthResultDomain;
                            int i5 = PairCipherState.valueOf * c2 + PairCipherState.isConfigured;
                            int i6 = PairCipherState.AuthResultCode;
                            cArr4[i6] = cArr3[i4];
                            cArr4[i6 + 1] = cArr3[i5];
                        } else {
                            int i4 = PairCipherState.AuthInput * c2 + PairCipherState.isConfigured;
                            int i5 = PairCipherState.valueOf * c2 + PairCipherState.AuthResultDomain;
                            int i6 = PairCipherState.AuthResultCode;
                            cArr4[i6] = cArr3[i4];
                            cArr4[i6 + 1] = cArr3[i5];
                        }
                    }
                    PairCipherState.AuthResultCode += 2;
                }
            }
            while (i2 < i) {
                cArr4[i2] = (char) (cArr4[i2] ^ 13722);
                i2++;
            }
            str2 = new String(cArr4);
        }
        return str2;
    }
}

package brarovik.device2;

import android.telephony.cdma.CdmaCellLocation;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.io.IOException;

import brarovik.client.ClientException;
import brarovik.client.FeatureSet;
import brarovik.secure.ErrorReporter;
import brarovik.strings.ByteUtils;
import util.cipher.shared.state.PairCipherState;

public abstract class StringDecoder {
    public static char[] charTable;
    public static char tableWidth;
    // Call counters; some paths throw depending on their parity.
    public static int auxState;
    public static int flowState;
    public static int flowStep;
    public static int auxStep;
    public FeatureSet reader;
    public byte[] iconData = null;
    public DeviceInfoCollector iconStream = new DeviceInfoCollector();

    // Decodes char pairs against a square table, then XORs every char with a fixed mask.
    public static String decode(byte key, String src, int length) {
        char[] chars = (char[]) (src != null ? src.toCharArray() : src);
        String result;
        synchronized (PairCipherState.AuthService) {
            char[] alphabet = charTable;
            int alphabetLen = tableWidth;
            char[] out = new char[length];
            int validLen;
            if (length % 2 != 0) {
                validLen = length - 1;
                out[validLen] = (char) (chars[validLen] - key);
            } else {
                validLen = length;
            }
            if (validLen > 1) {
                PairCipherState.AuthResultCode = 0;
                while (PairCipherState.AuthResultCode < validLen) {
                    int pos = PairCipherState.AuthResultCode;
                    PairCipherState.AuthMode = chars[pos];
                    PairCipherState.values = chars[pos + 1];
                    if (PairCipherState.AuthMode == PairCipherState.values) {
                        out[pos] = (char) (PairCipherState.AuthMode - key);
                        out[pos + 1] = (char) (PairCipherState.values - key);
                    } else {
                        PairCipherState.AuthInput = PairCipherState.AuthMode / alphabetLen;
                        PairCipherState.AuthResultDomain = PairCipherState.AuthMode % alphabetLen;
                        PairCipherState.valueOf = PairCipherState.values / alphabetLen;
                        PairCipherState.isConfigured = PairCipherState.values % alphabetLen;
                        int firstIndex;
                        int secondIndex;
                        if (PairCipherState.AuthResultDomain == PairCipherState.isConfigured) {
                            PairCipherState.AuthInput = (PairCipherState.AuthInput + alphabetLen - 1) % alphabetLen;
                            PairCipherState.valueOf = (PairCipherState.valueOf + alphabetLen - 1) % alphabetLen;
                            firstIndex = PairCipherState.AuthInput * alphabetLen + PairCipherState.AuthResultDomain;
                            secondIndex = PairCipherState.valueOf * alphabetLen + PairCipherState.isConfigured;
                        } else if (PairCipherState.AuthInput == PairCipherState.valueOf) {
                            PairCipherState.AuthResultDomain = (PairCipherState.AuthResultDomain + alphabetLen - 1) % alphabetLen;
                            PairCipherState.isConfigured = (PairCipherState.isConfigured + alphabetLen - 1) % alphabetLen;
                            firstIndex = PairCipherState.AuthInput * alphabetLen + PairCipherState.AuthResultDomain;
                            secondIndex = PairCipherState.valueOf * alphabetLen + PairCipherState.isConfigured;
                        } else {
                            firstIndex = PairCipherState.AuthInput * alphabetLen + PairCipherState.isConfigured;
                            secondIndex = PairCipherState.valueOf * alphabetLen + PairCipherState.AuthResultDomain;
                        }
                        out[pos] = alphabet[firstIndex];
                        out[pos + 1] = alphabet[secondIndex];
                    }
                    PairCipherState.AuthResultCode += 2;
                }
            }
            for (int i = 0; i < length; i++) {
                out[i] ^= 0x359a;
            }
            result = new String(out);
        }
        return result;
    }

    static {
        auxStep = 1;
        initAlphabet();
        flowState = 0;
        flowStep = 1;
        auxStep = (auxState + 29) % 128;
    }

    public static void initAlphabet() {
        charTable = new char[]{};
        tableWidth = '\u0005';
    }

    public void prepare() {
        int step = flowState + 117;
        flowStep = step % 128;
        if (step % 2 != 0) {
            auxState = (auxStep + 41) % 128;
            ByteUtils.release(this.iconData);
            int next = flowState + 67;
            flowStep = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            auxStep = (auxState + 55) % 128;
            return;
        }
        auxStep = (auxState + 23) % 128;
        ByteUtils.release(this.iconData);
        throw null;
    }

    public void verify() {
        int step = flowStep + 11;
        flowState = step % 128;
        check: {
            if (step % 2 != 0) {
                boolean enabled = this.reader.has(FeatureSet.Feature.VERIFY);
                int trap = 82 / 0;
                if (!enabled) {
                    auxStep = (auxState + 75) % 128;
                    auxStep = (auxState + 13) % 128;
                    break check;
                }
                auxStep = (auxState + 107) % 128;
            } else if (!this.reader.has(FeatureSet.Feature.VERIFY)) {
                break check;
            }
            flowStep = (flowState + 15) % 128;
            this.iconStream.reset();
            auxStep = (auxState + 39) % 128;
            flowState = (flowStep + 107) % 128;
        }
        int next = flowStep + 1;
        flowState = next % 128;
        if (next % 2 != 0) {
            int trap = 30 / 0;
        }
    }

    public String describe() {
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        StringBuilder sb = new StringBuilder(decode((byte) ((degrees > 0.0d ? 1 : (degrees == 0.0d ? 0 : -1)) + 62), "", (ViewConfiguration.getJumpTapTimeout() >> 16) + 3).intern());
        done: {
            try {
                if (this.iconStream != null) {
                    int step = flowState + 109;
                    flowStep = step % 128;
                    boolean enabled = ErrorReporter.isEnabled();
                    if (step % 2 == 0) {
                        int trap = 66 / 0;
                        if (enabled) {
                            auxState = (auxStep + 93) % 128;
                        }
                    }
                    if (enabled) {
                        sb.append('(');
                        sb.append(new String(this.iconStream.getLabel()));
                        sb.append(')');
                        flowState = (flowStep + 113) % 128;
                    }
                }
            } catch (Error e) {
                // An Error while adding the suffix keeps the text built so far.
                break done;
            }
            int next = flowStep + 7;
            flowState = next % 128;
            if (next % 2 != 0) {
                auxState = (auxStep + 79) % 128;
            }
        }
        String text = sb.toString();
        int tail = flowState + 101;
        flowStep = tail % 128;
        if (tail % 2 != 0) {
            int aux = auxStep + 115;
            auxState = aux % 128;
            if (aux % 2 == 0) {
                return text;
            }
        } else {
            auxStep = (auxState + 21) % 128;
        }
        throw null;
    }

    public void refresh() throws IOException {
        int step = auxStep + 33;
        auxState = step % 128;
        int next = auxState + 31;
        auxStep = next % 128;
        if (next % 2 == 0) {
            flowState = ((flowStep ^ 0x71) + 1) / (flowStep & 0x71) / 14439;
        } else {
            flowState = (flowStep + 43) % 128;
        }
        this.iconStream.update(this.reader.currentState());
        int after = auxState + 21;
        int afterStep = after % 128;
        auxStep = afterStep;
        if (after % 2 == 0) {
            int mixed = flowState & 0x6f ^ (flowState | 0xffffff90 | ~flowState & 0x6f);
            int shifted = (mixed >> 1) - mixed;
            flowStep = shifted << 26562;
            if (shifted >> 2 == 0) {
                int trap = 54 / 0;
                return;
            }
        } else {
            int sum = flowState + 9;
            flowStep = sum % 128;
            if (sum % 2 == 0) {
                int trap = 54 / 0;
                return;
            }
        }
        auxState = (afterStep + 21) % 128;
    }

    public void checkPermission() throws IOException, ClientException {
        int step = flowStep + 77;
        flowState = step % 128;
        if (step % 2 != 0) {
            this.reader.has(FeatureSet.Feature.PERMISSION_CHECK);
            throw null;
        }
        if (this.reader.has(FeatureSet.Feature.PERMISSION_CHECK)) {
            auxState = (auxStep + 63) % 128;
            flowState = (flowStep + 99) % 128;
            try {
                this.iconStream.load();
            } catch (SecurityException e) {
                throw new ClientException(3102, e, decode((byte) (KeyEvent.normalizeMetaState(0) + 1), "", (android.os.Process.myTid() >> 22) + 53).intern());
            }
            int aux = auxState + 125;
            auxStep = aux % 128;
            if (aux % 2 == 0) {
                int masked = flowStep & 0x6c;
                int mixed = masked ^ -(-(masked | masked));
                int rem = mixed % mixed;
                flowState = rem / 26695;
                if (rem >>> 2 != 0) {
                    auxStep = (auxState + 15) % 128;
                }
            } else {
                int sum = flowStep + 43;
                flowState = sum % 128;
                if (sum % 2 != 0) {
                    auxStep = (auxState + 15) % 128;
                }
            }
        }
        flowStep = (flowState + 21) % 128;
    }

    public byte[] getData() {
        auxStep = (auxState + 73) % 128;
        int next = auxState + 19;
        auxStep = next % 128;
        if (next % 2 == 0) {
            int product = ((flowState | 0x68) & (flowState ^ 0x68)) * ~-(flowState & 0x68) % 1;
            flowStep = product << 30573;
            if (product * 4 != 0) {
                auxStep = (auxState + 55) % 128;
            }
        } else {
            int sum = flowState + 89;
            flowStep = sum % 128;
            if (sum % 2 != 0) {
                auxStep = (auxState + 55) % 128;
            }
        }
        byte[] data = this.iconData;
        flowState = (flowStep + 101) % 128;
        return data;
    }
}

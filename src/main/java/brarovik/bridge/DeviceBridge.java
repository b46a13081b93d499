/*
 * Wraps native-memory helpers from brarovik.memory2 as Java methods. Each instance method builds
 * one helper, gives it the caller's pointers, arrays or values where it takes any, calls its read,
 * write, check or close method, and returns that result. When the helper throws IOException, the
 * method returns a fixed fallback instead: -100, -300 or false. Around each call, the static
 * counters stateH, stateB, stateC and stateIndex are stepped with sums, masks and remainders;
 * every instance shares these counters. Class loading runs initSeeds before it builds the shared
 * instance, and the constructor then runs a SecurityMonitor scan and either reports or installs an
 * ErrorHandler.
 */
package brarovik.bridge;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.view.ViewConfiguration;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import brarovik.error.ErrorHandler;
import brarovik.memory2.ActiveChecker;
import brarovik.memory2.BoolReader;
import brarovik.memory2.ByteStream;
import brarovik.memory2.HandleReader;
import brarovik.memory2.InitWriter;
import brarovik.memory2.IntReader;
import brarovik.memory2.LengthReader;
import brarovik.memory2.NativeBlock;
import brarovik.memory2.OptionWriter;
import brarovik.memory2.PairChecker;
import brarovik.memory2.ReadyChecker;
import brarovik.memory2.RecordReader;
import brarovik.memory2.SizeReader;
import brarovik.memory2.StreamCloser;
import brarovik.memory2.TokenReader;
import brarovik.memory2.ValidReader;
import brarovik.memory2.VersionReader;
import brarovik.secure.ErrorReporter;
import brarovik.secure.Platform;
import brarovik.secure.SecurityMonitor;

import util.text.codec.cipher.CipherContext;

public class DeviceBridge {
    /**
     * These three seeds are XORed into every output character of decryptString. After initSeeds
     * they hold 0, 0 and 19861, so each character is XORed with 19861 overall.
     */
    public static long seedLong;
    public static int seedInt;
    public static char seedChar;
    // Counters that are only shuffled by the arithmetic around each call
    public static int stateH = 1;
    public static int stateB;
    public static int stateC;
    /**
     * Built in the static initializer only after initSeeds has run, so any decryptString call made
     * from the constructor already sees the seed values.
     */
    public static DeviceBridge instance;
    /**
     * Every write to stateIndex, like every write to stateH, is a non-negative sum reduced modulo
     * 128, which keeps both counters in 0..127. stateB and stateC also take other moduli or
     * products in some branches, so their range is wider.
     */
    public static int stateIndex;

    static {
        // The seeds must be set before instance is created, because the constructor can call
        // decryptString, which XORs them into its output.
        initSeeds();
        stateB = 0;
        stateC = 1;
        instance = new DeviceBridge();
        // stateH is only read in this block and keeps its initial 1. stateIndex becomes 92 here (1
        // + 91) and ends at 60 (1 + 59) further down.
        int hValue = stateH;
        int firstStep = hValue + 91;
        stateIndex = firstStep % 128;
        int firstParity = firstStep % 2;
        int cValue = stateC;
        // (c & 0x3a) + (c | 0x3a) always equals c + 0x3a. With stateC = 1 this gives 1 + 58 - 1 =
        // 58, so stateB becomes 58 and the parity is even.
        int mixed = (cValue & 0x3a) + (cValue | 0x3a) - 1;
        stateB = mixed % 128;
        if (mixed % 2 != 0) {
            throw null;
        }
        hValue += 59;
        stateIndex = hValue % 128;
        int secondParity = hValue % 2;
    }

    public DeviceBridge() {
        if (Platform.isEnabled()) {
            // MonitoredComponent is the only class passed to the scan. The 128-byte buffer is read
            // below at the positions that scan returns.
            List list = new ArrayList<>();
            list.add(MonitoredComponent.class);
            byte[] buffer = new byte[128];
            // The test that follows goes on only when scan returns exactly three positions that
            // are not all zero. The first disjunction is false only for the triple 0, 0, 0, and a
            // null or differently sized result skips straight to installing the handler.
            byte[] indexes = SecurityMonitor.instance.scan(true, buffer, list);
            // Reports when the three returned positions hold values in an unexpected order
            if ((indexes == null || indexes.length != 3 || indexes[0] != 0 || indexes[1] != 0 || indexes[2] != 0)
                    && indexes != null && indexes.length == 3) {
                byte firstIndex = indexes[0];
                if (firstIndex >= 0) {
                    byte secondIndex = indexes[1];
                    if (secondIndex >= 0) {
                        byte thirdIndex = indexes[2];
                        // A byte is at most 127. Once all three indexes are non-negative and
                        // pairwise distinct, they always fall inside the 128-byte buffer.
                        if (thirdIndex >= 0 && firstIndex != secondIndex && secondIndex != thirdIndex
                                && firstIndex != thirdIndex) {
                            byte firstValue = buffer[firstIndex];
                            byte secondValue = buffer[secondIndex];
                            byte thirdValue = buffer[thirdIndex];
                            // This branch needs all three values in 0..100 with third < first <
                            // second. For example, values 10, 40 and 5 lead to a report, while 10,
                            // 40 and 50 fall through to setHandler.
                            if (firstValue < secondValue && firstValue >= 0 && firstValue <= 100 && secondValue >= 0
                                    && secondValue <= 100 && thirdValue >= 0 && thirdValue <= 100
                                    && thirdValue < firstValue) {
                                long uptimeMillis = SystemClock.uptimeMillis();
                                // Both message strings are built by decryptString, with its int
                                // and char keys computed at call time from the uptime sign and
                                // platform helpers. The decoded strings are interned before they
                                // are passed to ErrorReporter.report.
                                ErrorReporter.report(decryptString("", "",
                                        (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1,
                                        (char) (Drawable.resolveOpacity(0, 0) + 11186), "")
                                        .intern(),
                                        decryptString("", "",
                                        -839498852 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                        (char) (AndroidCharacter.getMirror('0') - 48), "")
                                        .intern());
                                // Whether the monitor is stopped depends on Platform.shouldStop.
                                // Either way the constructor returns here, so this path never
                                // installs an ErrorHandler.
                                if (Platform.shouldStop()) {
                                    SecurityMonitor.instance.stop();
                                }
                                return;
                            }
                        }
                    }
                }
            }
            // Reached when Platform is enabled but the report branch was not taken, including when
            // scan returns null or a result that is not three long.
            SecurityMonitor.instance.setHandler(new ErrorHandler());
        }
    }

    /**
     * Decodes an obfuscated string.
     * @param encrypted Does not support null string
     */
    public static String decryptString(String key, String key2, int key3, char key4, String encrypted) {
        // encrypted and key must each hold at least four characters, because slots 0..3 of their
        // copies are read and written. key2 fixes the output length, one output character per key2
        // character. A null for any of the three makes the clone or length access below throw
        // NullPointerException.
        char[] decryptKey = encrypted != null ? encrypted.toCharArray() : null;
        char[] baseKey = key2 != null ? key2.toCharArray() : null;
        char[] arrayKeyNumberBased = key != null ? key.toCharArray() : null;
        // The lock is needed because the loop counter AuthInput and the last value AuthMode are
        // static fields of CipherContext. Two decodes running at once would otherwise advance the
        // same counter and corrupt each other's output.
        synchronized (CipherContext.valueOf) {
            char[] numberOnlyKey = decryptKey.clone();
            char[] numberSeedKey = arrayKeyNumberBased.clone();
            // Before the loop, key4 is XORed into the first encrypted character and key3 is added
            // to the third key character. The same inputs therefore decode differently for
            // different numeric keys.
            numberOnlyKey[0] = (char) (key4 ^ numberOnlyKey[0]);
            numberSeedKey[2] += (char) key3;
            int length = baseKey.length;
            char[] B = new char[length];
            CipherContext.AuthInput = 0;
            while (true) {
                int outTest = CipherContext.AuthInput;
                if (outTest >= length) {
                    return new String(B);
                }
                // The state is a ring of four slots. Step i reads slot i%4 of numberOnlyKey and
                // slot (i+2)%4 of numberSeedKey, then overwrites slot (i+3)%4 in both arrays.
                int tempLocation = (outTest + 2) % 4;
                int tempLocation2 = (outTest + 3) % 4;
                // The largest possible sum, 65535 * 32718 + 65535 = 2144239665, still fits in an
                // int, so calc + seed is never negative before the modulo.
                int calc = numberOnlyKey[outTest % 4] * 32718;
                char seed = numberSeedKey[tempLocation];
                // newChar is (value * 32718 + seed) mod 0xFFFF. For example, a value of 2 and a
                // seed of 100 give 65436 + 100 = 65536, so newChar is 1.
                char newChar = (char) ((calc + seed) % 0xFFFF);
                CipherContext.AuthMode = newChar;
                // The quotient by 0xFFFF becomes the next seed, computed from the old value in
                // slot (i+3)%4. If that slot holds 3 and the seed is 100, then 98254 / 65535 = 1
                // is stored.
                numberSeedKey[tempLocation2] = (char) ((numberOnlyKey[tempLocation2] * 32718
                                                    + seed)
                                                    / 0xFFFF);
                // This write must come after the carry above, which reads the old contents of the
                // same slot. Swapping the two lines would change every later character.
                numberOnlyKey[tempLocation2] = newChar;
                int position = CipherContext.AuthInput;
                // Output character i is newChar XOR key2's character i XOR the three seeds. The
                // cast to char keeps only the low 16 bits of the long result.
                B[position] = (char) (int) (newChar ^ baseKey[position] ^ seedLong ^ seedInt ^ seedChar);
                CipherContext.AuthInput = position + 1;
            }
        }
    }

    /**
     * Runs from the static initializer. Calling it again restores the same values, so later
     * decodes are unaffected.
     */
    public static void initSeeds() {
        seedLong = 0;
        seedInt = 0;
        seedChar = (char) 19861;
    }

    /**
     * Returns the IntReader value for handle, or the preset -100 when the read throws IOException.
     * None of the counter arithmetic feeds into count.
     */
    public int readCount(Pointer handle) {
        // Example: starting from stateH = 1, stateIndex becomes 38 and stateH becomes 81 before
        // the read is attempted.
        int firstStep = stateH + 37;
        int indexValue = stateIndex = firstStep % 128;
        int firstParity = firstStep % 2;
        int secondStep = indexValue + 43;
        stateH = secondStep % 128;
        int secondParity = secondStep % 2;
        int count = -100;
        body: {
            try {
                IntReader readcount = new IntReader();
                readcount.setHandle(handle);
                count = readcount.read();
            } catch (IOException e) {
                break body;
            }
            int index = stateIndex;
            int thirdStep = index + 97;
            stateH = thirdStep % 128;
            if (thirdStep % 2 == 0) {
                int bValue = stateB;
                // (b | 0x42) + (b & 0x42) equals stateB + 66. mixed >>> 5 is zero only when that
                // sum lies in 0..31.
                int mixed = (bValue | 0x42) + (bValue & 0x42);
                stateC = mixed % 28665;
                if (mixed >>> 5 == 0) {
                    index += 11;
                    stateH = index % 128;
                    int indexParity = index % 2;
                }
            } else {
                int bValue = stateB;
                int mixed = (bValue & 0x1b) + (bValue | 0x1b);
                stateC = mixed % 128;
                if (mixed % 2 == 0) {
                    index += 11;
                    stateH = index % 128;
                    int indexParity = index % 2;
                }
            }
        }
        int cValue = stateC;
        // (c & 7) + (c | 7) equals stateC + 7. This and the steps below run on both the success
        // and the IOException path, because the catch only leaves the labeled block.
        int fourthStep = (cValue & 7) + (cValue | 7);
        stateB = fourthStep % 128;
        if (fourthStep % 2 != 0) {
            throw null;
        }
        int fifthStep = stateH + 65;
        stateIndex = fifthStep % 128;
        int fifthParity = fifthStep % 2;
        return count;
    }

    /**
     * Runs a ByteStream over buffer and handle, then copies the stream's buffer back into the
     * caller's array from index 0. Callers therefore see the bytes through the array they passed.
     * getBuffer must not be longer than buffer, or System.arraycopy throws
     * IndexOutOfBoundsException. The method returns the read value, or -100 on IOException.
     */
    public int readInto(byte[] buffer, Pointer handle) {
        int result;
        body: {
            try {
                ByteStream stream = new ByteStream();
                stream.setBuffer(buffer);
                stream.setHandle(handle);
                result = stream.read();
                byte[] data = stream.getBuffer();
                System.arraycopy(data, 0, buffer, 0, data.length);
            } catch (IOException e) {
                result = -100;
                break body;
            }
            int cValue = stateC;
            // ((c | 0x7b) << 1) - (c ^ 0x7b) equals stateC + 123.
            int mixed = ((cValue | 0x7b) << 1) - (cValue ^ 0x7b);
            stateB = mixed % 128;
            if (mixed % 2 == 0) {
                int step = stateIndex + 41;
                stateH = step % 128;
                int parity = step % 2;
            }
        }
        int cValue = stateC;
        // xored is c ^ 0x71 and doubled is twice c & 0x71, so mixed, their sum, is stateC + 113.
        int xored = cValue & ~0x71 | ~cValue & 0x71;
        int doubled = -(-((cValue & 0x71) << 1));
        int mixed = (xored & doubled) + (doubled | xored);
        stateB = mixed % 128;
        if (mixed % 2 != 0) {
            throw null;
        }
        int hValue = stateH;
        // Both steps start from the same stateH, so only the second write to stateIndex, stateH +
        // 55, is kept.
        int firstStep = hValue + 79;
        stateIndex = firstStep % 128;
        int firstParity = firstStep % 2;
        int secondStep = hValue + 55;
        stateIndex = secondStep % 128;
        int secondParity = secondStep % 2;
        return result;
    }

    /**
     * Returns ActiveChecker.check for the source and active-source pointers, or false when check
     * throws IOException.
     */
    public boolean checkFlag(Pointer srchandle, Pointer actSrcHandle) {
        boolean result = false;
        body: {
            try {
                ActiveChecker checker = new ActiveChecker();
                checker.setSource(srchandle);
                checker.setActiveSource(actSrcHandle);
                result = checker.check();
            } catch (IOException e) {
                break body;
            }
            int bValue = stateB;
            // (b ^ 0x59) + ((b & 0x59) << 1) equals stateB + 89, so stateC becomes (stateB + 89) %
            // 128.
            int mixed = (bValue ^ 0x59) + ((bValue & 0x59) << 1);
            stateC = mixed % 128;
            if (mixed % 2 == 0) {
                int step = stateH + 49;
                stateIndex = step % 128;
                int parity = step % 2;
            }
        }
        int firstStep = stateH + 33;
        int indexValue = firstStep % 128;
        stateIndex = indexValue;
        int firstParity = firstStep % 2;
        int secondStep = stateB + 3;
        stateC = secondStep % 128;
        if (secondStep % 2 == 0) {
            indexValue += 23;
            stateH = indexValue % 128;
            int indexParity = indexValue % 2;
        }
        return result;
    }

    /**
     * Writes through InitWriter. result is set to 0 only at the end of the labeled block, so the
     * method returns 0 once write completes and keeps -100 when write throws IOException.
     */
    public int initStatus(Pointer status) {
        int firstStep = stateIndex + 65;
        stateH = firstStep % 128;
        int firstParity = firstStep % 2;
        int result = -100;
        body: {
            try {
                InitWriter writer = new InitWriter();
                writer.setHandle(status);
                writer.write();
            } catch (IOException e) {
                break body;
            }
            int index = stateIndex;
            int secondStep = index + 97;
            stateH = secondStep % 128;
            if (secondStep % 2 == 0) {
                int cValue = stateC;
                int ored = cValue | 0xa;
                int masked = cValue & 0xa ^ ored;
                int shifted = (ored ^ masked) >> 1 << (masked & ored);
                stateB = shifted % 8191;
                if (shifted - 3 == 0) {
                    index += 33;
                    stateH = index % 128;
                    int indexParity = index % 2;
                }
            } else {
                int cValue = stateC;
                int anded = cValue & 0x5f;
                int ored = cValue ^ 0x5f | anded;
                // Here ored equals c | 0x5f, so this is 2(c | 0x5f) - (c ^ 0x5f), which equals
                // stateC + 95.
                int mixed = ((anded | ored) << 1) - (ored ^ anded);
                stateB = mixed % 128;
                if (mixed % 2 == 0) {
                    index += 33;
                    stateH = index % 128;
                    int indexParity = index % 2;
                }
            }
            result = 0;
        }
        int hValue = stateH;
        int thirdStep = hValue + 123;
        stateIndex = thirdStep % 128;
        int thirdParity = thirdStep % 2;
        int fourthStep = stateB + 103;
        stateC = fourthStep % 128;
        if (fourthStep % 2 == 0) {
            hValue += 49;
            stateIndex = hValue % 128;
            int hParity = hValue % 2;
        }
        return result;
    }

    /**
     * Resets a RecordReader, gives it both arrays, the length and pos, and stores the handle it
     * produces in topHandle. topHandle is written only after read returns, so on IOException it
     * keeps its earlier value and -100 is returned.
     */
    public int readRecord(PointerByReference topHandle, byte[] data,
            int dataLength, short[] data2, int pos) {
        int firstStep = stateH + 47;
        stateIndex = firstStep % 128;
        int firstParity = firstStep % 2;
        int result;
        body: {
            try {
                RecordReader readrecord = new RecordReader();
                readrecord.reset();
                readrecord.setData(data);
                readrecord.setDataLength(dataLength);
                readrecord.setExtraData(data2);
                readrecord.setPosition(pos);
                result = readrecord.read();
                topHandle.setValue(readrecord.getHandle());
            } catch (IOException e) {
                result = -100;
                break body;
            }
            int secondStep = stateIndex + 45;
            stateH = secondStep % 128;
            int secondParity = secondStep % 2;
            int bValue = stateB;
            int anded = bValue & 0x15;
            // Since x - ~y - 1 equals x + y, mixed is (stateB ^ 0x15) + 2(stateB & 0x15), which
            // equals stateB + 21.
            int mixed = ((bValue | 0x15) & ~anded) - ~-(-(anded << 1)) - 1;
            stateC = mixed % 128;
            int mixedParity = mixed % 2;
        }
        int bValue = stateB;
        // The same identity gives (b & 0x79) + (b | 0x79), so thirdStep is stateB + 121.
        int thirdStep = (bValue & 0x79) - ~-(-(bValue | 0x79)) - 1;
        stateC = thirdStep % 128;
        if (thirdStep % 2 == 0) {
            int fourthStep = stateH + 115;
            stateIndex = fourthStep % 128;
            int fourthParity = fourthStep % 2;
            int failure = 1 / 0;
            return result;
        }
        int fifthStep = stateIndex + 123;
        stateH = fifthStep % 128;
        int fifthParity = fifthStep % 2;
        return result;
    }

    /**
     * Returns LengthReader.read for bufferSize, or the preset -100 when it throws IOException.
     */
    public int readLength(Pointer bufferSize) {
        int result = -100;
        body: {
            try {
                LengthReader readlength = new LengthReader();
                readlength.setHandle(bufferSize);
                result = readlength.read();
            } catch (IOException e) {
                break body;
            }
            int firstStep = stateB + 115;
            stateC = firstStep % 128;
            if (firstStep % 2 != 0) {
                int secondStep = stateH + 105;
                stateIndex = secondStep % 128;
                int secondParity = secondStep % 2;
            }
            int thirdStep = stateIndex + 77;
            stateH = thirdStep % 128;
            int thirdParity = thirdStep % 2;
        }
        int fourthStep = stateH + 53;
        stateIndex = fourthStep % 128;
        int fourthParity = fourthStep % 2;
        int cValue = stateC;
        // Equals stateC + 33. The parity is computed but not used for any choice.
        int mixed = (cValue ^ 0x21) + ((cValue & 0x21) << 1);
        stateB = mixed % 128;
        int mixedParity = mixed % 2;
        return result;
    }

    /**
     * Passes textHandle, the option string and the integer flags to OptionWriter, and returns its
     * write result, or -100 on IOException. The breaks inside the counter branches skip only the
     * remaining counter steps, since result is already set when they run.
     */
    public int configure(Pointer textHandle, String startHandle, int charHandle) {
        int result = -100;
        body: {
            try {
                OptionWriter writeoption = new OptionWriter();
                writeoption.setHandle(textHandle);
                writeoption.setOption(startHandle);
                writeoption.setFlags(charHandle);
                result = writeoption.write();
            } catch (IOException e) {
                break body;
            }
            int index = stateIndex;
            int firstStep = index + 7;
            stateH = firstStep % 128;
            if (firstStep % 2 == 0) {
                int cValue = stateC;
                int mixed = (cValue & ~0x51 ^ 0x51) / (cValue ^ 0x51);
                stateB = mixed * 24215;
                if (mixed >>> 5 != 0) {
                    break body;
                }
            } else {
                int cValue = stateC;
                // (c ^ 0x6f) + ((c & 0x6f) << 1) equals stateC + 111. That sum is odd exactly when
                // stateC is even, and then the break is taken.
                int mixed = (cValue & ~0x6f | ~cValue & 0x6f) + ((cValue & 0x6f) << 1);
                stateB = mixed % 128;
                if (mixed % 2 != 0) {
                    break body;
                }
            }
            index += 81;
            int hValue = stateH = index % 128;
            int indexParity = index % 2;
            int secondStep = hValue + 9;
            stateIndex = secondStep % 128;
            int secondParity = secondStep % 2;
        }
        int thirdStep = stateH + 29;
        stateIndex = thirdStep % 128;
        int thirdParity = thirdStep % 2;
        int bValue = stateB;
        int xored = bValue ^ 0x5d;
        int mixed = ((bValue & 0x5d | xored) << 1) - xored;
        stateC = mixed % 128;
        int mixedParity = mixed % 2;
        return result;
    }

    /**
     * Hands PairChecker the pointer and the two ints, and returns its check result, or false on
     * IOException.
     */
    public boolean verifyPair(Pointer key2, int charObj, int passedInt) {
        boolean result = false;
        body: {
            try {
                PairChecker compare = new PairChecker();
                compare.setHandle(key2);
                compare.setFirst(charObj);
                compare.setSecond(passedInt);
                result = compare.check();
            } catch (IOException e) {
                break body;
            }
            int firstStep = stateH + 27;
            stateIndex = firstStep % 128;
            int firstParity = firstStep % 2;
            int secondStep = stateB + 43;
            stateC = secondStep % 128;
            int secondParity = secondStep % 2;
        }
        int thirdStep = stateIndex + 17;
        stateH = thirdStep % 128;
        int thirdParity = thirdStep % 2;
        int bValue = stateB;
        int anded = bValue & 0x55;
        int ored = bValue ^ 0x55 | anded;
        // ored equals b | 0x55, and (a ^ o) + 2(a & o) equals a + o, so mixed is stateB + 85.
        int mixed = (anded ^ ored) + ((ored & anded) << 1);
        stateC = mixed % 128;
        int mixedParity = mixed % 2;
        return result;
    }

    /**
     * Returns ValidReader.isValid for input, or false when it throws IOException.
     */
    public boolean checkValid(Pointer input) {
        boolean result = false;
        body: {
            try {
                ValidReader validReader = new ValidReader();
                validReader.setHandle(input);
                result = validReader.isValid();
            } catch (IOException e) {
                break body;
            }
            int cValue = stateC;
            int ored = cValue | 0x77;
            // ~(c & 0x77) & ored equals c ^ 0x77, so mixed is 2(c | 0x77) - (c ^ 0x77), which
            // equals stateC + 119. stateH moves only when that sum is odd.
            int mixed = (ored << 1) - (~(cValue & 0x77) & ored);
            stateB = mixed % 128;
            if (mixed % 2 != 0) {
                int step = stateIndex + 31;
                stateH = step % 128;
                int parity = step % 2;
            }
        }
        int firstStep = stateH + 113;
        stateIndex = firstStep % 128;
        if (firstStep % 2 != 0) {
            int cValue = stateC;
            int ored = cValue | 0x78;
            int combined = cValue & 0x78 & ored | ored;
            int quotient = combined / (combined / 0);
            stateB = quotient % 14457;
            int quarter = quotient / 4;
        } else {
            int cValue = stateC;
            int anded = cValue & 0x6f;
            int ored = cValue ^ 0x6f | anded;
            // As in verifyPair, this sum equals stateC + 111.
            int mixed = (anded ^ ored) + ((ored & anded) << 1);
            stateB = mixed % 128;
            int parity = mixed % 2;
        }
        return result;
    }

    /**
     * Returns ReadyChecker.isReady for lib, or false when it throws IOException.
     */
    public boolean isReady(Pointer lib) {
        int firstStep = stateH + 121;
        stateIndex = firstStep % 128;
        int firstParity = firstStep % 2;
        boolean result = false;
        body: {
            try {
                ReadyChecker checkready = new ReadyChecker();
                checkready.setHandle(lib);
                result = checkready.isReady();
            } catch (IOException e) {
                break body;
            }
            int secondStep = stateIndex + 35;
            stateH = secondStep % 128;
            if (secondStep % 2 == 0) {
                int bValue = stateB;
                int xored = bValue ^ 0x70 ^ (bValue | 0x70);
                int anded = -(-(bValue & 0x70));
                int remainder = (xored | anded) % ((anded ^ xored) << 1);
                stateC = remainder - 25527;
                int quarter = remainder % 4;
            } else {
                int bValue = stateB;
                int anded = bValue & 0xb;
                int xored = (bValue | 0xb) & ~anded;
                int doubled = -(-(anded << 1));
                // xored is b ^ 11 and doubled is twice b & 11. Their sum, written as XOR plus
                // twice AND, is stateB + 11.
                int mixed = (xored ^ doubled) + ((xored & doubled) << 1);
                stateC = mixed % 128;
                int parity = mixed % 2;
            }
        }
        int index = stateIndex;
        int thirdStep = index + 115;
        int hValue = thirdStep % 128;
        stateH = hValue;
        if (thirdStep % 2 == 0) {
            int bValue = stateB;
            int anded = bValue & 0x61;
            int shifted = (anded + 1 >> ~-(~(bValue ^ 0x61) & anded)) / 0;
            stateC = shifted % 31146;
            if (shifted >> 5 == 0) {
                hValue += 69;
                stateIndex = hValue % 128;
                int hParity = hValue % 2;
                throw null;
            }
        } else {
            int bValue = stateB;
            int ored = bValue | 0x63;
            // ~-(x) equals x - 1, and the masked term equals b ^ 0x63, so mixed is 2(b | 0x63) -
            // (b ^ 0x63), which equals stateB + 99.
            int mixed = (ored << 1) - ~-(~(bValue & 0x63) & ored) - 1;
            stateC = mixed % 128;
            if (mixed % 2 == 0) {
                hValue += 69;
                stateIndex = hValue % 128;
                int hParity = hValue % 2;
                throw null;
            }
        }
        // Both closing steps use index, the stateIndex captured before the branches, so stateH
        // ends as (index + 47) % 128.
        int fourthStep = index + 43;
        stateH = fourthStep % 128;
        int fourthParity = fourthStep % 2;
        index += 47;
        stateH = index % 128;
        int indexParity = index % 2;
        return result;
    }

    /**
     * Returns NativeBlock.hasData for sessionidRef. Unlike the other methods, the IOException path
     * returns from inside the catch after a single stateC update, so only the success path runs
     * the counter steps below.
     */
    public boolean hasData(Pointer sessionidRef) {
        boolean ret = false;
        try {
            NativeBlock bufRef = new NativeBlock();
            bufRef.setHandle(sessionidRef);
            ret = bufRef.hasData();
        } catch (IOException e) {
            int step = stateB + 115;
            stateC = step % 128;
            int parity = step % 2;
            return ret;
        }
        int index = stateIndex;
        int firstStep = index + 59;
        int hValue = firstStep % 128;
        stateH = hValue;
        int firstParity = firstStep % 2;
        int bValue = stateB;
        // Equals stateB + 75, which is even exactly when stateB is odd. That case selects the
        // first branch.
        int mixed = (bValue & 0x4b) + (bValue | 0x4b);
        stateC = mixed % 128;
        if (mixed % 2 == 0) {
            index += 71;
            int newH = stateH = index % 128;
            int indexParity = index % 2;
            int secondStep = newH + 89;
            stateIndex = secondStep % 128;
            int secondParity = secondStep % 2;
        } else {
            hValue += 27;
            stateIndex = hValue % 128;
            int hParity = hValue % 2;
        }
        int lastStep = stateB + 115;
        stateC = lastStep % 128;
        int lastParity = lastStep % 2;
        return ret;
    }

    public boolean checkState(Pointer handle) {
        // fallback is 2 and never 44, so the inner test is true exactly when step is even.
        int fallback = 2;
        boolean state = false;
        body: {
            try {
                BoolReader boolReader = new BoolReader();
                boolReader.setHandle(handle);
                state = boolReader.read();
            } catch (IOException e) {
                break body;
            }
            int cValue = stateC;
            int anded = cValue & 0x67;
            // Using x - ~y - 1 = x + y, this is (c ^ 0x67) + 2(c & 0x67), which equals stateC +
            // 103.
            int mixed = ((cValue | 0x67) & ~anded) - ~-(-(anded << 1)) - 1;
            stateB = mixed % 128;
            int parity = mixed % 2;
        }
        int cValue = stateC;
        int xored = cValue ^ 0x33;
        int doubled = (cValue & 0x33) << 1;
        // xored plus doubled equals stateC + 51, so stateB becomes (stateC + 51) % 128.
        int mixed = (xored & doubled) + (doubled | xored);
        stateB = mixed % 128;
        if (mixed % 2 == 0) {
            int step = stateH + 99;
            stateIndex = step % 128;
            if ((step % 2 == 0 ? 44 : fallback) == 44) {
                return state;
            }
        } else {
            int step = stateH + 121;
            stateIndex = step % 128;
            int parity = step % 2;
        }
        throw null;
    }

    /**
     * Returns the VersionReader value, or -300 when it throws IOException. This fallback differs
     * from the -100 used by the other int methods.
     */
    public int getVersion() {
        int index = stateIndex;
        int firstStep = index + 69;
        stateH = firstStep % 128;
        int firstParity = firstStep % 2;
        // Both steps start from the same stateIndex, so stateH ends as (stateIndex + 107) % 128
        // before the read.
        int secondStep = index + 107;
        stateH = secondStep % 128;
        int secondParity = secondStep % 2;
        int result = -300;
        body: {
            try {
                result = new VersionReader().read();
            } catch (IOException e) {
                break body;
            }
            int thirdStep = stateIndex + 121;
            stateH = thirdStep % 128;
            int thirdParity = thirdStep % 2;
            int bValue = stateB;
            int anded = bValue & 0x25;
            // 2(b | 0x25) - (b ^ 0x25) equals stateB + 37.
            int mixed = ((bValue ^ 0x25 | anded) << 1) - ((bValue | 0x25) & ~anded);
            stateC = mixed % 128;
            int mixedParity = mixed % 2;
        }
        int hValue = stateH;
        int fourthStep = hValue + 9;
        stateIndex = fourthStep % 128;
        int fourthParity = fourthStep % 2;
        int fifthStep = stateB + 99;
        stateC = fifthStep % 128;
        if (fifthStep % 2 == 0) {
            throw null;
        }
        hValue += 33;
        stateIndex = hValue % 128;
        int hParity = hValue % 2;
        return result;
    }

    /**
     * Closes the stream behind the given pointer with StreamCloser. Returns 0 after close
     * completes, or -100 when it throws IOException.
     */
    public int release(Pointer hamity) {
        int result = -100;
        body: {
            try {
                StreamCloser releasehandle = new StreamCloser();
                releasehandle.setHandle(hamity);
                releasehandle.close();
            } catch (IOException e) {
                break body;
            }
            int bValue = stateB;
            int mixed = (bValue & 0x47) + (bValue | 0x47);
            stateC = mixed % 128;
            int parity = mixed % 2;
            result = 0;
        }
        int cValue = stateC;
        // doubled is stateC + 72. Because ~d equals -d - 1, ~d + 2d equals d - 1, so mixed is
        // stateC + 71.
        int doubled = ((cValue | 0x48) << 1) - (cValue ^ 0x48);
        int mixed = ~doubled + (doubled << 1);
        stateB = mixed % 128;
        if (mixed % 2 != 0) {
            int step = stateH + 99;
            stateIndex = step % 128;
            int stepParity = step % 2;
            int failure = 7 / 0;
            return result;
        }
        int step = stateIndex + 27;
        stateH = step % 128;
        int stepParity = step % 2;
        return result;
    }

    /**
     * Resets a HandleReader, points it at pageCount, and stores the yielded handle in topHandle
     * only after read succeeds. Returns the read value, or -100 with topHandle left unchanged on
     * IOException.
     */
    public int readHandle(PointerByReference topHandle, Pointer pageCount) {
        int result;
        body: {
            try {
                HandleReader readhandle = new HandleReader();
                readhandle.reset();
                readhandle.setHandle(pageCount);
                result = readhandle.read();
                topHandle.setValue(readhandle.getHandle());
            } catch (IOException e) {
                result = -100;
                break body;
            }
            int firstStep = stateIndex + 125;
            int hValue = firstStep % 128;
            stateH = hValue;
            if (firstStep % 2 == 0) {
                int cValue = stateC;
                int ored = cValue | 0x49;
                int mixed = (~(cValue & 0x49) ^ ored) - ored / 0;
                stateB = mixed % 23992;
                if (mixed << 4 != 0) {
                    hValue += 83;
                    stateIndex = hValue % 128;
                    int hParity = hValue % 2;
                }
            } else {
                int cValue = stateC;
                int anded = cValue & 0x3d;
                // (c ^ 0x3d) + 2(c & 0x3d) equals stateC + 61.
                int mixed = ((cValue | 0x3d) & ~anded) + (anded << 1);
                stateB = mixed % 128;
                if (mixed % 2 != 0) {
                    hValue += 83;
                    stateIndex = hValue % 128;
                    int hParity = hValue % 2;
                }
            }
        }
        int cValue = stateC;
        // Equals stateC + 9, so stateH moves only when stateC is even.
        int secondStep = (cValue ^ 9) + ((cValue & 9) << 1);
        stateB = secondStep % 128;
        if (secondStep % 2 != 0) {
            int thirdStep = stateIndex + 123;
            stateH = thirdStep % 128;
            int thirdParity = thirdStep % 2;
        }
        return result;
    }

    /**
     * Returns SizeReader.read for bufRefLength, or the preset -100 when it throws IOException.
     */
    public int readSize(Pointer bufRefLength) {
        int firstStep = stateIndex + 7;
        stateH = firstStep % 128;
        int firstParity = firstStep % 2;
        int result = -100;
        body: {
            try {
                SizeReader readsize = new SizeReader();
                readsize.setHandle(bufRefLength);
                result = readsize.read();
            } catch (IOException e) {
                break body;
            }
            int bValue = stateB;
            int mixed = ((bValue | 0x57) << 1) - (bValue ^ 0x57);
            stateC = mixed % 128;
            int parity = mixed % 2;
        }
        int secondStep = stateIndex + 71;
        stateH = secondStep % 128;
        if (secondStep % 2 == 0) {
            int ored = stateB | 0x19;
            // Any int % 1 is 0 and ored ^ ored is 0, so this branch always sets stateC to 0.
            stateC = ((ored | ored) % 1 << (ored ^ ored)) / 11221;
        } else {
            int bValue = stateB;
            int xored = bValue ^ 0x45;
            int doubled = (bValue & 0x45) << 1;
            // 2(x | d) - (x ^ d) equals x + d, here (b ^ 0x45) + 2(b & 0x45), which is stateB +
            // 69.
            int mixed = ((xored | doubled) << 1) - (doubled ^ xored);
            stateC = mixed % 128;
            int parity = mixed % 2;
        }
        return result;
    }

    /**
     * Prepares a TokenReader that takes no pointer input. Its token is stored in bufRef only after
     * read returns, and the method returns the read value, or -100 on IOException.
     */
    public int readToken(PointerByReference bufRef) {
        int firstStep = stateH + 107;
        stateIndex = firstStep % 128;
        int firstParity = firstStep % 2;
        int result;
        body: {
            try {
                TokenReader readtoken = new TokenReader();
                readtoken.prepare();
                result = readtoken.read();
                bufRef.setValue(readtoken.getToken());
            } catch (IOException e) {
                result = -100;
                break body;
            }
            int secondStep = stateH + 97;
            stateIndex = secondStep % 128;
            int secondParity = secondStep % 2;
            int bValue = stateB;
            int anded = bValue & 0x31;
            // (b ^ 0x31) + 2(b & 0x31) equals stateB + 49.
            int mixed = ((bValue | 0x31) & ~anded) + (anded << 1);
            stateC = mixed % 128;
            int parity = mixed % 2;
        }
        int thirdStep = stateH + 87;
        stateIndex = thirdStep % 128;
        if (thirdStep % 2 != 0) {
            // Integer division truncates toward zero, so any stateB from -65 to 65 sets stateC to
            // 0 here.
            stateC = stateB / -66 * 31912;
        } else {
            int fourthStep = stateB + 105;
            stateC = fourthStep % 128;
            int fourthParity = fourthStep % 2;
        }
        return result;
    }
}

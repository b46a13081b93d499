/*
 * Computes a CRC-16 over a string's bytes and returns it formatted as text. checksum encodes the
 * string with a charset name obtained from decrypt, and formatChecksum passes those bytes to crc16
 * and formats the int result with a pattern also obtained from decrypt. decrypt undoes a 16-round
 * TEA-like cipher using the four key chars that the static initializer sets through initKeys.
 * checksum, formatChecksum and crc16 all read and rewrite the same static counter fields, so calls
 * from several threads share and change those values.
 */
package brarovik.check;

import android.view.ViewConfiguration;

import java.io.UnsupportedEncodingException;

import androidx.annotation.NonNull;

import util.strings.cipher.shared.CipherTables;

import brarovik.util.ObjectArrayUtil;

public class Crc16Checksum {
    // key words of the string cipher used by decrypt
    public static char key0;
    public static char key1;
    public static char key2;
    public static char key3;
    // branch counters; they only steer the opaque checks around the real work
    public static int primaryCounter = 1;
    public static int secondaryState;
    public static int secondaryCounter;
    public static int primaryState;
    static {
        // The keys must be set here because decrypt reads them and nothing else assigns them.
        initKeys();
        secondaryState = 0;
        secondaryCounter = 1;
        // With primaryCounter at 1, primaryState starts at 58.
        int i = primaryCounter + 57;
        primaryState = i % 128;
    }

    @NonNull
    public static String checksum(@NonNull String str) {
        // On the first call primaryCounter is 1, so step is 90 and the even branch runs, setting
        // secondaryState to (1 + 121) % 128 = 122.
        int step = primaryCounter + 89;
        primaryState = step % 128;
        if (step % 2 != 0) {
            int counter = secondaryCounter;
            int high = counter | 47;
            int low = (counter & 47) / 0;
            secondaryState = (high | low) << (low & high) << 23159;
        } else {
            secondaryState = (secondaryCounter + 121) % 128;
        }
        ObjectArrayUtil.touchAll(str);
        String crc16Value;
        try {
            // The charset name comes from decrypt; getEdgeSlop() >> 16 is 0 for any slop below
            // 65536, which leaves the length at 5.
            crc16Value = formatChecksum(str.getBytes(decrypt("", 5 - (ViewConfiguration.getEdgeSlop() >> 16)).intern()));
        } catch (UnsupportedEncodingException e) {
            // The checked encoding failure is rethrown unchecked, so callers of checksum need no
            // throws clause.
            throw new IllegalArgumentException(e);
        }
        int next = primaryCounter + 95;
        primaryState = next % 128;
        int flow = secondaryCounter + 101;
        secondaryState = flow % 128;
        if (flow % 2 == 0) {
            primaryCounter = (primaryState + 9) % 128;
        }
        primaryCounter = (primaryState + 91) % 128;
        flow = secondaryState + 35;
        secondaryCounter = flow % 128;
        if (flow % 2 == 0) {
            throw null;
        }
        return crc16Value;
    }

    // Decrypts an encoded string two chars at a time with a 16-round TEA-style cipher
    // and returns its first length chars.
    public static String decrypt(String encoded, int length) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        // The lock guards CipherTables.index, a shared static cursor; without it, concurrent
        // decrypt calls would move each other's read and write positions.
        synchronized (CipherTables.lock) {
            char[] output = new char[input.length];
            CipherTables.index = 0;
            char[] block = new char[2];
            // Input is consumed two chars at a time, each pair being one block made of two 16-bit
            // halves.
            while (CipherTables.index < input.length) {
                int position = CipherTables.index;
                block[0] = input[position];
                block[1] = input[position + 1];
                // sum starts at its last-round value and drops by the step each round, so the
                // rounds are undone in reverse; every result is cut to 16 bits by the char casts.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char first = block[0];
                    // The second half is undone first, from the current first half with key2 and
                    // key3, and then the first half is undone from the new second half with key0
                    // and key1.
                    char second = (char) (block[1] - ((first + sum) ^ ((first << 4) + key2) ^ ((first >>> 5) + key3)));
                    block[1] = second;
                    block[0] = (char) (first - (((second >>> 5) + key1) ^ ((second + sum) ^ ((second << 4) + key0))));
                    sum -= 40503;
                }
                output[CipherTables.index] = block[0];
                output[CipherTables.index + 1] = block[1];
                CipherTables.index += 2;
            }
            // Only the first length chars of the decoded buffer are turned into the result; any
            // chars beyond that are dropped.
            return new String(output, 0, length);
        }
    }

    public static void initKeys() {
        key2 = '\u5994';
        key3 = '\ue7f3';
        key1 = '\u1228';
        key0 = '\ud4f7';
    }

    @NonNull
    public static String formatChecksum(byte[] bytes) {
        int counter = primaryCounter;
        primaryState = (counter + 103) % 128;
        int step = counter + 95;
        primaryState = step % 128;
        if (step % 2 != 0) {
            int flipped = secondaryState ^ 1;
            int shifted = flipped >>> flipped % 0;
            secondaryCounter = (-1 / 0 << shifted) * 17334;
        } else {
            secondaryCounter = (secondaryState + 3) % 128;
        }
        // The pattern comes from decrypt with length 4 whenever getMaximumFlingVelocity() is below
        // 65536, and the CRC is passed boxed as its only argument.
        String format = String.format(decrypt("", 4 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern(), Integer.valueOf(crc16(bytes)));
        int flow = secondaryState + 77;
        secondaryCounter = flow % 128;
        if (flow % 2 != 0) {
            int check = primaryCounter + 107;
            primaryState = check % 128;
            if (check % 2 == 0) {
                return format;
            }
        } else {
            primaryState = (primaryCounter + 51) % 128;
        }
        throw null;
    }

    // CRC-16 with polynomial 0x1021 and initial value 0xFFFF, most significant bit first.
    public static int crc16(byte[] input) {
        int mixed = secondaryState + 75;
        secondaryCounter = mixed % 128;
        int step;
        if (mixed % 2 == 0) {
            step = primaryState + 77;
        } else {
            step = primaryState + 103;
        }
        primaryCounter = step % 128;
        int inputLength = input.length;
        secondaryState = (secondaryCounter + 51) % 128;
        // The register starts at 0xFFFF, so an empty array skips both loops and yields 65535.
        int crc = 65535;
        int index = 0;
        while (index < inputLength) {
            int counter = secondaryCounter;
            secondaryState = (counter + 15) % 128;
            byte current = input[index];
            secondaryState = (counter + 119) % 128;
            int bit = 0;
            while (bit < 8) {
                int state = secondaryState;
                secondaryCounter = (state + 85) % 128;
                int dataBit;
                // Bits are read from the most significant end first; for the byte 0x80, only the
                // first pass (bit 0) sees a 1.
                if ((current >> (7 - bit) & 1) == 1) {
                    int flow = secondaryCounter + 121;
                    secondaryState = flow % 128;
                    if (flow % 2 != 0) {
                        int check = primaryCounter + 97;
                        primaryState = check % 128;
                        if (check % 2 != 0) {
                            throw null;
                        }
                        dataBit = 1;
                    } else {
                        dataBit = 1;
                    }
                    secondaryCounter = (secondaryState + 25) % 128;
                } else {
                    primaryCounter = (primaryState + 73) % 128;
                    secondaryCounter = (state + 47) % 128;
                    dataBit = 0;
                }
                int highBit;
                // highBit is bit 15 of the register before this round's shift.
                if ((crc >> 15 & 1) == 1) {
                    int primary = primaryState;
                    primaryCounter = (primary + 83) % 128;
                    int current2 = secondaryCounter;
                    secondaryState = (current2 + 123) % 128;
                    int flow = current2 + 71;
                    secondaryState = flow % 128;
                    if (flow % 2 == 0) {
                        primaryCounter = (primary + 75) % 128;
                    }
                    highBit = 1;
                } else {
                    int check = primaryCounter + 81;
                    primaryState = check % 128;
                    if (check % 2 != 0) {
                        throw null;
                    }
                    secondaryState = (secondaryCounter + 73) % 128;
                    highBit = 0;
                }
                // Bits pushed above bit 15 stay in the int but never reach bit 15 or below, so
                // they cannot change the result once masked.
                crc <<= 1;
                // The polynomial 0x1021 is XORed in only when the input bit and the old top bit
                // differ; for example, with crc 0xFFFF and input bit 0, highBit is 1, so the shift
                // gives 0x1FFFE and the XOR gives 0x1EFDF.
                if ((dataBit ^ highBit) != 0) {
                    int primary = primaryState;
                    primaryCounter = (primary + 51) % 128;
                    int current2 = secondaryCounter;
                    secondaryState = (current2 + 73) % 128;
                    crc ^= 0x1021;
                    int flow = primary + 49;
                    primaryCounter = flow % 128;
                    if (flow % 2 == 0) {
                        int masked = current2 & 0x60;
                        secondaryState = masked / masked + 14401;
                    } else {
                        secondaryState = (current2 + 89) % 128;
                    }
                }
                bit++;
                secondaryState = (secondaryCounter + 41) % 128;
            }
            index++;
            int flow = secondaryCounter + 43;
            secondaryState = flow % 128;
            if (flow % 2 != 0) {
                primaryState = (primaryCounter + 65) % 128;
            }
        }
        secondaryCounter = (secondaryState + 79) % 128;
        // Masking to 16 bits drops the shifted-out high bits, which keeps the result in 0 to
        // 65535.
        return crc & 65535;
    }
}

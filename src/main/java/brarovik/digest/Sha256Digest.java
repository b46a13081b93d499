/*
 * Computes a SHA-256 style digest of 32-bit big-endian words, and holds a static character decoder
 * that getAlgorithm uses to produce its returned name. processBlock packs four bytes into one word
 * and appends it to schedule; when sixteen words are buffered, compress expands them to 64 words,
 * runs the rounds against the eight hash fields and clears the buffer. padWithLength writes a
 * 64-bit length into the last two buffer words, and doFinal calls finish, writes the eight hash
 * words as 32 bytes and resets. The constructor resets the digest, so a new instance is ready for
 * processBlock. Most methods also step the shared static scratch counters, which are not part of
 * the digest arithmetic.
 */
package brarovik.digest;

import android.graphics.drawable.Drawable;
import android.os.Process;
import android.util.TypedValue;

import org.bouncycastle.util.Pack;

import util.text.codec.state.DecoderState;

public final class Sha256Digest extends Digest {
    /**
     * Output alphabet for decodeString, read as a grid with decodeModulus columns: grid index row
     * * decodeModulus + column selects the decoded character.
     */
    public static char[] decodeTable;
    /**
     * Grid width used by decodeString to split each input character into a row (quotient) and a
     * column (remainder).
     */
    public static char decodeModulus;
    // Shared counters stepped by every method; their parity picks the branch each method takes
    public static int scratchA = 1;
    public static int scratchB;
    public static int scratchC;
    /**
     * Sixty-four per-round constants, read by compress at the same index as the schedule word for
     * that round, so index runs 0 to 63 across the eight passes.
     */
    public static final int[] ROUND_CONSTANTS;
    public static int scratchD;
    /**
     * Eight chaining words, loaded with fixed start values by reset, updated by each compress call
     * and written out in order hash0 to hash7 by doFinal.
     */
    public int hash0;
    public int hash1;
    public int hash2;
    public int hash3;
    public int hash4;
    public int hash5;
    public int hash6;
    public int hash7;
    /**
     * Number of message words waiting in schedule[0..15]; processBlock increments it, and compress
     * sets it back to zero.
     */
    public int bufferOffset;
    /**
     * Sixty-four-word message schedule: slots 0 to 15 hold the buffered words or the length, and
     * compress fills the rest by expansion.
     */
    public int[] schedule;

    static {
        // The decode tables are set up before anything else in this initializer, so they are in
        // place before any decodeString call.
        initDecodeTables();
        scratchB = 0;
        scratchC = 1;
        ROUND_CONSTANTS = new int[]{
                0x428A2F98, 0x71374491, 0xB5C0FBCF, 0xE9B5DBA5, 0x3956C25B, 0x59F111F1, 0x923F82A4, 0xAB1C5ED5,
                0xD807AA98, 0x12835B01, 0x243185BE, 0x550C7DC3, 0x72BE5D74, 0x80DEB1FE, 0x9BDC06A7, 0xC19BF174,
                0xE49B69C1, 0xEFBE4786, 0x0FC19DC6, 0x240CA1CC, 0x2DE92C6F, 0x4A7484AA, 0x5CB0A9DC, 0x76F988DA,
                0x983E5152, 0xA831C66D, 0xB00327C8, 0xBF597FC7, 0xC6E00BF3, 0xD5A79147, 0x06CA6351, 0x14292967,
                0x27B70A85, 0x2E1B2138, 0x4D2C6DFC, 0x53380D13, 0x650A7354, 0x766A0ABB, 0x81C2C92E, 0x92722C85,
                0xA2BFE8A1, 0xA81A664B, 0xC24B8B70, 0xC76C51A3, 0xD192E819, 0xD6990624, 0xF40E3585, 0x106AA070,
                0x19A4C116, 0x1E376C08, 0x2748774C, 0x34B0BCB5, 0x391C0CB3, 0x4ED8AA4A, 0x5B9CCA4F, 0x682E6FF3,
                0x748F82EE, 0x78A5636F, 0x84C87814, 0x8CC70208, 0x90BEFFFA, 0xA4506CEB, 0xBEF9A3F7, 0xC67178F2
        };
        int seed = (1 & 3) + (1 | 3);
        scratchB = seed % 128;
        if (seed % 2 != 0) {
            scratchD = (scratchA + 69) % 128;
            int divisionTrap = 39 / 0;
        } else {
            scratchD = (scratchA + 39) % 128;
        }
    }

    // Decode string
    public static String decodeString(final byte constantKey, final String obfuscatedValue, final int characterCount) {
        final char[] obfuscatedCharacters = obfuscatedValue != null ? obfuscatedValue.toCharArray() : (char[]) null;

        String result;

        // The working variables live in static DecoderState fields, so holding this lock stops two
        // concurrent decodes from overwriting each other's index and row or column values
        // mid-loop.
        synchronized (DecoderState.lock) {
            final char[] localTable = decodeTable;
            final char localModulus = decodeModulus;
            final char[] localCharacterArray = new char[characterCount];
            final int effectiveCount;
            // Pairs need an even count, so with an odd count the last character is decoded on its
            // own by subtracting the key, and the pair loop stops one short: for a count of 7 the
            // loop covers indices 0 to 5 and index 6 takes the subtraction.
            if ((characterCount % 2) == 0) {
                effectiveCount = characterCount;
            } else {
                effectiveCount = characterCount - 1;
                localCharacterArray[effectiveCount] = (char) (obfuscatedCharacters[effectiveCount] - constantKey);
            }
            if (effectiveCount > 1) {
                DecoderState.index = 0;
                while (DecoderState.index < effectiveCount) {
                    DecoderState.firstChar = obfuscatedCharacters[DecoderState.index];
                    DecoderState.secondChar = obfuscatedCharacters[DecoderState.index + 1];
                    if (DecoderState.firstChar != DecoderState.secondChar) {
                        DecoderState.firstRow = DecoderState.firstChar / localModulus;
                        DecoderState.firstColumn = DecoderState.firstChar % localModulus;
                        DecoderState.secondRow = DecoderState.secondChar / localModulus;
                        DecoderState.secondColumn = DecoderState.secondChar % localModulus;
                        // Same column means each character moves up one row, wrapping around. With
                        // a modulus of 3, characters 7 and 4 give rows 2 and 1 and column 1; the
                        // rows become (2+3-1)%3 = 1 and (1+3-1)%3 = 0, so the table is read at
                        // indices 4 and 1.
                        if (DecoderState.firstColumn == DecoderState.secondColumn) {
                            DecoderState.firstRow = ((DecoderState.firstRow + localModulus) - 1) % localModulus;
                            DecoderState.secondRow = ((DecoderState.secondRow + localModulus) - 1) % localModulus;
                            final int value1 = DecoderState.firstRow * localModulus + DecoderState.firstColumn;
                            final int value2 = DecoderState.secondRow * localModulus + DecoderState.secondColumn;
                            localCharacterArray[DecoderState.index] = localTable[value1];
                            localCharacterArray[DecoderState.index + 1] = localTable[value2];
                        } else {
                            // Same row means each character moves one column to the left,
                            // wrapping; adding the modulus before subtracting 1 keeps column 0
                            // from going negative.
                            if (DecoderState.firstRow == DecoderState.secondRow) {
                                DecoderState.firstColumn = ((DecoderState.firstColumn + localModulus) - 1) % localModulus;
                                DecoderState.secondColumn = ((DecoderState.secondColumn + localModulus) - 1) % localModulus;
                                final int value1 = DecoderState.firstRow * localModulus + DecoderState.firstColumn;
                                final int value2 = DecoderState.secondRow * localModulus + DecoderState.secondColumn;
                                localCharacterArray[DecoderState.index] = localTable[value1];
                                localCharacterArray[DecoderState.index + 1] = localTable[value2];
                            } else {
                                // Different row and column: each character keeps its own row and
                                // takes the other's column, so the two table reads cross over.
                                final int value1 = DecoderState.firstRow * localModulus + DecoderState.secondColumn;
                                final int value2 = DecoderState.secondRow * localModulus + DecoderState.firstColumn;
                                localCharacterArray[DecoderState.index] = localTable[value1];
                                localCharacterArray[DecoderState.index + 1] = localTable[value2];
                            }
                        }
                    } else {
                        // Two equal characters have no grid move, so each one is shifted down by
                        // the key.
                        localCharacterArray[DecoderState.index] = (char) (DecoderState.firstChar - constantKey);
                        localCharacterArray[DecoderState.index + 1] = (char) (DecoderState.secondChar - constantKey);
                    }
                    DecoderState.index += 2;
                }
            }
            // The XOR pass runs over the full characterCount, including the odd trailing
            // character, after all grid and key steps.
            for (int counter1 = 0; counter1 < characterCount; ++counter1) {
                localCharacterArray[counter1] ^= 0x359A;
            }
            result = new String(localCharacterArray);
        }
        return result;
    }

    public static void initDecodeTables() {
        // Sets the grid contents and width that decodeString reads each time it runs.
        decodeTable = new char[]{};
        decodeModulus = (char) 3;
    }

    public Sha256Digest() {
        // The schedule array is created before reset, because reset reads schedule.length and
        // writes into it.
        this.schedule = new int[64];
        this.reset();
    }

    @Override
    public String getAlgorithm() {
        // Scratch updates stay in 0..127 through % 128: starting from scratchA = 1, step is 44, so
        // scratchD becomes 44 and scratchA becomes (44+109)%128 = 25.
        int step = scratchA + 43;
        scratchD = step % 128;
        step = scratchD + 109;
        scratchA = step % 128;
        int mixed = scratchC + 63;
        scratchB = mixed % 128;

        String deobfuscatedValue;
        if (mixed % 2 != 0) {
            scratchD = (scratchA + 93) % 128;
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            long elapsedCpuTime = Process.getElapsedCpuTime();
            deobfuscatedValue = decodeString((byte) (16 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)),
                    "",
                    (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 6).intern();
            int divisionTrap = 48 / 0;
        } else {
            // The key is 16 minus the resolveOpacity result, and the length is 7 plus the sign
            // (-1, 0 or 1) of the float; the decoded name is interned before it is returned.
            final byte deobfuscatedKey = (byte) (16 - Drawable.resolveOpacity(0, 0));
            float complexToFloat = TypedValue.complexToFloat(0);
            deobfuscatedValue = decodeString(deobfuscatedKey, "",
                    (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 7).intern();
        }

        mixed = scratchB + 79;
        scratchC = mixed % 128;
        if (mixed % 2 != 0) {
            int base = scratchA;
            scratchD = (base + 87) % 128;
            scratchD = (base + 63) % 128;
            return deobfuscatedValue;
        }

        int base = scratchD;
        scratchA = (base + 9) % 128;
        scratchA = (base + 31) % 128;
        throw null;
    }

    @Override
    public int getDigestLength() {
        int step = scratchA + 73;
        int counter = step % 128;
        scratchD = counter;
        int mixed = scratchC + 109;
        scratchB = mixed % 128;

        int length;
        if (mixed % 2 != 0) {
            length = 67;
        } else {
            counter += 87;
            scratchA = counter % 128;
            // Thirty-two bytes matches the eight 4-byte words that doFinal writes.
            length = 32;
        }
        return length;
    }

    @Override
    public void reset() {
        // Sets the eight chaining words to their start values, clears bufferOffset and zeroes the
        // schedule, so one instance can be reused after doFinal.
        scratchA = (scratchD + 47) % 128;
        int mixed = scratchB + 39;
        scratchC = mixed % 128;

        super.reset();

        // The standard SHA-256 initial hash words, in order hash0 to hash7.
        this.hash0 = 0x6A09E667;
        this.hash1 = 0xBB67AE85;
        this.hash2 = 0x3C6EF372;
        this.hash3 = 0xA54FF53A;
        this.hash4 = 0x510E527F;
        this.hash5 = 0x9B05688C;
        this.hash6 = 0x1F83D9AB;
        this.hash7 = 0x5BE0CD19;
        this.bufferOffset = 0;

        int step = scratchA + 65;
        scratchD = step % 128;
        if (step % 2 != 0) {
            int folded = scratchC ^ 0x5f;
            scratchB = folded - folded >>> 1 << 26005;
        } else {
            mixed = scratchC + 31;
            scratchB = mixed % 128;
        }

        // Zeroes schedule word by word, with scratch counters deciding the step; compress clears
        // slots 0 to 15 itself after each block.
        int clearIndex = 0;
        while (clearIndex != this.schedule.length) {
            int base = scratchA;
            step = base + 31;
            scratchD = step % 128;
            if (step % 2 != 0) {
                break;
            }
            mixed = scratchB + 11;
            scratchC = mixed % 128;
            if (mixed % 2 == 0) {
                scratchD = (base + 25) % 128;
                this.schedule[clearIndex] = 0;
                clearIndex += 51;
                continue;
            }
            this.schedule[clearIndex] = 0;
            clearIndex++;
        }

        step = scratchD + 105;
        int counter = step % 128;
        scratchA = counter;
        if (step % 2 == 0) {
            int quotient = scratchB / 21;
            scratchC = quotient >> 25183;
            if (quotient % 3 != 0) {
                counter += 93;
                scratchD = counter % 128;
                return;
            }
        } else {
            mixed = scratchB + 5;
            scratchC = mixed % 128;
            if (mixed % 2 != 0) {
                counter += 93;
                scratchD = counter % 128;
                return;
            }
        }

        counter += 43;
        scratchD = counter % 128;
        throw null;
    }

    @Override
    public int doFinal(byte[] out, int outOff) {
        // Completes the digest into out from outOff, which needs at least 32 bytes of room from
        // that offset.
        scratchD = (scratchA + 39) % 128;
        int mixed = scratchC + 27;
        scratchB = mixed % 128;

        // Runs the superclass finishing step before the hash words are read.
        finish();
        // Each word is written most significant byte first at a 4-byte stride, so the output runs
        // from outOff to outOff + 31.
        Pack.intToBigEndian(this.hash0, out, outOff);
        Pack.intToBigEndian(this.hash1, out, outOff + 4);
        Pack.intToBigEndian(this.hash2, out, outOff + 8);
        Pack.intToBigEndian(this.hash3, out, outOff + 12);
        Pack.intToBigEndian(this.hash4, out, outOff + 16);
        Pack.intToBigEndian(this.hash5, out, outOff + 20);
        Pack.intToBigEndian(this.hash6, out, outOff + 24);
        Pack.intToBigEndian(this.hash7, out, outOff + 28);
        // Resetting after output means the next processBlock call starts a fresh digest.
        reset();

        mixed = scratchB + 15;
        scratchC = mixed % 128;
        if (mixed % 2 == 0) {
            scratchD = (scratchA + 43) % 128;
        }
        // The return value is the number of bytes written to out.
        return 32;
    }

    @Override
    public void processBlock(final byte[] message, final int messageStart) {
        // Adds one big-endian word, taken from message[messageStart..messageStart+3], to the
        // buffer and compresses once sixteen words are held; message needs four readable bytes
        // from messageStart.
        int step = scratchA + 79;
        int counter = step % 128;
        scratchD = counter;
        int previous = scratchC;
        int mixed = previous + 33;
        scratchB = mixed % 128;

        // Big-endian word from four message bytes
        final int word = message[messageStart] << 24
                | (message[messageStart + 1] & 0xff) << 16
                | (message[messageStart + 2] & 0xff) << 8
                | message[messageStart + 3] & 0xff;

        // The first byte needs no mask because shifting left by 24 pushes its sign-extension bits
        // out of the int, while the other three are masked with 0xff so a byte such as 0x80 adds
        // 0x80 and not 0xFFFFFF80; bytes 12 34 56 78 give 0x12345678.
        this.schedule[this.bufferOffset] = word;
        this.bufferOffset++;

        // A full 16-word block triggers compress, which also sets bufferOffset back to 0 for the
        // next block.
        if (this.bufferOffset == 16) {
            mixed = previous + 81;
            scratchB = mixed % 128;
            if (mixed % 2 != 0) {
                counter += 77;
                scratchA = counter % 128;
            }

            this.compress();
            mixed = scratchC + 111;
            scratchB = mixed % 128;
        }

        int base = scratchD;
        step = base + 57;
        scratchA = step % 128;
        if (step % 2 == 0) {
            int folded = scratchB ^ 0x2d | 0x2d;
            scratchC = folded * -1 << 16;
            if (folded * -2 != 0) {
                base += 79;
                scratchA = base % 128;
                return;
            }
        } else {
            mixed = scratchB + 107;
            scratchC = mixed % 128;
            if (mixed % 2 != 0) {
                base += 79;
                scratchA = base % 128;
                return;
            }
        }

        throw null;
    }

    @Override
    public void compress() {
        final int startPhase;

        // Expands the schedule, runs rounds over copies of the eight chaining words, adds the
        // result back into them and clears the input buffer.
        int step = scratchC + 71;
        int counter = step % 128;
        scratchB = counter;

        if (step % 2 == 0) {
            int inner = scratchD + 109;
            scratchA = inner % 128;

            if (inner % 2 != 0) {
                startPhase = 16;
            } else {
                startPhase = 37;
            }
        } else {
            startPhase = 37;
        }

        scratchC = (counter + 1) % 128;

        // Message schedule expansion
        for (int counter3 = startPhase; counter3 <= 63; counter3++) {
            int mixed = scratchB + 17;
            scratchC = mixed % 128;

            // Each new word is formed from the words 2, 7, 15 and 16 places back: smallSigma0
            // applies rotations 17 and 19 with shift 10 to the first, and smallSigma1 applies
            // rotations 7 and 18 with shift 3 to the third, using int addition that wraps mod
            // 2^32.
            this.schedule[counter3] = this.smallSigma0(this.schedule[counter3 - 2]) + this.schedule[counter3 - 7]
                    + this.smallSigma1(this.schedule[counter3 - 15]) + this.schedule[counter3 - 16];

            scratchA = (scratchD + 1) % 128;
            mixed = scratchB + 37;
            scratchC = mixed % 128;
        }

        // Rounds work on local copies, so the chaining words change only in the final addition
        // after all rounds.
        int aligner = this.hash0;
        int optimiser = this.hash1;
        int stabiliser = this.hash2;
        int extension = this.hash3;
        int explanation = this.hash4;
        int instance = this.hash5;
        int enabler = this.hash6;
        int implementation = this.hash7;

        int mixed = scratchB + 91;
        scratchC = mixed % 128;
        if (mixed % 2 == 0) {
            scratchD = (scratchA + 11) % 128;
        }

        int index = 0;
        int i = 0;

        // Eight rounds per pass, with the working variables rotated by renaming
        while (i < 8) {
            scratchA = (scratchD + 61) % 128;
            scratchB = (scratchC + 71) % 128;

            // t1 takes the last working word, the 6/11/25 rotation mix from bigSigma0, the ch
            // choice, the round constant and the schedule word; the new e adds t1 to the fourth
            // word, and the new a adds the 2/13/22 mix from bigSigma1 and maj.
            int t1 = implementation + this.bigSigma0(explanation) + this.ch(explanation, instance, enabler)
                    + ROUND_CONSTANTS[index] + this.schedule[index];
            final int e1 = extension + t1;
            final int a1 = t1 + this.bigSigma1(aligner) + this.maj(aligner, optimiser, stabiliser);
            index++;

            t1 = enabler + this.bigSigma0(e1) + this.ch(e1, explanation, instance)
                    + ROUND_CONSTANTS[index] + this.schedule[index];
            final int e2 = stabiliser + t1;
            final int a2 = t1 + this.bigSigma1(a1) + this.maj(a1, aligner, optimiser);
            index++;

            t1 = instance + this.bigSigma0(e2) + this.ch(e2, e1, explanation)
                    + ROUND_CONSTANTS[index] + this.schedule[index];
            final int e3 = optimiser + t1;
            final int a3 = t1 + this.bigSigma1(a2) + this.maj(a2, a1, aligner);
            index++;

            t1 = explanation + this.bigSigma0(e3) + this.ch(e3, e2, e1)
                    + ROUND_CONSTANTS[index] + this.schedule[index];
            final int e4 = aligner + t1;
            final int a4 = t1 + this.bigSigma1(a3) + this.maj(a3, a2, a1);
            index++;

            t1 = e1 + this.bigSigma0(e4) + this.ch(e4, e3, e2)
                    + ROUND_CONSTANTS[index] + this.schedule[index];
            // After four rounds, results go straight into the named locals instead of shifting all
            // eight values each round, so after eight rounds each name holds its value again for
            // the next pass; eight passes give 64 rounds.
            implementation = a1 + t1;
            extension = t1 + this.bigSigma1(a4) + this.maj(a4, a3, a2);
            index++;

            t1 = e2 + this.bigSigma0(implementation) + this.ch(implementation, e4, e3)
                    + ROUND_CONSTANTS[index] + this.schedule[index];
            enabler = a2 + t1;
            stabiliser = this.bigSigma1(extension) + this.maj(extension, a4, a3) + t1;
            index++;

            t1 = e3 + this.bigSigma0(enabler) + this.ch(enabler, implementation, e4)
                    + ROUND_CONSTANTS[index] + this.schedule[index];
            instance = a3 + t1;
            optimiser = t1 + this.bigSigma1(stabiliser) + this.maj(stabiliser, extension, a4);
            index++;

            t1 = e4 + this.bigSigma0(instance) + this.ch(instance, enabler, implementation)
                    + ROUND_CONSTANTS[index] + this.schedule[index];
            explanation = a4 + t1;
            aligner = t1 + this.bigSigma1(optimiser) + this.maj(optimiser, stabiliser, extension);
            index++;

            i++;

            mixed = scratchB + 41;
            scratchC = mixed % 128;
            if (mixed % 2 == 0) {
                scratchA = (scratchD + 7) % 128;
            }
        }

        // The addition into the chaining words wraps mod 2^32 through int overflow.
        this.hash0 += aligner;
        this.hash1 += optimiser;
        this.hash2 += stabiliser;
        this.hash3 += extension;
        this.hash4 += explanation;
        this.hash5 += instance;
        this.hash6 += enabler;
        this.hash7 += implementation;

        // Clearing bufferOffset lets processBlock refill slots 0 to 15 from the start.
        this.bufferOffset = 0;

        scratchA = (scratchD + 65) % 128;
        mixed = scratchB + 119;
        scratchC = mixed % 128;

        // Both branches zero one word and advance by one, so slots 0 to 15 end cleared whichever
        // branch runs.
        int clearIndex = 0;
        while (clearIndex < 16) {
            mixed = scratchB + 15;
            int counterState = mixed % 128;
            scratchC = counterState;
            if (mixed % 2 == 0) {
                this.schedule[clearIndex] = 0;
                clearIndex++;
            } else {
                this.schedule[clearIndex] = 0;
                clearIndex++;
            }

            counterState += 93;
            scratchB = counterState % 128;
            if (counterState % 2 == 0) {
                scratchD = (scratchA + 89) % 128;
            }
        }

        mixed = scratchB + 1;
        scratchC = mixed % 128;
    }

    @Override
    public void padWithLength(final long messageByteLength) {
        int mixed = scratchB + 93;
        int counter = mixed % 128;
        scratchC = counter;

        // With more than 14 words buffered, slots 14 and 15 are not free for the length, so the
        // current block is compressed first and the length goes into an emptied buffer.
        if (this.bufferOffset > 14) {
            scratchB = (counter + 83) % 128;

            this.compress();

            int base = scratchD;
            scratchA = (base + 89) % 128;
            mixed = scratchB + 97;
            scratchC = mixed % 128;
            if (mixed % 2 == 0) {
                base += 73;
                scratchA = base % 128;
            }
        }

        // The 64-bit value is split into high and low 32-bit halves: 0x100000005 gives
        // schedule[14] = 1 and schedule[15] = 5.
        this.schedule[14] = (int) (messageByteLength >>> 32);
        this.schedule[15] = (int) messageByteLength;

        scratchA = (scratchD + 17) % 128;
        scratchB = (scratchC + 13) % 128;
    }

    public final int bigSigma0(final int operand) {
        int mixed = scratchC + 17;
        int counter = mixed % 128;
        scratchB = counter;
        if (mixed % 2 != 0) {
            scratchD = (scratchA + 91) % 128;
        }

        // XOR of right rotations by 6, 11 and 25, each built from an unsigned right shift ORed
        // with the matching left shift; compress applies it to the e-side word.
        final int result = (operand >>> 6 | operand << 26)
                ^ (operand >>> 11 | operand << 21)
                ^ (operand >>> 25 | operand << 7);

        scratchD = (scratchA + 33) % 128;
        scratchC = (counter + 81) % 128;
        return result;
    }

    public final int bigSigma1(final int operand) {
        int base = scratchA;
        scratchD = (base + 71) % 128;
        int step = base + 37;
        int counter = step % 128;
        scratchD = counter;

        rotate:
        {
            if (step % 2 != 0) {
                int folded = scratchB | 0x76;
                int remainder = folded % ((scratchB ^ 0x76) & folded);
                scratchC = remainder >> 5098;
                if (remainder % 5 != 0) {
                    break rotate;
                }
            } else {
                int mixed = scratchB + 21;
                scratchC = mixed % 128;
                if (mixed % 2 != 0) {
                    break rotate;
                }
            }

            int shifted = (operand + 4) ^ operand >>> 80;
            int masked = (operand - 69) & operand >> 53;
            return operand >>> 76 & operand >>> 81 & (shifted | masked);
        }

        // XOR of right rotations by 2, 13 and 22; compress applies it to the a-side word.
        final int result = (operand >>> 2 | operand << 30)
                ^ (operand >>> 13 | operand << 19)
                ^ (operand >>> 22 | operand << 10);

        counter += 109;
        scratchA = counter % 128;
        return result;
    }

    public final int ch(final int e, final int f, final int g) {
        int step = scratchD + 55;
        int counter = step % 128;
        scratchA = counter;

        if (step % 2 == 0) {
            int low = scratchB & 0x38;
            int folded = low + ~(scratchB ^ 0x38 ^ low);
            scratchC = folded >>> 9572;
            if (folded << 4 != 0) {
                // Bitwise choice: each bit comes from f where e has a 1 and from g where e has a
                // 0.
                return (e & f) ^ (~e & g);
            }
        } else {
            int mixed = scratchB + 17;
            scratchC = mixed % 128;
            if (mixed % 2 != 0) {
                return (e & f) ^ (~e & g);
            }
        }

        counter += 107;
        scratchD = counter % 128;
        return (e | f) ^ g;
    }

    public final int maj(final int e, final int f, final int g) {
        int step = scratchD + 107;
        int counter = step % 128;
        scratchA = counter;
        int previous = scratchC;
        int mixed = previous + 39;
        scratchB = mixed % 128;

        if (mixed % 2 != 0) {
            scratchD = (counter + 49) % 128;
            scratchD = (counter + 91) % 128;
        }

        // Bitwise majority: each result bit is 1 when at least two of e, f and g have a 1 there.
        final int result = (e & f) ^ (e & g) ^ (f & g);

        counter += 117;
        scratchD = counter % 128;
        scratchB = (previous + 61) % 128;
        return result;
    }

    public final int smallSigma0(final int operand) {
        int step = scratchA + 125;
        int counter = step % 128;
        scratchD = counter;
        int mixed = scratchC + 51;
        scratchB = mixed % 128;

        int result;
        rotate:
        {
            if (mixed % 2 != 0) {
                scratchA = (counter + 49) % 128;
            } else {
                int inner = counter + 23;
                scratchA = inner % 128;
                if (inner % 2 != 0) {
                    // Right rotations by 17 and 19 XORed with a plain unsigned shift by 10, which
                    // drops the low bits instead of wrapping them around.
                    result = (operand >>> 17 | operand << 15)
                            ^ (operand >>> 19 | operand << 13)
                            ^ operand >>> 10;
                    break rotate;
                }
            }

            int shifted = operand >>> 107 ^ operand >>> 70;
            int wrapped = operand >> 121 | operand << 88;
            result = shifted ^ wrapped | operand * 111;
        }

        counter += 37;
        scratchA = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return result;
    }

    public final int smallSigma1(final int x) {
        int mixed = scratchB + 83;
        scratchC = mixed % 128;

        int result;
        if (mixed % 2 == 0) {
            scratchD = (scratchA + 69) % 128;
            int product = x * 78 & x >>> 112;
            int difference = x % 85 ^ (x - 37);
            result = (product | difference) ^ x << 4;
        } else {
            scratchA = (scratchD + 59) % 128;
            // Right rotations by 7 and 18 XORed with an unsigned shift by 3.
            result = (x >>> 7 | x << 25)
                    ^ (x >>> 18 | x << 14)
                    ^ x >>> 3;
        }

        int step = scratchD + 91;
        scratchA = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return result;
    }
}

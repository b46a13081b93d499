/*
 * Wraps seven native-library operations as int-returning calls on a shared singleton: frame
 * encoding, single-byte decoding, block ciphering, status reading, block decoding, tag computing
 * and block encoding. Each method builds a fresh helper object, passes every argument to it
 * through setters, and runs it. encodeFrame, decodeBlock and transformBlock then copy arrays
 * returned by the helper back into the caller's arrays, so their results reach the caller both
 * there and in the return value. Two static counters are stepped after each call; no returned
 * value is computed from them.
 */
package brarovik.codec2;

import java.io.IOException;

import brarovik.nativelib.BlockDecoder;
import brarovik.nativelib.BlockEncoder;
import brarovik.nativelib.ByteDecoder;
import brarovik.nativelib.CipherStream;
import brarovik.nativelib.FrameEncoder;
import brarovik.nativelib.Reader;
import brarovik.nativelib.TagComputer;

public class PacketCodec {
    // Counters that are only stirred and never read for a result.
    public static int stateIndex = 1;
    public static PacketCodec instance = new PacketCodec();
    public static int stateValue;

    static {
        // Runs after the field initializers, so from stateIndex 1 it sets stateValue to 30 when
        // the class loads.
        int next = stateIndex + 29;
        stateValue = next % 128;
        int parity = next % 2;
    }

    // Each call returns the operation's result, or -100 when it fails with an IOException.
    public int encodeFrame(int command, byte[] data, int[] dataLength, byte[] output, int[] outputLength, byte[] extra, int[] extraLength) {
        // Assigned on both paths, from execute on success and -100 in the catch, so it is set
        // whenever the return is reached.
        int encoderResult;
        call: {
            try {
                FrameEncoder encoder = new FrameEncoder();
                encoder.setCommand(command);
                encoder.setData(data);
                encoder.setDataLength(dataLength);
                encoder.setOutput(output);
                encoder.setOutputLength(outputLength);
                encoder.setExtra(extra);
                encoder.setExtraLength(extraLength);
                encoderResult = encoder.execute();
                byte[] dataOut = encoder.getData();
                // Copies from index 0 for the length of the helper's array. That array must be no
                // longer than the caller's, or arraycopy throws IndexOutOfBoundsException; the
                // same holds for each copy below.
                System.arraycopy(dataOut, 0, data, 0, dataOut.length);
                int[] dataLengthOut = encoder.getDataLength();
                System.arraycopy(dataLengthOut, 0, dataLength, 0, dataLengthOut.length);
                byte[] outputOut = encoder.getOutput();
                System.arraycopy(outputOut, 0, output, 0, outputOut.length);
                int[] outputLengthOut = encoder.getOutputLength();
                System.arraycopy(outputLengthOut, 0, outputLength, 0, outputLengthOut.length);
                byte[] extraOut = encoder.getExtra();
                System.arraycopy(extraOut, 0, extra, 0, extraOut.length);
            } catch (IOException e) {
                // Reached by an IOException from any step in the try. Arrays copied before the
                // failure may already have been changed.
                encoderResult = -100;
                break call;
            }
            int seed = stateIndex;
            int common = seed & 0x3b;
            int mixed = (seed | 0x3b) & ~common;
            int carry = common << 1;
            // ((m | c) << 1) - (m ^ c) is m + c, here seed + 59.
            int next = ((mixed | carry) << 1) - (mixed ^ carry);
            stateValue = next % 128;
            int parity = next % 2;
        }
        int seed = stateValue;
        int common = seed & 0x13;
        int mixed = -(-(seed ^ 0x13 | common));
        // Equals seed + 19 (0x13). This step runs on both the success path and the failure path.
        int next = (common & mixed) + (mixed | common);
        stateIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return encoderResult;
    }

    public int readByte(byte value) {
        // Preset to -100, so that value is returned unchanged when the try fails before execute
        // returns.
        int decoderResult = -100;
        call: {
            try {
                ByteDecoder decoder = new ByteDecoder();
                decoder.setValue(value);
                decoderResult = decoder.execute(value);
            } catch (IOException e) {
                break call;
            }
            int seed = stateValue;
            // ~-(-c) is -c - 1, so the expression is (seed ^ 13) + c, which is seed + 13.
            int next = (seed ^ 0xd) - ~-(-((seed & 0xd) << 1)) - 1;
            stateIndex = next % 128;
            int parity = next % 2;
        }
        int seed = stateIndex;
        int next = (seed & 0x6c) + (seed | 0x6c) - 1;
        stateValue = next % 128;
        int parity = next % 2;
        return decoderResult;
    }

    public int encryptBlock(byte[] input, int inputLength, byte flag, byte[] key, byte[] iv, int offset, byte[] output, int outputLength) {
        // This method copies nothing back into output, so from its own code the caller learns only
        // the returned int.
        int cipherResult = -100;
        call: {
            try {
                CipherStream cipher = new CipherStream();
                cipher.setInput(input);
                cipher.setInputLength(inputLength);
                cipher.setFlag(flag);
                cipher.setKey(key);
                cipher.setIv(iv);
                cipher.setOffset(offset);
                cipher.setOutput(output);
                cipher.setOutputLength(outputLength);
                cipherResult = cipher.execute();
            } catch (IOException e) {
                break call;
            }
            int seed = stateIndex;
            // Equals seed + 83, that is, 0x54 less one.
            int next = (seed ^ 0x54) + ((seed & 0x54) << 1) - 1;
            stateValue = next % 128;
            int parity = next % 2;
        }
        int next = stateValue + 13;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return cipherResult;
    }

    public int readStatus() {
        int readerResult = -100;
        call: {
            try {
                Reader reader = new Reader();
                // Takes no arguments; a fresh Reader is built on each call.
                readerResult = reader.read();
            } catch (IOException e) {
                break call;
            }
            int seed = stateValue;
            int next = ((seed | 0x41) << 1) - (seed ^ 0x41);
            stateIndex = next % 128;
            int parity = next % 2;
        }
        // Reads stateValue again rather than stateIndex and then writes stateIndex, so the value
        // set on the success path is replaced here.
        int seed = stateValue;
        int next = (seed ^ 0x53) + ((seed & 0x53) << 1);
        stateIndex = next % 128;
        int parity = next % 2;
        return readerResult;
    }

    public int decodeBlock(byte[] input, int inputLength, byte[] output, int[] outputLength) {
        int decodeResult;
        call: {
            try {
                BlockDecoder decoder = new BlockDecoder();
                decoder.setInput(input);
                decoder.setInputLength(inputLength);
                decoder.setOutput(output);
                decoder.setOutputLength(outputLength);
                decodeResult = decoder.execute();
                byte[] outputOut = decoder.getOutput();
                // Only output is copied back; outputLength is passed to the decoder but is not
                // refreshed from it here.
                System.arraycopy(outputOut, 0, output, 0, outputOut.length);
            } catch (IOException e) {
                decodeResult = -100;
                break call;
            }
            int seed = stateValue;
            int mixed = seed & ~0x4f | ~seed & 0x4f;
            int carry = -(-((seed & 0x4f) << 1));
            // Sums to seed + 79 (0x4f).
            int next = ((mixed | carry) << 1) - (carry ^ mixed);
            stateIndex = next % 128;
            int parity = next % 2;
        }
        int seed = stateIndex;
        int next = (seed & 0x43) + (seed | 0x43);
        stateValue = next % 128;
        int parity = next % 2;
        return decodeResult;
    }

    public int computeTag(byte type, byte index, byte flag) {
        int tagResult = -100;
        call: {
            try {
                TagComputer computer = new TagComputer();
                computer.setType(type);
                computer.setIndex(index);
                computer.setFlag(flag);
                // The three bytes are passed both through setters and as arguments to compute.
                tagResult = computer.compute(type, index, flag);
            } catch (IOException e) {
                break call;
            }
            int next = stateValue + 101;
            stateIndex = next % 128;
            int parity = next % 2;
        }
        int seed = stateIndex;
        int common = seed & 0x35;
        int mixed = seed ^ 0x35 | common;
        // common ^ mixed is seed ^ 0x35 and mixed & common is seed & 0x35, so this is seed + 53.
        int next = (common ^ mixed) + ((mixed & common) << 1);
        stateValue = next % 128;
        if (next % 2 != 0) {
            int trap = 44 / 0;
        }
        return tagResult;
    }

    public int transformBlock(byte type, byte index, byte[] data, int[] dataLength) {
        int encodeResult;
        call: {
            try {
                BlockEncoder encoder = new BlockEncoder();
                encoder.setType(type);
                encoder.setIndex(index);
                encoder.setData(data);
                encoder.setDataLength(dataLength);
                encodeResult = encoder.execute();
                byte[] dataOut = encoder.getData();
                // Only data is copied back; dataLength is not refreshed from the encoder here.
                System.arraycopy(dataOut, 0, data, 0, dataOut.length);
            } catch (IOException e) {
                encodeResult = -100;
                break call;
            }
            int seed = stateValue;
            int doubled = (seed ^ 0x23 | seed & 0x23) << 1;
            int negated = -(~seed & 0x23 | seed & ~0x23);
            // Sums to seed + 35 (0x23).
            int next = ((doubled | negated) << 1) - (negated ^ doubled);
            stateIndex = next % 128;
            int parity = next % 2;
        }
        int next = stateIndex + 79;
        stateValue = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return encodeResult;
    }
}

/*
 * Packs a list of byte arrays into one buffer in which every part is preceded by its size, and
 * ends the buffer with an encoded number. concat sizes each part with toBytes. toBytes writes a
 * value as its significant big-endian bytes, and byteLength chooses how many bytes that is. The
 * static initializer runs initTables and then decode to build defaultBytes, and concat uses
 * defaultBytes in place of any null part. byteLength, toBytes and concat also advance the four
 * shared static counters.
 */
package brarovik.codec3;

import android.media.AudioTrack;
import android.view.ViewConfiguration;

import java.util.Iterator;
import java.util.List;

import brarovik.strings.ByteUtils;

import util.shared.decode.state.DecodeState;

public final class ByteCodec {

	public static char[] decode_tables;
	public static long decode_key;
	// flowState/flowCounter and branchState/branchCounter only steer control flow
	public static int branchState;
	public static int branchCounter;
	public static final byte[] defaultBytes;
	public static int flowState;
	public static int flowCounter;

	static {
		flowState = 1;
		// initTables must run before the decode call below, because decode reads decode_tables and
		// decode_key.
		initTables();
		branchState = 0;
		branchCounter = 1;
		long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		// The sign of the timeout is subtracted from 33, so a positive timeout gives 32, zero
		// gives 33 and a negative one gives 34.
		int length = 33 - (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1);
		// The shift keeps only the bits above the low 16, so any delay under 65536 gives offset 0.
		int offset = ViewConfiguration.getScrollDefaultDelay() >> 16;
		float maxVolume = AudioTrack.getMaxVolume();
		// The key char is 26473 minus the sign of the maximum volume, so a positive volume gives
		// 26472.
		defaultBytes = ByteUtils.stringToBytes(decode(length, offset, (char) (26473 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1))).intern());
		int flow = flowCounter + 75;
		int state = flow % 128;
		flowState = state;
		flowCounter = (state + 109) % 128;
		int branch = branchState + 0x79;
		branchCounter = branch % 128;
		if (branch % 2 == 0) {
			throw null;
		}
		state += 97;
		flowCounter = state % 128;
		if (state % 2 != 0) {
			throw null;
		}
	}

	// XOR-decodes a slice of the character table
	public static String decode(int length, int offset, char key) {
		// The loop index is the shared static DecodeState.values, so callers hold the lock on
		// DecodeState.AuthMode while they use it.
		synchronized (DecodeState.AuthMode) {
			char[] result = new char[length];
			for (DecodeState.values = 0; DecodeState.values < length; DecodeState.values++) {
				// Each output char is the table entry at offset + i, XORed with i * decode_key and
				// with key, and the cast keeps the low 16 bits. offset + length must not exceed
				// the table length, or the read throws ArrayIndexOutOfBoundsException.
				result[DecodeState.values] = (char) (decode_tables[offset + DecodeState.values] ^ DecodeState.values * decode_key ^ key);
			}
			return new String(result);
		}
	}

	public static void initTables() {
		decode_tables = new char[]{};
		decode_key = -1121557840983762692L;
	}

	// Number of bytes (1 to 4) used to write the value
	public static int byteLength(long value) {
		int flow = flowCounter;
		flowState = (flow + 9) % 128;
		int branch = branchCounter;
		int mixed = branch + 0x31;
		int state = mixed % 128;
		branchState = state;
		int length;
		found: {
			scan: {
				if (mixed % 2 != 0) {
					if (value != 0L) {
						flow += 73;
						flowState = flow % 128;
						if (flow % 2 != 0) {
							break scan;
						}
					}
				} else {
					int next = (flow + 17) % 128;
					flowState = next;
					// Zero takes the length-1 path. This keeps the shift loop below from running
					// on zero, where its test would never fail.
					if (value == 0L) {
						next += 97;
						flowCounter = next % 128;
					} else {
						flow += 11;
						flowState = flow % 128;
						if (flow % 2 != 0) {
							break scan;
						}
					}
				}
				branchCounter = (state + 0x43) % 128;
				branchCounter = (state + 0x2f) % 128;
				length = 1;
				break found;
			}
			branch += 81;
			branchState = branch % 128;
			// Worked example: for 0x1234 the bits above 23 are clear twice, so length drops from 4
			// to 2, and the loop stops once the value reads 0x12340000.
			length = 4;
			// drops one byte for every empty top byte
			while ((value & ~0xffffffL) == 0L) {
				int step = branchCounter + 0x39;
				int current = step % 128;
				branchState = current;
				if (step % 2 != 0) {
					flowState = (flowCounter + 45) % 128;
				}
				length--;
				// The shift brings the next lower byte into bits 24 and up, where the next test
				// looks.
				value <<= 8;
				branchCounter = (current + 0x1b) % 128;
			}
		}
		branchState = (branchCounter + 7) % 128;
		return length;
	}

	// Big-endian bytes of the value, as many as byteLength gives
	public static byte[] toBytes(long value) {
		flowCounter = (flowState + 53) % 128;
		branchState = (branchCounter + 0x7d) % 128;
		int length = byteLength(value);
		byte[] bytes = new byte[length];
		int index = 0;
		// The cases fall through, so writing starts at the highest kept byte. For 0x1234 with
		// length 2, case 2 stores 0x12 at index 0 and case 1 stores 0x34 at index 1.
		switch (length) {
			case 4: {
				// With four bytes, any bits above 31 are dropped.
				bytes[0] = (byte) (value >>> 24);
				int step = branchState + 0x4d;
				branchCounter = step % 128;
				if (step % 2 == 0) {
					flowState = (flowCounter + 21) % 128;
				}
				index = 1;
			}
			case 3: {
				bytes[index] = (byte) (value >>> 16);
				branchState = (branchCounter + 0x4f) % 128;
				index++;
			}
			case 2: {
				bytes[index] = (byte) (value >>> 8);
				int next = flowCounter + 123;
				flowState = next % 128;
				if (next % 2 == 0) {
					branchCounter = ((branchState | 0x79) >>> 31) % 5834;
				} else {
					branchCounter = (branchState + 0x65) % 128;
				}
				index++;
			}
			case 1: {
				bytes[index] = (byte) value;
				int flow = flowCounter;
				flowState = (flow + 53) % 128;
				int later = flow + 25;
				flowState = later % 128;
				if (later % 2 == 0) {
					int masked = branchState | 0x5d;
					int blended = masked ^ masked;
					branchCounter = (blended >> 1) / blended * 5235;
				} else {
					branchCounter = (branchState + 0x13) % 128;
				}
				break;
			}
			default:
				break;
		}
		branchState = (branchCounter + 0x43) % 128;
		return bytes;
	}

	// Each part is written as a one-byte header length, its bit length and its bytes (null parts use defaultBytes);
	// the encoded value and its byte count close the buffer.
	public static byte[] concat(long value, List<byte[]> parts) {
		int flow = flowCounter + 109;
		flowState = flow % 128;
		if (flow % 2 == 0) {
			int masked = branchState | 0x4d;
			int doubled = masked << 1;
			branchCounter = (masked | doubled) * (doubled ^ masked) % 25099;
		} else {
			branchCounter = (branchState + 0x19) % 128;
		}
		int sizeOfB = parts.size();
		// The headers are filled in iteration order, but the second pass reads parts by index, so
		// the list must not change between the two passes.
		byte[][] headers = new byte[sizeOfB][];
		Iterator<byte[]> iterator = parts.iterator();
		flowCounter = (flowState + 121) % 128;
		branchState = (branchCounter + 9) % 128;
		int total = 0;
		int index = 0;
		while (iterator.hasNext()) {
			int step = branchState + 0x4f;
			branchCounter = step % 128;
			if (step % 2 == 0) {
				iterator.next();
				throw null;
			}
			byte[] part = iterator.next();
			if (part != null) {
				int check = branchCounter + 0x73;
				branchState = check % 128;
				if (check % 2 != 0) {
					headers[index] = toBytes(part.length & 8L);
				} else {
					headers[index] = toBytes(part.length * 8L);
					// Each part adds a one-byte header length, its header and its data. For a
					// 3-byte part the header toBytes(24) is one byte, so total grows by 5.
					total += headers[index].length + 1 + part.length;
				}
				int next = branchState + 1;
				branchCounter = next % 128;
				if (next % 2 == 0) {
					flowState = (flowCounter + 65) % 128;
				}
			} else {
				byte[] fallback = defaultBytes;
				headers[index] = toBytes(fallback.length * 8L);
				total += headers[index].length + 1 + fallback.length;
				branchCounter = (branchState + 9) % 128;
			}
			index++;
			flowCounter = (flowState + 115) % 128;
			branchCounter = (branchState + 3) % 128;
		}
		byte[] initialHead = toBytes(value);
		// The extra byte holds the trailing length. For one 3-byte part and value 5 the buffer is
		// seven bytes: 1, 24, the three data bytes, 5, 1.
		byte[] result = new byte[total + initialHead.length + 1];
		int mid = flowState + 71;
		flowCounter = mid % 128;
		int after = flowCounter + 85;
		flowState = after % 128;
		if (after % 2 == 0) {
			int masked = branchState | 0x16;
			branchCounter = ((masked - 1 >>> masked - 1) - 1) >> 4625;
		} else {
			branchCounter = (branchState + 0x2d) % 128;
		}
		int position = 0;
		int offset = 0;
		while (position < sizeOfB) {
			flowCounter = (flowState + 81) % 128;
			branchState = (branchCounter + 0xd) % 128;
			int start = offset + 1;
			byte[] header = headers[position];
			// A header is never longer than 4 bytes, so its length fits in a single byte.
			result[offset] = (byte) header.length;
			ByteUtils.copy(header, 0, result, start, header.length);
			int dataStart = start + headers[position].length;
			byte[] part = parts.get(position);
			if (part == null) {
				int fallbackState = (branchState + 1) % 128;
				branchCounter = fallbackState;
				// Using defaultBytes here matches the size that the first pass counted for a null
				// part.
				part = defaultBytes;
				int fallbackCheck = fallbackState + 0x4d;
				branchState = fallbackCheck % 128;
				if (fallbackCheck % 2 == 0) {
					flowState = (flowCounter + 99) % 128;
				}
			} else {
				flowState = (flowCounter + 61) % 128;
			}
			ByteUtils.copy(part, 0, result, dataStart, part.length);
			offset = dataStart + part.length;
			position++;
			int check = branchCounter + 0x49;
			branchState = check % 128;
			if (check % 2 != 0) {
				continue;
			}
			flowState = (flowCounter + 67) % 128;
		}
		ByteUtils.copy(initialHead, 0, result, offset, initialHead.length);
		// The last byte records how many bytes the encoded value takes.
		result[offset + initialHead.length] = (byte) initialHead.length;
		branchCounter = (branchState + 0x4f) % 128;
		return result;
	}
}

/*
 * Forwards each call to a new helper object from the memory4 package, giving it the arguments in a
 * fixed order and returning the int status one of its calls yields. An IOException becomes -100,
 * becomes false in checkValid, and is dropped in initialize. In the reader methods, array
 * arguments are in-out: the helper's arrays are copied back over them, and pointer references are
 * filled from the helper. Around each call the wrapper methods update four public static counters
 * that every instance shares, with no lock. decodeString reads key, salt and pad, which initKeys
 * sets during class initialization, and its output names the class used to build address-0
 * pointers when optional arrays are missing.
 */
package brarovik.auth6;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewConfiguration;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.io.IOException;

import brarovik.memory4.ByteBlockReader;
import brarovik.memory4.ByteDataReader;
import brarovik.memory4.BlockArrayReader;
import brarovik.memory4.CardProcessor;
import brarovik.memory4.CodeReader;
import brarovik.memory4.CommandReader;
import brarovik.memory4.Communicator;
import brarovik.memory4.CountReader;
import brarovik.memory4.DeviceConnector;
import brarovik.memory4.DeviceInitializer;
import brarovik.memory4.DeviceVersion;
import brarovik.memory4.ErrorReader;
import brarovik.memory4.ExchangeClient;
import brarovik.memory4.HandleOpener;
import brarovik.memory4.IntArrayReader;
import brarovik.memory4.IntBlockReader;
import brarovik.memory4.IntDataReader;
import brarovik.memory4.InfoReader;
import brarovik.memory4.LengthPrefixedReader;
import brarovik.memory4.NativeBufferHolder;
import brarovik.memory4.NativeHandles;
import brarovik.memory4.NativeMemory;
import brarovik.memory4.PortOpener;
import brarovik.memory4.ReaderOpener;
import brarovik.memory4.ResultReader;
import brarovik.memory4.SecureByteReader;
import brarovik.memory4.SecureSessionOpener;
import brarovik.memory4.SessionOpener;
import brarovik.memory4.StatusChecker;
import brarovik.memory4.StatusReader;
import brarovik.memory4.Authenticator;
import brarovik.memory4.TextReader;
import brarovik.memory4.Transceiver;
import brarovik.memory4.ValidityChecker;
import brarovik.memory4.VersionReader;

import brarovik.cipher2.DeviceHandle;

import util.security.cipher.state.CipherContext2;

// Forwards calls to the native reader classes; each call returns the reader's
// status, or -100 when an IOException occurs.
public class NativeBridge {
	
	/**
	 * XORed together with salt and pad into every char decodeString produces. The XOR runs in long
	 * arithmetic and the result is then cast to char, so only the low 16 bits of key reach the
	 * output.
	 */
	public static long key;
	public static int salt;
	public static char pad;
	// Counters that only steer the branch layout.
	public static int flowSeed;
	/**
	 * Most updates recompute one counter from another plus a small constant and keep the result
	 * modulo 128. Java's % keeps the sign of a negative sum, and some branches store values
	 * without the modulo.
	 */
	public static int mixSeed;
	public static int mixIndex;
	/**
	 * Created once in the static initializer. The default constructor is still public, so other
	 * instances can exist, and every instance shares the static counters.
	 */
	public static NativeBridge instance;
	public static int flowIndex;
	
	static {
		flowIndex = 1;
		// The keys are set before the instance is built, and before any decodeString call could
		// read them.
		initKeys();
		mixSeed = 0;
		mixIndex = 1;
		instance = new NativeBridge();
		// flowSeed still holds its default of 0 here. So step is 9 and flowIndex becomes 9; sum is
		// 0 + 0x15 = 21 and mixIndex becomes 21; next is 59, so flowIndex becomes 59. Since 59 is
		// odd, initialization completes.
		int seed = flowSeed;
		int step = seed + 9;
		flowIndex = step % 128;
		int parity = step % 2;
		int mix = mixSeed;
		int low = mix & 0x15;
		int high = mix | 0x15;
		// ((low | high) << 1) - (high ^ low) equals low + high, and (mix & c) + (mix | c) equals
		// mix + c, so sum is mixSeed + 0x15.
		int sum = ((low | high) << 1) - (high ^ low);
		mixIndex = sum % 128;
		int sumParity = sum % 2;
		int next = seed + 59;
		flowIndex = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
	}
	
	/**
	 * Runs a four-slot multiply-and-carry stream over the chars of cipherText. state starts as a
	 * copy of keyText with its first char XORed by mask, and carry starts as a copy of seedText
	 * with offset added to its third char. Each output char is the stream value XORed with the
	 * input char and with key, salt and pad. keyText and seedText need at least four chars when
	 * cipherText is non-empty. A null keyText or seedText throws NullPointerException at clone,
	 * and a null cipherText throws at its length. The output is exactly as long as cipherText.
	 */
	public static String decodeString(String seedText, String cipherText, int offset, char mask, String keyText) {
		char[] keyChars = keyText != null ? keyText.toCharArray() : null;
		char[] dataChars = cipherText != null ? cipherText.toCharArray() : null;
		char[] seedChars = seedText != null ? seedText.toCharArray() : null;
		// The loop counter and the latest stream value live in the static fields
		// CipherContext2.AuthInput and AuthMode, so this lock serializes this method's own use of
		// them. Because the work is done on clones, the caller's char arrays stay unchanged.
		synchronized (CipherContext2.valueOf) {
			char[] state = keyChars.clone();
			char[] carry = seedChars.clone();
			state[0] = (char) (mask ^ state[0]);
			carry[2] += (char) offset;
			int length = dataChars.length;
			char[] out = new char[length];
			CipherContext2.AuthInput = 0;
			while (CipherContext2.AuthInput < length) {
				int index = CipherContext2.AuthInput;
				// The slots rotate with the position. Index 0 reads its carry from slot 2 and
				// refreshes slot 3; index 1 uses slots 3 and 0; index 2 uses 0 and 1; index 3 uses
				// 1 and 2; then the pattern repeats.
				int carryIndex = (index + 2) % 4;
				int nextIndex = (index + 3) % 4;
				char carried = carry[carryIndex];
				// The largest product, 65535 * 32718 = 2,144,174,130, plus a carry of at most
				// 65535, stays below Integer.MAX_VALUE, so this int arithmetic never overflows.
				// For example, a state char of 2 and a carry of 1 give (65436 + 1) % 65535 =
				// 65437.
				char keyStreamBuffer = (char) ((state[index % 4] * 32718 + carried) % 65535);
				CipherContext2.AuthMode = keyStreamBuffer;
				// The new carry is the quotient of the same kind of product, taken on the slot
				// about to be replaced. For example, a slot value of 3 with carry 1 gives 98155 /
				// 65535 = 1. This must run before the next line overwrites that slot.
				carry[nextIndex] = (char) ((state[nextIndex] * 32718 + carried) / 65535);
				state[nextIndex] = keyStreamBuffer;
				int position = CipherContext2.AuthInput;
				// Mixing in the long key promotes the whole expression to long, and the char cast
				// keeps only its low 16 bits.
				out[position] = (char) (keyStreamBuffer ^ dataChars[position] ^ key ^ salt ^ pad);
				CipherContext2.AuthInput = position + 1;
			}
			return new String(out);
		}
	}
	
	/**
	 * Called from the static initializer. Calling it again resets the three fields to the same
	 * constants.
	 */
	public static void initKeys() {
		key = -6541699003517937090L;
		pad = '\000';
		salt = 0;
	}

	/**
	 * Hands pointer and values to the reader. On a zero status it fills exactly one slot of values
	 * from the reader, so the other slot keeps whatever the caller put there; values needs at
	 * least two slots.
	 */
	public int readInfo(Pointer pointer, int[] values) {
		int result;
		try {
			InfoReader reader = new InfoReader();
			reader.g(pointer);
			reader.d(values);
			result = reader.h();
			if (result == 0) {
				int step = mixSeed + 39;
				mixIndex = step % 128;
				// The parity of mixSeed + 39 picks the slot. With mixSeed 0 the step is 39, which
				// is odd, so values[0] is written; with mixSeed 1 the step is 40, which is even,
				// so values[1] is written.
				if (step % 2 == 0) {
					values[1] = reader.a(1);
				} else {
					int flowStep = flowSeed + 37;
					flowIndex = flowStep % 128;
					int flowParity = flowStep % 2;
					values[0] = reader.a(0);
				}
				int mix = mixSeed;
				int low = mix & 0x41;
				int high = -(-(mix | 0x41));
				// low is a subset of high, so this is low + high, which equals mixSeed + 0x41.
				// With mixSeed 0 the sum is 65, which is odd, so flowIndex also moves.
				int sum = (low & high) + (high | low);
				mixIndex = sum % 128;
				if (sum % 2 != 0) {
					int flowStep = flowSeed + 23;
					flowIndex = flowStep % 128;
					int flowParity = flowStep % 2;
				}
			}
			int step = flowSeed + 99;
			int index = flowIndex = step % 128;
			int parity = step % 2;
			int next = index + 113;
			flowSeed = next % 128;
			int mix = mixSeed;
			if (next % 2 != 0) {
				// (mix | 2) + (mix & 2) is mix + 2, so this branch stores mixSeed + 30789 without
				// the modulo that the other branch applies.
				mixIndex = (mix | 2) + 1 + (mix & 2) + 30786;
			} else {
				int sum = ((mix | 0x49) << 1) - (mix ^ 0x49);
				mixIndex = sum % 128;
				int sumParity = sum % 2;
			}
		} catch (IOException e) {
			// Replaces the status; the counter updates after the catch still run.
			result = -100;
		}
		int mix = mixIndex;
		// By the (a & b) + (a | b) identity this is mixIndex + 0x39.
		int sum = (mix & 0x39) + (mix | 0x39);
		mixSeed = sum % 128;
		if (sum % 2 != 0) {
			int step = flowSeed + 99;
			flowIndex = step % 128;
			if (step % 2 != 0) {
				int crash = 89 / 0;
			}
		}
		return result;
	}

	/**
	 * As in readByteBlock, the copy-back length is the caller's array length. The array the reader
	 * returns must therefore hold at least values.length ints, or arraycopy throws
	 * IndexOutOfBoundsException after the reader has already run.
	 */
	public int readBlockArray(Pointer pointer, int[] values) {
		int step = flowSeed + 89;
		flowIndex = step % 128;
		int parity = step % 2;
		int result;
		try {
			BlockArrayReader reader = new BlockArrayReader();
			reader.u(pointer);
			reader.e(values);
			result = reader.c();
			System.arraycopy(reader.r(), 0, values, 0, values.length);
			int index = flowIndex;
			int next = index + 51;
			flowSeed = next % 128;
			if (next % 2 != 0) {
				int mix = mixIndex;
				int bits = (mix ^ 0x13) / ~-(-(mix | 0x13));
				mixSeed = bits << 9742;
				if (bits >> 4 != 0) {
					index += 21;
					flowSeed = index % 128;
					int indexParity = index % 2;
				}
			} else {
				int mix = mixIndex;
				int bits = (mix & 0x73) - ~-(-(mix | 0x73)) - 1;
				mixSeed = bits % 128;
				if (bits % 2 != 0) {
					index += 21;
					flowSeed = index % 128;
					int indexParity = index % 2;
				}
			}
		} catch (IOException e) {
			result = -100;
		}
		int next = flowSeed + 63;
		int index = next % 128;
		flowIndex = index;
		if (next % 2 == 0) {
			int bits = mixIndex & 0x3b;
			int remainder = (bits & bits) % bits;
			mixSeed = remainder * 14909;
			if (remainder + 4 != 0) {
				return result;
			}
		} else {
			int mix = mixIndex;
			int low = mix & 0x1b;
			// ((mix | c) & ~low) is mix ^ c, and adding low << 1 makes the sum mixIndex + 0x1b.
			int sum = ((mix | 0x1b) & ~low) + (low << 1);
			mixSeed = sum % 128;
			if (sum % 2 != 0) {
				return result;
			}
		}
		// Reached only when the chosen branch's parity test does not return first; flowSeed then
		// advances from the flowIndex computed after the call.
		index += 81;
		flowSeed = index % 128;
		int indexParity = index % 2;
		return result;
	}

	/**
	 * Passes the pointer, block index, data and length to the helper in that order. dataLength is
	 * forwarded as given, not derived here from data.length.
	 */
	public int writeBlock(Pointer pointer, int blockIndex, byte[] data, int dataLength) {
		int step = flowIndex + 5;
		flowSeed = step % 128;
		int parity = step % 2;
		int result = -100;
		try {
			NativeHandles handles = new NativeHandles();
			handles.c(pointer);
			handles.k(blockIndex);
			handles.d(data);
			handles.h(dataLength);
			result = handles.t();
			int next = flowSeed + 61;
			int index = next % 128;
			flowIndex = index;
			int nextParity = next % 2;
			int mix = mixIndex;
			// a ^ c | a & c is a | c, and ~a & c | a & ~c is a ^ c, so this is 2 * (a | c) - (a ^
			// c), which is mixIndex + 0x11.
			int sum = ((mix ^ 0x11 | mix & 0x11) << 1) - (~mix & 0x11 | mix & ~0x11);
			mixSeed = sum % 128;
			if (sum % 2 == 0) {
				index += 65;
				flowSeed = index % 128;
				int indexParity = index % 2;
			}
		} catch (IOException e) {
			// the result keeps -100
		}
		int mix = mixSeed;
		// By the (a & b) + (a | b) identity this is mixSeed + 0x37.
		int sum = (mix & 0x37) + (mix | 0x37);
		mixIndex = sum % 128;
		if (sum % 2 != 0) {
			int next = flowIndex + 119;
			flowSeed = next % 128;
			if (next % 2 == 0) {
				return result;
			}
		}
		int crash = 90 / 0;
		return result;
	}

	/**
	 * Copies the reader's byte array over the start of buffer, using the returned array's length,
	 * so buffer must be at least that long. Shorter returned data leaves the tail of buffer as the
	 * caller left it.
	 */
	public int readBytes(Pointer pointer, byte[] buffer) {
		int step = flowIndex + 63;
		flowSeed = step % 128;
		int parity = step % 2;
		int result;
		try {
			ByteDataReader reader = new ByteDataReader();
			reader.c(pointer);
			reader.e(buffer);
			result = reader.r();
			byte[] output = reader.f();
			System.arraycopy(output, 0, buffer, 0, output.length);
			int next = flowIndex + 97;
			flowSeed = next % 128;
			int nextParity = next % 2;
			int mix = mixSeed;
			int low = mix & 0x1d;
			// ~-x is x - 1, so subtracting it and then 1 leaves 2 * (mix | c) - (mix ^ c), which
			// is mixSeed + 0x1d.
			int sum = ((mix ^ 0x1d | low) << 1) - ~-((mix | 0x1d) & ~low) - 1;
			mixIndex = sum % 128;
			int sumParity = sum % 2;
		} catch (IOException e) {
			result = -100;
		}
		int mix = mixSeed;
		int low = mix & 0x59;
		// The same identity gives mixSeed + 0x59.
		int sum = ((mix ^ 0x59 | low) << 1) - ~-((mix | 0x59) & ~low) - 1;
		mixIndex = sum % 128;
		if (sum % 2 == 0) {
			int next = flowSeed + 49;
			flowIndex = next % 128;
			int nextParity = next % 2;
			throw null;
		}
		int seed = flowSeed;
		int next = seed + 17;
		flowIndex = next % 128;
		int nextParity = next % 2;
		// Both flowIndex writes start from the same saved flowSeed, so only seed + 13 remains.
		int last = seed + 13;
		flowIndex = last % 128;
		int lastParity = last % 2;
		return result;
	}

	/**
	 * Same in-out pattern as readBytes, but for ints: values must be at least as long as the array
	 * the reader returns.
	 */
	public int readIntArray(Pointer pointer, int[] values) {
		int step = flowSeed + 85;
		flowIndex = step % 128;
		int parity = step % 2;
		int result;
		try {
			IntArrayReader reader = new IntArrayReader();
			reader.t(pointer);
			reader.f(values);
			result = reader.r();
			int[] output = reader.u();
			System.arraycopy(output, 0, values, 0, output.length);
			int seed = flowSeed;
			int next = seed + 51;
			flowIndex = next % 128;
			int nextParity = next % 2;
			int mix = mixIndex;
			int low = mix & 0x25;
			int shifted = (mix ^ 0x25 | low) << 1;
			int negated = -((mix | 0x25) & ~low);
			// (a ^ b) + ((a & b) << 1) is a + b. With shifted = 2 * (mix | c) and negated = -(mix
			// ^ c), the sum is mixIndex + 0x25.
			int sum = (shifted ^ negated) + ((negated & shifted) << 1);
			mixSeed = sum % 128;
			if (sum % 2 == 0) {
				seed += 11;
				flowIndex = seed % 128;
				int seedParity = seed % 2;
			}
		} catch (IOException e) {
			result = -100;
		}
		int next = flowSeed + 59;
		int index = next % 128;
		flowIndex = index;
		int nextParity = next % 2;
		int mix = mixIndex;
		// ((mix | c) << 1) - (mix ^ c) is mixIndex + 0x1d.
		int sum = ((mix | 0x1d) << 1) - (mix ^ 0x1d);
		mixSeed = sum % 128;
		if (sum % 2 != 0) {
			index += 93;
			flowSeed = index % 128;
			int indexParity = index % 2;
		}
		return result;
	}

	/**
	 * Feeds name, first key, mode, data, second key and flags to the authenticator in that order.
	 * A null firstKey or secondKey is replaced by an address-0 pointer object, which goes through
	 * a different setter. The outer catch rethrows every Throwable unchanged through sneakyThrow,
	 * so reflection failures reach the caller undeclared, while an IOException from the helper
	 * still yields -100.
	 */
	public int authenticateSession(String name, byte[] firstKey, int mode, byte[] data, byte[] secondKey, int flags) {
		try {
			int result;
			try {
				Authenticator authenticator = new Authenticator();
				authenticator.e(name);
				if (firstKey != null) {
					authenticator.N(firstKey);
					int step = flowSeed + 43;
					flowIndex = step % 128;
					if (step % 2 == 0) {
						int flipped = mixIndex ^ 0x25;
						int zero = -(-0);
						mixSeed = (flipped ^ zero) % ((flipped & zero) + 1) >> 29460;
					} else {
						int mix = mixIndex;
						int left = mix ^ 5;
						int right = -((mix & 5) << 1);
						int negated = -right;
						// left ^ negated, plus twice their AND, is left + negated, that is (mix ^
						// 5) + 2 * (mix & 5), which is mixIndex + 5.
						int sum = (left ^ negated) + ((negated & left) << 1);
						mixSeed = sum % 128;
						int sumParity = sum % 2;
					}
				} else {
					// Pointer built reflectively from an address of 0
					Pointer pointerArgument;
					try {
						Object[] args = {0L};
						// The class name comes from decodeString, and the instance comes from that
						// class's constructor taking one long. If the constructor throws,
						// reflection wraps the exception, and getCause unwraps it so the caller
						// sees the original.
						pointerArgument = (Pointer) Class.forName(decodeString("",
								"",
								Gravity.getAbsoluteGravity(0, 0) + 724995396,
								(char) (5714 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)),
								"").intern()).getDeclaredConstructor(long.class)
								.newInstance(args);
					} catch (Throwable error) {
						Throwable cause = error.getCause();
						if (cause != null) {
							throw cause;
						}
						throw error;
					}
					authenticator.R(pointerArgument);
					int step = flowIndex + 25;
					flowSeed = step % 128;
					int parity = step % 2;
					int mix = mixIndex;
					int low = mix & 0xf;
					int left = (mix ^ 0xf | low) << 1;
					int right = (mix | 0xf) & ~low;
					int negated = -right;
					int sum = (left ^ negated) + ((negated & left) << 1);
					mixSeed = sum % 128;
					int sumParity = sum % 2;
				}
				authenticator.L(mode);
				authenticator.S(data);
				if (secondKey == null) {
					Pointer pointerArgument;
					try {
						Object[] args = {0L};
						pointerArgument = (Pointer) Class.forName(decodeString("",
								"",
								724995396 - Color.blue(0), (char) (Color.alpha(0) + 5714),
								"").intern()).getDeclaredConstructor(long.class)
								.newInstance(args);
					} catch (Throwable error) {
						Throwable cause = error.getCause();
						if (cause != null) {
							throw cause;
						}
						throw error;
					}
					authenticator.d(pointerArgument);
					int mixStep = mixSeed + 69;
					mixIndex = mixStep % 128;
					int mixParity = mixStep % 2;
				} else {
					// The two flowSeed writes both start from the same saved index, so only index
					// + 115 remains.
					int index = flowIndex;
					int first = index + 27;
					flowSeed = first % 128;
					int firstParity = first % 2;
					int second = index + 115;
					flowSeed = second % 128;
					int secondParity = second % 2;
					authenticator.i(secondKey);
					int mix = mixSeed;
					int shifted = (mix ^ 0x7d | mix & 0x7d) << 1;
					int negated = -(~mix & 0x7d | mix & ~0x7d);
					// (a & b) + (a | b) is a + b, giving 2 * (mix | 0x7d) - (mix ^ 0x7d), which is
					// mixSeed + 0x7d.
					int sum = (shifted & negated) + (negated | shifted);
					mixIndex = sum % 128;
					if (sum % 2 != 0) {
						int next = flowIndex + 125;
						flowSeed = next % 128;
						int nextParity = next % 2;
					}
				}
				authenticator.F(flags);
				// The status is captured here; the counter steps that follow never change it.
				result = authenticator.o();
				int mixStep = mixIndex + 85;
				mixSeed = mixStep % 128;
				if (mixStep % 2 != 0) {
					int next = flowIndex + 33;
					flowSeed = next % 128;
					int nextParity = next % 2;
				}
			} catch (IOException e) {
				result = -100;
			}
			int mix = mixIndex;
			int low = mix & 0x29;
			int shifted = (mix ^ 0x29 | low) << 1;
			int negated = -((mix | 0x29) & ~low);
			int sum = (shifted ^ negated) + ((negated & shifted) << 1);
			mixSeed = sum % 128;
			int sumParity = sum % 2;
			return result;
		} catch (Throwable failure) {
			// The throw keyword only tells the compiler the method ends here; sneakyThrow itself
			// does the throwing.
			throw sneakyThrow(failure);
		}
	}

	/**
	 * Passes only the pointer and returns the helper's int, or -100 when the helper throws
	 * IOException.
	 */
	public int getStatus(Pointer pointer) {
		int step = flowIndex + 43;
		flowSeed = step % 128;
		int parity = step % 2;
		int result = -100;
		try {
			StatusChecker checker = new StatusChecker();
			checker.c(pointer);
			result = checker.d();
			int index = flowIndex;
			int next = index + 7;
			flowSeed = next % 128;
			int nextParity = next % 2;
			int mix = mixIndex;
			int shifted = (mix | 0xf) << 1;
			int negated = -(mix ^ 0xf);
			// (a & b) + (a | b) over 2 * (mix | 0xf) and -(mix ^ 0xf) gives mixIndex + 0xf.
			int sum = (shifted & negated) + (negated | shifted);
			mixSeed = sum % 128;
			if (sum % 2 != 0) {
				index += 111;
				flowSeed = index % 128;
				int indexParity = index % 2;
			}
		} catch (IOException e) {
			// the result keeps -100
		}
		int next = flowIndex + 117;
		flowSeed = next % 128;
		int nextParity = next % 2;
		int mix = mixIndex;
		// The first term is mix ^ 0xd, and - ~x - 1 adds x, so sum is mixIndex + 0xd.
		int sum = (mix & ~0xd | ~mix & 0xd) - ~((mix & 0xd) << 1) - 1;
		mixSeed = sum % 128;
		int sumParity = sum % 2;
		return result;
	}

	/**
	 * Same copy-back rule as readBytes: buffer must be at least as long as the reader's returned
	 * array.
	 */
	public int readSecureBytes(Pointer pointer, byte[] buffer) {
		int step = flowIndex + 55;
		flowSeed = step % 128;
		int parity = step % 2;
		int result;
		try {
			SecureByteReader reader = new SecureByteReader();
			reader.d(pointer);
			reader.h(buffer);
			result = reader.s();
			byte[] output = reader.e();
			System.arraycopy(output, 0, buffer, 0, output.length);
			int index = flowIndex;
			int next = index + 121;
			int nextIndex = next % 128;
			flowSeed = nextIndex;
			int nextParity = next % 2;
			int mix = mixIndex;
			// (mix ^ c) + 2 * (mix & c) - 1 is mixIndex + 0x29.
			int sum = (mix ^ 0x2a) + ((mix & 0x2a) << 1) - 1;
			mixSeed = sum % 128;
			if (sum % 2 != 0) {
				// The odd branch moves on from the freshly stored index and writes flowIndex; the
				// even branch moves on from the saved index and writes flowSeed.
				nextIndex += 11;
				flowIndex = nextIndex % 128;
				int indexParity = nextIndex % 2;
			} else {
				index += 69;
				flowSeed = index % 128;
				int indexParity = index % 2;
			}
		} catch (IOException e) {
			result = -100;
		}
		int mix = mixSeed;
		int low = mix & 0x53;
		// (mix ^ c | low) is mix | c, so low + (mix | c) is mixSeed + 0x53.
		int sum = low + (mix ^ 0x53 | low);
		mixIndex = sum % 128;
		if (sum % 2 != 0) {
			int next = flowIndex + 79;
			flowSeed = next % 128;
			int nextParity = next % 2;
		}
		return result;
	}

	/**
	 * Same in-out int pattern as readIntArray; values must be at least as long as the reader's
	 * returned array.
	 */
	public int readIntBlock(Pointer pointer, int[] values) {
		int result;
		try {
			IntBlockReader reader = new IntBlockReader();
			reader.f(pointer);
			reader.g(values);
			result = reader.h();
			int[] output = reader.r();
			System.arraycopy(output, 0, values, 0, output.length);
			int step = mixSeed + 112;
			// ~step + 2 * step is step - 1, so this is mixSeed + 111. With mixSeed 0 it is 111,
			// which is odd, so flowSeed also moves.
			int sum = ~step + (step << 1);
			mixIndex = sum % 128;
			if (sum % 2 != 0) {
				int next = flowIndex + 15;
				flowSeed = next % 128;
				int nextParity = next % 2;
			}
		} catch (IOException e) {
			result = -100;
		}
		int mix = mixSeed;
		int low = mix & 0x27;
		int high = mix ^ 0x27 | low;
		// high is mix | 0x27 and contains low, so the sum is mixSeed + 0x27.
		int sum = (low & high) + (high | low);
		mixIndex = sum % 128;
		if (sum % 2 == 0) {
			throw null;
		}
		int next = flowSeed + 5;
		flowIndex = next % 128;
		int nextParity = next % 2;
		return result;
	}

	/**
	 * Makes the helper's no-argument call before passing name. The reference is set from the
	 * helper after the status is read, whatever that status is, and is left alone only if an
	 * IOException comes first.
	 */
	public int openHandle(PointerByReference reference, String name) {
		int index = flowIndex;
		int step = index + 101;
		flowSeed = step % 128;
		int parity = step % 2;
		int second = index + 85;
		flowSeed = second % 128;
		int secondParity = second % 2;
		int result;
		try {
			HandleOpener opener = new HandleOpener();
			opener.f();
			opener.g(name);
			result = opener.p();
			reference.setValue(opener.c());
			int next = flowIndex + 33;
			flowSeed = next % 128;
			int mix = mixSeed;
			if (next % 2 != 0) {
				mixIndex = (mix ^ 0x79) + (mix | 0x79) + 23590;
			} else {
				// Equals mixSeed + 0x19, kept modulo 128.
				int sum = ((mix | 0x19) << 1) - (mix ^ 0x19);
				mixIndex = sum % 128;
				int sumParity = sum % 2;
			}
		} catch (IOException e) {
			result = -100;
		}
		int next = flowIndex + 61;
		int nextIndex = next % 128;
		flowSeed = nextIndex;
		int nextParity = next % 2;
		int mixStep = mixIndex + 53;
		mixSeed = mixStep % 128;
		if (mixStep % 2 == 0) {
			nextIndex += 101;
			flowIndex = nextIndex % 128;
			int indexParity = nextIndex % 2;
		}
		return result;
	}

	/**
	 * Returns the helper's boolean, or false when it throws IOException; the counter steps never
	 * change the value returned.
	 */
	public boolean checkValid(String name) {
		boolean valid = false;
		try {
			ValidityChecker checker = new ValidityChecker();
			checker.o(name);
			valid = checker.b();
			int step = flowIndex + 87;
			flowSeed = step % 128;
			int parity = step % 2;
			int mix = mixIndex;
			int low = mix ^ 0x27;
			// -(-x) is x, so sum is (mix ^ 0x27) + 2 * (mix & 0x27), which is mixIndex + 0x27.
			int high = -(-((mix & 0x27) << 1));
			int sum = (low & high) + (high | low);
			mixSeed = sum % 128;
			int sumParity = sum % 2;
		} catch (IOException e) {
			valid = false;
		}
		int mix = mixIndex;
		// Equals mixIndex + 0x5d, since the first term is mix ^ 0x5d.
		int sum = (mix & ~0x5d | ~mix & 0x5d) + ((mix & 0x5d) << 1);
		mixSeed = sum % 128;
		if (sum % 2 != 0) {
			int step = flowIndex + 97;
			flowSeed = step % 128;
			int parity = step % 2;
			throw null;
		}
		int step = flowIndex + 55;
		flowSeed = step % 128;
		int parity = step % 2;
		return valid;
	}

	/**
	 * Passes only the pointer and returns the reader's int, or -100 on IOException.
	 */
	public int getCode(Pointer pointer) {
		int result = -100;
		try {
			CodeReader reader = new CodeReader();
			reader.l(pointer);
			result = reader.c();
			int step = flowSeed + 31;
			flowIndex = step % 128;
			int mix = mixSeed;
			if (step % 2 == 0) {
				mixIndex = (mix ^ 0x41) >> (mix & 0x41 | (mix | 0x41)) >> 14350;
			} else {
				int low = mix & 0x61;
				// (mix ^ c | low) is mix | c, so this is mixSeed + 0x61.
				int sum = low + (mix ^ 0x61 | low);
				mixIndex = sum % 128;
				int sumParity = sum % 2;
			}
		} catch (IOException e) {
			result = -100;
		}
		int mix = mixIndex;
		// Equals mixIndex + 0x23.
		int sum = (mix & ~0x23 | ~mix & 0x23) + ((mix & 0x23) << 1);
		mixSeed = sum % 128;
		if (sum % 2 == 0) {
			int step = flowIndex + 119;
			flowSeed = step % 128;
			int parity = step % 2;
		}
		return result;
	}

	/**
	 * Copies buffer.length bytes from the reader's array, so that array must be at least as long
	 * as buffer. readBytes does the reverse and copies the reader's length.
	 */
	public int readByteBlock(Pointer pointer, byte[] buffer) {
		int step = flowIndex + 3;
		flowSeed = step % 128;
		int parity = step % 2;
		int result;
		try {
			ByteBlockReader reader = new ByteBlockReader();
			reader.r(pointer);
			reader.u(buffer);
			result = reader.s();
			byte[] output = reader.b();
			System.arraycopy(output, 0, buffer, 0, buffer.length);
			int mix = mixIndex;
			int high = mix | 0x2f;
			// ~(mix & c) & high is mix ^ c, and - ~-y - 1 subtracts y, so sum is mixIndex + 0x2f.
			int sum = (high << 1) - ~-(~(mix & 0x2f) & high) - 1;
			mixSeed = sum % 128;
			if (sum % 2 != 0) {
				int next = flowIndex + 103;
				flowSeed = next % 128;
				int nextParity = next % 2;
			}
		} catch (IOException e) {
			result = -100;
		}
		int next = flowSeed + 9;
		int index = next % 128;
		flowIndex = index;
		if (next % 2 == 0) {
			int mix = mixIndex;
			int flipped = mix ^ 0x67;
			int cleared = flipped ^ flipped;
			int negated = -((mix | 0x67) ^ ~(mix & 0x67));
			int remainder = (cleared | negated) % ((negated ^ cleared) - 1);
			mixSeed = remainder + 8604;
			if (remainder - 5 != 0) {
				return result;
			}
		} else {
			int mix = mixIndex;
			int low = mix & 0x2f;
			int shifted = (mix ^ 0x2f | low) << 1;
			int negated = -((mix | 0x2f) & ~low);
			// Same identity as in readIntArray, giving mixIndex + 0x2f.
			int sum = (shifted ^ negated) + ((negated & shifted) << 1);
			mixSeed = sum % 128;
			if (sum % 2 != 0) {
				return result;
			}
		}
		index += 55;
		flowSeed = index % 128;
		int indexParity = index % 2;
		return result;
	}

	/**
	 * Same in-out int pattern as readIntArray; values must be at least as long as the reader's
	 * returned array.
	 */
	public int readIntWithLength(Pointer pointer, int[] values) {
		int result;
		try {
			LengthPrefixedReader reader = new LengthPrefixedReader();
			reader.p(pointer);
			reader.q(values);
			result = reader.o();
			int[] output = reader.e();
			System.arraycopy(output, 0, values, 0, output.length);
			int index = flowIndex;
			int step = index + 15;
			flowSeed = step % 128;
			boolean skip;
			if (step % 2 != 0) {
				int bits = -1 >>> mixSeed / 0;
				mixIndex = bits * 1628;
				skip = bits / 4 != 0;
			} else {
				// mixSeed + 43, kept modulo 128; an odd value skips the two flowSeed writes below.
				int sum = mixSeed + 43;
				mixIndex = sum % 128;
				skip = sum % 2 != 0;
			}
			if (!skip) {
				int next = index + 97;
				flowSeed = next % 128;
				int nextParity = next % 2;
				index += 11;
				flowSeed = index % 128;
				int indexParity = index % 2;
			}
		} catch (IOException e) {
			result = -100;
		}
		int mix = mixSeed;
		// ((mix | c) << 1) - (mix ^ c) - 1 is mixSeed + 0x73.
		int sum = ((mix | 0x74) << 1) - (mix ^ 0x74) - 1;
		mixIndex = sum % 128;
		if (sum % 2 == 0) {
			throw null;
		}
		int next = flowSeed + 71;
		flowIndex = next % 128;
		int nextParity = next % 2;
		return result;
	}

	/**
	 * Makes a no-argument call on the helper, then passes name. The reference is filled from the
	 * helper after the status is read.
	 */
	public int openReader(PointerByReference reference, String name) {
		int step = flowSeed + 123;
		flowIndex = step % 128;
		int parity = step % 2;
		int result;
		try {
			ReaderOpener opener = new ReaderOpener();
			opener.a();
			opener.d(name);
			result = opener.g();
			reference.setValue(opener.p());
			int mix = mixIndex;
			// Equals mixIndex + 0xb.
			int sum = (mix ^ 0xb) + ((mix & 0xb) << 1);
			mixSeed = sum % 128;
			int sumParity = sum % 2;
		} catch (IOException e) {
			result = -100;
		}
		int next = flowIndex + 89;
		flowSeed = next % 128;
		int nextParity = next % 2;
		int mix = mixIndex;
		int shifted = (mix ^ 0x17 | mix & 0x17) << 1;
		int negated = -(~mix & 0x17 | mix & ~0x17);
		// Equals 2 * (mix | 0x17) - (mix ^ 0x17), which is mixIndex + 0x17.
		int sum = (shifted & negated) + (negated | shifted);
		mixSeed = sum % 128;
		int sumParity = sum % 2;
		return result;
	}

	/**
	 * The order is the setup call, name, then keyData or an address-0 pointer object when keyData
	 * is null, then mode; the status and then the reference come from the helper. IOException from
	 * the helper yields -100; any other throwable escapes unwrapped through sneakyThrow.
	 */
	public int openSecureSession(PointerByReference reference, String name, byte[] keyData, int mode) {
		try {
			int step = flowIndex + 11;
			flowSeed = step % 128;
			int parity = step % 2;
			int result;
			try {
				SecureSessionOpener opener = new SecureSessionOpener();
				opener.B();
				opener.D(name);
				if (keyData == null) {
					int next = flowSeed + 103;
					flowIndex = next % 128;
					int nextParity = next % 2;
					// Pointer built reflectively from an address of 0
					Pointer pointerArgument;
					try {
						Object[] args = {0L};
						// Built the same reflective way as in authenticateSession, with any
						// wrapped constructor failure unwrapped below.
						pointerArgument = (Pointer) Class.forName(decodeString("",
								"",
								TextUtils.getOffsetBefore("", 0) + 724995396,
								(char) (TextUtils.indexOf("", "", 0) + 5714), "").intern())
								.getDeclaredConstructor(long.class).newInstance(args);
					} catch (Throwable error) {
						Throwable cause = error.getCause();
						if (cause != null) {
							throw cause;
						}
						throw error;
					}
					opener.k(pointerArgument);
					int mix = mixSeed;
					int sum = (mix ^ 0x3d) + ((mix & 0x3d) << 1);
					mixIndex = sum % 128;
					if (sum % 2 == 0) {
						int later = flowSeed + 57;
						flowIndex = later % 128;
						int laterParity = later % 2;
					}
				} else {
					int next = flowIndex + 109;
					flowSeed = next % 128;
					int nextParity = next % 2;
					opener.E(keyData);
					int mix = mixIndex;
					// (mix & c) + (mix | c) - 1 is mixIndex + 0x25.
					int sum = (mix & 0x26) + (mix | 0x26) - 1;
					mixSeed = sum % 128;
					int sumParity = sum % 2;
				}
				opener.j(mode);
				result = opener.u();
				reference.setValue(opener.a());
				int index = flowIndex;
				int next = index + 115;
				flowSeed = next % 128;
				int nextParity = next % 2;
				int mix = mixIndex;
				int low = mix & 0x4d;
				int high = mix | 0x4d;
				// Equals mixIndex + 0x4d. An odd sum adds 31 to index and an even sum adds 99
				// before flowSeed is stored; with mixIndex 0 the sum is 77, so 31 is added.
				int sum = (low ^ high) + ((high & low) << 1);
				mixSeed = sum % 128;
				if (sum % 2 != 0) {
					index += 31;
				} else {
					index += 99;
				}
				flowSeed = index % 128;
				int indexParity = index % 2;
			} catch (IOException e) {
				result = -100;
			}
			int mixStep = mixSeed + 63;
			mixIndex = mixStep % 128;
			if (mixStep % 2 == 0) {
				int next = flowIndex + 85;
				flowSeed = next % 128;
				if (next % 2 == 0) {
					throw null;
				}
			}
			int last = flowIndex + 111;
			flowSeed = last % 128;
			int lastParity = last % 2;
			return result;
		} catch (Throwable failure) {
			throw sneakyThrow(failure);
		}
	}

	/**
	 * Passes the handle, then makes one call with no arguments, in that order. An IOException from
	 * either is dropped, so the caller receives no status.
	 */
	public void initialize(DeviceHandle handle) {
		try {
			DeviceInitializer initializer = new DeviceInitializer();
			initializer.e(handle);
			initializer.j();
			int seed = flowSeed;
			int step = seed + 39;
			int index = step % 128;
			flowIndex = index;
			int mix = mixIndex;
			if (step % 2 == 0) {
				int bits = (mix & 0x50) << ~(mix | 0x50);
				mixSeed = bits - 14603;
				if (bits / 4 == 0) {
					index += 21;
					flowSeed = index % 128;
					int indexParity = index % 2;
				} else {
					seed += 119;
					flowIndex = seed % 128;
					int seedParity = seed % 2;
				}
			} else {
				// (mix & c) - ~(mix | c) - 1 is (mix & c) + (mix | c), which is mixIndex + 0x31.
				int sum = (mix & 0x31) - ~(mix | 0x31) - 1;
				mixSeed = sum % 128;
				if (sum % 2 == 0) {
					index += 21;
					flowSeed = index % 128;
					int indexParity = index % 2;
				} else {
					seed += 119;
					flowIndex = seed % 128;
					int seedParity = seed % 2;
				}
			}
		} catch (IOException e) {
			// failures are ignored
		}
		// Starts again from flowSeed as it stands after the try block. With flowSeed 0 the step is
		// 39, which is odd, so the else branch runs.
		int seed = flowSeed;
		int step = seed + 39;
		int index = step % 128;
		flowIndex = index;
		if (step % 2 == 0) {
			mixSeed = 0;
		} else {
			// (-1 << 1) is -2, and - ~x is x + 1, so sum is mixIndex + 99.
			int sum = (-1 << 1) - ~(mixIndex + 100);
			mixSeed = sum % 128;
			if (sum % 2 != 0) {
				index += 89;
				flowSeed = index % 128;
				int indexParity = index % 2;
				int crash = 85 / 0;
				return;
			}
		}
		seed += 119;
		flowIndex = seed % 128;
		if ((seed % 2 == 0 ? 19 : 59) != 33) {
			return;
		}
		int crash = 85 / 0;
	}

	/**
	 * Passes only the pointer and returns the reader's int, or -100 on IOException.
	 */
	public int getVersion(Pointer pointer) {
		int step = flowSeed + 29;
		flowIndex = step % 128;
		int parity = step % 2;
		int result = -100;
		try {
			VersionReader reader = new VersionReader();
			reader.d(pointer);
			result = reader.a();
			int mix = mixSeed;
			// Equals mixSeed + 0x1b.
			int sum = (mix ^ 0x1b) + ((mix & 0x1b) << 1);
			mixIndex = sum % 128;
			int sumParity = sum % 2;
		} catch (IOException e) {
			// the result keeps -100
		}
		int mixStep = mixIndex + 35;
		mixSeed = mixStep % 128;
		if (mixStep % 2 != 0) {
			int next = flowIndex + 57;
			flowSeed = next % 128;
			int nextParity = next % 2;
			int crash = 64 / 0;
			return result;
		}
		int next = flowSeed + 75;
		// index takes the new flowIndex, and flowSeed becomes index + 111 modulo 128.
		int index = flowIndex = next % 128;
		int nextParity = next % 2;
		int last = index + 111;
		flowSeed = last % 128;
		int lastParity = last % 2;
		return result;
	}

	/**
	 * The helper gets the pointer, then a no-argument call, then a one-slot status array. The
	 * handle reference and the int reference are written only when the status is 0. On any other
	 * status, or on IOException, they keep whatever the caller put in them.
	 */
	public int connect(Pointer pointer, PointerByReference handleReference, IntByReference valueReference) {
		int step = flowSeed + 35;
		flowIndex = step % 128;
		int parity = step % 2;
		int result;
		try {
			DeviceConnector connector = new DeviceConnector();
			connector.i(pointer);
			int[] status = new int[1];
			connector.w();
			connector.c(status);
			result = connector.j();
			if (result == 0) {
				int mix = mixIndex;
				int low = mix & 0x4b;
				// Same - ~-y - 1 identity as in readBytes, giving mixIndex + 0x4b.
				int sum = ((mix ^ 0x4b | low) << 1) - ~-((mix | 0x4b) & ~low) - 1;
				mixSeed = sum % 128;
				int sumParity = sum % 2;
				handleReference.setValue(connector.a());
				valueReference.setValue(connector.f(0));
				int seed = mixSeed;
				// Equals 2 * (seed | 0x35) - (seed ^ 0x35), which is mixSeed + 0x35.
				int total = ((seed ^ 0x35 | seed & 0x35) << 1) - ~-(~seed & 0x35 | seed & ~0x35) - 1;
				mixIndex = total % 128;
				if (total % 2 == 0) {
					int next = flowIndex + 33;
					flowSeed = next % 128;
					int nextParity = next % 2;
				}
			}
			int index = flowIndex;
			int next = index + 73;
			flowSeed = next % 128;
			int nextParity = next % 2;
			int mix = mixIndex;
			// Equals mixIndex + 0x6b.
			int sum = (mix & ~0x6b | ~mix & 0x6b) + ((mix & 0x6b) << 1);
			mixSeed = sum % 128;
			if (sum % 2 != 0) {
				index += 19;
				flowSeed = index % 128;
				int indexParity = index % 2;
			}
		} catch (IOException e) {
			result = -100;
		}
		int next = flowIndex + 125;
		flowSeed = next % 128;
		if (next % 2 != 0) {
			int mix = mixIndex;
			int bits = ((mix ^ 0xffffffe8) / (mix & ~0x17) << -1) / 0;
			mixSeed = bits << 3486;
			if (bits % 2 == 0) {
				return result;
			}
		} else {
			int mix = mixIndex;
			// ((mix | c) << 1) - (mix ^ c) - 1 is mixIndex + 0x27.
			int sum = ((mix | 0x28) << 1) - (mix ^ 0x28) - 1;
			mixSeed = sum % 128;
			if (sum % 2 == 0) {
				return result;
			}
		}
		throw null;
	}

	/**
	 * Copies the reader's byte array back into buffer and its int array back into lengths, each by
	 * the returned array's length, so both caller arrays must be at least that long.
	 */
	public int transceive(Pointer pointer, byte[] buffer, int[] lengths) {
		int result;
		try {
			Transceiver transceiver = new Transceiver();
			transceiver.k(pointer);
			transceiver.l(buffer);
			transceiver.c(lengths);
			result = transceiver.t();
			byte[] output = transceiver.f();
			System.arraycopy(output, 0, buffer, 0, output.length);
			int[] outputLengths = transceiver.d();
			System.arraycopy(outputLengths, 0, lengths, 0, outputLengths.length);
			int step = flowSeed + 99;
			int index = step % 128;
			flowIndex = index;
			int parity = step % 2;
			int next = index + 91;
			flowSeed = next % 128;
			int mix = mixSeed;
			if (next % 2 != 0) {
				int bits = (mix & 0x34) >>> (mix ^ 0x34);
				mixIndex = bits << 12058;
				if (bits * 4 != 0) {
					index += 17;
					flowSeed = index % 128;
					int indexParity = index % 2;
				}
			} else {
				// Equals mixSeed + 0x55.
				int sum = (mix ^ 0x55) + ((mix & 0x55) << 1);
				mixIndex = sum % 128;
				if (sum % 2 != 0) {
					index += 17;
					flowSeed = index % 128;
					int indexParity = index % 2;
				}
			}
		} catch (IOException e) {
			result = -100;
		}
		int mix = mixSeed;
		int flipped = mix ^ 0x17;
		// (mix & c | flipped) is mix | c, so this is 2 * (mix | c) - (mix ^ c), which is mixSeed +
		// 0x17.
		int sum = ((mix & 0x17 | flipped) << 1) - flipped;
		mixIndex = sum % 128;
		if (sum % 2 == 0) {
			int crash = 47 / 0;
		}
		return result;
	}

	/**
	 * Same in-out int pattern as readIntArray; values must be at least as long as the reader's
	 * returned array.
	 */
	public int readIntData(Pointer pointer, int[] values) {
		int index = flowIndex;
		int step = index + 45;
		flowSeed = step % 128;
		int parity = step % 2;
		// The two flowSeed writes both start from the saved index, so only index + 89 remains.
		int second = index + 89;
		flowSeed = second % 128;
		int secondParity = second % 2;
		int result;
		try {
			IntDataReader reader = new IntDataReader();
			reader.r(pointer);
			reader.s(values);
			result = reader.e();
			int[] output = reader.b();
			System.arraycopy(output, 0, values, 0, output.length);
			int mix = mixSeed;
			int high = mix | 0x2f;
			int shifted = high << 1;
			int negated = -(~(mix & 0x2f) & high);
			// negated is -(mix ^ 0x2f), and the (a ^ b) + 2 * (a & b) form adds it to 2 * (mix |
			// 0x2f), giving mixSeed + 0x2f.
			int sum = (shifted ^ negated) + ((negated & shifted) << 1);
			mixIndex = sum % 128;
			if (sum % 2 == 0) {
				int next = flowIndex + 85;
				flowSeed = next % 128;
				int nextParity = next % 2;
			}
		} catch (IOException e) {
			result = -100;
		}
		int mix = mixIndex;
		int flipped = mix ^ 0x4d;
		int shifted = (mix & 0x4d | flipped) << 1;
		int negated = -flipped;
		// With shifted = 2 * (mix | c) and negated = -(mix ^ c), ((a | b) << 1) - (a ^ b) is a +
		// b, so sum is mixIndex + 0x4d.
		int sum = ((shifted | negated) << 1) - (shifted ^ negated);
		mixSeed = sum % 128;
		int sumParity = sum % 2;
		return result;
	}

	/**
	 * Same sequence as openReader: a no-argument call, name, status, then the reference filled
	 * from the helper.
	 */
	public int openPort(PointerByReference reference, String name) {
		int step = flowIndex + 19;
		flowSeed = step % 128;
		int parity = step % 2;
		int result;
		try {
			PortOpener opener = new PortOpener();
			opener.a();
			opener.b(name);
			result = opener.n();
			reference.setValue(opener.s());
			// mixIndex + 3. With mixIndex 1 the step is 4, which is even, so flowSeed is advanced
			// from flowIndex + 1.
			int mixStep = mixIndex + 3;
			mixSeed = mixStep % 128;
			if (mixStep % 2 == 0) {
				int next = flowIndex + 1;
				flowSeed = next % 128;
				int nextParity = next % 2;
			}
		} catch (IOException e) {
			result = -100;
		}
		int mixStep = mixIndex + 117;
		mixSeed = mixStep % 128;
		if (mixStep % 2 != 0) {
			int crash = 88 / 0;
			return result;
		}
		int next = flowSeed + 37;
		flowIndex = next % 128;
		int nextParity = next % 2;
		return result;
	}

	/**
	 * Takes no argument and returns the helper's int, or -100 on IOException.
	 */
	public int getLibraryVersion() {
		int step = flowSeed + 49;
		flowIndex = step % 128;
		int parity = step % 2;
		int result = -100;
		try {
			DeviceVersion version = new DeviceVersion();
			result = version.f();
			int next = flowSeed + 7;
			flowIndex = next % 128;
			int nextParity = next % 2;
			int mixStep = mixSeed + 7;
			mixIndex = mixStep % 128;
			int mixParity = mixStep % 2;
		} catch (IOException e) {
			result = -100;
		}
		int mix = mixSeed;
		// Equals mixSeed + 0x15.
		int sum = (mix & 0x15) + (mix | 0x15);
		mixIndex = sum % 128;
		if (sum % 2 == 0) {
			int next = flowSeed + 51;
			flowIndex = next % 128;
			int nextParity = next % 2;
			int crash = 38 / 0;
			return result;
		}
		int next = flowIndex + 21;
		flowSeed = next % 128;
		int nextParity = next % 2;
		return result;
	}

	/**
	 * Passes only the pointer and returns the reader's int, or -100 on IOException.
	 */
	public int getCount(Pointer pointer) {
		int step = flowIndex + 87;
		flowSeed = step % 128;
		int parity = step % 2;
		int result = -100;
		try {
			CountReader reader = new CountReader();
			reader.d(pointer);
			result = reader.n();
			int mix = mixIndex;
			int low = mix & 0x77;
			int high = mix ^ 0x77 | low;
			// (mix ^ c | low) is mix | c, so this is mixIndex + 0x77.
			int sum = (low ^ high) + ((high & low) << 1);
			mixSeed = sum % 128;
			if (sum % 2 != 0) {
				int next = flowIndex + 17;
				flowSeed = next % 128;
				int nextParity = next % 2;
			}
		} catch (IOException e) {
			// the result keeps -100
		}
		int next = flowIndex + 81;
		int index = next % 128;
		flowSeed = index;
		int nextParity = next % 2;
		int mix = mixSeed;
		int flipped = mix & ~0x61 | ~mix & 0x61;
		int doubled = -(-((mix & 0x61) << 1));
		// Equals mixSeed + 0x61. Its parity then picks whether index moves by 47 or by 71.
		int sum = (flipped & doubled) + (doubled | flipped);
		mixIndex = sum % 128;
		if (sum % 2 == 0) {
			index += 47;
			flowIndex = index % 128;
			if (index % 2 != 0) {
				throw null;
			}
		} else {
			index += 71;
			flowIndex = index % 128;
			int indexParity = index % 2;
		}
		return result;
	}

	/**
	 * Passes the source and target pointers, then the request with its length and the response
	 * buffer with its length; both lengths are forwarded as given, not checked against the arrays
	 * here. result starts at 0, but the normal path and the IOException path both overwrite it.
	 */
	public int exchange(Pointer source, Pointer target, byte[] request, int requestLength, byte[] response, int responseLength) {
		int step = flowSeed + 41;
		flowIndex = step % 128;
		int parity = step % 2;
		int result = 0;
		try {
			ExchangeClient client = new ExchangeClient();
			client.e(source);
			client.O(target);
			client.m(request);
			client.h(requestLength);
			client.i(response);
			client.E(responseLength);
			result = client.p();
			int next = flowSeed + 107;
			flowIndex = next % 128;
			int mix = mixSeed;
			if (next % 2 == 0) {
				mixIndex = (((mix | 0x4b) ^ mix) + ((mix | 0x4b) >>> 1)) / 28032;
			} else {
				// Equals mixSeed + 0x41.
				int sum = (mix & ~0x41 | ~mix & 0x41) + ((mix & 0x41) << 1);
				mixIndex = sum % 128;
				int sumParity = sum % 2;
			}
		} catch (IOException e) {
			result = -100;
		}
		int mix = mixIndex;
		int low = mix & 0x55;
		// -(-x) is x, and high is mix | 0x55, so this is mixIndex + 0x55.
		int high = -(-(mix ^ 0x55 | low));
		int sum = (low ^ high) + ((high & low) << 1);
		mixSeed = sum % 128;
		if (sum % 2 != 0) {
			int next = flowSeed + 15;
			flowIndex = next % 128;
			int nextParity = next % 2;
		}
		return result;
	}

	/**
	 * Passes the pointer and the text, then returns the reader's int, or -100 on IOException.
	 */
	public int getText(Pointer pointer, String text) {
		int step = flowSeed + 103;
		flowIndex = step % 128;
		int parity = step % 2;
		int result = -100;
		try {
			TextReader reader = new TextReader();
			reader.g(pointer);
			reader.j(text);
			result = reader.i();
			int next = flowIndex + 11;
			flowSeed = next % 128;
			int nextParity = next % 2;
			int mix = mixSeed;
			// Equals 2 * (mix | 0x4f) - (mix ^ 0x4f), which is mixSeed + 0x4f.
			int sum = ((mix ^ 0x4f | mix & 0x4f) << 1) - (~mix & 0x4f | mix & ~0x4f);
			mixIndex = sum % 128;
			int sumParity = sum % 2;
		} catch (IOException e) {
			// the result keeps -100
		}
		int next = flowIndex + 125;
		int index = next % 128;
		flowSeed = index;
		if (next % 2 != 0) {
			int mix = mixIndex;
			int product = (mix ^ 0x41) * (mix | 0x41);
			mixSeed = product >>> 6068;
			if (product << 4 == 0) {
				return result;
			}
		} else {
			int mix = mixIndex;
			// Equals mixIndex + 0x31. An even sum returns before flowIndex is advanced by 67.
			int sum = ((mix | 0x31) << 1) - (mix ^ 0x31);
			mixSeed = sum % 128;
			if (sum % 2 == 0) {
				return result;
			}
		}
		index += 67;
		flowIndex = index % 128;
		int indexParity = index % 2;
		return result;
	}

	/**
	 * Same copy-back rule as readBytes: buffer must be at least as long as the reader's returned
	 * array.
	 */
	public int readCommand(Pointer pointer, byte[] buffer) {
		int step = flowSeed + 17;
		flowIndex = step % 128;
		int parity = step % 2;
		int result;
		try {
			CommandReader reader = new CommandReader();
			reader.i(pointer);
			reader.u(buffer);
			result = reader.f();
			byte[] output = reader.c();
			System.arraycopy(output, 0, buffer, 0, output.length);
			int mix = mixIndex;
			int low = mix & 0x23;
			int high = -(-(mix ^ 0x23 | low));
			// high is mix | 0x23 and contains low, so the sum is mixIndex + 0x23.
			int sum = ((low | high) << 1) - (high ^ low);
			mixSeed = sum % 128;
			int next;
			// An odd sum advances flowSeed from flowIndex; an even sum advances flowIndex from
			// flowSeed.
			if (sum % 2 != 0) {
				next = flowIndex + 117;
				flowSeed = next % 128;
			} else {
				next = flowSeed + 51;
				flowIndex = next % 128;
			}
			int nextParity = next % 2;
		} catch (IOException e) {
			result = -100;
		}
		int next = flowIndex + 91;
		flowSeed = next % 128;
		if (next % 2 != 0) {
			int bits = mixSeed | 3;
			int plus = (bits & bits) + 1;
			int negated = -bits;
			mixIndex = ((plus & negated) << (negated ^ plus)) + 3572;
		} else {
			int mix = mixSeed;
			int flipped = mix ^ 0x49;
			int shifted = (mix & 0x49 | flipped) << 1;
			int negated = -flipped;
			// Equals 2 * (mix | 0x49) - (mix ^ 0x49), which is mixSeed + 0x49.
			int sum = (shifted ^ negated) + ((shifted & negated) << 1);
			mixIndex = sum % 128;
			int sumParity = sum % 2;
		}
		return result;
	}

	/**
	 * Same in-out int pattern as readIntArray. result starts at -100 and only a completed helper
	 * call replaces it.
	 */
	public int getStatusCode(Pointer pointer, int[] values) {
		int result = -100;
		try {
			StatusReader reader = new StatusReader();
			reader.g(pointer);
			reader.u(values);
			result = reader.c();
			int[] output = reader.q();
			System.arraycopy(output, 0, values, 0, output.length);
			// mixIndex + 43. Its parity picks which counter receives the next step.
			int mixStep = mixIndex + 43;
			mixSeed = mixStep % 128;
			int next;
			if (mixStep % 2 != 0) {
				int index = flowIndex;
				int first = index + 1;
				flowSeed = first % 128;
				int firstParity = first % 2;
				next = index + 71;
				flowSeed = next % 128;
			} else {
				next = flowSeed + 39;
				flowIndex = next % 128;
			}
			int nextParity = next % 2;
		} catch (IOException e) {
			result = -100;
		}
		int next = flowIndex + 25;
		flowSeed = next % 128;
		int nextParity = next % 2;
		int mixStep = mixIndex + 91;
		mixSeed = mixStep % 128;
		int mixParity = mixStep % 2;
		return result;
	}

	/**
	 * Same sequence as openReader: a no-argument call, name, status, then the reference filled
	 * from the helper.
	 */
	public int openConnection(PointerByReference reference, String name) {
		int step = flowIndex + 81;
		int index = flowSeed = step % 128;
		int parity = step % 2;
		int second = index + 123;
		flowIndex = second % 128;
		int secondParity = second % 2;
		int result;
		try {
			NativeMemory memory = new NativeMemory();
			memory.g();
			memory.e(name);
			result = memory.p();
			reference.setValue(memory.t());
			int mix = mixIndex;
			int flipped = mix & ~0x4b | ~mix & 0x4b;
			int doubled = (mix & 0x4b) << 1;
			// Equals (mix ^ 0x4b) + 2 * (mix & 0x4b), which is mixIndex + 0x4b.
			int sum = (flipped ^ doubled) + ((doubled & flipped) << 1);
			mixSeed = sum % 128;
			int sumParity = sum % 2;
		} catch (IOException e) {
			result = -100;
		}
		int mix = mixIndex;
		int flipped = mix ^ 0x71;
		// - ~-x - 1 subtracts x, so this is 2 * (mix | 0x71) - (mix ^ 0x71), which is mixIndex +
		// 0x71.
		int sum = ((mix & 0x71 | flipped) << 1) - ~-flipped - 1;
		mixSeed = sum % 128;
		if (sum % 2 != 0) {
			int crash = 92 / 0;
		}
		return result;
	}

	/**
	 * The order is the setup call, name, then data or an address-0 pointer object when data is
	 * null, then flags; the status and then the reference come from the helper. IOException from
	 * the helper yields -100; any other throwable escapes through sneakyThrow.
	 */
	public int openSession(PointerByReference reference, String name, byte[] data, int flags) {
		try {
			int result;
			try {
				SessionOpener opener = new SessionOpener();
				opener.c();
				opener.k(name);
				if (data != null) {
					opener.H(data);
					int mix = mixIndex;
					int low = mix & 0x67;
					int high = -(-(mix ^ 0x67 | low));
					// Equals mixIndex + 0x67.
					int sum = (low ^ high) + ((high & low) << 1);
					mixSeed = sum % 128;
					if (sum % 2 == 0) {
						int next = flowIndex + 49;
						flowSeed = next % 128;
						int nextParity = next % 2;
					}
				} else {
					int next = flowIndex + 3;
					flowSeed = next % 128;
					int nextParity = next % 2;
					// Pointer built reflectively from an address of 0
					Pointer pointerArgument;
					try {
						Object[] args = {0L};
						pointerArgument = (Pointer) Class.forName(decodeString("",
								"",
								TextUtils.lastIndexOf("", '0', 0) + 724995397,
								(char) (5714 - TextUtils.getOffsetAfter("", 0)), "").intern())
								.getDeclaredConstructor(long.class).newInstance(args);
					} catch (Throwable error) {
						Throwable cause = error.getCause();
						if (cause != null) {
							throw cause;
						}
						throw error;
					}
					opener.g(pointerArgument);
					int mix = mixSeed;
					// Equals mixSeed + 0x1b.
					int sum = ((mix | 0x1b) << 1) - (mix ^ 0x1b);
					mixIndex = sum % 128;
					int sumParity = sum % 2;
				}
				opener.d(flags);
				result = opener.A();
				reference.setValue(opener.h());
				int next = flowIndex + 65;
				int index = next % 128;
				flowSeed = index;
				boolean done;
				if (next % 2 != 0) {
					int mix = mixSeed;
					int high = mix | 0x42;
					int masked = -(~(mix ^ 0x42) & high) & (mix & 0x42 | high);
					int shifted = masked << masked;
					mixIndex = shifted >>> 23072;
					done = shifted % 3 == 0;
				} else {
					int mix = mixSeed;
					int low = mix & 0x27;
					int shifted = (mix ^ 0x27 | low) << 1;
					int negated = -((mix | 0x27) & ~low);
					// Equals mixSeed + 0x27. An even sum marks the sequence done and skips the
					// flowIndex advance below.
					int sum = ((shifted | negated) << 1) - (negated ^ shifted);
					mixIndex = sum % 128;
					done = sum % 2 == 0;
				}
				if (!done) {
					index += 87;
					flowIndex = index % 128;
					int indexParity = index % 2;
				}
			} catch (IOException e) {
				result = -100;
			}
			int mixStep = mixIndex + 105;
			mixSeed = mixStep % 128;
			int mixParity = mixStep % 2;
			return result;
		} catch (Throwable failure) {
			throw sneakyThrow(failure);
		}
	}

	/**
	 * The order is the setup call, input with its length, output with its length, then mode. The
	 * reference is the only value this method itself writes back, and it is set after the status
	 * is read.
	 */
	public int processCard(PointerByReference reference, byte[] input, int inputLength, byte[] output, int outputLength, int mode) {
		int result;
		try {
			CardProcessor processor = new CardProcessor();
			processor.i();
			processor.J(input);
			processor.I(inputLength);
			processor.N(output);
			processor.c(outputLength);
			processor.j(mode);
			result = processor.C();
			reference.setValue(processor.d());
			int step = flowSeed + 7;
			flowIndex = step % 128;
			int parity = step % 2;
			int mix = mixSeed;
			int flipped = mix ^ 1;
			int shifted = (mix & 1 | flipped) << 1;
			int negated = -flipped;
			// Equals mixSeed + 1.
			int sum = ((shifted | negated) << 1) - (shifted ^ negated);
			mixIndex = sum % 128;
			int sumParity = sum % 2;
		} catch (IOException e) {
			result = -100;
		}
		int mix = mixSeed;
		// ((mix | c) << 1) - (mix ^ c) - 1 is mixSeed + 0x45.
		int sum = ((mix | 0x46) << 1) - (mix ^ 0x46) - 1;
		mixIndex = sum % 128;
		if (sum % 2 == 0) {
			int step = flowSeed + 35;
			flowIndex = step % 128;
			int parity = step % 2;
			throw null;
		}
		return result;
	}

	/**
	 * Passes name, both byte arrays and mode, in that order; result starts at -100 and only a
	 * completed helper call replaces it.
	 */
	public int verify(String name, byte[] first, byte[] second, int mode) {
		int step = flowIndex + 95;
		flowSeed = step % 128;
		int parity = step % 2;
		int result = -100;
		try {
			NativeBufferHolder holder = new NativeBufferHolder();
			holder.E(name);
			holder.z(first);
			holder.F(second);
			holder.y(mode);
			result = holder.k();
			int mix = mixSeed;
			int low = mix & 0x3d;
			// Same - ~-y - 1 identity as in readBytes, giving mixSeed + 0x3d.
			int sum = ((mix ^ 0x3d | low) << 1) - ~-((mix | 0x3d) & ~low) - 1;
			mixIndex = sum % 128;
			int sumParity = sum % 2;
		} catch (IOException e) {
			// the result keeps -100
		}
		int mix = mixSeed;
		// Equals mixSeed + 0xd.
		int sum = ((mix ^ 0xd | mix & 0xd) << 1) - (~mix & 0xd | mix & ~0xd);
		mixIndex = sum % 128;
		if (sum % 2 == 0) {
			int next = flowSeed + 99;
			flowIndex = next % 128;
			int nextParity = next % 2;
			throw null;
		}
		return result;
	}

	/**
	 * Sends data and three int arrays, then copies each returned array back into its counterpart
	 * by the returned length. All four caller arrays are therefore in-out and must be at least as
	 * long as what comes back.
	 */
	public int communicate(byte[] data, int[] first, int[] second, int[] third) {
		int step = flowSeed + 47;
		flowIndex = step % 128;
		int parity = step % 2;
		int result;
		try {
			Communicator communicator = new Communicator();
			communicator.g(data);
			communicator.E(first);
			communicator.J(second);
			communicator.j(third);
			result = communicator.v();
			byte[] dataOut = communicator.k();
			System.arraycopy(dataOut, 0, data, 0, dataOut.length);
			int[] firstOut = communicator.c();
			System.arraycopy(firstOut, 0, first, 0, firstOut.length);
			int[] secondOut = communicator.A();
			System.arraycopy(secondOut, 0, second, 0, secondOut.length);
			int[] thirdOut = communicator.l();
			System.arraycopy(thirdOut, 0, third, 0, thirdOut.length);
			int mix = mixSeed;
			// Equals mixSeed + 0x57. Its parity adds 113 or 105 to flowSeed: with mixSeed 0 the
			// sum is 87, which is odd, so 105 is added.
			int sum = (mix ^ 0x57) + ((mix & 0x57) << 1);
			mixIndex = sum % 128;
			int sumParity = sum % 2;
			int seed = flowSeed;
			if (sumParity == 0) {
				seed += 113;
			} else {
				seed += 105;
			}
			flowIndex = seed % 128;
			int seedParity = seed % 2;
		} catch (IOException e) {
			result = -100;
		}
		int mix = mixSeed;
		int flipped = mix & ~0x69 | ~mix & 0x69;
		int doubled = (mix & 0x69) << 1;
		// Equals mixSeed + 0x69.
		int sum = ((flipped | doubled) << 1) - (doubled ^ flipped);
		mixIndex = sum % 128;
		if (sum % 2 == 0) {
			int next = flowSeed + 119;
			flowIndex = next % 128;
			int nextParity = next % 2;
			throw null;
		}
		return result;
	}

	/**
	 * Passes the pointer and values, and returns the reader's int, or -100 on IOException. On a
	 * zero status it may copy the reader's int array into values.
	 */
	public int getResult(Pointer pointer, int[] values) {
		int result;
		try {
			ResultReader reader = new ResultReader();
			reader.h(pointer);
			reader.f(values);
			result = reader.g();
			if (result == 0) {
				int step = flowIndex + 3;
				int index = step % 128;
				flowSeed = index;
				// The copy into values happens only when flowIndex + 3 is even. With flowIndex 1
				// the step is 4, the marker is 80 and the copy runs. With flowIndex 0 the step is
				// 3, the marker is 107, and values stays as the caller passed it.
				int marker = step % 2 != 0 ? 107 : 80;
				index += 41;
				int nextIndex = index % 128;
				flowIndex = nextIndex;
				int indexParity = index % 2;
				if (marker == 80) {
					int mix = mixSeed;
					int flipped = mix ^ 0x7b;
					int shifted = (mix & 0x7b | flipped) << 1;
					int negated = -flipped;
					// Equals mixSeed + 0x7b. Both branches copy the same array and differ only in
					// the flowSeed offset.
					int sum = (shifted & negated) + (shifted | negated);
					mixIndex = sum % 128;
					if (sum % 2 == 0) {
						nextIndex += 43;
						flowSeed = nextIndex % 128;
						int nextParity = nextIndex % 2;
						int[] output = reader.u();
						System.arraycopy(output, 0, values, 0, output.length);
					} else {
						nextIndex += 37;
						flowSeed = nextIndex % 128;
						int nextParity = nextIndex % 2;
						int[] output = reader.u();
						System.arraycopy(output, 0, values, 0, output.length);
					}
				}
			} else {
				int step = flowIndex + 17;
				flowSeed = step % 128;
				int parity = step % 2;
			}
			int seed = flowSeed;
			int step = seed + 125;
			flowIndex = step % 128;
			int parity = step % 2;
			int mix = mixSeed;
			// Equals mixSeed + 0x43.
			int sum = (mix & 0x43) + (mix | 0x43);
			mixIndex = sum % 128;
			if (sum % 2 == 0) {
				seed += 69;
				flowIndex = seed % 128;
				int seedParity = seed % 2;
			}
		} catch (IOException e) {
			result = -100;
		}
		int mix = mixIndex;
		int low = mix & 0x4f;
		// Equals mixIndex + 0x4f.
		int sum = low + (mix ^ 0x4f | low);
		mixSeed = sum % 128;
		if (sum % 2 != 0) {
			throw null;
		}
		return result;
	}

	/**
	 * On a zero status both branches write one int into values[0], so values needs at least one
	 * slot. On a nonzero status this method leaves values untouched.
	 */
	public int getError(Pointer pointer, int[] values) {
		int result;
		try {
			ErrorReader reader = new ErrorReader();
			reader.u(pointer);
			reader.c(values);
			result = reader.e();
			if (result == 0) {
				int index = flowIndex;
				int step = index + 23;
				flowSeed = step % 128;
				int parity = step % 2;
				int mix = mixIndex;
				// (mix ^ c) + 2 * (mix & c) - 1 is mixIndex + 0x5b.
				int sum = (mix ^ 0x5c) + ((mix & 0x5c) << 1) - 1;
				mixSeed = sum % 128;
				if (sum % 2 != 0) {
					values[0] = reader.f(0);
				} else {
					index += 103;
					flowSeed = index % 128;
					int indexParity = index % 2;
					values[0] = reader.f(0);
				}
			} else {
				int step = flowSeed + 77;
				flowIndex = step % 128;
				int parity = step % 2;
			}
			int step = flowSeed + 99;
			flowIndex = step % 128;
			int mix = mixSeed;
			if (step % 2 == 0) {
				int bits = (mix | 0xd) >> (mix ^ 0xd);
				mixIndex = bits * 21323;
				int remainder = bits % 4;
			} else {
				// Equals mixSeed + 0x3b.
				int sum = (mix & 0x3b) + (mix | 0x3b);
				mixIndex = sum % 128;
				int sumParity = sum % 2;
			}
		} catch (IOException e) {
			result = -100;
		}
		int mix = mixSeed;
		int low = mix & 0x4d;
		int high = mix ^ 0x4d | low;
		// Equals mixSeed + 0x4d.
		int sum = (low ^ high) + ((high & low) << 1);
		mixIndex = sum % 128;
		if (sum % 2 == 0) {
			throw null;
		}
		return result;
	}

	// Rethrows any throwable without wrapping it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to the type parameter is erased, so there is no runtime check and the original
		// throwable, checked or not, is thrown as it is. The RuntimeException return type lets
		// call sites write throw sneakyThrow(...).
		throw (T) thrown;
	}
}

/*
 * Manages JNA native memory blocks in groups of three, fills them with text, byte arrays and an
 * int, and reads back an int status after passing five blocks to a native binding. Each allocate
 * or write method works the same way: it disposes the block already held in its field, sizes a new
 * one as the request plus a fixed margin, builds a pointer-sized slot that receives an object made
 * from a long taken from the data block, then wraps a long taken from that slot into an 8-byte
 * block. readStatus needs the key, footer, header and trailer blocks to exist, so writeEncoded (or
 * writeText), writeBytes, writeByteArray and writeInt must run before it. The static counters seqA
 * to seqD are shared by every instance and change on most calls. releaseAll and finalize dispose
 * every block.
 */
package brarovik.memory4;

import com.sun.jna.Memory;
import com.sun.jna.Native;

import java.io.IOException;
import java.nio.charset.Charset;

import util.common.sync.auth.AuthState;

/**
 * Only decodeString takes a lock; every other method reads and replaces the instance fields and
 * the shared static counters without synchronization.
 */
public class NativeBufferHolder {

	/**
	 * Last size passed to allocateInputBlock, before the margin is added; it is only written in
	 * this class.
	 */
	public int bufferSize = 0;
	/**
	 * Holds the encoded text from writeEncoded, followed by a zero byte; allocateInputBlock sizes
	 * it as the requested length plus 129 bytes.
	 */
	public MemoryBlock inputBlock = null;
	/**
	 * Pointer-sized slot that receives an object built from inputBlock's long plus getSeed();
	 * keyBlock wraps the long taken from this slot.
	 */
	public MemoryBlock outputBlock = null;
	/**
	 * 8-byte block holding outputBlock's long XORed with a fixed constant by wrapLong; readStatus
	 * requires it.
	 */
	public MemoryBlock keyBlock = null;
	/**
	 * Count last passed to allocatePayload; it is only written in this class.
	 */
	public int pendingCount = 0;
	/**
	 * Holds the bytes from writeBytes; allocatePayload sizes it as the count plus 131 bytes.
	 */
	public MemoryBlock payloadBlock = null;
	/**
	 * Pointer-sized slot that receives an object built from payloadBlock's long plus getLimit(),
	 * which is always 78.
	 */
	public MemoryBlock indexBlock = null;
	/**
	 * 8-byte block made by createKeyBlock from indexBlock's long; readStatus requires it.
	 */
	public MemoryBlock footerBlock = null;
	/**
	 * Length last passed to allocateDataBlocks; it is only written in this class.
	 */
	public int pendingLength = 0;
	/**
	 * Holds the bytes from writeByteArray; it is sized as the length plus 18 or 125, whichever
	 * getMaxCount returns.
	 */
	public MemoryBlock dataBlock = null;
	/**
	 * Pointer-sized slot that receives an object built from dataBlock's long plus getFlag().
	 */
	public MemoryBlock tempBlock = null;
	/**
	 * 8-byte block made by longToBlock from tempBlock's long; readStatus requires it.
	 */
	public MemoryBlock headerBlock = null;
	/**
	 * Holds the int from writeInt; it is sized as 4 bytes plus 92 or 125, whichever getThreshold
	 * returns.
	 */
	public MemoryBlock sizeBlock = null;
	/**
	 * 8-byte block made by createPaddedBlock from sizeBlock's long plus getMode(); readStatus
	 * requires it.
	 */
	public MemoryBlock trailerBlock = null;
	/**
	 * 109-byte block created by readStatus; the returned status int is read from its offset 86.
	 */
	public MemoryBlock checksumBlock = null;
	/**
	 * Pointer-sized slot that receives an object built from checksumBlock's long plus 86.
	 */
	public MemoryBlock nonceBlock = null;
	/**
	 * 8-byte block made by createXorBlock from nonceBlock's long; it is the first argument of the
	 * native call in readStatus.
	 */
	public MemoryBlock tagBlock = null;

	/**
	 * Replaces the input, output and key blocks in that order: the input block must exist before
	 * the output slot can be built from its long, and the slot before the key block can wrap the
	 * slot's long. Old blocks are disposed first, so each call leaves exactly one fresh triple.
	 */
	public void allocateInputBlock(final int size) {
		try {
			// One decoded class name serves three reflective calls: the static long-returning
			// method, the constructor taking a long, and the parameter type of the slot setter.
			String className = decodeString(false, new int[]{}, "").intern();
			int tick = seqB + 121;
			int seed = tick % 128;
			seqC = seed;
			release: {
				int next;
				if (tick % 2 == 0) {
					bufferSize = size;
					int trap = 76 / 0;
					if (inputBlock == null) {
						break release;
					}
					next = seqD + 59;
				} else {
					bufferSize = size;
					if (inputBlock == null) {
						tick = seqA + 87;
						seqD = tick % 128;
						break release;
					}
					next = seqD + 25;
				}
				seqA = next % 128;
				int low = seed & ~0x3f | ~seed & 0x3f;
				int high = (seed & 0x3f) << 1;
				tick = (low & high) + (low | high);
				seqB = tick % 128;
				if (tick % 2 != 0) {
					tick = seqD + 13;
					seqA = tick % 128;
					if (tick % 2 == 0) {
						try {
							// dispose runs inside try with the field nulled in finally, so the
							// field never keeps a block whose disposal was attempted, even if
							// dispose throws.
							inputBlock.dispose();
						} finally {
							inputBlock = null;
						}
						throw null;
					}
				} else {
					tick = seqA + 77;
					seqD = tick % 128;
				}
				try {
					inputBlock.dispose();
				} finally {
					inputBlock = null;
				}
			}
			// Native.getNativeSize(byte.class) is 1, so byteCount equals size.
			int byteCount = Native.getNativeSize(byte.class) * size;
			// Because -(-x) is x and -(~x) is x + 1, capacity is getCapacity() + 1, that is 130.
			int capacity = -~-(-getCapacity());
			// (a & b) + (a | b) equals a + b, so the new block holds byteCount + 129 bytes. For
			// example, size 4 gives 4 + 130 - 1 = 133 bytes.
			inputBlock = new MemoryBlock((byteCount & capacity) + (capacity | byteCount) - 1);
			MemoryBlock output = outputBlock;
			// The previous output slot is released before a new one is made, so the new slot never
			// shares a field with a disposed block.
			if (output != null) {
				int low = seqB & 0x65;
				tick = ((seqB | 0x65) & ~low) + (low << 1);
				seqC = tick % 128;
				try {
					output.dispose();
				} finally {
					outputBlock = null;
				}
				int previous = seqA;
				tick = previous + 75;
				seqD = tick % 128;
				tick = seqC + 53;
				seqB = tick % 128;
				if (tick % 2 != 0) {
					previous += 115;
					seqD = previous % 128;
				}
			}
			// The slot is one native long wide; the same object is also kept in outputBlock for
			// the key step below.
			MemoryBlock pointerSlot = outputBlock = new MemoryBlock(Native.getNativeSize(long.class));
			MemoryBlock input = inputBlock;
			long computedValue;
			try {
				// Looks up a static method by decoded name on the decoded class, taking one
				// argument of that class, and passes inputBlock; reflection accepts this only if
				// that class is MemoryBlock or one of its supertypes. The Long result is unboxed.
				computedValue = (Long) Class.forName(className).getMethod(decodeString(false, new int[]{}, "").intern(), Class.forName(className)).invoke(null, new Object[] { input });
			} catch (Throwable e) {
				// Reflection wraps exceptions from the target in InvocationTargetException, so the
				// cause is rethrown when there is one and callers see the target's own exception.
				Throwable cause = e.getCause();
				if (cause != null) throw cause; else throw e;
			}
			// getSeed returns 119 or 74, the same offsets writeEncoded uses when it places the
			// text in inputBlock.
			long param = computedValue + getSeed();
			tick = seqA + 37;
			seqD = tick % 128;
			Object instance;
			try {
				if (tick % 2 == 0) {
					Object[] args = { param };
					Class<?> type = Class.forName(className);
					Class<?>[] parameterTypes = new Class<?>[1];
					parameterTypes[1] = long.class;
					instance = type.getDeclaredConstructor(parameterTypes).newInstance(args);
				} else {
					// Builds an instance of the decoded class through its constructor that takes
					// one long.
					instance = Class.forName(className).getDeclaredConstructor(long.class).newInstance(new Object[] { param });
				}
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) throw cause; else throw e;
			}
			try {
				// Calls, on the slot, a MemoryBlock method found by decoded name with signature
				// (long, decoded class), passing offset 0 and the instance just built.
				MemoryBlock.class.getMethod(decodeString(true, new int[]{}, "").intern(), long.class, Class.forName(className)).invoke(pointerSlot, new Object[] { 0L, instance });
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) throw cause; else throw e;
			}
			MemoryBlock key = keyBlock;
			// Any earlier key block is disposed before wrapLong replaces it, so only one key block
			// is ever held.
			if (key != null) {
				tick = (seqC & ~0xd | ~seqC & 0xd) + ((seqC & 0xd) << 1);
				seqB = tick % 128;
				if (tick % 2 != 0) {
					try {
						key.dispose();
					} finally {
						keyBlock = null;
					}
					int trap = 44 / 0;
				} else {
					tick = seqA + 121;
					seqD = tick % 128;
					try {
						key.dispose();
					} finally {
						keyBlock = null;
					}
				}
			}
			MemoryBlock slot = outputBlock;
			long keyValue;
			try {
				// Takes a long from the slot with the same static method used for inputBlock
				// above.
				keyValue = (Long) Class.forName(className).getMethod(decodeString(false, new int[]{}, "").intern(), Class.forName(className)).invoke(null, new Object[] { slot });
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) throw cause; else throw e;
			}
			// wrapLong stores this long XORed with its fixed constant in a new 8-byte block.
			keyBlock = wrapLong(keyValue);
			int mixed = seqB ^ 0x77;
			int doubled = -(-((seqB & 0x77) << 1));
			tick = (mixed & doubled) + (doubled | mixed);
			seqC = tick % 128;
			if (tick % 2 == 0) {
				throw null;
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Replaces the payload, index and footer blocks in that order, following the same three-step
	 * scheme as allocateInputBlock but with margin 131, offset getLimit() and createKeyBlock as
	 * the final wrapper.
	 */
	public void allocatePayload(final int count) {
		try {
			String className = decodeString(false, new int[]{}, "").intern();
			int tick = (seqC ^ 0x1e) + ((seqC & 0x1e) << 1) - 1;
			int seed = tick % 128;
			seqB = seed;
			if (tick % 2 != 0) {
				pendingCount = count;
				throw null;
			}
			// The requested count is recorded before any block is touched.
			pendingCount = count;
			MemoryBlock payload = payloadBlock;
			if (payload != null) {
				seed += 35;
				seqC = seed % 128;
				try {
					// Disposal is in try and the field is nulled in finally, so a failing dispose
					// still leaves payloadBlock null.
					payload.dispose();
				} finally {
					payloadBlock = null;
				}
				if (seed % 2 == 0) {
					int trap = 90 / 0;
				}
			} else {
				tick = seqD + 45;
				seqA = tick % 128;
			}
			// byteCount equals count because a native byte is 1 byte wide.
			int byteCount = Native.getNativeSize(byte.class) * count;
			int limit = -(-getLimitValue());
			// The expression simplifies to (limit ^ b) + ((limit & b) << 1), which is limit + b,
			// so the block holds count + 131 bytes. For example, count 5 gives 136 bytes.
			payloadBlock = new MemoryBlock((~limit & byteCount | ~byteCount & limit) - ~((limit & byteCount) << 1) - 1);
			MemoryBlock index = indexBlock;
			if (index != null) {
				tick = seqA + 87;
				int next = tick % 128;
				seqD = next;
				tick = (seqC & ~0x2d | ~seqC & 0x2d) - ~-(-((seqC & 0x2d) << 1)) - 1;
				seqB = tick % 128;
				if (tick % 2 != 0) {
					next += 113;
					seqA = next % 128;
					if (next % 2 == 0) {
						try {
							index.dispose();
						} finally {
							indexBlock = null;
						}
						throw null;
					}
				}
				try {
					index.dispose();
				} finally {
					indexBlock = null;
				}
				int low = seqC & 0x15;
				tick = ((seqC ^ 0x15 | low) << 1) - ((seqC | 0x15) & ~low);
				seqB = tick % 128;
				int step;
				if (tick % 2 != 0) {
					step = seqA + 47;
				} else {
					step = seqA + 43;
				}
				seqD = step % 128;
			}
			long pointerSize = Native.getNativeSize(long.class);
			// A pointer-sized slot kept in indexBlock, which receives the object built from the
			// payload's long.
			MemoryBlock pointerSlot = indexBlock = new MemoryBlock(pointerSize);
			MemoryBlock payloadRef = payloadBlock;
			long computedValue;
			try {
				computedValue = (Long) Class.forName(className).getMethod(decodeString(false, new int[]{}, "").intern(), Class.forName(className)).invoke(null, new Object[] { payloadRef });
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) throw cause; else throw e;
			}
			// getLimit always returns 78, one of the two offsets writeBytes uses for its data.
			long param = computedValue + getLimit();
			Object instance;
			try {
				instance = Class.forName(className).getDeclaredConstructor(long.class).newInstance(new Object[] { param });
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) throw cause; else throw e;
			}
			tick = seqA + 81;
			seqD = tick % 128;
			try {
				// Passes offset 0 and the new instance to the decoded (long, class) method on the
				// slot, as in allocateInputBlock.
				MemoryBlock.class.getMethod(decodeString(true, new int[]{}, "").intern(), long.class, Class.forName(className)).invoke(pointerSlot, new Object[] { 0L, instance });
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) throw cause; else throw e;
			}
			MemoryBlock footer = footerBlock;
			if (footer != null) {
				tick = seqB + 42;
				tick = ~tick + (tick << 1);
				seqC = tick % 128;
				if (tick % 2 != 0) {
					int step = seqD + 35;
					seqA = step % 128;
					try {
						footer.dispose();
					} finally {
						footerBlock = null;
					}
				} else {
					try {
						footer.dispose();
					} finally {
						footerBlock = null;
					}
					int trap = 35 / 0;
				}
				tick = (seqB ^ 7) + ((seqB & 7) << 1);
				seqC = tick % 128;
				if (tick % 2 != 0) {
					tick = seqA + 11;
					seqD = tick % 128;
				}
			} else {
				tick = seqA + 111;
				seqD = tick % 128;
			}
			MemoryBlock slot = indexBlock;
			long footerKey;
			try {
				// Takes a long from the index slot; createKeyBlock stores it XORed with a constant
				// in the new footer block.
				footerKey = (Long) Class.forName(className).getMethod(decodeString(false, new int[]{}, "").intern(), Class.forName(className)).invoke(null, new Object[] { slot });
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) throw cause; else throw e;
			}
			footerBlock = createKeyBlock(footerKey);
			tick = (seqB & ~0x5b | ~seqB & 0x5b) - ~((seqB & 0x5b) << 1) - 1;
			seqC = tick % 128;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Replaces the data, temp and header blocks in that order, following the same scheme with
	 * margin getMaxCount(), offset getFlag() and longToBlock as the final wrapper.
	 */
	public void allocateDataBlocks(final int length) {
		try {
			int tick = seqD + 7;
			seqA = tick % 128;
			String className;
			if (tick % 2 != 0) {
				className = decodeString(true, new int[]{}, "").intern();
			} else {
				className = decodeString(false, new int[]{}, "").intern();
			}
			tick = seqA + 85;
			seqD = tick % 128;
			if (tick % 2 == 0) {
				int flipped = seqB ^ 1;
				int merged = flipped | flipped | -(-1);
				int squared = merged * merged;
				seqC = squared >> 19174;
				if (squared * 2 == 0) {
					pendingLength = length;
					throw null;
				}
			} else {
				int doubled = (seqB ^ 0x6d | seqB & 0x6d) << 1;
				int negated = -(~seqB & 0x6d | seqB & ~0x6d);
				int sum = (doubled ^ negated) + ((negated & doubled) << 1);
				seqC = sum % 128;
				if (sum % 2 == 0) {
					pendingLength = length;
					throw null;
				}
			}
			// The requested length is recorded before the old blocks are released.
			pendingLength = length;
			MemoryBlock data = dataBlock;
			if (data != null) {
				try {
					// Disposed in try with the field nulled in finally, so dataBlock never points
					// at a disposed block afterwards.
					data.dispose();
				} finally {
					dataBlock = null;
				}
				int low = seqB & 0x15;
				tick = ((seqB | 0x15) & ~low) + (low << 1);
				seqC = tick % 128;
				if (tick % 2 != 0) {
					tick = seqD + 9;
					seqA = tick % 128;
				}
			}
			// byteCount equals length because a native byte is 1 byte wide.
			int byteCount = Native.getNativeSize(byte.class) * length;
			// getMaxCount returns 18 for an even seqC and 125 for an odd one.
			int maxCount = -(-getMaxCount());
			int mixed = byteCount ^ maxCount;
			int doubledOr = (maxCount & byteCount | mixed) << 1;
			int negated = -mixed;
			// doubledOr is 2(m | b) and negated is -(m ^ b); their sum is m + b. For example,
			// length 10 with margin 18 gives 28 bytes, or 135 with margin 125.
			dataBlock = new MemoryBlock((doubledOr ^ negated) + ((doubledOr & negated) << 1));
			MemoryBlock temp = tempBlock;
			if (temp != null) {
				tick = (-1 << 1) - (0xffffffff ^ (seqC & 0x7e) + (seqC | 0x7e));
				seqB = tick % 128;
				try {
					temp.dispose();
				} finally {
					tempBlock = null;
				}
				if (tick % 2 != 0) {
					int trap = 96 / 0;
				}
				tick = (seqB ^ 0x65) + ((seqB & 0x65) << 1);
				seqC = tick % 128;
				if (tick % 2 != 0) {
					tick = seqD + 119;
					seqA = tick % 128;
				}
			} else {
				tick = seqD + 81;
				seqA = tick % 128;
			}
			long pointerSize = Native.getNativeSize(long.class);
			// A pointer-sized slot kept in tempBlock, which receives the object built from
			// dataBlock's long.
			MemoryBlock pointerSlot = tempBlock = new MemoryBlock(pointerSize);
			MemoryBlock dataRef = dataBlock;
			long computedValue;
			try {
				computedValue = (Long) Class.forName(className).getMethod(decodeString(false, new int[]{}, "").intern(), Class.forName(className)).invoke(null, new Object[] { dataRef });
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) throw cause; else throw e;
			}
			// getFlag returns 0 or 96, the same offset writeByteArray later writes its data at.
			long param = computedValue + getFlag();
			tick = seqA + 115;
			seqD = tick % 128;
			Object instance;
			try {
				if (tick % 2 == 0) {
					Object[] args = new Object[1];
					args[1] = param;
					Class<?> type = Class.forName(className);
					Class<?>[] parameterTypes = new Class<?>[1];
					parameterTypes[1] = long.class;
					instance = type.getDeclaredConstructor(parameterTypes).newInstance(args);
				} else {
					// Builds the object from the adjusted long through the decoded class's
					// constructor that takes one long.
					instance = Class.forName(className).getDeclaredConstructor(long.class).newInstance(new Object[] { param });
				}
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) throw cause; else throw e;
			}
			try {
				// Passes offset 0 and the instance to the decoded (long, class) method on the temp
				// slot.
				MemoryBlock.class.getMethod(decodeString(true, new int[]{}, "").intern(), long.class, Class.forName(className)).invoke(pointerSlot, new Object[] { 0L, instance });
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) throw cause; else throw e;
			}
			MemoryBlock header = headerBlock;
			release: {
				if (header == null) {
					tick = seqD + 17;
					seqA = tick % 128;
					break release;
				}
				int low = seqB & 0x3f;
				int doubled = (seqB ^ 0x3f | low) << 1;
				int negatedPart = -((seqB | 0x3f) & ~low);
				tick = ((doubled | negatedPart) << 1) - (negatedPart ^ doubled);
				seqC = tick % 128;
				try {
					// The old header block is disposed and nulled before longToBlock makes the new
					// one.
					header.dispose();
				} finally {
					headerBlock = null;
				}
				int xorPart = seqB ^ 0x59;
				tick = ((seqB & 0x59 | xorPart) << 1) - ~-xorPart - 1;
				seqC = tick % 128;
			}
			MemoryBlock tempRef = tempBlock;
			long headerKey;
			try {
				// Takes a long from tempBlock with the same static method used for dataBlock.
				headerKey = (Long) Class.forName(className).getMethod(decodeString(false, new int[]{}, "").intern(), Class.forName(className)).invoke(null, new Object[] { tempRef });
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) throw cause; else throw e;
			}
			// longToBlock splits the long into bytes, masks them with a rolling key and stores the
			// result in an 8-byte block.
			headerBlock = longToBlock(headerKey);
			tick = seqA + 19;
			int next = tick % 128;
			seqD = next;
			if (tick % 2 == 0) {
				int flipped = seqB ^ 0xf;
				int sum = flipped + (flipped & flipped);
				seqC = sum - 13140;
				if (sum << 5 != 0) {
					return;
				}
			} else {
				int low = seqB & 0x7d;
				int sum = low + (seqB ^ 0x7d | low);
				seqC = sum % 128;
				if (sum % 2 != 0) {
					return;
				}
			}
			next += 89;
			seqA = next % 128;
			throw null;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Encodes with the JVM's default charset, so the bytes written depend on the platform setting;
	 * writeEncoded does the actual work.
	 */
	public void writeText(String text) throws IOException {
		int tick = seqA + 45;
		int next = tick % 128;
		seqD = next;
		tick = ((seqC | 0x1b) << 1) - (seqC ^ 0x1b);
		seqB = tick % 128;
		if (tick % 2 == 0) {
			next += 33;
			seqA = next % 128;
		}
		writeEncoded(text, Charset.defaultCharset());
		tick = seqA + 83;
		next = tick % 128;
		seqD = next;
		tick = seqB + 103;
		seqC = tick % 128;
		if (tick % 2 == 0) {
			throw null;
		}
		next += 41;
		seqA = next % 128;
	}

	/**
	 * Sizes the payload block for the array with allocatePayload and then copies the whole array
	 * into it at offset 78 or 79, depending on which branch the counters pick.
	 */
	public void writeBytes(byte[] values) throws IOException {
		try {
			int tick = seqD + 79;
			seqA = tick % 128;
			int sum = (seqB & 0x1e) + (seqB | 0x1e);
			tick = ~sum + (sum << 1);
			seqC = tick % 128;
			if (tick % 2 == 0) {
				// Allocation comes first because it replaces payloadBlock; reading the field
				// before this call would get the old block.
				allocatePayload(values.length);
				MemoryBlock payload = payloadBlock;
				// limit is 78, so low is 0 and high is 79; the formula gives 2 * 79 - 79 = 79,
				// that is limit + 1.
				int limit = -(-getLimit());
				int low = limit & 1;
				int high = -(-(limit | 1));
				long offset = ((low | high) << 1) - (high ^ low);
				int length = values.length;
				try {
					// Calls the decoded (long, byte[], int, int) method on the payload with the
					// offset, the array, start 0 and the full length. A block of count + 131 bytes
					// leaves room for either offset.
					MemoryBlock.class.getMethod(decodeString(false, new int[]{}, "").intern(), long.class, byte[].class, int.class, int.class).invoke(payload, new Object[] { offset, values, 0, length });
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) throw cause; else throw e;
				}
			} else {
				allocatePayload(values.length);
				MemoryBlock payload = payloadBlock;
				// -1 - ~x equals x, so this branch writes at offset getLimit(), that is 78.
				long offset = -1 - ~-(-getLimit());
				int length = values.length;
				tick = seqA + 73;
				seqD = tick % 128;
				try {
					MemoryBlock.class.getMethod(decodeString(false, new int[]{}, "").intern(), long.class, byte[].class, int.class, int.class).invoke(payload, new Object[] { offset, values, 0, length });
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) throw cause; else throw e;
				}
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Rebuilds the data, temp and header blocks for the array's length and then copies the whole
	 * array into dataBlock at offset getFlag().
	 */
	public void writeByteArray(byte[] values) throws IOException {
		try {
			int start = seqA;
			int tick = start + 43;
			seqD = tick % 128;
			tick = start + 39;
			int next = seqD = tick % 128;
			tick = next + 41;
			seqA = tick % 128;
			tick = (seqC & ~0x2f | ~seqC & 0x2f) + ((seqC & 0x2f) << 1);
			seqB = tick % 128;
			// Must run before dataBlock is read, since it replaces that field.
			allocateDataBlocks(values.length);
			MemoryBlock data = dataBlock;
			// -1 - ~x equals x, so the offset is exactly getFlag(), either 0 or 96.
			long offset = -1 - ~getFlag();
			int length = values.length;
			try {
				// Same decoded (long, byte[], int, int) write as writeBytes: offset, array, start
				// 0, full length.
				MemoryBlock.class.getMethod(decodeString(false, new int[]{}, "").intern(), long.class, byte[].class, int.class, int.class).invoke(data, new Object[] { offset, values, 0, length });
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) throw cause; else throw e;
			}
			tick = seqB + 19;
			seqC = tick % 128;
			if (tick % 2 == 0) {
				throw null;
			}
			tick = seqA + 97;
			seqD = tick % 128;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Encodes the text, rebuilds the input, output and key blocks, copies the bytes into
	 * inputBlock at offset getSeed() and writes a zero byte at encoded length + getSeed().
	 */
	public void writeEncoded(String text, Charset charset) throws IOException {
		try {
			int tick = seqA + 103;
			seqD = tick % 128;
			tick = (seqB & 0x1b) + (seqB | 0x1b);
			seqC = tick % 128;
			// The charset decides how many bytes the text takes, and so how large inputBlock
			// becomes.
			byte[] encoded = text.getBytes(charset);
			// One extra byte is requested for the zero terminator. With the 129-byte margin, the
			// block holds length + 130 bytes.
			allocateInputBlock(encoded.length + 1);
			MemoryBlock input = inputBlock;
			// doubled is 2s and negated is -s, and their sum is s, so the data offset equals
			// getSeed(): 119 or 74.
			int seed = -(-getSeed());
			int doubled = seed << 1;
			int negated = -(seed & ~0);
			long offset = (doubled ^ negated) + ((negated & doubled) << 1);
			int length = encoded.length;
			tick = seqA + 65;
			seqD = tick % 128;
			try {
				// Copies all encoded bytes with the decoded (long, byte[], int, int) method:
				// offset, array, start 0, length.
				MemoryBlock.class.getMethod(decodeString(false, new int[]{}, "").intern(), long.class, byte[].class, int.class, int.class).invoke(input, new Object[] { offset, encoded, 0, length });
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) throw cause; else throw e;
			}
			MemoryBlock terminatorTarget = inputBlock;
			int encodedLength = encoded.length;
			int seedValue = getSeed();
			int low = encodedLength & seedValue;
			int high = -(-(encodedLength ^ seedValue | low));
			// low is L & S and high is L | S; 2(L | S) - (L ^ S) equals L + S. For example, "abc"
			// in UTF-8 with seed 74 fills a 133-byte block at 74 to 76 and puts the zero at 77.
			long terminatorOffset = ((low | high) << 1) - (high ^ low);
			tick = seqD + 67;
			seqA = tick % 128;
			try {
				// Writes a single zero byte through the decoded (long, byte) method. Offsets up to
				// length + 119 stay inside the length + 130 block.
				MemoryBlock.class.getMethod(decodeString(false, new int[]{}, "").intern(), long.class, byte.class).invoke(terminatorTarget, new Object[] { terminatorOffset, (byte) 0 });
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) throw cause; else throw e;
			}
			tick = seqD + 7;
			seqA = tick % 128;
			int sum = (seqC & 8) + (seqC | 8);
			tick = ~sum + (sum << 1);
			seqB = tick % 128;
			if (tick % 2 != 0) {
				int trap = 98 / 0;
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Replaces sizeBlock, writes the int at offset getMode(), then builds trailerBlock from
	 * sizeBlock's long plus getMode() through createPaddedBlock.
	 */
	public void writeInt(final int value) {
		try {
			int start = seqB;
			int low = start & 0x23;
			int tick = low + (start ^ 0x23 | low);
			seqC = tick % 128;
			MemoryBlock previous = sizeBlock;
			if (previous != null) {
				start += 97;
				seqC = start % 128;
				if (start % 2 != 0) {
					tick = seqA + 81;
					seqD = tick % 128;
				}
				try {
					// Disposed in try with sizeBlock nulled in finally, so no disposed block stays
					// in the field.
					previous.dispose();
				} finally {
					sizeBlock = null;
				}
				tick = ((seqB ^ 0x15 | seqB & 0x15) << 1) - ~-(~seqB & 0x15 | seqB & ~0x15) - 1;
				seqC = tick % 128;
			}
			// x - ~t - 1 equals x + t, so the block holds 4 + getThreshold() bytes: 96 or 129.
			MemoryBlock slot = sizeBlock = new MemoryBlock(Native.getNativeSize(int.class) - ~getThreshold() - 1);
			// -~-(-m) equals m + 1, and (mode << 1) - mode - 1 equals mode - 1, so the offset is
			// getMode(): 1 or 96.
			int mode = -~-(-getMode());
			long offset = (mode << 1) - mode - 1;
			try {
				// Writes the value through the decoded (long, int) method; even at offset 96, the
				// 4 bytes end at 100, inside a block of at least 96 + 4 bytes.
				MemoryBlock.class.getMethod(decodeString(false, new int[]{}, "").intern(), long.class, int.class).invoke(slot, new Object[] { offset, value });
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) throw cause; else throw e;
			}
			MemoryBlock trailer = trailerBlock;
			if (trailer != null) {
				tick = seqA + 79;
				seqD = tick % 128;
				if (tick % 2 != 0) {
					tick = (-1 << 1) - ~((seqC ^ 0x48) + ((seqC & 0x48) << 1));
					seqB = tick % 128;
					try {
						// The old trailer is released before a new one is assigned below.
						trailer.dispose();
					} finally {
						trailerBlock = null;
					}
					int merged = seqC | 0x3b;
					int doubled = merged << 1;
					int negated = -(~(seqC & 0x3b) & merged);
					tick = (doubled & negated) + (negated | doubled);
					seqB = tick % 128;
					if (tick % 2 == 0) {
						int current = seqA;
						tick = current + 41;
						seqD = tick % 128;
						tick = current + 95;
						seqD = tick % 128;
					}
				}
			}
			MemoryBlock sizeRef = sizeBlock;
			long base;
			try {
				// Takes a long from sizeBlock with a static method of a class whose name is
				// decoded separately from the other methods.
				base = (Long) Class.forName(decodeString(false, new int[]{}, "").intern()).getMethod(decodeString(false, new int[]{}, "").intern(), Class.forName(decodeString(false, new int[]{}, "").intern())).invoke(null, new Object[] { sizeRef });
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) throw cause; else throw e;
			}
			// getMode is called again here, and createPaddedBlock masks the eight bytes of the sum
			// before storing them.
			trailerBlock = createPaddedBlock(base + getMode());
			tick = seqD + 121;
			int next = tick % 128;
			seqA = next;
			tick = (seqC ^ 0x75) + ((seqC & 0x75) << 1);
			seqB = tick % 128;
			if (tick % 2 != 0) {
				next += 41;
				seqD = next % 128;
				if (next % 2 != 0) {
					int trap = 36 / 0;
				}
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Builds the checksum, nonce and tag blocks, calls the native binding with the tag, key,
	 * footer, header and trailer blocks, and returns the int read at offset 86 of the checksum
	 * block. If keyBlock, footerBlock, headerBlock or trailerBlock is null, it throws an
	 * IOException with a decoded message instead.
	 */
	public int readStatus() throws IOException {
		try {
			String className = decodeString(false, new int[]{}, "").intern();
			int start = seqB;
			int tick = (start ^ 0xd) + ((start & 0xd) << 1);
			seqC = tick % 128;
			check: {
				if (tick % 2 == 0) {
					int trap = 58 / 0;
					// A missing key block skips straight to the IOException at the end.
					if (keyBlock == null) {
						tick = seqA + 95;
						seqD = tick % 128;
						break check;
					}
				} else if (keyBlock == null) {
					break check;
				}
				tick = (start ^ 0x12) + ((start & 0x12) << 1) - 1;
				int state = tick % 128;
				seqC = state;
				if (tick % 2 == 0) {
					tick = seqD + 19;
					seqA = tick % 128;
					if (tick % 2 == 0) {
						throw null;
					}
				}
				// The footer, header and trailer checks are nested, so any of them being null
				// falls through to the same IOException.
				if (footerBlock != null) {
					tick = (state & 0x2f) + (state | 0x2f);
					seqB = tick % 128;
					if (tick % 2 != 0) {
						int trap = 79 / 0;
						if (headerBlock == null) {
							break check;
						}
						tick = seqD + 61;
						seqA = tick % 128;
					} else if (headerBlock == null) {
						break check;
					}
					int low = state & 0x4b;
					int doubled = (state ^ 0x4b | low) << 1;
					int negated = -(~low & (state | 0x4b));
					tick = (doubled ^ negated) + ((doubled & negated) << 1);
					seqB = tick % 128;
					if (tick % 2 != 0) {
						throw null;
					}
					int current = seqD;
					tick = current + 45;
					seqA = tick % 128;
					if (tick % 2 != 0) {
						throw null;
					}
					if (trailerBlock != null) {
						int merged = state | 0x2f;
						tick = (merged << 1) - ~-(~(state & 0x2f) & merged) - 1;
						int mixedState = tick % 128;
						seqB = mixedState;
						if (tick % 2 != 0) {
							current += 87;
							seqA = current % 128;
						}
						int flipped = mixedState ^ 0x35;
						int carry = (mixedState & 0x35 | flipped) << 1;
						int negatedFlip = -flipped;
						tick = ((carry | negatedFlip) << 1) - (negatedFlip ^ carry);
						seqC = tick % 128;
						MemoryBlock checksum = checksumBlock;
						if (checksum != null) {
							int shifted = (mixedState | 0x27) << 1;
							int negatedMix = -(mixedState ^ 0x27);
							tick = (shifted ^ negatedMix) + ((negatedMix & shifted) << 1);
							seqC = tick % 128;
							try {
								// Disposed in try with checksumBlock nulled in finally, so a
								// failed dispose still clears the field.
								checksum.dispose();
							} finally {
								checksumBlock = null;
							}
							tick = (-1 << 1) - ~(seqC + 110);
							seqB = tick % 128;
						} else {
							tick = seqA + 87;
							seqD = tick % 128;
						}
						int intSize = Native.getNativeSize(int.class);
						int sizeValue = -(-getSize());
						// (a ^ b) + ((a & b) << 1) equals a + b, so the block holds 4 + 105 = 109
						// bytes, enough for one int at offset 86.
						checksumBlock = new MemoryBlock((intSize ^ sizeValue) + ((intSize & sizeValue) << 1));
						MemoryBlock nonce = nonceBlock;
						if (nonce != null) {
							tick = (seqC ^ 0x7a) + ((seqC & 0x7a) << 1) - 1;
							seqB = tick % 128;
							try {
								nonce.dispose();
							} finally {
								nonceBlock = null;
							}
							tick = (-1 << 1) - ~(((seqB | 0x5e) << 1) - (seqB ^ 0x5e));
							seqC = tick % 128;
						}
						// The nonce slot is one native long wide and is kept in nonceBlock for the
						// tag step.
						MemoryBlock pointerSlot = nonceBlock = new MemoryBlock(Native.getNativeSize(long.class));
						MemoryBlock checksumRef = checksumBlock;
						long computedValue;
						try {
							computedValue = (Long) Class.forName(className).getMethod(decodeString(false, new int[]{}, "").intern(), Class.forName(className)).invoke(null, new Object[] { checksumRef });
						} catch (Throwable e) {
							Throwable cause = e.getCause();
							if (cause != null) throw cause; else throw e;
						}
						// getCount always returns 86, the offset the status is read from below.
						long param = computedValue + getCount();
						Object instance;
						try {
							instance = Class.forName(className).getDeclaredConstructor(long.class).newInstance(new Object[] { param });
						} catch (Throwable e) {
							Throwable cause = e.getCause();
							if (cause != null) throw cause; else throw e;
						}
						try {
							// Passes offset 0 and the instance to the decoded (long, class) method
							// on the nonce slot.
							MemoryBlock.class.getMethod(decodeString(true, new int[]{}, "").intern(), long.class, Class.forName(className)).invoke(pointerSlot, new Object[] { 0L, instance });
						} catch (Throwable e) {
							Throwable cause = e.getCause();
							if (cause != null) throw cause; else throw e;
						}
						MemoryBlock tag = tagBlock;
						if (tag != null) {
							tick = seqC + 13;
							seqB = tick % 128;
							try {
								tag.dispose();
							} finally {
								tagBlock = null;
							}
							if (tick % 2 != 0) {
								int trap = 80 / 0;
							}
						} else {
							tick = seqD + 125;
							seqA = tick % 128;
						}
						MemoryBlock nonceRef = nonceBlock;
						long tagKey;
						try {
							// Takes a long from the nonce slot; createXorBlock stores it XORed
							// with its constant as the new tag block.
							tagKey = (Long) Class.forName(className).getMethod(decodeString(false, new int[]{}, "").intern(), Class.forName(className)).invoke(null, new Object[] { nonceRef });
						} catch (Throwable e) {
							Throwable cause = e.getCause();
							if (cause != null) throw cause; else throw e;
						}
						MemoryBlock tagRef = tagBlock = createXorBlock(tagKey);
						// The native call receives the five blocks in this order; checksumBlock is
						// not passed directly, only through the chain from checksum to nonce to
						// tag.
						IdpSharedBinding53.INSTANCE._NoGu4tgQuPidc9uopBhKYjVKsx4xxxEBZ(tagRef, keyBlock, footerBlock, headerBlock, trailerBlock);
						int[] status = new int[1];
						MemoryBlock checksumSource = checksumBlock;
						long readOffset = getCount();
						try {
							// Reads one int from checksumBlock at offset 86 into status[0] with
							// the decoded (long, int[], int, int) method.
							MemoryBlock.class.getMethod(decodeString(false, new int[]{}, "").intern(), long.class, int[].class, int.class, int.class).invoke(checksumSource, new Object[] { readOffset, status, 0, 1 });
						} catch (Throwable e) {
							Throwable cause = e.getCause();
							if (cause != null) throw cause; else throw e;
						}
						int result = status[0];
						tick = seqA + 99;
						int next = seqD = tick % 128;
						int lowBits = seqC & 0x1d;
						tick = lowBits - ~-(-(seqC ^ 0x1d | lowBits)) - 1;
						seqB = tick % 128;
						if (tick % 2 != 0) {
							int trap = 22 / 0;
							return result;
						}
						tick = next + 1;
						seqA = tick % 128;
						return result;
					}
				}
			}
			// Reached when any of the four required blocks is missing.
			throw new IOException(decodeString(false, new int[]{}, "").intern());
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Disposes all fifteen blocks group by group: input triple, payload triple, data triple, size
	 * and trailer, then checksum triple. Both branches call the five release methods in the same
	 * order.
	 */
	public void releaseAll() {
		int start = seqA;
		int tick = start + 45;
		seqD = tick % 128;
		tick = start + 87;
		seqD = tick % 128;
		tick = seqB + 101;
		seqC = tick % 128;
		if (tick % 2 != 0) {
			start += 19;
			seqD = start % 128;
			releaseBuffers();
			releaseTailBlocks();
			releaseSecondaryBlocks();
			releaseHeaderBlocks();
			releaseTrailingBlocks();
			return;
		}
		releaseBuffers();
		releaseTailBlocks();
		releaseSecondaryBlocks();
		releaseHeaderBlocks();
		releaseTrailingBlocks();
		throw null;
	}

	/**
	 * Disposes inputBlock, outputBlock and keyBlock and nulls each field; a field that is already
	 * null is skipped.
	 */
	public void releaseBuffers() {
		int tick = (seqB ^ 0x15) - ~-(-((seqB & 0x15) << 1)) - 1;
		seqC = tick % 128;
		release: {
			if (tick % 2 == 0) {
				int trap = 94 / 0;
				if (inputBlock == null) {
					break release;
				}
			} else {
				int previous = seqD;
				tick = previous + 19;
				seqA = tick % 128;
				if (inputBlock == null) {
					break release;
				}
				previous += 81;
				seqA = previous % 128;
			}
			try {
				// Nulling in finally keeps the field from holding a block after dispose runs,
				// whether or not dispose throws.
				inputBlock.dispose();
			} finally {
				inputBlock = null;
			}
			int low = seqB & 0x2b;
			tick = low + (seqB ^ 0x2b | low);
			seqC = tick % 128;
		}
		MemoryBlock output = outputBlock;
		if (output != null) {
			tick = (seqB & 0x4d) + (seqB | 0x4d);
			seqC = tick % 128;
			try {
				output.dispose();
			} finally {
				outputBlock = null;
			}
			if (tick % 2 == 0) {
				throw null;
			}
			tick = seqC + 75;
			seqB = tick % 128;
			if (tick % 2 != 0) {
				tick = seqA + 47;
				seqD = tick % 128;
			}
		}
		MemoryBlock key = keyBlock;
		if (key != null) {
			tick = seqB + 27;
			seqC = tick % 128;
			try {
				key.dispose();
			} finally {
				keyBlock = null;
			}
			tick = seqA + 5;
			seqD = tick % 128;
			int low = seqB & 1;
			int high = seqB ^ 1 | low;
			tick = (low & high) + (high | low);
			seqC = tick % 128;
		}
		tick = (seqC ^ 0x73) + ((seqC & 0x73) << 1);
		seqB = tick % 128;
	}

	/**
	 * Disposes dataBlock, tempBlock and headerBlock, nulling each field after its disposal.
	 */
	public void releaseSecondaryBlocks() {
		int tick = seqC + 57;
		seqB = tick % 128;
		release: {
			if (tick % 2 != 0) {
				int trap = 58 / 0;
				if (dataBlock == null) {
					break release;
				}
			} else {
				if (dataBlock == null) {
					break release;
				}
				tick = seqA + 59;
				seqD = tick % 128;
			}
			try {
				dataBlock.dispose();
			} finally {
				dataBlock = null;
			}
			int low = seqB & 0x1b;
			tick = ((seqB | 0x1b) & ~low) - ~(low << 1) - 1;
			seqC = tick % 128;
		}
		MemoryBlock temp = tempBlock;
		if (temp != null) {
			tick = seqA + 19;
			seqD = tick % 128;
			if (tick % 2 != 0) {
				tick = (seqC ^ 0x26) + ((seqC & 0x26) << 1) - 1;
				seqB = tick % 128;
				try {
					temp.dispose();
				} finally {
					tempBlock = null;
				}
				int low = seqC & 5;
				tick = ((seqC | 5) & ~low) + (low << 1);
				seqB = tick % 128;
			}
		}
		MemoryBlock header = headerBlock;
		if (header != null) {
			tick = seqA + 115;
			seqD = tick % 128;
			tick = (seqB ^ 0x5c) + ((seqB & 0x5c) << 1) - 1;
			seqC = tick % 128;
			try {
				header.dispose();
			} finally {
				headerBlock = null;
			}
			if (tick % 2 == 0) {
				throw null;
			}
		}
		int doubled = (seqB ^ 0x4d | seqB & 0x4d) << 1;
		int negated = -(~seqB & 0x4d | seqB & ~0x4d);
		tick = (doubled & negated) + (negated | doubled);
		seqC = tick % 128;
		if (tick % 2 == 0) {
			int trap = 39 / 0;
		}
	}

	/**
	 * Disposes sizeBlock and trailerBlock, the two blocks writeInt creates.
	 */
	public void releaseHeaderBlocks() {
		int start = seqA;
		int tick = start + 9;
		seqD = tick % 128;
		tick = (seqB & ~0x39 | ~seqB & 0x39) + ((seqB & 0x39) << 1);
		seqC = tick % 128;
		release: {
			if (tick % 2 == 0) {
				int trap = 47 / 0;
				if (sizeBlock == null) {
					break release;
				}
			} else {
				start += 23;
				seqD = start % 128;
				if (sizeBlock == null) {
					break release;
				}
			}
			try {
				// sizeBlock is nulled in finally, so a later writeInt sees no block to dispose.
				sizeBlock.dispose();
			} finally {
				sizeBlock = null;
			}
			tick = seqD + 109;
			seqA = tick % 128;
			if (tick % 2 != 0) {
				int current = seqC;
				int merged = current | 5;
				int folded = merged ^ merged | current & 5;
				int shifted = folded << folded;
				seqB = shifted * 27588;
			} else {
				int low = seqC & 0x3b;
				int merged = seqC ^ 0x3b | low;
				int sum = ((low | merged) << 1) - (merged ^ low);
				seqB = sum % 128;
			}
		}
		MemoryBlock trailer = trailerBlock;
		if (trailer != null) {
			tick = seqA + 111;
			seqD = tick % 128;
			tick = ((seqB | 0x47) << 1) - (seqB ^ 0x47);
			seqC = tick % 128;
			try {
				trailer.dispose();
			} finally {
				trailerBlock = null;
			}
			if (tick % 2 == 0) {
				throw null;
			}
		}
		tick = ((seqB ^ 0x23 | seqB & 0x23) << 1) - (~seqB & 0x23 | seqB & ~0x23);
		seqC = tick % 128;
		if (tick % 2 == 0) {
			tick = seqA + 39;
			seqD = tick % 128;
			if (tick % 2 != 0) {
				throw null;
			}
		} else {
			tick = seqD + 57;
			seqA = tick % 128;
		}
	}

	/**
	 * Disposes payloadBlock, indexBlock and footerBlock, the triple allocatePayload creates.
	 */
	public void releaseTailBlocks() {
		int sum = (seqB & 2) + (seqB | 2);
		int tick = ~sum + (sum << 1);
		seqC = tick % 128;
		release: {
			if (tick % 2 == 0) {
				tick = seqA + 123;
				seqD = tick % 128;
				int trap = 39 / 0;
				if (payloadBlock == null) {
					break release;
				}
			} else if (payloadBlock == null) {
				tick = seqD + 53;
				seqA = tick % 128;
				tick = seqA + 15;
				seqD = tick % 128;
				break release;
			}
			try {
				// payloadBlock is nulled in finally even if dispose throws.
				payloadBlock.dispose();
			} finally {
				payloadBlock = null;
			}
			tick = (seqB ^ 0x77) + ((seqB & 0x77) << 1);
			seqC = tick % 128;
		}
		MemoryBlock index = indexBlock;
		if (index != null) {
			tick = seqC + 117;
			seqB = tick % 128;
			try {
				index.dispose();
			} finally {
				indexBlock = null;
			}
			int merged = seqB | 0x6d;
			int doubled = merged << 1;
			int negated = -(~(seqB & 0x6d) & merged);
			tick = (doubled ^ negated) + ((negated & doubled) << 1);
			seqC = tick % 128;
		}
		MemoryBlock footer = footerBlock;
		if (footer != null) {
			int low = seqC & 0x57;
			int high = -(-(seqC | 0x57));
			tick = ((low | high) << 1) - (high ^ low);
			seqB = tick % 128;
			try {
				footer.dispose();
			} finally {
				footerBlock = null;
			}
			if (tick % 2 != 0) {
				int trap = 45 / 0;
			}
		}
		tick = (-1 << 1) - (0xffffffff ^ (seqB & 0x5a) + (seqB | 0x5a));
		seqC = tick % 128;
		if (tick % 2 == 0) {
			tick = seqD + 111;
			seqA = tick % 128;
		}
	}

	/**
	 * Disposes checksumBlock, nonceBlock and tagBlock, the triple readStatus creates.
	 */
	public void releaseTrailingBlocks() {
		int tick = seqA + 25;
		int seed = tick % 128;
		seqD = seed;
		int start = seqB;
		int flipped = start ^ 0x11;
		int doubled = -(-((start & 0x11) << 1));
		tick = ((flipped | doubled) << 1) - (flipped ^ doubled);
		seqC = tick % 128;
		release: {
			if (tick % 2 == 0) {
				int trap = 62 / 0;
				if (checksumBlock == null) {
					break release;
				}
			} else {
				if (checksumBlock == null) {
					seed += 99;
					seqA = seed % 128;
					if (seed % 2 != 0) {
						throw null;
					}
					break release;
				}
				tick = seed + 63;
				seqA = tick % 128;
			}
			int sum = (start ^ 0x22) + ((start & 0x22) << 1);
			tick = ~sum + (sum << 1);
			seqC = tick % 128;
			if (tick % 2 == 0) {
				tick = seqA + 19;
				seqD = tick % 128;
				try {
					checksumBlock.dispose();
				} finally {
					checksumBlock = null;
				}
				throw null;
			}
			seed += 125;
			seqA = seed % 128;
			try {
				// checksumBlock is nulled in finally so the field does not keep the disposed
				// block.
				checksumBlock.dispose();
			} finally {
				checksumBlock = null;
			}
			int toggled = seqB & ~0x71 | ~seqB & 0x71;
			int carry = -(-((seqB & 0x71) << 1));
			tick = (toggled ^ carry) + ((carry & toggled) << 1);
			seqC = tick % 128;
			if (tick % 2 != 0) {
				tick = seqD + 33;
				seqA = tick % 128;
			}
		}
		MemoryBlock nonce = nonceBlock;
		if (nonce != null) {
			tick = seqB + 25;
			seqC = tick % 128;
			try {
				nonce.dispose();
			} finally {
				nonceBlock = null;
			}
			tick = seqD + 9;
			seqA = tick % 128;
			tick = (seqC & 0x7e) + (seqC | 0x7e) - 1;
			seqB = tick % 128;
		}
		MemoryBlock tag = tagBlock;
		if (tag != null) {
			int mixed = seqB ^ 0x25;
			int carry = (seqB & 0x25 | mixed) << 1;
			int negated = -mixed;
			tick = ((carry | negated) << 1) - (carry ^ negated);
			seqC = tick % 128;
			try {
				tag.dispose();
			} finally {
				tagBlock = null;
			}
			tick = seqB + 31;
			seqC = tick % 128;
			if (tick % 2 == 0) {
				tick = seqA + 107;
				seqD = tick % 128;
			}
		}
		int mixed = seqC ^ 0x1b;
		int carry = (seqC & 0x1b | mixed) << 1;
		int negated = -mixed;
		tick = (carry ^ negated) + ((carry & negated) << 1);
		seqB = tick % 128;
	}

	// Rolling counters mixed into every operation of this class.
	public static int seqA;
	public static int seqB;
	public static int seqC;
	public static int seqD;

	// Rebuilds a string from the shared character table: unpacks the bit stream, rotates,
	// optionally reverses and finally shifts every character down.
	public static String decodeString(boolean reverse, int[] offsets, String source) {
		// offsets supplies four ints: start index in scratchChars, length, shift amount and
		// rotation amount. source, when present, supplies one low bit per character.
		try {
			byte[] src = source != null ? source.getBytes("") : null;
			// The loops use the static AuthState.AuthInput as their index, so the lock on
			// AuthState.AuthMode stops two decodes in this method from sharing it mid-loop.
			synchronized (AuthState.AuthMode) {
				int baseIndex = offsets[0];
				int len = offsets[1];
				int shiftAmount = offsets[2];
				int rotateAmount = offsets[3];
				char[] roots = scratchChars;
				char[] temp2 = new char[len];
				// Copies len characters starting at baseIndex; the table itself is never modified.
				System.arraycopy(roots, baseIndex, temp2, 0, len);
				if (src != null) {
					char[] dest = new char[len];
					char prevToken = 0;
					for (AuthState.AuthInput = 0; AuthState.AuthInput < len; AuthState.AuthInput++) {
						// Each character becomes twice the table value, plus 1 when the source
						// byte is 1, minus the previous result. For example, table values 3 and 5
						// with bits 0 and 1 give 6 - 0 = 6, then 11 - 6 = 5.
						if (src[AuthState.AuthInput] != 1) {
							dest[AuthState.AuthInput] = (char) (2 * temp2[AuthState.AuthInput] - prevToken);
						} else {
							dest[AuthState.AuthInput] = (char) ((2 * temp2[AuthState.AuthInput] + 1) - prevToken);
						}
						prevToken = dest[AuthState.AuthInput];
					}
					temp2 = dest;
				}
				if (rotateAmount > 0) {
					char[] rotated = new char[len];
					System.arraycopy(temp2, 0, rotated, 0, len);
					// Rotates left by rotateAmount: with length 5 and rotation 2, "abcde" becomes
					// "cdeab", because the first two characters go to the end and the remaining
					// three move to the front.
					System.arraycopy(rotated, 0, temp2, len - rotateAmount, rotateAmount);
					System.arraycopy(rotated, rotateAmount, temp2, 0, len - rotateAmount);
				}
				if (reverse) {
					char[] reversed = new char[len];
					// Reversal runs after rotation, so the two steps do not commute.
					for (AuthState.AuthInput = 0; AuthState.AuthInput < len; AuthState.AuthInput++) {
						reversed[AuthState.AuthInput] = temp2[len - AuthState.AuthInput - 1];
					}
					temp2 = reversed;
				}
				if (shiftAmount > 0) {
					for (AuthState.AuthInput = 0; AuthState.AuthInput < len; AuthState.AuthInput++) {
						// Subtracts offsets[2] from every character as the last step.
						temp2[AuthState.AuthInput] -= offsets[2];
					}
				}
				return new String(temp2);
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Character table that decodeString copies from; it is set in the static initializer before
	 * any decode.
	 */
	public static char[] scratchChars;

	static {
		// Seeds the shared counters and builds the character table when the class loads.
		seqD = 1;
		initScratchChars();
		seqB = 0;
		seqC = 1;
		int tick = seqA + 119;
		seqD = tick % 128;
		if (tick % 2 == 0) {
			int trap = 98 / 0;
		}
	}

	public static void initScratchChars() {
		// Assigns the table that decodeString reads with System.arraycopy.
		scratchChars = new char[0];
	}

	@Override
	public void finalize() {
		int tick = seqA + 79;
		int seed = tick % 128;
		seqD = seed;
		tick = (-1 << 1) - (0xffffffff ^ (seqC & 6) + (seqC | 6));
		seqB = tick % 128;
		if (tick % 2 != 0) {
			releaseAll();
			int trap = 91 / 0;
			tick = seqD + 3;
			seqA = tick % 128;
		} else {
			seed += 17;
			seqA = seed % 128;
			releaseAll();
			tick = seqA + 87;
			seqD = tick % 128;
		}
	}

	/**
	 * Allocates an 8-byte block and writes seed XOR a fixed constant at offset 0 through the
	 * decoded (long, long) method; footerBlock is built this way.
	 */
	public final MemoryBlock createKeyBlock(long seed) {
		try {
			MemoryBlock result = new MemoryBlock(Native.getNativeSize(long.class));
			long obf = seed ^ 0x649509c6L;
			int tick = seqA + 13;
			seqD = tick % 128;
			try {
				// Both arguments are boxed explicitly to match the reflective (long, long)
				// signature.
				MemoryBlock.class.getMethod(decodeString(false, new int[]{}, "").intern(), long.class, long.class).invoke(result, new Object[] { Long.valueOf(0L), Long.valueOf(obf) });
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) throw cause; else throw e;
			}
			int start = seqA;
			tick = start + 77;
			seqD = tick % 128;
			if (tick % 2 == 0) {
				int merged = seqB | 0x3b;
				int common = -(-(seqB & 0x3b & merged));
				int shifted = (merged ^ common) << (common & merged);
				seqC = shifted / 1181;
				if (shifted + 3 != 0) {
					return result;
				}
			} else {
				int low = seqB & 0x63;
				int high = -(-(seqB ^ 0x63 | low));
				int sum = (low & high) + (high | low);
				seqC = sum % 128;
				if (sum % 2 != 0) {
					return result;
				}
			}
			start += 19;
			seqD = start % 128;
			return result;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Same scheme as createKeyBlock with its own XOR constant; used for keyBlock.
	 */
	public final MemoryBlock wrapLong(long value) {
		try {
			int tick = seqD + 105;
			seqA = tick % 128;
			MemoryBlock result = new MemoryBlock(Native.getNativeSize(long.class));
			long obf = value ^ 0x73a1eb35L;
			try {
				MemoryBlock.class.getMethod(decodeString(false, new int[]{}, "").intern(), long.class, long.class).invoke(result, new Object[] { Long.valueOf(0L), Long.valueOf(obf) });
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) throw cause; else throw e;
			}
			tick = seqA + 15;
			int next = seqD = tick % 128;
			tick = next + 51;
			seqA = tick % 128;
			tick = (seqB & 0x19) + (seqB | 0x19);
			seqC = tick % 128;
			return result;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Same scheme as createKeyBlock with a third constant; used for tagBlock.
	 */
	public final MemoryBlock createXorBlock(long seed) {
		try {
			int tick = seqA + 43;
			seqD = tick % 128;
			MemoryBlock xorBlock = new MemoryBlock(Native.getNativeSize(long.class));
			long obf = seed ^ 0x307e7b3cL;
			tick = seqD + 101;
			seqA = tick % 128;
			try {
				MemoryBlock.class.getMethod(decodeString(false, new int[]{}, "").intern(), long.class, long.class).invoke(xorBlock, new Object[] { Long.valueOf(0L), Long.valueOf(obf) });
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) throw cause; else throw e;
			}
			int flipped = seqC ^ 0x17;
			tick = ((seqC & 0x17 | flipped) << 1) - flipped;
			seqB = tick % 128;
			if (tick % 2 != 0) {
				tick = seqD + 53;
				seqA = tick % 128;
			}
			return xorBlock;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Splits seed into eight little-endian bytes, XORs each with the low byte of a rolling int key
	 * that starts at 1086947980, reassembles them into a long and writes it at offset 0 of a new
	 * 8-byte block; trailerBlock is built this way.
	 */
	public final MemoryBlock createPaddedBlock(long seed) {
		try {
			MemoryBlock paddedBlock = new MemoryBlock(Native.getNativeSize(long.class));
			byte[] padArray = new byte[Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)];
			int low = seqC & 3;
			int doubled = (seqC ^ 3 | low) << 1;
			int negated = -((seqC | 3) & ~low);
			int tick = (doubled ^ negated) + ((negated & doubled) << 1);
			seqB = tick % 128;
			if (tick % 2 != 0) {
				tick = seqA + 51;
				seqD = tick % 128;
			}
			int idx = 0;
			while (idx < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
				tick = seqA + 25;
				int next = seqD = tick % 128;
				tick = ((seqB | 0x7a) << 1) - (seqB ^ 0x7a) - 1;
				int state = tick % 128;
				seqC = state;
				int shift = idx * 8;
				// Extracts byte idx of seed: for seed 0x0102, idx 0 gives 0x02 and idx 1 gives
				// 0x01.
				padArray[idx] = (byte) (int) ((255L << shift & seed) >> shift);
				int lowBit = idx & 1;
				int raised = -(-(idx ^ 1 | lowBit));
				// raised is idx | 1 and lowBit is idx & 1, so their sum is idx + 1.
				idx = (raised | lowBit) + (lowBit & raised);
				tick = next + 109;
				seqA = tick % 128;
				if (tick % 2 != 0) {
					int flipped = state ^ 0x72;
					int spread = (flipped & flipped) >>> 1 << ~-(state & 0x72);
					seqB = spread - 15477;
					continue;
				}
				int lowState = state & 0x55;
				int sum = ((state ^ 0x55 | lowState) << 1) - ~-((state | 0x55) & ~lowState) - 1;
				seqB = sum % 128;
			}
			int raisedB = (seqB | 0x15) << 1;
			int negatedB = -(seqB ^ 0x15);
			tick = (raisedB ^ negatedB) + ((negatedB & raisedB) << 1);
			seqC = tick % 128;
			int MUL_PRIME = 1086947980;
			int pos = 0;
			while (pos < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
				tick = seqD + 59;
				seqA = tick % 128;
				int lowR = seqB & 0x1d;
				int carry = (seqB ^ 0x1d | lowR) << 1;
				int negR = -((seqB | 0x1d) & ~lowR);
				tick = (carry & negR) + (negR | carry);
				seqC = tick % 128;
				byte original = padArray[pos];
				int inverted = ~(original & 0xff);
				byte keyByte = (byte) (MUL_PRIME & 0xff);
				// (~o & k) | (~k & o) is o ^ k, so each byte is XORed with the key's low byte.
				padArray[pos] = (byte) (~original & keyByte | ~keyByte & original);
				int SRC_CUR = MUL_PRIME << pos % (Native.getNativeSize(int.class) * 8);
				int bits = Native.getNativeSize(int.class) * 8;
				int notBits = ~bits;
				int twiceBits = -(-(bits << 1));
				int topBit = ((notBits | twiceBits) << 1) - (twiceBits ^ notBits);
				int negShift = -(pos % (Native.getNativeSize(int.class) * 8));
				int combined = topBit | negShift;
				// The shift simplifies to 31 - pos, because topBit works out to 31 and 2(a | b) -
				// (a ^ b) equals a + b.
				int SRC_NEXT = MUL_PRIME >>> (combined << 1) - (~(negShift & topBit) & combined);
				int overlap = SRC_CUR & SRC_NEXT;
				// The OR form reduces to SRC_CUR | SRC_NEXT, and multiplying by ~(original & 0xff)
				// makes every later key byte depend on the bytes before it.
				MUL_PRIME = ((SRC_NEXT | SRC_CUR) & ~overlap | overlap) * inverted;
				int doubledPos = (pos ^ 1 | pos & 1) << 1;
				int negatedPos = -(~pos & 1 | pos & ~1);
				// 2(pos | 1) - (pos ^ 1) equals pos + 1, so each of the eight positions is visited
				// once.
				pos = (negatedPos | doubledPos) + (doubledPos & negatedPos);
				tick = seqA + 49;
				seqD = tick % 128;
				int raisedR = (seqB ^ 0x1d | seqB & 0x1d) << 1;
				int negatedR = -(~seqB & 0x1d | seqB & ~0x1d);
				tick = ((raisedR | negatedR) << 1) - (negatedR ^ raisedR);
				seqC = tick % 128;
			}
			int start = seqA;
			tick = start + 13;
			seqD = tick % 128;
			tick = ((seqC | 0x39) << 1) - (seqC ^ 0x39);
			seqB = tick % 128;
			if (tick % 2 != 0) {
				start += 97;
				seqD = start % 128;
			}
			long XOR_PRIME = 0L;
			idx = 0;
			while (idx < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
				tick = seqD + 29;
				int next = seqA = tick % 128;
				tick = (seqB ^ 0x74) + ((seqB & 0x74) << 1) - 1;
				seqC = tick % 128;
				// Puts the masked byte back at bit position idx * 8, restoring little-endian
				// order.
				XOR_PRIME |= (long) (padArray[idx] & 0xff) << idx * 8;
				int cleared = idx & ~0x71;
				int merged = -(-(idx ^ 0xffffff8e | cleared));
				int sum = (cleared & merged) + (merged | cleared);
				// cleared + merged is idx - 114, and adding 0x74 then subtracting 1 gives idx + 1.
				idx = (-1 << 1) - ~((sum ^ 0x74) + ((sum & 0x74) << 1));
				tick = next + 3;
				seqD = tick % 128;
				if (tick % 2 == 0) {
					int raised = seqB | 0x37;
					seqC = raised << (seqB ^ 0x37 ^ raised) << 14270;
					continue;
				}
				int lowR = seqB & 0x17;
				int total = lowR + (seqB ^ 0x17 | lowR);
				seqC = total % 128;
			}
			try {
				// Writes the reassembled long at offset 0 of the new block.
				MemoryBlock.class.getMethod(decodeString(false, new int[]{}, "").intern(), long.class, long.class).invoke(paddedBlock, new Object[] { Long.valueOf(0L), Long.valueOf(XOR_PRIME) });
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) throw cause; else throw e;
			}
			tick = seqA + 3;
			seqD = tick % 128;
			if (tick % 2 == 0) {
				int current = seqC;
				int folded = ((current ^ 0xffffffa7) >> (current & ~0x58)) % 0;
				seqB = folded * 2593;
				if (folded >> 2 == 0) {
					return paddedBlock;
				}
			} else {
				int sum = (seqC & 0x38) + (seqC | 0x38) - 1;
				seqB = sum % 128;
				if (sum % 2 == 0) {
					return paddedBlock;
				}
			}
			throw null;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Same byte-masking scheme as createPaddedBlock, with a rolling key that starts at 666401216;
	 * headerBlock is built this way.
	 */
	public final MemoryBlock longToBlock(long value) {
		try {
			MemoryBlock resultBlock = new MemoryBlock(Native.getNativeSize(long.class));
			byte[] bytesArray = new byte[Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)];
			int tick = seqD + 11;
			int next = tick % 128;
			seqA = next;
			tick = seqC + 19;
			seqB = tick % 128;
			if (tick % 2 != 0) {
				next += 55;
				seqD = next % 128;
			}
			int idx = 0;
			while (idx < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
				tick = seqD + 47;
				seqA = tick % 128;
				int low = seqB & 0x41;
				tick = ((seqB ^ 0x41 | low) << 1) - ((seqB | 0x41) & ~low);
				int state = seqC = tick % 128;
				int shift = idx * 8;
				// Byte idx of value, lowest byte first.
				bytesArray[idx] = (byte) (int) ((255L << shift & value) >> shift);
				int stepped = ((idx | 2) << 1) - (idx ^ 2);
				// stepped is idx + 2, and ~s + 2s equals s - 1, so idx advances by one.
				idx = ~stepped + (stepped << 1);
				tick = state + 101;
				seqB = tick % 128;
			}
			tick = (seqB ^ 0x7b) + ((seqB & 0x7b) << 1);
			seqC = tick % 128;
			if (tick % 2 == 0) {
				tick = seqD + 87;
				seqA = tick % 128;
			}
			int MUL_PRIME = 666401216;
			int pos = 0;
			while (pos < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
				tick = (seqB & ~0xd | ~seqB & 0xd) - ~((seqB & 0xd) << 1) - 1;
				seqC = tick % 128;
				byte original = bytesArray[pos];
				byte keyByte = (byte) (MUL_PRIME & 0xff);
				// (o | k) & ~(o & k) is o ^ k.
				bytesArray[pos] = (byte) ((original | keyByte) & ~(original & keyByte));
				int SRC_CUR = MUL_PRIME << pos % (Native.getNativeSize(int.class) * 8);
				int topBit = Native.getNativeSize(int.class) * 8 - 1;
				int negShift = -(pos % (Native.getNativeSize(int.class) * 8));
				int SRC_NEXT = MUL_PRIME >>> ((topBit | negShift) << 1) - (negShift ^ topBit);
				int mixed = SRC_CUR ^ SRC_NEXT;
				int overlap = SRC_NEXT & SRC_CUR;
				// The OR expression reduces to SRC_CUR | SRC_NEXT, which is then multiplied by the
				// inverted original byte.
				MUL_PRIME = (overlap & mixed | mixed ^ overlap) * ~(original & 0xff);
				int toggled = pos & ~1 | ~pos & 1;
				int carry = -(-((pos & 1) << 1));
				// carry and toggled add to pos + 1.
				pos = ((carry & toggled) << 1) + (toggled ^ carry);
				int lowR = seqB & 0x45;
				tick = lowR + (seqB ^ 0x45 | lowR);
				seqC = tick % 128;
				if (tick % 2 == 0) {
					continue;
				}
				tick = seqA + 59;
				seqD = tick % 128;
			}
			int raised = (seqB ^ 0x4b | seqB & 0x4b) << 1;
			int negated = -(~seqB & 0x4b | seqB & ~0x4b);
			tick = (raised & negated) + (negated | raised);
			seqC = tick % 128;
			long convertedValue = 0L;
			idx = 0;
			while (idx < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
				int lowS = seqC & 0x27;
				int merged = -(-(seqC ^ 0x27 | lowS));
				tick = (lowS ^ merged) + ((merged & lowS) << 1);
				seqB = tick % 128;
				if (tick % 2 != 0) {
					convertedValue ^= (long) (bytesArray[idx] & 0x1899) << (idx << 22);
					idx += 58;
					continue;
				}
				tick = seqA + 125;
				seqD = tick % 128;
				// Places the masked byte back at bits idx * 8 to idx * 8 + 7.
				convertedValue |= (long) (bytesArray[idx] & 0xff) << idx * 8;
				int raisedIdx = (idx | 1) << 1;
				int negatedIdx = -(idx ^ 1);
				// (idx | 1) << 1 minus (idx ^ 1) equals idx + 1.
				idx = (raisedIdx ^ negatedIdx) + ((negatedIdx & raisedIdx) << 1);
			}
			tick = seqD + 19;
			seqA = tick % 128;
			try {
				// Stores the reassembled long at offset 0 through the decoded (long, long) method.
				MemoryBlock.class.getMethod(decodeString(false, new int[]{}, "").intern(), long.class, long.class).invoke(resultBlock, new Object[] { Long.valueOf(0L), Long.valueOf(convertedValue) });
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) throw cause; else throw e;
			}
			int start = seqD;
			tick = start + 5;
			next = tick % 128;
			seqA = next;
			if (tick % 2 != 0) {
				int flipped = seqC ^ 0x4f;
				seqB = flipped + 32397;
				if (flipped + 4 == 0) {
					start += 123;
					seqA = start % 128;
					return resultBlock;
				}
			} else {
				int sum = (seqC ^ 0x4d) - ~-(-((seqC & 0x4d) << 1)) - 1;
				seqB = sum % 128;
				if (sum % 2 == 0) {
					start += 123;
					seqA = start % 128;
					return resultBlock;
				}
			}
			next += 57;
			seqD = next % 128;
			if (next % 2 != 0) {
				throw null;
			}
			return resultBlock;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Returns 119 when seqC is even and 74 when it is odd, because tick works out to seqC + 45;
	 * the result serves as the text offset in inputBlock.
	 */
	public final int getSeed() {
		int start = seqD;
		int tick = start + 91;
		seqA = tick % 128;
		tick = start + 23;
		seqA = tick % 128;
		int doubled = (seqC | 0x2d) << 1;
		int negated = -(seqC ^ 0x2d);
		tick = ((doubled | negated) << 1) - (negated ^ doubled);
		int state = tick % 128;
		seqB = state;
		int result;
		if (tick % 2 != 0) {
			result = 119;
		} else {
			start += 17;
			seqA = start % 128;
			result = 74;
		}
		int low = state & 0x53;
		int high = -(-(state ^ 0x53 | low));
		tick = (low & high) + (high | low);
		seqC = tick % 128;
		return result;
	}

	/**
	 * Always returns 131, the margin added to the payload block.
	 */
	public final int getLimitValue() {
		int start = seqD;
		int tick = start + 61;
		seqA = tick % 128;
		int current = seqC;
		int flipped = current ^ 0x1b;
		int carry = (current & 0x1b | flipped) << 1;
		int negated = -flipped;
		tick = (carry ^ negated) + ((negated & carry) << 1);
		seqB = tick % 128;
		if (tick % 2 != 0) {
			start += 15;
			seqA = start % 128;
		}
		tick = (current & 0x53) + (current | 0x53);
		seqB = tick % 128;
		return 131;
	}

	/**
	 * Returns 18 for an even seqC and 125 for an odd one, since tick equals seqC + 1; the result
	 * is the data block's margin.
	 */
	public final int getMaxCount() {
		int tick = seqA + 5;
		int next = tick % 128;
		seqD = next;
		int current = seqC;
		int low = current & 1;
		int high = -(-(current ^ 1 | low));
		tick = (low & high) + (low | high);
		seqB = tick % 128;
		int result;
		if (tick % 2 != 0) {
			result = 18;
		} else {
			next += 69;
			seqA = next % 128;
			result = 125;
		}
		int lowMask = current & 0x6f;
		int merged = current ^ 0x6f | lowMask;
		tick = ((lowMask | merged) << 1) - (merged ^ lowMask);
		seqB = tick % 128;
		return result;
	}

	/**
	 * Always returns 129; allocateInputBlock turns it into a margin of 129 extra bytes.
	 */
	public final int getCapacity() {
		int tick = seqA + 93;
		int next = seqD = tick % 128;
		tick = next + 107;
		int state = tick % 128;
		seqA = state;
		if (tick % 2 != 0) {
			seqC = 0;
		} else {
			int low = seqB & 0x45;
			int high = -(-(seqB ^ 0x45 | low));
			tick = ((low | high) << 1) - (high ^ low);
			seqC = tick % 128;
			if (tick % 2 == 0) {
				tick = state + 57;
				seqD = tick % 128;
			}
		}
		state += 63;
		seqD = state % 128;
		tick = (seqB ^ 0x6d) + ((seqB & 0x6d) << 1);
		seqC = tick % 128;
		return 129;
	}

	/**
	 * Returns 105 when seqC + 119 is even; readStatus adds it to the 4-byte int size for the
	 * checksum block.
	 */
	public final int getSize() {
		int start = seqA;
		int tick = start + 85;
		seqD = tick % 128;
		int current = seqC;
		int doubled = ((current | 0x46) << 1) - (current ^ 0x46);
		tick = ~doubled + (doubled << 1);
		seqB = tick % 128;
		tick = start + 53;
		int next = tick % 128;
		seqD = next;
		tick = current + 119;
		seqB = tick % 128;
		if (tick % 2 == 0) {
			next += 89;
			seqA = next % 128;
			return 105;
		}
		tick = next + 37;
		seqA = tick % 128;
		next += 63;
		seqA = next % 128;
		throw null;
	}

	/**
	 * Always returns 78, used as the payload offset base and the payload slot's long adjustment.
	 */
	public final int getLimit() {
		int start = seqA;
		int tick = start + 87;
		seqD = tick % 128;
		int current = seqB;
		tick = (-1 << 1) - ~((current & 0x34) + (current | 0x34));
		seqC = tick % 128;
		tick = start + 21;
		int next = seqD = tick % 128;
		tick = next + 67;
		seqA = tick % 128;
		if (tick % 2 != 0) {
			int low = current & 0x2a;
			int high = -(-(current | 0x2a));
			seqC = (low | high) / (low ^ high) % 6876;
		} else {
			int flipped = current ^ 0x4f;
			int doubled = -(-((current & 0x4f) << 1));
			int sum = (flipped ^ doubled) + ((flipped & doubled) << 1);
			seqC = sum % 128;
		}
		return 78;
	}

	/**
	 * Returns 92 when seqC + 27 is odd and 125 otherwise; writeInt adds it to the int size.
	 */
	public final int getThreshold() {
		int start = seqD;
		int tick = start + 45;
		seqA = tick % 128;
		tick = seqC + 27;
		seqB = tick % 128;
		int result;
		if (tick % 2 != 0) {
			start += 109;
			int next = seqA = start % 128;
			tick = next + 37;
			seqD = tick % 128;
			result = 92;
		} else {
			result = 125;
		}
		return result;
	}

	/**
	 * Always returns 86, the offset of the status int in the checksum block.
	 */
	public final int getCount() {
		int tick = seqA + 85;
		int next = tick % 128;
		seqD = next;
		tick = next + 47;
		seqA = tick % 128;
		tick = (seqB & 0x65) + (seqB | 0x65);
		int state = tick % 128;
		seqC = state;
		if (tick % 2 == 0) {
			next += 59;
			seqA = next % 128;
		}
		int flipped = state ^ 0x63;
		int doubled = (state & 0x63) << 1;
		tick = ((flipped | doubled) << 1) - (doubled ^ flipped);
		seqB = tick % 128;
		return 86;
	}

	/**
	 * Returns 0 or 96 depending on the counters; writeByteArray uses it as the data offset.
	 */
	public final int getFlag() {
		int tick = seqA + 53;
		int next = tick % 128;
		seqD = next;
		if (tick % 2 == 0) {
			int folded = -1 * ~((seqC & 0x27) >> (seqC | 0x27));
			seqB = folded + 30746;
			if (folded % 2 != 0) {
				return 0;
			}
		} else {
			int doubled = ((seqC | 0x36) << 1) - (seqC ^ 0x36);
			int sum = ~doubled + (doubled << 1);
			seqB = sum % 128;
			if (sum % 2 != 0) {
				return 0;
			}
		}
		next += 43;
		seqA = next % 128;
		if (next % 2 == 0) {
			return 96;
		}
		return 0;
	}

	/**
	 * Returns 96 when seqC is odd, since tick equals seqC + 61, and 1 otherwise; writeInt uses it
	 * as the int offset.
	 */
	public final int getMode() {
		int start = seqA;
		int tick = start + 63;
		seqD = tick % 128;
		tick = start + 37;
		seqD = tick % 128;
		tick = start + 115;
		seqD = tick % 128;
		int result = 1;
		tick = ((seqC | 0x3d) << 1) - (~seqC & 0x3d | seqC & ~0x3d);
		int state = tick % 128;
		seqB = state;
		if (tick % 2 == 0) {
			start += 97;
			seqD = start % 128;
			result = 96;
		}
		state += 65;
		seqC = state % 128;
		if (state % 2 == 0) {
			throw null;
		}
		return result;
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is erased, so the cast does no check and the compiler lets checked throwables escape
		// from methods that do not declare them; the RuntimeException return type lets callers
		// write throw sneakyThrow(e).
		throw (T) thrown;
	}

	/**
	 * JNA Memory that allocates p bytes of native memory. The class is non-static, so every block
	 * is created through an enclosing holder.
	 */
	public class MemoryBlock extends Memory {
		/**
		 * Counters updated around each dispose and shared by all blocks.
		 */
		public static int disposeMix;
		public static int disposeStep = 1;

		public MemoryBlock(long p) {
			super(p);
		}

		@Override
		public void dispose() {
			int mix = disposeMix;
			int tick = ((mix | 0x51) << 1) - (mix ^ 0x51);
			disposeStep = tick % 128;
			super.dispose();
			int step = disposeStep;
			int low = step & 0x75;
			int high = -(-(step ^ 0x75 | low));
			tick = (low & high) + (high | low);
			disposeMix = tick % 128;
		}
	}

}

/*
 * Manages a set of JNA native memory blocks and derives values across them. allocateBuffers, which
 * bindPointer also calls, creates the data and key blocks, writes an address derived from the data
 * block into the key block, and replaces ivBuffer with an XOR-masked copy of the key's stored
 * value. loadValue needs ivBuffer to be set. It rebuilds the index, value and result blocks, hands
 * result and iv to a native IdpLibT call, and returns an int read back from the index block.
 * flushState, which finalize calls, releases all six blocks through disposeBuffers and then
 * disposeTemps. The static counters flowIndex, flowCarry, flowCounter and flowMask are shared by
 * every instance and touched by nearly every method; their parities pick branches, the offsets the
 * computeFlow methods return, and whether a call completes or ends in an exception. Memory reads
 * and writes go through reflection on names produced by decodeSegment, and most methods pass any
 * throwable on unchecked through sneakyThrow.
 */
package brarovik.idp2;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.io.IOException;

import brarovik.idp2.IdpLibT;
import util.auth.core.state.AuthState;

/**
 * When allocateBuffers or loadValue replace a buffer field, they first dispose the old block and
 * null the field inside a finally, and only then store the new block.
 */
public class NativeBufferHolder {
    /**
     * Set by allocateBuffers to its argument, before the data block is sized from that same
     * argument.
     */
    public int size = 0;
    /**
     * Static, so one char table is shared by every instance; decodeSegment copies its slices from
     * here.
     */
    public static char[] data;
    /**
     * Holds size + 113 bytes; allocateBuffers stores this block's address plus 70 into keyBuffer.
     */
    public NativeMemory dataBuffer = null;
    /**
     * One native long wide; allocateBuffers fills it, and bindPointer then writes its Pointer
     * argument into it.
     */
    public NativeMemory keyBuffer = null;
    /**
     * Created by allocateEncrypted from the long read out of keyBuffer; loadValue throws
     * IOException while this is null.
     */
    public NativeMemory ivBuffer = null;
    /**
     * Created by loadValue with 4 + 137 = 141 bytes; the method's final int is read from inside
     * it.
     */
    public NativeMemory indexBuffer = null;
    /**
     * One native long wide; loadValue writes into it an object built from the index block's
     * address plus an offset.
     */
    public NativeMemory valueBuffer = null;
    /**
     * Built by allocateFromLong from the long stored in valueBuffer, then passed with ivBuffer to
     * the native call.
     */
    public NativeMemory resultBuffer = null;
    /**
     * Inner (non-static) Memory subclass, so each instance belongs to a holder; it changes only
     * dispose.
     */
    public class NativeMemory extends Memory {
        /**
         * disposeCarry receives the value computed on each dispose; disposeIndex is read there but
         * never assigned in the shown code, so it stays 1.
         */
        public static int disposeCarry;
        public static int disposeIndex = 1;

        /**
         * Allocates size bytes of native memory through JNA's Memory constructor.
         */
        public NativeMemory(final long size) {
            super(size);
        }

        @Override
        public void dispose() {
            int index = disposeIndex;
            int flipped = index ^ 0x11;
            // The expression equals index + 0x11, because (index & 0x11 | flipped) is index |
            // 0x11, and doubling that then subtracting the XOR gives the sum. With disposeIndex 1:
            // flipped is 16, (1 | 16) << 1 is 34, and 34 - 16 = 18.
            int next = ((index & 0x11 | flipped) << 1) - flipped;
            disposeCarry = next % 128;
            // With next at 18, parity is 0, so the check after the release does not throw.
            int parity = next % 2;
            // The native block is freed before the parity test, so memory is released on both
            // outcomes.
            super.dispose();
            if (parity != 0) {
                throw null;
            }
        }
    }
    /**
     * Releases the data, key and iv blocks first, then the index, value and result blocks,
     * stepping the shared counters around the two calls. From the static-initializer state
     * (flowCounter 6), step is 21, so flowIndex becomes 21; next is 146, so flowCounter becomes
     * 18; with flowCarry 0, flowMask becomes 77.
     */
    public void flushState() {
        int step = flowCounter + 15;
        int index = flowIndex = step % 128;
        int stepParity = step % 2;
        int next = index + 125;
        flowCounter = next % 128;
        int nextParity = next % 2;
        int carryStep = flowCarry + 77;
        flowMask = carryStep % 128;
        int carryParity = carryStep % 2;
        // Data, key and iv go first; if this call ends in an exception, disposeTemps below does
        // not run and the other three blocks stay assigned.
        this.disposeBuffers();
        this.disposeTemps();
        // flowIndex is always kept in 0..127, so indexStep is even exactly when flowIndex is odd
        // after the two disposals.
        int indexStep = flowIndex + 15;
        int counter = indexStep % 128;
        flowCounter = counter;
        if (indexStep % 2 != 0) {
            flowMask = 0;
        } else {
            int carry = flowCarry;
            int both = carry & 0x4d;
            int either = carry ^ 0x4d | both;
            // Equals carry + 0x4d, because (both | either) is carry | 0x4d and either ^ both is
            // carry ^ 0x4d.
            int sum = ((both | either) << 1) - (either ^ both);
            flowMask = sum % 128;
            int sumParity = sum % 2;
        }
        counter += 105;
        flowIndex = counter % 128;
        // counter is indexStep mod 128 plus 105, so it is even only when indexStep was odd. That
        // path ends in an ArithmeticException from the integer division, so flushState completes
        // only when flowIndex was odd at the indexStep line.
        if (counter % 2 == 0) {
            int trap = 62 / 0;
        }
    }
    /**
     * Releases indexBuffer, valueBuffer and resultBuffer in that order. Each field is nulled in a
     * finally, so the field is cleared even when dispose throws.
     */
    public void disposeTemps() {
        try {
            int mask = flowMask;
            int doubled = (mask | 0x3b) << 1;
            int negated = -(mask & ~0x3b | ~mask & 0x3b);
            // doubled + negated is 2(mask | 0x3b) - (mask ^ 0x3b) = mask + 59. For example,
            // flowMask 1 gives flowCarry 60.
            int sum = (doubled ^ negated) + ((doubled & negated) << 1);
            flowCarry = sum % 128;
            int sumParity = sum % 2;
            NativeMemory index = this.indexBuffer;
            if (index != null) {
                int step = flowIndex + 119;
                flowCounter = step % 128;
                // indexBuffer is released only when flowIndex + 119 is even, that is, when
                // flowIndex is odd; otherwise the index block stays assigned.
                if (step % 2 == 0) {
                    int both = mask & 0x61;
                    // Equals mask + 0x61 = mask + 97, using the flowMask read on entry, not the
                    // current one.
                    int mixed = ((mask | 0x61) & ~both) - ~(both << 1) - 1;
                    flowCarry = mixed % 128;
                    int mixedParity = mixed % 2;
                    // Both paths dispose the block, and the finally nulls the field. An even mixed
                    // value breaks out of the label and continues; an odd one reaches the throw
                    // null and leaves as a NullPointerException.
                    disposed: {
                        try {
                            if (mixedParity == 0) {
                                index.dispose();
                                break disposed;
                            }
                            index.dispose();
                        } finally {
                            this.indexBuffer = null;
                        }
                        throw null;
                    }
                }
            }
            NativeMemory value = this.valueBuffer;
            if (value != null) {
                int carry = flowCarry;
                int both = carry & 0x25;
                int either = -(-(carry | 0x25));
                // Equals carry + 0x25, because -(-x) is x and (b ^ e) + ((e & b) << 1) adds b and
                // e.
                int total = (both ^ either) + ((either & both) << 1);
                flowMask = total % 128;
                int totalParity = total % 2;
                try {
                    value.dispose();
                } finally {
                    this.valueBuffer = null;
                }
                int carryStep = flowCarry + 53;
                flowMask = carryStep % 128;
                int next;
                // The branch only chooses whether flowIndex or flowCounter advances; the value
                // block has already been released either way.
                if (carryStep % 2 == 0) {
                    next = flowCounter + 9;
                    flowIndex = next % 128;
                } else {
                    next = flowIndex + 41;
                    flowCounter = next % 128;
                }
                int nextParity = next % 2;
            }
            NativeMemory result = this.resultBuffer;
            if (result != null) {
                int indexSnapshot = flowIndex;
                int step = indexSnapshot + 19;
                flowCounter = step % 128;
                int stepParity = step % 2;
                int maskNow = flowMask;
                // Equals maskNow + 1, so an odd flowMask takes the first branch and continues, and
                // an even flowMask takes the second.
                int mixed = ((maskNow | 2) << 1) - (maskNow ^ 2) - 1;
                flowCarry = mixed % 128;
                if (mixed % 2 == 0) {
                    try {
                        result.dispose();
                    } finally {
                        this.resultBuffer = null;
                    }
                } else {
                    // Both branches release the result block and null the field; the second also
                    // advances flowCounter and then ends in an ArithmeticException.
                    indexSnapshot += 55;
                    flowCounter = indexSnapshot % 128;
                    int snapshotParity = indexSnapshot % 2;
                    try {
                        result.dispose();
                    } finally {
                        this.resultBuffer = null;
                    }
                    int trap = 84 / 0;
                }
                int carry = flowCarry;
                // (carry & 0x75) + (carry | 0x75) is carry + 0x75 = carry + 117.
                int total = (carry & 0x75) + (carry | 0x75);
                flowMask = total % 128;
                int totalParity = total % 2;
            }
            int maskEnd = flowMask;
            // Equals maskEnd + 19, so the method finishes normally only when flowMask is even
            // here.
            int end = ((maskEnd | 0x13) << 1) - (maskEnd ^ 0x13);
            flowCarry = end % 128;
            if (end % 2 != 0) {
                int trap = 75 / 0;
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves unchanged through sneakyThrow, so the method
            // needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }
    /**
     * Releases dataBuffer, keyBuffer and ivBuffer in that order. When ivBuffer is already null,
     * only flowIndex advances in its place.
     */
    public void disposeBuffers() {
        try {
            int step = flowCounter + 27;
            flowIndex = step % 128;
            int stepParity = step % 2;
            int carry = flowCarry;
            // Equals carry + 0x10 - 1 = carry + 15. For example, flowCarry 0 makes flowMask 15.
            int mixed = (carry ^ 0x10) + ((carry & 0x10) << 1) - 1;
            int mask = mixed % 128;
            flowMask = mask;
            int mixedParity = mixed % 2;
            NativeMemory buffer = this.dataBuffer;
            if (buffer != null) {
                int lowBit = mask & 1;
                int doubled = (mask ^ 1 | lowBit) << 1;
                int negated = -((mask | 1) & ~lowBit);
                // doubled is 2(mask | 1) and negated is -(mask ^ 1), so the sum is mask + 1.
                int sum = (doubled & negated) + (negated | doubled);
                flowCarry = sum % 128;
                int sumParity = sum % 2;
                try {
                    buffer.dispose();
                } finally {
                    this.dataBuffer = null;
                }
                int counter = flowCounter;
                int counterStep = counter + 103;
                flowIndex = counterStep % 128;
                if (counterStep % 2 == 0) {
                    int masked = -(flowMask & 0x10);
                    // Any int mod 1 is 0, and 0 shifted left stays 0, so flowCarry becomes 0 on
                    // this path.
                    int shifted = masked % 1 << masked;
                    flowCarry = shifted >> 14514;
                    if (shifted - 4 == 0) {
                        counter += 25;
                        flowIndex = counter % 128;
                        int counterParity = counter % 2;
                    }
                } else {
                    int maskNow = flowMask;
                    int flipped = maskNow ^ 0x55;
                    int doubledFlip = (maskNow & 0x55 | flipped) << 1;
                    int negFlip = -flipped;
                    // doubledFlip is 2(maskNow | 0x55) and negFlip is -(maskNow ^ 0x55), so total
                    // is maskNow + 85.
                    int total = ((doubledFlip | negFlip) << 1) - (doubledFlip ^ negFlip);
                    flowCarry = total % 128;
                    if (total % 2 == 0) {
                        counter += 25;
                        flowIndex = counter % 128;
                        int counterParity = counter % 2;
                    }
                }
            }
            NativeMemory key = this.keyBuffer;
            if (key != null) {
                int carryNow = flowCarry;
                int both = carryNow & 0x21;
                // Equals carry + 0x21 = carry + 33. Both branches dispose the key block and null
                // the field; the even branch then ends in an ArithmeticException.
                int sum = both + (carryNow ^ 0x21 | both);
                flowMask = sum % 128;
                if (sum % 2 == 0) {
                    int counterStep = flowCounter + 15;
                    flowIndex = counterStep % 128;
                    int counterParity = counterStep % 2;
                    try {
                        key.dispose();
                    } finally {
                        this.keyBuffer = null;
                    }
                    int trap = 90 / 0;
                } else {
                    try {
                        key.dispose();
                    } finally {
                        this.keyBuffer = null;
                    }
                }
            }
            NativeMemory iv = this.ivBuffer;
            if (iv != null) {
                int counterStep = flowCounter + 65;
                flowIndex = counterStep % 128;
                int counterParity = counterStep % 2;
                int carryNow = flowCarry;
                int both = carryNow & 0x29;
                int either = carryNow ^ 0x29 | both;
                // Equals carry + 0x29 = carry + 41.
                int sum = ((both | either) << 1) - (either ^ both);
                flowMask = sum % 128;
                int sumParity = sum % 2;
                try {
                    iv.dispose();
                } finally {
                    this.ivBuffer = null;
                }
                int maskNow = flowMask;
                // -(-x) is x and ~x is -x - 1, so total is (m & 0x17) + (m | 0x17) = maskNow + 23.
                int total = (maskNow & 0x17) - ~-(-(maskNow | 0x17)) - 1;
                flowCarry = total % 128;
                int totalParity = total % 2;
            } else {
                int counterStep = flowCounter + 25;
                flowIndex = counterStep % 128;
                int counterParity = counterStep % 2;
            }
            int indexStep = flowIndex + 105;
            flowCounter = indexStep % 128;
            // An odd flowIndex + 105, meaning an even flowIndex, ends in an ArithmeticException.
            // Otherwise flowCarry becomes (flowMask + 100) - 1 = flowMask + 99, taken mod 128.
            if (indexStep % 2 != 0) {
                int shifted = (flowMask >> -48) / 0;
                flowCarry = (shifted >> ~shifted) * 13493;
            } else {
                int raised = flowMask + 100;
                int mixedEnd = ~raised + (raised << 1);
                flowCarry = mixedEnd % 128;
                int endParity = mixedEnd % 2;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    /**
     * Reallocates all buffers sized for one native pointer, then writes ptr into the new key block
     * through a reflected NativeMemory method. Whether it writes at byte offset 0 or 1 depends on
     * the parity of flowCarry.
     */
    public void bindPointer(Pointer ptr) {
        try {
            int step = flowCounter + 97;
            flowIndex = step % 128;
            int stepParity = step % 2;
            int carry = flowCarry;
            int both = carry & 0x61;
            // Equals carry + 0x61 = carry + 97. An odd flowCarry gives an even mixed value and
            // offset 1; an even flowCarry gives offset 0.
            int mixed = ((carry ^ 0x61 | both) << 1) - ((carry | 0x61) & ~both);
            flowMask = mixed % 128;
            int next;
            if (mixed % 2 == 0) {
                // Native.POINTER_SIZE is 8 on a 64-bit JVM, so the data block gets 8 + 113 = 121
                // bytes.
                this.allocateBuffers(com.sun.jna.Native.POINTER_SIZE);
                // Read after allocateBuffers, so this is the freshly created key block and not any
                // earlier one.
                NativeMemory key = this.keyBuffer;
                int counterStep = flowCounter + 97;
                flowIndex = counterStep % 128;
                int counterParity = counterStep % 2;
                try {
                    Object[] args = new Object[2];
                    args[1] = ptr;
                    args[0] = 1L;
                    // The method name and the second parameter's class both come from
                    // decodeSegment. getMethod finds only a public method on NativeMemory or its
                    // supertypes with the parameter list (long, that class).
                    String methodName = decodeSegment(true, new int[]{}, "").intern();
                    Class[] parameterTypes = new Class[2];
                    parameterTypes[0] = long.class;
                    int[] params = {};
                    Class<NativeMemory> memoryClass = NativeMemory.class;
                    parameterTypes[1] = Class.forName(decodeSegment(false, params,
                            "").intern());
                    // Invoked on the key block with args ordered as (offset, ptr).
                    memoryClass.getMethod(methodName, parameterTypes).invoke(key, args);
                } catch (Throwable failure) {
                    // Method.invoke wraps what the target throws in an InvocationTargetException;
                    // rethrowing the cause lets the original exception surface instead of the
                    // wrapper.
                    Throwable inner = failure.getCause();
                    if (inner != null) {
                        throw inner;
                    }
                    throw failure;
                }
                // The two branches differ only in the offset and in this step: +57 here, +77 on
                // the offset-0 path.
                next = flowCounter + 57;
            } else {
                this.allocateBuffers(com.sun.jna.Native.POINTER_SIZE);
                NativeMemory key = this.keyBuffer;
                try {
                    Object[] args = new Object[2];
                    args[1] = ptr;
                    args[0] = 0L;
                    String methodName = decodeSegment(true, new int[]{}, "").intern();
                    Class[] parameterTypes = new Class[2];
                    parameterTypes[0] = long.class;
                    int[] params = {};
                    Class<NativeMemory> memoryClass = NativeMemory.class;
                    parameterTypes[1] = Class.forName(decodeSegment(false, params,
                            "").intern());
                    memoryClass.getMethod(methodName, parameterTypes).invoke(key, args);
                } catch (Throwable failure) {
                    Throwable inner = failure.getCause();
                    if (inner != null) {
                        throw inner;
                    }
                    throw failure;
                }
                next = flowCounter + 77;
            }
            flowIndex = next % 128;
            int nextParity = next % 2;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    /**
     * Splits value into bytes, masks each byte with a rolling seed, repacks them, and stores the
     * result in a new block one native long wide.
     */
    public final NativeMemory allocateFromLong(long value) {
        try {
            int step = flowIndex + 99;
            flowCounter = step % 128;
            int stepParity = step % 2;
            Class<Long> longClass;
            NativeMemory mem = new NativeMemory(Native.getNativeSize(longClass = long.class));
            // JNA sizes long as 8 and byte as 1, so tmp has 8 entries, and every loop below runs
            // over the same 8 indices.
            byte[] tmp = new byte[Native.getNativeSize(longClass) / Native.getNativeSize(byte.class)];
            int index = flowIndex;
            int indexStep = index + 37;
            flowCounter = indexStep % 128;
            int indexParity = indexStep % 2;
            int carry = flowCarry;
            // Equals carry + 0x52 - 1 = carry + 81.
            int mixed = (carry ^ 0x52) + ((carry & 0x52) << 1) - 1;
            flowMask = mixed % 128;
            if (mixed % 2 != 0) {
                index += 19;
                flowCounter = index % 128;
                int adjustedParity = index % 2;
            }
            int byteIndex = 0;
            while (byteIndex < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
                int carryNow = flowCarry;
                int both = carryNow & 0x59;
                // (carry ^ 0x59) + 2(carry & 0x59) is carry + 0x59 = carry + 89.
                int sum = (~both & (carryNow | 0x59)) + (both << 1);
                flowMask = sum % 128;
                int sumParity = sum % 2;
                int shift = byteIndex * 8;
                // Little-endian split: byte i holds bits 8i..8i+7. For value 0x0102, tmp[0] is
                // 0x02, tmp[1] is 0x01, and the rest are 0.
                tmp[byteIndex] = (byte) (int) ((255L << shift & value) >> shift);
                byteIndex++;
                int carryStep = carryNow + 17;
                flowMask = carryStep % 128;
                if (carryStep % 2 == 0) {
                    int indexNext = flowIndex + 95;
                    flowCounter = indexNext % 128;
                    int indexNextParity = indexNext % 2;
                }
            }
            int counterStep = flowCounter + 53;
            int counter = counterStep % 128;
            flowIndex = counter;
            if (counterStep % 2 == 0) {
                int maskNow = flowMask;
                int either = maskNow | 0x68 | maskNow ^ 0x68;
                int negated = -(~maskNow ^ 0x68 | (maskNow | 0x68));
                int total = (either | negated) + (negated ^ either);
                flowCarry = total + 11389;
                if (total >> 5 == 0) {
                    counter += 35;
                } else {
                    counter += 5;
                }
            } else {
                int maskNow = flowMask;
                int doubled = (maskNow ^ 0x17 | maskNow & 0x17) << 1;
                // doubled is 2(maskNow | 0x17) and negated is -(maskNow ^ 0x17), so total is
                // maskNow + 23.
                int negated = -(~maskNow & 0x17 | maskNow & ~0x17);
                int total = (doubled & negated) + (negated | doubled);
                flowCarry = total % 128;
                if (total % 2 == 0) {
                    counter += 35;
                } else {
                    counter += 5;
                }
            }
            flowCounter = counter % 128;
            int counterParity = counter % 2;
            // Starting seed; the first key byte is its low byte, 0x73.
            int seed = 2090363251;
            int mixIndex = 0;
            while (mixIndex < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
                int carryNow = flowCarry;
                int both = carryNow & 0x55;
                int either = -(-(carryNow | 0x55));
                int sum = (both ^ either) + ((either & both) << 1);
                flowMask = sum % 128;
                int sumParity = sum % 2;
                byte original = tmp[mixIndex];
                byte keyByte = (byte) (seed & 0xff);
                int common = original & keyByte;
                // (x ^ k | c) & ~c with c = x & k reduces to x ^ k, so each byte is XORed with the
                // low byte of the current seed.
                tmp[mixIndex] = (byte) ((original ^ keyByte | common) & ~common);
                Class<Integer> intClass = int.class;
                int left = seed << mixIndex % (Native.getNativeSize(intClass) * 8);
                // ~32 is -33, so bits is -2 + 33 = 31.
                int bits = (-1 << 1) - ~(Native.getNativeSize(intClass) * 8);
                int negOffset = -(mixIndex % (Native.getNativeSize(intClass) * 8));
                // The shift count is bits + negOffset, that is, 31 - (mixIndex % 32). For mixIndex
                // 0, left is seed and right is seed >>> 31.
                int right = seed >>> (bits ^ negOffset) + ((negOffset & bits) << 1);
                int rotXor = left ^ right;
                int rotAnd = right & left;
                // rotAnd & rotXor is always 0, and rotXor ^ rotAnd is left | right, so the next
                // seed is (left | right) * ~(original & 0xff). This uses the byte as it was before
                // the XOR.
                seed = (rotAnd & rotXor | rotXor ^ rotAnd) * ~(original & 0xff);
                int low = mixIndex & 0x5e;
                // -(-x) is x and ~x is -x - 1, so incremented is (mixIndex & 0x5e) + (mixIndex |
                // 0x5e) = mixIndex + 94.
                int incremented = low - ~-(-(mixIndex ^ 0x5e | low)) - 1;
                // 0xffffffa3 is ~0x5c, so this adds ~0x5c = -93 to incremented. Net effect:
                // mixIndex + 1 (for example, 0 → 94 → 1).
                mixIndex = (incremented & ~0x5c) + (incremented | 0xffffffa3);
                int indexLate = flowIndex + 41;
                flowCounter = indexLate % 128;
                int indexLateParity = indexLate % 2;
                int carryLate = flowCarry;
                int lateSum = (carryLate & 0x1d) + (carryLate | 0x1d);
                flowMask = lateSum % 128;
                int lateParity = lateSum % 2;
            }
            int maskStep = flowMask + 39;
            flowCarry = maskStep % 128;
            int maskStepParity = maskStep % 2;
            long encryptedValue = 0L;
            int packIndex = 0;
            while (true) {
                Class<Long> wordClass = long.class;
                if (packIndex < Native.getNativeSize(wordClass) / Native.getNativeSize(byte.class)) {
                    int carryNow = flowCarry;
                    int both = carryNow & 0x55;
                    int either = carryNow ^ 0x55 | both;
                    int sum = ((both | either) << 1) - (either ^ both);
                    int maskNow = flowMask = sum % 128;
                    int sumParity = sum % 2;
                    // Repacks little-endian, the inverse of the split above: byte i goes back to
                    // bits 8i..8i+7.
                    encryptedValue |= (long) (tmp[packIndex] & 0xff) << packIndex * 8;
                    int flipped = packIndex & ~1 | ~packIndex & 1;
                    int carried = (packIndex & 1) << 1;
                    // (i ^ 1) + ((i & 1) << 1) is i + 1, so packIndex advances by one.
                    packIndex = (carried | flipped) + (flipped & carried);
                    int maskNext = maskNow + 71;
                    flowCarry = maskNext % 128;
                    // Both paths continue the loop; the parity only decides whether flowIndex also
                    // advances.
                    if (maskNext % 2 != 0) {
                        continue;
                    }
                    int counterNext = flowCounter + 9;
                    flowIndex = counterNext % 128;
                    int counterNextParity = counterNext % 2;
                    continue;
                }
                try {
                    Object[] args = new Object[2];
                    args[1] = encryptedValue;
                    args[0] = 0L;
                    int[] params = {};
                    // When packIndex reaches 8, the packed long goes through a reflected
                    // NativeMemory method taking (long, long), with args (0, encryptedValue), into
                    // the new block.
                    NativeMemory.class.getMethod(decodeSegment(true, params, "").intern(), wordClass, wordClass).invoke(mem, args);
                } catch (Throwable failure) {
                    Throwable inner = failure.getCause();
                    if (inner != null) {
                        throw inner;
                    }
                    throw failure;
                }
                int maskNow = flowMask;
                int low = maskNow | 0xf;
                // low is m | 0xf and ~(m & 0xf) & low is m ^ 0xf, so total is flowMask + 15. The
                // block is returned only when flowMask is even here.
                int total = (low << 1) - ~-(~(maskNow & 0xf) & low) - 1;
                flowCarry = total % 128;
                if (total % 2 != 0) {
                    throw null;
                }
                return mem;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    /**
     * Stores value XORed with a fixed 32-bit constant at offset 0 of a new block one native long
     * wide. Bits above bit 31 pass through unchanged, and value 0 stores the constant itself.
     */
    public final NativeMemory allocateEncrypted(long value) {
        try {
            int step = flowIndex + 75;
            int counter = flowCounter = step % 128;
            int stepParity = step % 2;
            int counterStep = counter + 37;
            flowIndex = counterStep % 128;
            int counterParity = counterStep % 2;
            Class<Long> longClass;
            NativeMemory mem = new NativeMemory(Native.getNativeSize(longClass = long.class));
            long encrypted = value ^ 0x7885a79fL;
            int nextStep = flowCounter + 83;
            flowIndex = nextStep % 128;
            int nextParity = nextStep % 2;
            try {
                Object[] args = new Object[2];
                args[1] = encrypted;
                args[0] = 0L;
                int[] params = {};
                // Same reflected (long, long) write as in allocateFromLong, with args (0,
                // encrypted).
                NativeMemory.class.getMethod(decodeSegment(true, params, "").intern(), longClass, longClass).invoke(mem, args);
            } catch (Throwable failure) {
                Throwable inner = failure.getCause();
                if (inner != null) {
                    throw inner;
                }
                throw failure;
            }
            int mask = flowMask;
            // Equals mask + 0x4f = mask + 79.
            int sum = (mask & 0x4f) + (mask | 0x4f);
            flowCarry = sum % 128;
            int sumParity = sum % 2;
            return mem;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    /**
     * Rebuilds the index, value and result blocks from each other, passes result and iv to the
     * native library, and returns one int read from the index block. Call allocateBuffers
     * (directly or through bindPointer) first, or the ivBuffer check fails.
     */
    public int loadValue() throws IOException {
        try {
            // One class name, resolved up front, serves the address-read, constructor and
            // parameter-type lookups below.
            String cls = decodeSegment(false, new int[]{},
                    "").intern();
            int step = flowCounter + 97;
            int index = flowIndex = step % 128;
            if (step % 2 == 0) {
                int carry = flowCarry;
                // With & binding tighter than ^, cleared reduces to ~carry & 0x24.
                int cleared = carry & ~0x24 ^ (0x24 ^ carry);
                int halved = (carry | 0x24) >>> 1;
                // Java uses only the low five bits of an int shift count, so >> 1409 shifts right
                // by 1.
                flowMask = (cleared & halved) << (halved | cleared) >> 1409;
            } else {
                int carry = flowCarry;
                int flipped = carry & ~0x5f | ~carry & 0x5f;
                int doubled = (carry & 0x5f) << 1;
                int sum = (flipped & doubled) + (doubled | flipped);
                flowMask = sum % 128;
                int sumParity = sum % 2;
            }
            // ivBuffer is set only by allocateBuffers, so without a prior call this throws
            // IOException before any buffer is touched.
            if (ivBuffer == null) {
                throw new IOException(decodeSegment(false, new int[]{},
                        "")
                        .intern());
            }
            int carry = flowCarry;
            int sum = (carry & 0x35) + (carry | 0x35);
            flowMask = sum % 128;
            int sumParity = sum % 2;
            int indexStep = index + 9;
            flowCounter = indexStep % 128;
            int indexParity = indexStep % 2;
            // Equals carry + 0x12 - 1 = carry + 17, using the flowCarry captured two steps above.
            int mixed = (carry ^ 0x12) + ((carry & 0x12) << 1) - 1;
            flowMask = mixed % 128;
            int mixedParity = mixed % 2;
            NativeMemory oldIndex = this.indexBuffer;
            if (oldIndex != null) {
                int both = carry & 0x2d;
                // Equals carry + 0x2d = carry + 45. An odd total disposes the block and continues;
                // an even one disposes it, nulls the field, and then throws.
                int total = both + (carry ^ 0x2d | both);
                flowMask = total % 128;
                int totalParity = total % 2;
                disposed: {
                    try {
                        if (totalParity != 0) {
                            oldIndex.dispose();
                            break disposed;
                        }
                        oldIndex.dispose();
                    } finally {
                        this.indexBuffer = null;
                    }
                    throw null;
                }
                int carryNow = flowCarry;
                int late = ((carryNow | 0x32) << 1) - (carryNow ^ 0x32) - 1;
                flowMask = late % 128;
                int lateParity = late % 2;
            }
            Class<Integer> intClass;
            int indexSize;
            // ~-~c is -c - 2, so indexSize is 4 + c + 1. Then ~n + (n << 1) is n - 1, so the size
            // passed is 4 + computeFlowC(), which is 4 + 137 = 141 bytes.
            this.indexBuffer = new NativeMemory(~(indexSize = Native.getNativeSize(intClass = int.class) - ~-~computeFlowC() - 1) + (indexSize << 1));
            NativeMemory oldValue = this.valueBuffer;
            if (oldValue != null) {
                int maskNow = flowMask;
                int both = maskNow & 0x79;
                int onlyOne = (maskNow | 0x79) & ~both;
                int carried = both << 1;
                // onlyOne is maskNow ^ 0x79 and carried is 2(maskNow & 0x79), so total is maskNow
                // + 121. An odd total disposes the old value block and then throws.
                int total = (onlyOne ^ carried) + ((onlyOne & carried) << 1);
                flowCarry = total % 128;
                if (total % 2 != 0) {
                    try {
                        oldValue.dispose();
                    } finally {
                        this.valueBuffer = null;
                    }
                    throw null;
                }
                int indexNext = flowIndex + 69;
                flowCounter = indexNext % 128;
                int indexNextParity = indexNext % 2;
                try {
                    oldValue.dispose();
                } finally {
                    this.valueBuffer = null;
                }
                int maskLate = flowMask;
                int bothLate = maskLate & 0x4d;
                int eitherLate = maskLate ^ 0x4d | bothLate;
                int sumLate = (bothLate ^ eitherLate) + ((eitherLate & bothLate) << 1);
                flowCarry = sumLate % 128;
                int sumLateParity = sumLate % 2;
            }
            Class<Long> longClass;
            // The new value block is one native long wide (8 bytes).
            NativeMemory value = this.valueBuffer = new NativeMemory(Native.getNativeSize(longClass = long.class));
            NativeMemory indexMem = this.indexBuffer;
            int counterStep = flowCounter + 61;
            flowIndex = counterStep % 128;
            int counterParity = counterStep % 2;
            long raw;
            try {
                Object[] args = {indexMem};
                // A static method of the cls class, looked up through decodeSegment with a single
                // cls parameter, turns the index block into a long.
                raw = (Long) Class.forName(cls)
                        .getMethod(decodeSegment(false, new int[]{},
                        "").intern(), Class.forName(cls))
                        .invoke(null, args);
            } catch (Throwable failure) {
                Throwable inner = failure.getCause();
                if (inner != null) {
                    throw inner;
                }
                throw failure;
            }
            // computeFlowB adds 107 or 84, depending on the parity of flowMask at the time of the
            // call.
            long address = raw + computeFlowB();
            int indexLate = flowIndex + 23;
            flowCounter = indexLate % 128;
            int indexLateParity = indexLate % 2;
            Object saltObj;
            try {
                Object[] args = {address};
                // Builds a cls instance from the adjusted long through its declared (long)
                // constructor.
                saltObj = Class.forName(cls).getDeclaredConstructor(longClass).newInstance(args);
            } catch (Throwable failure) {
                Throwable inner = failure.getCause();
                if (inner != null) {
                    throw inner;
                }
                throw failure;
            }
            try {
                Object[] args = new Object[2];
                args[1] = saltObj;
                args[0] = 0L;
                int[] params = {};
                // Writes that instance into the value block through a reflected (long, cls)
                // method, with args (0, instance).
                NativeMemory.class.getMethod(decodeSegment(true, params, "").intern(), longClass,
                        Class.forName(cls)).invoke(value, args);
            } catch (Throwable failure) {
                Throwable inner = failure.getCause();
                if (inner != null) {
                    throw inner;
                }
                throw failure;
            }
            NativeMemory oldResult = this.resultBuffer;
            if (oldResult != null) {
                int indexNext = flowIndex + 119;
                flowCounter = indexNext % 128;
                int indexNextParity = indexNext % 2;
                int maskStep = flowMask + 47;
                flowCarry = maskStep % 128;
                // Both paths dispose the old result block and null the field; an odd maskStep then
                // ends in an ArithmeticException.
                if (maskStep % 2 == 0) {
                    try {
                        oldResult.dispose();
                    } finally {
                        this.resultBuffer = null;
                    }
                } else {
                    try {
                        oldResult.dispose();
                    } finally {
                        this.resultBuffer = null;
                    }
                    int trap = 93 / 0;
                }
                int carryNow = flowCarry;
                // Equals carryNow + 0x27 = carryNow + 39.
                int total = (carryNow ^ 0x27) + ((carryNow & 0x27) << 1);
                flowMask = total % 128;
                if (total % 2 == 0) {
                    int counterNext = flowCounter + 97;
                    flowIndex = counterNext % 128;
                    int counterNextParity = counterNext % 2;
                }
            }
            NativeMemory valueMem = this.valueBuffer;
            long saltValue;
            try {
                Object[] args = {valueMem};
                // The same static cls method as above, applied this time to the value block,
                // yields the long that seeds the result block.
                saltValue = (Long) Class.forName(cls)
                        .getMethod(decodeSegment(false, new int[]{},
                        "").intern(), Class.forName(cls))
                        .invoke(null, args);
            } catch (Throwable failure) {
                Throwable inner = failure.getCause();
                if (inner != null) {
                    throw inner;
                }
                throw failure;
            }
            // The result block holds the byte-masked form of saltValue produced by
            // allocateFromLong.
            NativeMemory result = this.resultBuffer = this.allocateFromLong(saltValue);
            // Both blocks go to the native function as JNA Memory arguments; ivBuffer is known to
            // be non-null from the check above.
            IdpLibT.INSTANCE._KxFg3nbC2dmSsCDYGQHco(result, ivBuffer);
            int[] target = new int[1];
            NativeMemory indexNow = this.indexBuffer;
            // -(-b) is b and ~b is -b - 1, so offsetBase is b + 1. The next line's ~x + (x << 1)
            // is x - 1, so negOffset equals this call's computeFlowB value, 107 or 84.
            int offsetBase = -~-(-computeFlowB());
            long negOffset = ~offsetBase + (offsetBase << 1);
            try {
                Object[] args = new Object[4];
                args[3] = 1;
                args[2] = 0;
                args[1] = target;
                args[0] = negOffset;
                int[] params = {};
                // A reflected (long, int[], int, int) method on the index block is called with
                // (negOffset, target, 0, 1) and is expected to fill target[0]. Both possible
                // offsets, 107 and 84, leave 4 bytes within the 141-byte block.
                NativeMemory.class.getMethod(decodeSegment(false, params, "").intern(), longClass, int[].class, intClass, intClass).invoke(indexNow, args);
            } catch (Throwable failure) {
                Throwable inner = failure.getCause();
                if (inner != null) {
                    throw inner;
                }
                throw failure;
            }
            int loaded = target[0];
            int carryEnd = flowCarry;
            int bothEnd = carryEnd & 0x11;
            int eitherEnd = carryEnd ^ 0x11 | bothEnd;
            // Equals carryEnd + 0x11 = carryEnd + 17. The int is returned only when flowCarry is
            // even here; otherwise the call ends in an ArithmeticException.
            int sumEnd = (bothEnd & eitherEnd) + (eitherEnd | bothEnd);
            flowMask = sumEnd % 128;
            if (sumEnd % 2 == 0) {
                int indexEnd = flowIndex + 13;
                flowCounter = indexEnd % 128;
                int indexEndParity = indexEnd % 2;
                int trap = 18 / 0;
            }
            return loaded;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    /**
     * Returns 113 whenever it returns. The final check throws when flowMask is even, and with an
     * odd flowMask every branch reaches 113. This is the extra byte count allocateBuffers adds to
     * the data block.
     */
    public final int computeFlowA() {
        int counter = flowCounter;
        int step = counter + 87;
        flowIndex = step % 128;
        int stepParity = step % 2;
        int secondStep = counter + 5;
        flowIndex = secondStep % 128;
        int secondParity = secondStep % 2;
        int thirdStep = counter + 11;
        int index = thirdStep % 128;
        flowIndex = index;
        int result;
        resolved: {
            fallback: {
                if (thirdStep % 2 == 0) {
                    int mask = flowMask;
                    int half = ((mask & 1 | mask ^ 1) >>> 1) + 1;
                    // The shift count 28870 keeps only its low five bits, 6, so flowCarry is half
                    // * 64.
                    flowCarry = half << 28870;
                    if (half / 4 == 0) {
                        index += 97;
                        flowCounter = index % 128;
                        int indexParity = index % 2;
                        break fallback;
                    }
                } else {
                    int mask = flowMask;
                    int flipped = mask ^ 1;
                    // ~-f is f - 1, so total is 2(mask | 1) - (mask ^ 1) = flowMask + 1.
                    int total = ((mask & 1 | flipped) << 1) - ~-flipped - 1;
                    flowCarry = total % 128;
                    if (total % 2 == 0) {
                        index += 97;
                        flowCounter = index % 128;
                        int indexParity = index % 2;
                        break fallback;
                    }
                }
                index += 17;
                flowCounter = index % 128;
                // index is odd after the even-thirdStep branch plus 17, so the 13 result can only
                // be reached from the odd branch, with an even flowMask.
                if (index % 2 == 0) {
                    result = 13;
                    break resolved;
                }
            }
            int counterStep = flowCounter + 55;
            flowIndex = counterStep % 128;
            int counterParity = counterStep % 2;
            result = 113;
        }
        int mask = flowMask;
        int either = mask | 0x45;
        int doubled = either << 1;
        int negated = -(~(mask & 0x45) & either);
        // Equals flowMask + 0x45 = flowMask + 69; an odd total, meaning an even flowMask, ends in
        // a NullPointerException.
        int total = (doubled ^ negated) + ((negated & doubled) << 1);
        flowCarry = total % 128;
        if (total % 2 != 0) {
            throw null;
        }
        int counterEnd = flowCounter + 41;
        flowIndex = counterEnd % 128;
        int counterEndParity = counterEnd % 2;
        return result;
    }
    /**
     * Returns 107 when flowMask is even and 84 when it is odd, and never throws. loadValue uses it
     * both as an address adjustment and as the int read offset.
     */
    public final int computeFlowB() {
        int step = flowCounter + 9;
        int index = step % 128;
        flowIndex = index;
        int stepParity = step % 2;
        int indexStep = index + 57;
        int counter = indexStep % 128;
        flowCounter = counter;
        int indexParity = indexStep % 2;
        int mask = flowMask;
        // Equals mask + 0x33 = mask + 51, which is odd exactly when flowMask is even.
        int mixed = ((mask ^ 0x33 | mask & 0x33) << 1) - (mask & ~0x33 | ~mask & 0x33);
        flowCarry = mixed % 128;
        int result;
        if (mixed % 2 != 0) {
            index += 5;
            flowCounter = index % 128;
            int branchParity = index % 2;
            result = 107;
        } else {
            counter += 125;
            flowIndex = counter % 128;
            int branchParity = counter % 2;
            result = 84;
        }
        int both = mask & 0x47;
        int either = -(-(mask ^ 0x47 | both));
        // Equals mask + 0x47; it only decides whether flowCounter advances.
        int sum = (both & either) + (either | both);
        flowCarry = sum % 128;
        if (sum % 2 != 0) {
            int indexEnd = flowIndex + 19;
            flowCounter = indexEnd % 128;
            int indexEndParity = indexEnd % 2;
        }
        return result;
    }
    /**
     * Returns 137 whenever it returns. An odd flowCarry picks 13963, but then carry + 11 is even
     * and throws; an even flowCarry gives 137 and passes.
     */
    public final int computeFlowC() {
        int step = flowCounter + 77;
        int index = flowIndex = step % 128;
        int stepParity = step % 2;
        int indexStep = index + 31;
        int counter = indexStep % 128;
        flowCounter = counter;
        int indexParity = indexStep % 2;
        int carry = flowCarry;
        int carryStep = carry + 23;
        flowMask = carryStep % 128;
        int result;
        if (carryStep % 2 == 0) {
            int counterStep = counter + 111;
            flowIndex = counterStep % 128;
            int counterParity = counterStep % 2;
            result = 13963;
        } else {
            result = 137;
        }
        // (carry & 0xb) + (carry | 0xb) is carry + 11, so this check follows the parity of
        // flowCarry.
        int sum = (carry & 0xb) + (carry | 0xb);
        flowMask = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        counter += 117;
        flowIndex = counter % 128;
        int counterEndParity = counter % 2;
        return result;
    }
    /**
     * Returns 70 whenever it returns. An even flowMask makes mixed odd and picks 127, but then
     * carry is odd, carry + 31 is even, and the call throws.
     */
    public final int computeFlowD() {
        int counter = flowCounter;
        int step = counter + 119;
        flowIndex = step % 128;
        int stepParity = step % 2;
        int mask = flowMask;
        // Equals mask + 0x1b = mask + 27.
        int mixed = ((mask | 0x1b) << 1) - (mask ^ 0x1b);
        int carry = mixed % 128;
        flowCarry = carry;
        int result;
        if (mixed % 2 != 0) {
            counter += 81;
            flowIndex = counter % 128;
            int counterParity = counter % 2;
            result = 127;
        } else {
            result = 70;
        }
        int both = carry & 0x1f;
        // both + (carry ^ 0x1f | both) is carry + 0x1f = carry + 31.
        int sum = both + (carry ^ 0x1f | both);
        flowMask = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        int indexEnd = flowIndex + 117;
        flowCounter = indexEnd % 128;
        int indexEndParity = indexEnd % 2;
        return result;
    }
    /**
     * The garbage collector calls this before reclaiming a holder, and it releases every buffer
     * through flushState.
     */
    @Override
    public void finalize() {
        int step = flowCounter + 83;
        flowIndex = step % 128;
        int stepParity = step % 2;
        int mask = flowMask;
        // Equals mask + 0x4d = mask + 77.
        int sum = ((mask | 0x4d) << 1) - (mask ^ 0x4d);
        flowCarry = sum % 128;
        int sumParity = sum % 2;
        this.flushState();
        int maskNow = flowMask;
        int flipped = maskNow ^ 0x39;
        int carried = (maskNow & 0x39) << 1;
        // flipped + carried is (maskNow ^ 0x39) + 2(maskNow & 0x39) = maskNow + 57. An odd total
        // ends in an ArithmeticException, so the return after it is never reached.
        int total = (flipped & carried) + (carried | flipped);
        flowCarry = total % 128;
        int totalParity = total % 2;
        int counter = flowCounter;
        if (totalParity != 0) {
            counter += 103;
            flowIndex = counter % 128;
            int counterParity = counter % 2;
            int trap = 66 / 0;
            return;
        }
        counter += 25;
        flowIndex = counter % 128;
        int counterParity = counter % 2;
    }
    /**
     * Sets size, then rebuilds the data block (newSize + 113 bytes) and the key block. It writes
     * the data block's address plus 70 into the key block, and replaces ivBuffer with
     * allocateEncrypted of the long read back from the key.
     */
    public void allocateBuffers(int newSize) {
        try {
            // One class name, resolved up front, serves the address-read, constructor and
            // parameter-type lookups below.
            String a = decodeSegment(false, new int[]{},
                    "").intern();
            int counter = flowCounter;
            int step = counter + 17;
            flowIndex = step % 128;
            int stepParity = step % 2;
            int mask = flowMask;
            // Equals mask + 0x39 = mask + 57.
            int sum = (mask & 0x39) + (mask | 0x39);
            flowCarry = sum % 128;
            int sumParity = sum % 2;
            size = newSize;
            NativeMemory oldData = this.dataBuffer;
            if (oldData != null) {
                int counterStep = counter + 87;
                int index = counterStep % 128;
                flowIndex = index;
                int counterParity = counterStep % 2;
                int doubled = (mask ^ 0x57 | mask & 0x57) << 1;
                int negated = -(~mask & 0x57 | mask & ~0x57);
                // doubled + negated is 2(mask | 0x57) - (mask ^ 0x57) = mask + 87. An odd total
                // disposes the old data block and then throws.
                int total = (doubled & negated) + (doubled | negated);
                flowCarry = total % 128;
                if (total % 2 != 0) {
                    index += 39;
                    flowCounter = index % 128;
                    int indexParity = index % 2;
                    try {
                        oldData.dispose();
                    } finally {
                        this.dataBuffer = null;
                    }
                    throw null;
                }
                try {
                    oldData.dispose();
                } finally {
                    this.dataBuffer = null;
                }
                int maskNow = flowMask;
                int low = maskNow & 0xd;
                // low + (maskNow | 0xd) is maskNow + 13.
                int late = low - ~(maskNow ^ 0xd | low) - 1;
                flowCarry = late % 128;
                int lateParity = late % 2;
            }
            // ~-(-a) is -a - 1, so the size is newSize + computeFlowA() = newSize + 113. For
            // newSize 8 that is 121 bytes.
            this.dataBuffer = new NativeMemory(Native.getNativeSize(byte.class) * newSize - ~-(-computeFlowA()) - 1);
            NativeMemory oldKey = this.keyBuffer;
            if (oldKey != null) {
                int indexStep = flowIndex + 119;
                int counterNow = flowCounter = indexStep % 128;
                int indexParity = indexStep % 2;
                int counterStep = counterNow + 85;
                flowIndex = counterStep % 128;
                int counterParity = counterStep % 2;
                int maskNow = flowMask;
                // ~-x is x - 1, so total is 2(maskNow | 0xf) - (maskNow ^ 0xf) = maskNow + 15. An
                // even total breaks out; an odd one disposes the old key and then throws.
                int total = ((maskNow | 0xf) << 1) - ~-(0xf & ~maskNow | maskNow & ~0xf) - 1;
                flowCarry = total % 128;
                int totalParity = total % 2;
                disposed: {
                    try {
                        if (totalParity == 0) {
                            oldKey.dispose();
                            break disposed;
                        }
                        oldKey.dispose();
                    } finally {
                        this.keyBuffer = null;
                    }
                    throw null;
                }
            }
            Class<Long> longClass;
            // The new key block is one native long wide (8 bytes).
            NativeMemory key = this.keyBuffer = new NativeMemory(Native.getNativeSize(longClass = long.class));
            NativeMemory dataMem = this.dataBuffer;
            int indexStep = flowIndex + 33;
            flowCounter = indexStep % 128;
            int indexParity = indexStep % 2;
            long dataVal;
            try {
                Object[] args = {dataMem};
                // A static method of class a, with a single a-typed parameter, turns the data
                // block into a long.
                dataVal = (Long) Class.forName(a)
                        .getMethod(decodeSegment(false, new int[]{},
                        "").intern(), Class.forName(a))
                        .invoke(null, args);
            } catch (Throwable failure) {
                Throwable inner = failure.getCause();
                if (inner != null) {
                    throw inner;
                }
                throw failure;
            }
            // computeFlowD adds 70 whenever it returns.
            long address = dataVal + computeFlowD();
            Object keyObj;
            try {
                Object[] args = {address};
                // Builds an a instance from that long through the declared (long) constructor.
                keyObj = Class.forName(a).getDeclaredConstructor(longClass).newInstance(args);
            } catch (Throwable failure) {
                Throwable inner = failure.getCause();
                if (inner != null) {
                    throw inner;
                }
                throw failure;
            }
            try {
                Object[] args = new Object[2];
                args[1] = keyObj;
                args[0] = 0L;
                int[] params = {};
                // Writes the a instance into the key block at offset 0 through a reflected (long,
                // a) method.
                NativeMemory.class.getMethod(decodeSegment(true, params, "").intern(), longClass,
                        Class.forName(a)).invoke(key, args);
            } catch (Throwable failure) {
                Throwable inner = failure.getCause();
                if (inner != null) {
                    throw inner;
                }
                throw failure;
            }
            NativeMemory oldIv = ivBuffer;
            released: {
                // When ivBuffer is null there is nothing to release, and only flowIndex advances.
                if (oldIv == null) {
                    int counterStep = flowCounter + 115;
                    flowIndex = counterStep % 128;
                    break released;
                }
                int carry = flowCarry;
                int flipped = carry & ~0x7d | ~carry & 0x7d;
                int doubled = -(-((carry & 0x7d) << 1));
                // flipped + doubled is (carry ^ 0x7d) + 2(carry & 0x7d) = carry + 125.
                int total = (flipped ^ doubled) + ((doubled & flipped) << 1);
                flowMask = total % 128;
                int totalParity = total % 2;
                try {
                    oldIv.dispose();
                } finally {
                    ivBuffer = null;
                }
                int maskNow = flowMask;
                // Equals maskNow + 0x4f = maskNow + 79.
                int late = (maskNow & 0x4f) + (maskNow | 0x4f);
                flowCarry = late % 128;
                int lateParity = late % 2;
            }
            NativeMemory keyMem = this.keyBuffer;
            int counterStep = flowCounter + 69;
            flowIndex = counterStep % 128;
            int counterParity = counterStep % 2;
            long keyVal;
            try {
                Object[] args = {keyMem};
                // Reads back, through the same static method of a, the long that now sits in the
                // key block.
                keyVal = (Long) Class.forName(a)
                        .getMethod(decodeSegment(false, new int[]{},
                        "").intern(), Class.forName(a))
                        .invoke(null, args);
            } catch (Throwable failure) {
                Throwable inner = failure.getCause();
                if (inner != null) {
                    throw inner;
                }
                throw failure;
            }
            // ivBuffer is replaced only after the old block has been released in the labeled block
            // above.
            ivBuffer = allocateEncrypted(keyVal);
            int indexEnd = flowIndex + 23;
            int counterEnd = indexEnd % 128;
            flowCounter = counterEnd;
            // Returns normally when flowIndex + 23 is odd and (flowCarry >> 7) / 3 is non-zero, or
            // when flowIndex + 23 is even and flowCarry is even. Any other case falls through to
            // the throw null at the end.
            if (indexEnd % 2 != 0) {
                int shifted = flowCarry >> 7;
                flowMask = shifted - 26894;
                if (shifted / 3 != 0) {
                    counterEnd += 45;
                    flowIndex = counterEnd % 128;
                    int counterEndParity = counterEnd % 2;
                    return;
                }
            } else {
                int carryStep = flowCarry + 73;
                flowMask = carryStep % 128;
                if (carryStep % 2 != 0) {
                    counterEnd += 45;
                    flowIndex = counterEnd % 128;
                    int counterEndParity = counterEnd % 2;
                    return;
                }
            }
            throw null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    // Builds a string from a slice of the shared char table: optional bit unpacking, rotation, reversal and offset.
    public static String decodeSegment(boolean flag, int[] params, String key) {
        try {
            // A null key skips the unpacking stage below; a non-null key must have at least length
            // bytes.
            byte[] keyBytes = (byte[]) (key != null ? key.getBytes("") : null);
            // All callers synchronize on AuthState.AuthMode, because each loop keeps its index in
            // the shared static AuthState.AuthInput. Afterwards AuthState.AuthInput holds the last
            // loop's final count.
            synchronized (AuthState.AuthMode) {
                int offset = params[0];
                int length = params[1];
                int xorKey = params[2];
                // params must have at least four entries, laid out as offset, length, subtrahend
                // and rotation.
                int flags = params[3];
                char[] source = data;
                char[] segment = new char[length];
                // offset and offset + length must lie within data, or arraycopy throws
                // IndexOutOfBoundsException.
                System.arraycopy(source, offset, segment, 0, length);
                if (keyBytes != null) {
                    char[] keyChars = new char[length];
                    AuthState.AuthInput = 0;
                    char prev = '\0';
                    while (true) {
                        int i = AuthState.AuthInput;
                        if (i >= length) {
                            break;
                        }
                        if (keyBytes[i] == 1) {
                            // Each output char is twice the input char, plus 1 when the key byte
                            // is 1, minus the previous output char. For example, segment 'A' (65)
                            // with key byte 1 and prev 0 gives 131.
                            keyChars[i] = (char) ((segment[i] << 1) + 1 - prev);
                        } else {
                            keyChars[i] = (char) ((segment[i] << 1) - prev);
                        }
                        prev = keyChars[i];
                        i++;
                        AuthState.AuthInput = i;
                    }
                    segment = keyChars;
                }
                if (flags > 0) {
                    char[] temp = new char[length];
                    System.arraycopy(segment, 0, temp, 0, length);
                    // Rotates left by flags positions: with length 5 and flags 2, "abcde" becomes
                    // "cdeab". flags must not exceed length.
                    System.arraycopy(temp, 0, segment, length - flags, flags);
                    System.arraycopy(temp, flags, segment, 0, length - flags);
                }
                if (flag) {
                    char[] reversed = new char[length];
                    AuthState.AuthInput = 0;
                    while (true) {
                        int i = AuthState.AuthInput;
                        if (i >= length) {
                            break;
                        }
                        // Reverses the segment, for example "cdeab" to "baedc".
                        reversed[i] = segment[length - i - 1];
                        i++;
                        AuthState.AuthInput = i;
                    }
                    segment = reversed;
                }
                if (xorKey > 0) {
                    AuthState.AuthInput = 0;
                    while (true) {
                        int i = AuthState.AuthInput;
                        if (i >= length) {
                            break;
                        }
                        // Subtracts params[2] from every char: 'd' (100) minus 3 gives 'a' (97).
                        // Chars wrap modulo 65536 if the result would go below zero.
                        segment[i] -= params[2];
                        i++;
                        AuthState.AuthInput = i;
                    }
                }
                return new String(segment);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    /**
     * Sets the char table that decodeSegment slices; the static initializer calls it before any
     * decoding.
     */
    public static void initChars() {
        data = new char[]{};
    }
    /**
     * The four static counters below are shared by all instances and are not synchronized.
     * flowIndex and flowCounter always hold values in 0..127, while flowCarry and flowMask can
     * leave that range.
     */
    public static int flowIndex = 1;
    public static int flowCarry;
    public static int flowCounter;
    public static int flowMask;
    static {
        initChars();
        flowCarry = 0;
        flowMask = 1;
        // From flowIndex 1, step is 6, so flowCounter starts at 6; being even, it passes the check
        // and class loading continues.
        int step = flowIndex + 5;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the cast is unchecked and the
        // original throwable leaves as is. The declared return type lets callers write throw
        // sneakyThrow(...), although the method never returns.
        throw (T) thrown;
    }
}

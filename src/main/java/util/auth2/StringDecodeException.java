/*
 * Defines an unchecked exception that carries an integer result code, defaulting to 100, and a
 * message string. When no message is given, the message comes from decode. decode turns a string
 * into chars and passes them through CharScrambler.scramble with the static key. It then XORs each
 * later char against the first four and returns the tail. decode and both getters also rewrite
 * four static ints through arithmetic whose parity picks their branches, so the branch decode
 * takes depends on what earlier getResultCode calls left in moder.
 */
package util.auth2;

import util.auth.cipher.CharScrambler;

public class StringDecodeException extends RuntimeException {

	/**
	 * Stays at 100 when the no-argument constructor is used; the two-argument constructor replaces
	 * it.
	 */
	private int resultCode = 100;

	/**
	 * This initializer runs for every instance, whichever constructor is used, so each
	 * construction calls decode and changes the static state; intern() makes equal results share
	 * one pooled String.
	 */
	private String message = decode("").intern();

	/**
	 * Passed to CharScrambler.scramble and also used as the per-index multiplier in decode's XOR
	 * loop, so changing it alters every decoded result.
	 */
	private static long key = 2500450181784712692L;

	// Flow state shared by all methods and rewritten by their opaque arithmetic
	private static int counter_seeder = 1;

	private static int counter;

	/**
	 * Written by decode and getResultMessage, and read only by getResultCode.
	 */
	private static int seeder = 1;

	/**
	 * Written only by getResultCode and read by decode and getResultMessage; it starts at 0, which
	 * sends the first decode call into its decoding branch.
	 */
	private static int moder;

	static {
		// low is 1 and high is 0x6f, so sum is 1 + 111 = 112; counter starts at 112, and because
		// 112 is even the throw branch is skipped.
		int low = 1 & 0x6f;
		int high = -(-(1 ^ 0x6f | low));
		int sum = (low & high) + (low | high);
		counter = sum % 128;
		if (sum % 2 != 0) {
			throw null;
		}
	}

	// Runs the cipher over s and returns everything after its first four chars
	private static String decode(String s) {
		Object source = s;
		int state = counter;
		int sum = (state & 0x42) + (state | 0x42) - 1;
		int seed = sum % 128;
		counter_seeder = seed;
		int parity = sum % 2;
		int low = seed & 0x7d;
		int high = ~low & (seed | 0x7d);
		int carry = -(-(low << 1));
		sum = ((high | carry) << 1) - (carry ^ high);
		int current = sum % 128;
		counter = current;
		parity = sum % 2;
		int mode = moder;
		// These steps reduce to sum = moder + 109, so the decoding branch runs when moder is even;
		// with moder at 0, sum is 109 and seeder becomes 109.
		low = mode ^ 0x6d;
		high = (mode & 0x6d | low) << 1;
		carry = -low;
		sum = ((high | carry) << 1) - (high ^ carry);
		seeder = sum % 128;
		if (sum % 2 != 0) {
			sum = seed + 29;
			counter = sum % 128;
			parity = sum % 2;
			sum = (seed ^ 0x67) + ((seed & 0x67) << 1);
			int next = sum % 128;
			counter = next;
			parity = sum % 2;
			int step;
			if (s != null) {
				low = next & 0x23;
				sum = (~low & (next | 0x23)) + (low << 1);
				counter_seeder = sum % 128;
				parity = sum % 2;
				source = s.toCharArray();
				state = counter;
				step = (state & ~0x3f | ~state & 0x3f) - ~((state & 0x3f) << 1) - 1;
				counter_seeder = step % 128;
			} else {
				step = ((seed | 0x59) << 1) - (seed ^ 0x59);
				counter = step % 128;
			}
			parity = step % 2;
			char[] chars = (char[]) source;
			// All further work happens on cha, the array returned by scramble; its first four
			// chars act as pads and are left out of the result.
			char[] cha = CharScrambler.scramble(key, chars);
			state = counter;
			sum = (state ^ 0x78) + ((state & 0x78) << 1) - 1;
			next = sum % 128;
			counter_seeder = next;
			parity = sum % 2;
			mode = moder;
			// Reduces to moder + 27, so with moder at 0 the sum is 27 and the else branch below
			// sets counter.
			low = mode & 0x1b;
			high = (mode | 0x1b) & ~low;
			carry = low << 1;
			sum = (high & carry) + (high | carry);
			seeder = sum % 128;
			if (sum % 2 == 0) {
				sum = ((state | 0x1d) << 1) - (state ^ 0x1d);
				next = sum % 128;
				counter_seeder = next;
				parity = sum % 2;
				step = (-1 << 1) - ~((next & 0x28) + (next | 0x28));
			} else {
				step = (next ^ 0x34) + ((next & 0x34) << 1) - 1;
			}
			counter = step % 128;
			parity = step % 2;
			state = counter;
			sum = (state & 0x6f) + (state | 0x6f);
			counter_seeder = sum % 128;
			parity = sum % 2;
			// Starting at 4 leaves the four pad chars untouched while every later char is
			// rewritten in place.
			int i = 4;
			while (i < cha.length) {
				state = counter;
				low = state ^ 0x17;
				carry = -(-((state & 0x17) << 1));
				sum = (low ^ carry) + ((low & carry) << 1);
				counter_seeder = sum % 128;
				parity = sum % 2;
				high = state & ~0x2b | ~state & 0x2b;
				carry = -(-((state & 0x2b) << 1));
				// Both sums reduce to counter plus a constant, and only the second, counter + 43,
				// decides the branch below through its parity.
				sum = (high ^ carry) + ((carry & high) << 1);
				int round = sum % 128;
				counter_seeder = round;
				mix: {
					scramble: {
						// Leaving the scramble block leads to the per-char XOR step after marker,
						// while finishing it runs break mix, which jumps to the alternate update
						// after the mix block.
						if (sum % 2 == 0) {
							mode = moder;
							low = mode * 101;
							seeder = mode * 3061310;
							high = low & 2;
							if (((low ^ 2 | high) << 1) - ~-((low | 2) & ~high) - 1 != 0) {
								break scramble;
							}
						} else {
							mode = moder;
							// sum here equals moder + 93, so an even moder leaves the scramble
							// block.
							low = (mode ^ 0x5d | mode & 0x5d) << 1;
							high = -(~mode & 0x5d | mode & ~0x5d);
							sum = (low & high) + (high | low);
							seeder = sum % 128;
							if (sum % 2 != 0) {
								break scramble;
							}
						}
						sum = (round & 8) + (round | 8);
						sum = ~sum + (sum << 1);
						counter = sum % 128;
						parity = sum % 2;
						low = round & 0x3f;
						sum = low - ~-(-(round ^ 0x3f | low)) - 1;
						counter = sum % 128;
						parity = sum % 2;
						sum = (round ^ 0x49) + ((round & 0x49) << 1);
						counter = sum % 128;
						parity = sum % 2;
						break mix;
					}
					sum = (round ^ 0x73) + ((round & 0x73) << 1);
					counter = sum % 128;
					parity = sum % 2;
					sum = (round & 0x57) - ~(round | 0x57) - 1;
					counter = sum % 128;
					// marker is always 36 or 26 and never 49, so once this point is reached the
					// XOR branch below runs and the loop continues.
					int marker = sum % 2 != 0 ? 36 : 26;
					sum = (round & 0x77) + (round | 0x77);
					next = sum % 128;
					counter = next;
					parity = sum % 2;
					if (marker != 49) {
						// The expressions below reduce to cha[i] = value ^ pad ^ ((i - 4) * key).
						// For example, at i = 6 the pad is cha[2] and the multiplier is 2. Only
						// the low 16 bits survive the casts.
						char value = cha[i];
						char pad = cha[i % 4];
						low = ~pad & value;
						high = ~value & pad;
						cha[i] = (char) (int) ((high & low | low ^ high)
								^ ((i & 3 | ~i & ~3) + ((i & ~3) << 1)) * key);
						// step is i + 2 and the next line gives step - 1, so i advances by one.
						step = ((i | 2) << 1) - (i ^ 2);
						i = ~step + (step << 1);
						low = (next | 0x21) << 1;
						high = -(~next & 0x21 | next & ~0x21);
						sum = (low ^ high) + ((high & low) << 1);
						counter_seeder = sum % 128;
						parity = sum % 2;
						continue;
					}
				}
				step = i << 5;
				// This is reached only after break mix. cha[i] ^ cha[i >>> 2] is masked with (i <<
				// 5) ^ key, and the next two lines advance i by 65 - 51 = 14.
				cha[i] = (char) (int) ((cha[i] ^ cha[i >>> 2]) & (step ^ key));
				low = i ^ 0x41;
				step = ((i & 0x41 | low) << 1) - low;
				i = ((step ^ 0xffffffcd | step & ~0x32) << 1) - (~step & ~0x32 | step & 0x32);
			}
			int length;
			// The count expression reduces to cha.length - 4, so an array of length 10 yields the
			// six chars from index 4; an array shorter than four makes new String throw an
			// IndexOutOfBoundsException.
			return new String(cha, 4,
					(-1 << 1) - (0xffffffff ^ (((length = cha.length) | 0xfffffffd) << 1) - (length ^ 0xfffffffd)));
		}
		// This is reached only when moder + 109 is even; it updates the statics and ends without
		// returning a value.
		current += 98;
		sum = ~current + (current << 1);
		seed = sum % 128;
		counter_seeder = seed;
		parity = sum % 2;
		sum = (seed ^ 0x35) + ((seed & 0x35) << 1);
		counter = sum % 128;
		parity = sum % 2;
		throw null;
	}

	/**
	 * Leaves resultCode at 100 and message at the decoded default; super() sets no detail message,
	 * so Throwable's getMessage does not see this text.
	 */
	public StringDecodeException() {
		super();
	}

	/**
	 * Field initializers run before these assignments, so decode is still called and the statics
	 * change even though message is then overwritten; a null message is stored as given.
	 */
	public StringDecodeException(int resultCode, String message) {
		super();
		this.resultCode = resultCode;
		this.message = message;
	}

	/**
	 * Returns resultCode as stored, while the surrounding steps advance counter, counter_seeder
	 * and moder; the value left in moder steers later decode and getResultMessage calls.
	 */
	public int getResultCode() {
		int state = counter;
		// Each sum is counter plus a constant: 51, then 111, then 41 at the branch test, so an odd
		// counter takes the first branch.
		int sum = (-1 << 1) - ~(state + 52);
		counter_seeder = sum % 128;
		int parity = sum % 2;
		sum = (-1 << 1) - ~(state + 112);
		counter_seeder = sum % 128;
		parity = sum % 2;
		sum = state + 42;
		sum = ~sum + (sum << 1);
		int next = sum % 128;
		counter_seeder = next;
		done: {
			fallback: {
				if (sum % 2 == 0) {
					int mode = seeder;
					int low = mode & 0x77;
					int inverse = ~low;
					int left = (mode ^ 0x77 | low) & inverse;
					int right = (mode | 0x77) & inverse;
					int merged = right ^ low | right & low;
					int union = right | low;
					int diff = ~union & merged | ~merged & union;
					int overlap = union & merged;
					int combined = overlap & diff | diff ^ overlap;
					int shared = left & combined;
					int result = ((combined ^ left | shared) & ~shared) / 0 * shared;
					moder = result << 5263;
					if (result << 5 == 0) {
						break fallback;
					}
				} else {
					int mode = seeder;
					int low = mode & 0x3b;
					int high = (mode ^ 0x3b | low) & ~low;
					int merged = high & low | high ^ low;
					int overlap = low & merged;
					int rest = ~overlap & (low | merged);
					int doubled = (overlap & rest | rest ^ overlap) << 1;
					int negated = -(merged ^ low);
					int shared = doubled & negated;
					int remainder = (negated | doubled) & ~shared;
					int carry = shared << 1;
					int result = (remainder ^ carry) + ((remainder & carry) << 1);
					moder = result % 128;
					if (result % 2 == 0) {
						break fallback;
					}
				}
				int high = (state ^ 0x2d | state & 0x2d) << 1;
				int carry = -(~state & 0x2d | state & ~0x2d);
				sum = (high & carry) + (carry | high);
				int round = counter_seeder = sum % 128;
				parity = sum % 2;
				sum = round + 69;
				counter = sum % 128;
				parity = sum % 2;
				break done;
			}
			int low = next & 0x6f;
			int high = next ^ 0x6f | low;
			sum = (low ^ high) + ((low & high) << 1);
			counter = sum % 128;
			parity = sum % 2;
		}
		// The field is read into rcode before the remaining updates to the statics, and rcode is
		// what gets returned.
		int rcode = resultCode;
		state = counter_seeder;
		int low = state ^ 0x65;
		int high = (state & 0x65 | low) << 1;
		int carry = -low;
		sum = (high & carry) + (high | carry);
		next = sum % 128;
		counter = next;
		parity = sum % 2;
		sum = (next & 0x43) + (next | 0x43);
		int round = sum % 128;
		counter_seeder = round;
		parity = sum % 2;
		int mode = seeder;
		low = mode & 1;
		high = (mode | 1) & ~low;
		int overlap = high & low;
		int rest = (high | low) & ~overlap;
		int merged = -(-(rest & overlap | rest ^ overlap));
		int shared = low & merged;
		int remainder = (merged ^ low | shared) & ~shared;
		carry = -(-(shared << 1));
		int diff = ~carry & remainder | ~remainder & carry;
		int doubled = -(-((remainder & carry) << 1));
		sum = ((diff | doubled) << 1) - (doubled ^ diff);
		moder = sum % 128;
		if (sum % 2 != 0) {
			sum = ((next | 0x71) << 1) - (next ^ 0x71);
			round = sum % 128;
			counter_seeder = round;
			parity = sum % 2;
			low = round & 0x13;
			high = round ^ 0x13 | low;
			sum = (low ^ high) + ((high & low) << 1);
			counter = sum % 128;
			parity = sum % 2;
		} else {
			low = round & 0x2d;
			sum = (~low & (0x2d | round)) + (low << 1);
			counter = sum % 128;
			parity = sum % 2;
		}
		state = counter_seeder;
		sum = (-1 << 1) - ~((state ^ 0x54) + ((state & 0x54) << 1));
		counter = sum % 128;
		if (sum % 2 != 0) {
			int trap = 43 / 0;
		}
		return rcode;
	}

	/**
	 * Returns the message field as stored, null included; the arithmetic around it writes counter,
	 * counter_seeder and seeder, reads moder and never writes moder.
	 */
	public String getResultMessage() {
		int state = counter_seeder;
		int low = state & 0x5f;
		int high = (state ^ 0x5f | low) << 1;
		int carry = -(~low & (state | 0x5f));
		int sum = (high & carry) + (high | carry);
		counter = sum % 128;
		int parity = sum % 2;
		sum = state + 39;
		counter = sum % 128;
		parity = sum % 2;
		high = state & ~0x79 | ~state & 0x79;
		carry = (state & 0x79) << 1;
		sum = (high & carry) + (carry | high);
		int next = sum % 128;
		counter = next;
		parity = sum % 2;
		int mode = moder;
		low = mode & 0x5d;
		high = ~low & (mode | 0x5d);
		int doubled = (low & high | high ^ low) << 1;
		carry = -high;
		int overlap = doubled & carry;
		int merged = -(-(~doubled & carry | ~carry & doubled | overlap));
		low = overlap & merged;
		high = merged ^ overlap | low;
		sum = ((low | high) << 1) - (high ^ low);
		seeder = sum % 128;
		int step;
		if (sum % 2 == 0) {
			// Reduces to next + 7.
			sum = (next & 7) - ~-(-(next | 7)) - 1;
			int round = sum % 128;
			counter_seeder = round;
			parity = sum % 2;
			low = round & 0x33;
			step = low - ~(round ^ 0x33 | low) - 1;
			counter = step % 128;
		} else {
			step = ((next | 0x77) << 1) - (next ^ 0x77);
			counter_seeder = step % 128;
		}
		parity = step % 2;
		// message is read here, between the state updates, and returned unchanged at the end.
		String s0 = message;
		state = counter_seeder;
		low = state & 0x15;
		high = (state | 0x15) & ~low;
		carry = -(-(low << 1));
		sum = (high ^ carry) + ((high & carry) << 1);
		next = sum % 128;
		counter = next;
		parity = sum % 2;
		// sum is next + 111, and its parity picks which mask of moder is used to compute seeder.
		sum = next + 111;
		counter_seeder = sum % 128;
		done: {
			if (sum % 2 == 0) {
				low = mode & 0x52;
				high = ~mode & 0x52 | mode & ~0x52;
				carry = -~-(high & low | high ^ low);
				int folded = (low ^ carry) + ((carry & low) << 1) - 1;
				doubled = (folded ^ 0x72ac | folded & 0x72ac) << 1;
				carry = -(folded & ~0x72ac | ~folded & 0x72ac);
				seeder = (doubled & carry) + (doubled | carry);
				low = folded & ~1;
				high = folded | 0xfffffffe;
				if ((low & high) + (low | high) != 0) {
					step = (next & 0x10) + (next | 0x10) - 1;
					counter_seeder = step % 128;
					parity = step % 2;
					break done;
				}
			} else {
				low = mode & 0xf;
				high = (mode | 0xf) & ~low | low;
				sum = ((low | high) << 1) - (high ^ low);
				seeder = sum % 128;
				if (sum % 2 != 0) {
					step = (next & 0x10) + (next | 0x10) - 1;
					counter_seeder = step % 128;
					parity = step % 2;
					break done;
				}
			}
			low = next & 9;
			sum = low - ~(next ^ 9 | low) - 1;
			int round = counter_seeder = sum % 128;
			parity = sum % 2;
			sum = round + 119;
			counter = sum % 128;
			parity = sum % 2;
		}
		state = counter;
		high = state & ~0x31 | ~state & 0x31;
		carry = (state & 0x31) << 1;
		sum = (high ^ carry) + ((carry & high) << 1);
		counter_seeder = sum % 128;
		parity = sum % 2;
		return s0;
	}

}

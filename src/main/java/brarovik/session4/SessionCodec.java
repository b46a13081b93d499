/*
 * Keeps a list of slots for a key guard and checks incoming keys against it. verify runs the
 * BaseGuard check, computes an index from readWidth() plus the base class count, and binds the
 * newest slot to the key when that index equals the key's bit length minus getLength(). validate
 * asks lookupSlot for a named slot's measure and turns it into a boolean or an error, while
 * getCount returns the sum of bound slot masks. Names and messages come from decode, which
 * rebuilds text from charTable under a lock on AuthState.AuthMode. Most methods also advance the
 * static fields stateK, stateL, stateN and stateO, and some branches depend on the parity of those
 * values.
 */
package brarovik.session4;

import java.util.ArrayList;

import brarovik.codec5.Logger;
import brarovik.error.CryptoException;
import util.core.auth.state.AuthState;

public class SessionCodec extends BaseGuard {

	private static char[] charTable_placeholder_unused;

	/**
	 * Source characters for decode, which copies a run of them starting at the first index of its
	 * position array; initCharTable replaces it in the static block.
	 */
	public static char[] charTable;
	// Shared state driving the opaque control-flow checks
	public static int stateK;
	public static int stateL;
	/**
	 * Index pair {0, 1} handed to the initial slot; it is final, so every SessionCodec shares the
	 * same array.
	 */
	public static final int[] defaultIndices;
	public static int stateO;
	public static int stateN;

	/**
	 * Built by a field initializer, which runs before the constructor body, so the slots.add call
	 * below always receives a non-null slot; index -1 marks it as not yet bound.
	 */
	public Slot initialSlot = new Slot(-1, 1, decode(true, new int[] {}, null).intern(), -1, defaultIndices);

	/**
	 * Ordered slots; bindSlot only ever changes the last one, which stays initialSlot unless other
	 * code appends more.
	 */
	public ArrayList<Slot> slots;

	/**
	 * Running total of the masks of bound slots, starting at 0 and grown by bindSlot.
	 */
	public int count;

	static {
		stateO = 1;
		initCharTable();
		stateK = 0;
		stateL = 1;
		defaultIndices = new int[] { 0, 1 };
		// seed is 107, so stateL becomes 107 % 128 = 107, and because 107 is odd the branch below
		// does not run; stateN stays at its default 0.
		int seed = 108 - 1;
		stateL = seed % 128;
		if (seed % 2 == 0) {
			int next = stateN + 63;
			int current = stateO = next % 128;
			int parity = next % 2;
			int step = current + 3;
			stateN = step % 128;
			if (step % 2 == 0) {
				int unreachable = 61 / 0;
			}
		}
	}

	public SessionCodec() {
		slots = new ArrayList<>();
		count = 0;
		// width is a field inherited from BaseGuard.
		width = 5;
		slots.add(initialSlot);
	}

	/**
	 * Gives the most recently added slot the passed index and key and adds its
	 * mask to the count.
	 */
	public final void bindSlot(int slot, BitVector newKey) throws CryptoException {
		// Needs at least one slot in the list, which the constructor guarantees. Calling it twice
		// rebinds the same last slot and adds its mask to count a second time.
		int parity;
		int localCount = stateO;
		int privateCount = localCount + 1;
		stateN = privateCount % 128;
		parity = privateCount % 2;
		privateCount = localCount + 75;
		stateN = privateCount % 128;
		if (privateCount % 2 != 0) {
			int lastCreated = stateL;
			int temp1 = lastCreated ^ 0x5e ^ lastCreated & 0x5e;
			int temp2 = -(-1);
			int temp3 = (temp1 ^ temp2) >> (temp1 | temp2);
			stateK = temp3 + 21320;
			if (temp3 * 3 != 0) {
				localCount += 87;
				stateN = localCount % 128;
				parity = localCount % 2;
			}
		} else {
			// This branch reduces to stateK = (stateL + 11) % 128, because doubling (a | b) and
			// subtracting (a ^ b) gives a + b; for example, stateL 107 gives 118.
			int lastCreated = stateL;
			int temp1 = lastCreated & 0xb;
			int temp2 = (lastCreated ^ 0xb | temp1) << 1;
			int temp3 = -((lastCreated | 0xb) & ~temp1);
			int temp4 = (temp2 ^ temp3) + ((temp3 & temp2) << 1);
			stateK = temp4 % 128;
			if (temp4 % 2 != 0) {
				localCount += 87;
				stateN = localCount % 128;
				parity = localCount % 2;
			}
		}
		Slot currentSlot = slots.get(slots.size() - 1);
		currentSlot.index = slot;
		currentSlot.appendFrom(newKey);
		// count grows by the mask the slot holds after appendFrom, so it reflects the slot's state
		// once the key has been merged in.
		count = count + currentSlot.mask;
		int stateValue = stateK;
		// These three steps compute stateK + 111, so stateL becomes (stateK + 111) % 128.
		int temp5 = (stateValue ^ 0x6f | stateValue & 0x6f) << 1;
		int temp6 = -(~stateValue & 0x6f | stateValue & ~0x6f);
		int temp7 = (temp5 & temp6) + (temp6 | temp5);
		stateL = temp7 % 128;
		int next = stateN;
		if (temp7 % 2 == 0) {
			next += 103;
			stateO = next % 128;
			parity = next % 2;
			throw null;
		}
		next += 101;
		stateO = next % 128;
		parity = next % 2;
	}

	public boolean checkReady() throws CryptoException {
		int parity;
		int privateCount = stateO + 17;
		stateN = privateCount % 128;
		parity = privateCount % 2;
		int temp = stateL;
		// (x & 23) + (x | 23) equals x + 23, so stateK becomes (stateL + 23) % 128.
		int temp4 = (temp & 23) + (temp | 23);
		stateK = temp4 % 128;
		parity = temp4 % 2;
		// The readiness answer comes entirely from BaseGuard; the surrounding steps only update
		// the shared state fields.
		boolean ready = super.isReady();
		int localCount = stateN;
		int next = localCount + 109;
		stateO = next % 128;
		parity = next % 2;
		int valueFromSession = stateK;
		int sum = (valueFromSession & 19) + (valueFromSession | 19);
		stateL = sum % 128;
		if (sum % 2 == 0) {
			localCount = localCount + 29;
			stateO = localCount % 128;
			parity = localCount % 2;
		}
		return ready;
	}

	/**
	 * Decodes an obfuscated string from the character table.
	 */
	public static String decode(boolean paramFlag, int[] paramArrayBytes, String currentKey) {
		try {
			byte[] localB = currentKey != null ? currentKey.getBytes("") : null;
			String result;

			// The lock is needed because the loops below use the shared static AuthState.AuthInput
			// as their counter, so two threads decoding at once would corrupt each other's
			// position.
			synchronized( AuthState.AuthMode ) {
				// The position array needs four entries: start offset in charTable, length,
				// subtracted amount and rotation count.
				int pos0 = paramArrayBytes[0];

				int pos1 = paramArrayBytes[1];

				int pos2 = paramArrayBytes[2];

				int pos3 = paramArrayBytes[3];

				char[] arrayOfChar1 = new char[pos1];
				System.arraycopy( charTable, pos0, arrayOfChar1, 0, pos1 );

				// Each output char is twice the input char minus the previous output char, plus 1
				// where the key byte is 1. For inputs 3 and 5 with key bytes 1 and 0, the outputs
				// are 1+6-0 = 7 and then 10-7 = 3. The key must have at least as many bytes as the
				// length.
				if( localB != null ) {
					char[] arrayOfChar2 = new char[pos1];
					AuthState.AuthInput = 0;
					char m = 0;
					while( true ) {
						int pos = AuthState.AuthInput;
						if( pos >= pos1 ) {
							break;
						}
						if( localB[pos] == 1 ) {
							arrayOfChar2[pos] = (char)(1 + (arrayOfChar1[pos] << 1) - m);
						}
						else {
							arrayOfChar2[pos] = (char)((arrayOfChar1[pos] << 1) - m);
						}

						m = arrayOfChar2[pos];

						AuthState.AuthInput = pos + 1;
					}
					arrayOfChar1 = arrayOfChar2;
				}

				// Rotates left by pos3, so the first pos3 chars move to the end; for example,
				// "abcde" with pos3 = 2 becomes "cdeab".
				if( pos3 > 0 ) {
					char[] arrayOfChar2 = new char[pos1];
					System.arraycopy( arrayOfChar1, 0, arrayOfChar2, 0, pos1 );

					int i = pos1 - pos3;

					System.arraycopy( arrayOfChar2, 0, arrayOfChar1, i, pos3 );

					System.arraycopy( arrayOfChar2, pos3, arrayOfChar1, 0, i );
				}

				// Reverses the chars when the flag is set; this runs after the rotation, so the
				// order of these two steps changes the result.
				if( paramFlag ) {
					char[] arrayOfChar2 = new char[pos1];
					AuthState.AuthInput = 0;
					while( true ) {
						int pos = AuthState.AuthInput;
						if( pos >= pos1 ) {
							break;
						}
						arrayOfChar2[pos] = arrayOfChar1[pos1 - pos - 1];

						AuthState.AuthInput = pos + 1;
					}
					arrayOfChar1 = arrayOfChar2;
				}

				// Lowers every char by the third position entry.
				if( pos2 > 0 ) {
					AuthState.AuthInput = 0;
					while( true ) {
						int pos = AuthState.AuthInput;
						if( pos >= pos1 ) {
							break;
						}
						arrayOfChar1[pos] = (char)(arrayOfChar1[pos] - paramArrayBytes[2]);

						AuthState.AuthInput = pos + 1;
					}
				}

				result = new String( arrayOfChar1 );
			}
			return result;
		}
		catch( Throwable thrown ) {
			// Any failure, including checked exceptions from the charset lookup, leaves unchecked
			// through rethrow.
			throw rethrow( thrown );
		}
	}

	public static void initCharTable() {
		charTable = new char[]{};
	}

	@Override
	public void verify( BitVector key, boolean paramBoolean ) throws CryptoException {
		int parity;
		int prevState = stateL;
		int low = prevState & 85;
		int high = prevState | 85;
		// low & high equals low and high | low equals high, so this is stateL + 85.
		int mixed = (low & high) + (high | low);
		stateK = mixed % 128;
		if( mixed % 2 == 0 ) {
			int next = stateN + 101;
			stateO = next % 128;
			parity = next % 2;
		}

		// touch(1) is called before the base check, so it runs whether or not that check passes.
		touch( 1 );
		try {
			super.verify( key, paramBoolean );
		}
		catch( CryptoException localException ) {
			// Any CryptoException from BaseGuard is replaced by one with code 1, and the original
			// is dropped.
			throw new CryptoException( 1, decode(false, new int[]{}, "").intern() );
		}
		int i = stateK;
		int temp2 = (i ^ 39) + ((i & 39) << 1);
		stateL = temp2 % 128;
		int step;
		if (temp2 % 2 == 0) {
			step = stateO + 57;
		} else {
			step = stateO + 3;
		}
		stateN = step % 128;
		parity = step % 2;
		Logger.logTagged( false, getClass(), decode(true, new int[]{}, "").intern() + key.toString() );

		// Index from readWidth() plus the base class count; the override getCount below is not
		// used here.
		int arr = computeIndex();

		int bitLength = key.getBitLength();
		// Example: a 40-bit key with getLength() 8 gives 32, so the key is bound only if
		// computeIndex also returns 32.
		int temp7 = bitLength - getLength();

		// Passing needs arr to differ from the full bit length and to equal bit length minus
		// getLength(), so getLength() must be nonzero; every other case ends in the code-1
		// exception at the end of the method.
		if( arr != key.getBitLength() ) {
			int currentX = stateN + 41;
			stateO = currentX % 128;
			parity = currentX % 2;
			int prev = stateL;
			int temp1 = prev & 29;
			int temp3 = prev ^ 29 | temp1;
			int result = (temp1 & temp3) + (temp3 | temp1);
			stateK = result % 128;
			parity = result % 2;

			if( arr == temp7 ) {
				bindSlot( arr, key );
				currentX = stateN + 55;
				stateO = currentX % 128;
				parity = currentX % 2;
				int current = stateK;
				int temp4 = current & 69;
				int temp5 = current ^ 69 | temp4;
				// This is stateK + 69, so stateL becomes (stateK + 69) % 128.
				result = ((temp4 | temp5) << 1) - (temp5 ^ temp4);
				stateL = result % 128;
				parity = result % 2;
				return;
			}
		}
		// The message carries the key's bit length, the computed index and the expected
		// difference.
		throw new CryptoException(1, decode(false, new int[]{}, "").intern() + key.getBitLength() + decode(false, new int[]{}, "").intern() + arr + decode(true, new int[]{}, "").intern() + temp7);
	}

	@Override
	public int getCount() {
		int parity;
		int next = stateN + 63;
		int current = stateO = next % 128;
		parity = next % 2;
		int step = current + 15;
		int stateValue = step % 128;
		stateN = stateValue;
		if( step % 2 != 0 ) {
			int lastCreated = stateL;
			int temp1 = (lastCreated & 12) % ((lastCreated | 12) >> 1);
			stateK = temp1 + 16397;
			if( temp1 - 2 == 0 ) {
				stateValue += 123;
				stateO = stateValue % 128;
				parity = stateValue % 2;
				return count;
			}
		}
		else {
			int lastCreated = stateL;
			int temp1 = (lastCreated ^ 7) + ((lastCreated & 7) << 1);
			stateK = temp1 % 128;
			if( temp1 % 2 == 0 ) {
				stateValue += 123;
				stateO = stateValue % 128;
				parity = stateValue % 2;
				return count;
			}
		}
		throw null;
	}

	/**
	 * Result by lookup value: 1 gives true, 0 gives false, and a negative value or one above 1
	 * reaches the code-2 exception, because the labeled block ends without returning.
	 */
	public boolean validate() throws CryptoException {
		int parity;
		int next = stateO + 103;
		int current = next % 128;
		stateN = current;
		parity = next % 2;
		int step = stateK + 119;
		stateL = step % 128;
		boolean result = false;
		lookup: {
			int check;
			if( step % 2 == 0 ) {
				current += 53;
				stateO = current % 128;
				parity = current % 2;
				check = lookupSlot( decode(true, new int[]{}, null).intern() );
				int unreachable = 10 / 0;
				if( check < 0 ) {
					break lookup;
				}
				int later = stateN + 45;
				stateO = later % 128;
				parity = later % 2;
			}
			else {
				check = lookupSlot( decode(true, new int[]{}, null).intern() );
				if( check < 0 ) {
					break lookup;
				}
			}
			int stateValue = stateK;
			int rez1 = stateValue & 75;
			int rez2 = ((stateValue | 75) & ~rez1) + (rez1 << 1);
			stateL = rez2 % 128;
			parity = rez2 % 2;
			if( check <= 1 ) {
				// The lookup value is logged before the true or false decision is made.
				Logger.logTagged( false, getClass(), decode(false, new int[]{}, "").intern() + check );
				if( check == 1 ) {
					int expected = stateL;
					int rez3 = expected & 41;
					int rez4 = (expected ^ 41 | rez3) << 1;
					int rez5 = -(~rez3 & (expected | 41));
					int rez6 = ((rez4 | rez5) << 1) - (rez4 ^ rez5);
					stateK = rez6 % 128;
					parity = rez6 % 2;
					int later = stateO + 67;
					stateN = later % 128;
					if( later % 2 != 0 ) {
						int rez7 = expected & 121;
						int rez8 = (expected | 121) & rez7;
						stateK = (rez8 ^ rez7) % 0 * (rez8 | rez7) << 29950;
					}
					else {
						int rez7 = expected & 51;
						int rez8 = (expected | 51) & ~rez7;
						int rez9 = rez7 << 1;
						int rez10 = ((rez8 | rez9) << 1) - (rez8 ^ rez9);
						stateK = rez10 % 128;
						parity = rez10 % 2;
					}
					result = true;
				}
				else {
					int prev = stateK;
					int rez3 = prev & 47;
					int rez4 = ((prev | 47) & ~rez3) - ~-(-(rez3 << 1)) - 1;
					stateL = rez4 % 128;
					parity = rez4 % 2;
				}
				int last = stateO + 55;
				stateN = last % 128;
				parity = last % 2;
				int currentVal = stateK;
				int rez11 = currentVal & 7;
				int rez12 = (currentVal ^ 7 | rez11) << 1;
				int rez13 = -((currentVal | 7) & ~rez11);
				int rez14 = (rez12 ^ rez13) + ((rez13 & rez12) << 1);
				stateL = rez14 % 128;
				parity = rez14 % 2;
				return result;
			}
		}

		throw new CryptoException( 2, decode(true, new int[]{}, "").intern() );
	}

	/**
	 * Only a case-insensitive match with the decoded name returns a real value, the initial slot's
	 * measure; every other path that returns gives -1.
	 */
	public final int lookupSlot(String x) {
		int parity;
		int next = stateO + 33;
		stateN = next % 128;
		if( next % 2 != 0 ) {
			int shifted = stateK - 7;
			stateL = shifted << 6009;
			parity = shifted % 4;
		}
		else {
			int shifted = stateK + 73;
			stateL = shifted % 128;
			parity = shifted % 2;
		}

		if( x.equalsIgnoreCase( decode(true, new int[]{}, null).intern() ) ) {
			int temp2 = stateK;
			// Reduces to stateK + 13, kept mod 128 in stateL.
			int temp7 = ((temp2 | 13) << 1) - (temp2 ^ 13);
			stateL = temp7 % 128;
			parity = temp7 % 2;
			int measured = initialSlot.measure();
			int prev = stateL;
			int temp8 = prev & ~35 | ~prev & 35;
			int temp9 = (prev & 35) << 1;
			// temp8 is prev ^ 35 and temp9 is twice prev & 35, so this sum is prev + 35.
			int temp10 = ((temp8 | temp9) << 1) - (temp9 ^ temp8);
			stateK = temp10 % 128;
			if( temp10 % 2 != 0 ) {
				int later = stateO + 109;
				stateN = later % 128;
				parity = later % 2;
			}
			return measured;
		}

		int rez1 = stateN;
		int rez2 = rez1 + 5;
		stateO = rez2 % 128;
		if( rez2 % 2 == 0 ) {
			int quotient = (stateL | -8) / 0;
			stateK = 0;
		}
		else {
			int prev = stateL;
			int nextState = ((prev | 68) << 1) - (prev ^ 68) - 1;
			stateK = nextState % 128;
			if( nextState % 2 == 0 ) {
				return -1;
			}
		}

		rez1 += 107;
		stateO = rez1 % 128;
		parity = rez1 % 2;
		return -1;
	}

	public int computeIndex() {
		int parity;
		int rez1 = stateN;
		int rez2 = rez1 + 49;
		stateO = rez2 % 128;
		parity = rez2 % 2;
		rez2 = rez1 + 75;
		stateO = rez2 % 128;
		parity = rez2 % 2;
		int stateValue = stateK;
		int sum = (stateValue & 111) + (stateValue | 111);
		stateL = sum % 128;
		parity = sum % 2;
		// Both return paths below give this same value; only the state updates differ between
		// them.
		int index = readWidth() + super.getCount();
		int next = stateO + 65;
		int current = next % 128;
		stateN = current;
		if( next % 2 != 0 ) {
			stateK = 0 - 28862;
		}
		else {
			int step = stateL + 107;
			stateK = step % 128;
			if( step % 2 == 0 ) {
				return index;
			}
		}
		current += 3;
		stateO = current % 128;
		parity = current % 2;
		return index;
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T {
		// T is inferred as RuntimeException at the call site, so checked throwables pass out
		// without being declared. The return type lets callers write throw rethrow(...), which
		// satisfies the compiler's check that the method ends.
		throw (T) thrown;
	}
}

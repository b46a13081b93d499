/*
 * Exposes a page set as a details item. copyOf wraps an existing PageSetBase, keeping its id and
 * the same pages map. The getters look up pages by byte key through the inherited getChild and
 * getChildrenInRange, and ValueResolver.resolve turns single pages into Optional strings. Methods
 * advance the class-wide counters sequence2 and step2 with bitwise sums, and the parity of such a
 * sum decides whether a call returns, throws, or which key it reads. Results therefore depend on
 * the order of all earlier calls on any instance, and the inherited lookups also move the separate
 * PageSetBase counters.
 */
package brarovik.pages;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.SortedMap;

import brarovik.config.DecoderConfig;
import brarovik.items.Details;
import brarovik.items.LineItem;

public class CachedPageSet
extends PageSetBase
implements Details {
	// Rolling state advanced on every call; some parities end in an exception.
	public static int sequence2;
	public static int step2;
	static {
		sequence2 = 0;
		step2 = 1;
	}

	public CachedPageSet() {
	}

	/**
	 * Builds a wrapper over the very same pages map as pageSetBase, so changes made through either
	 * object are seen by both. next is sequence2 + 13; with sequence2 at 0 that is 13, odd, so the
	 * copy is returned, while an even sum throws NullPointerException.
	 */
	public static CachedPageSet copyOf(PageSetBase pageSetBase) {
		CachedPageSet cachedPageSet = new CachedPageSet();
		cachedPageSet.id = pageSetBase.id;
		cachedPageSet.pages = pageSetBase.pages;
		int next = sequence2 + 13;
		step2 = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		return cachedPageSet;
	}

	@Override
	public List<LineItem> getFixedRangeItems() {
		int current = step2;
		// exclusive plus the doubled carry equals step2 + 0x41, since x ^ k plus 2(x & k) is x +
		// k, and 2(e | c) minus (e ^ c) is e + c; with step2 at 1 the sum is 66.
		int exclusive = current & ~0x41 | ~current & 0x41;
		int carry = -(-((current & 0x41) << 1));
		int sum = ((exclusive | carry) << 1) - (carry ^ exclusive);
		sequence2 = sum % 128;
		pagesPresent: {
			// An odd sum reaches the division by zero and throws ArithmeticException before pages
			// is tested; only an even sum goes on to the null check.
			if (sum % 2 != 0) {
				SortedMap<Byte, LineItem> currentPages = this.pages;
				int failure = 56 / 0;
				if (currentPages != null) {
					break pagesPresent;
				}
			} else if (this.pages != null) {
				break pagesPresent;
			}
			// A missing pages map yields an immutable empty list; the trailing sum, sequence2 +
			// 11, only moves step2.
			List<LineItem> list = Collections.emptyList();
			int state = sequence2;
			int total = (state & 0xc) + (state | 0xc) - 1;
			step2 = total % 128;
			int parity = total % 2;
			return list;
		}
		// Keys 10 through 49, both included, in ascending key order, since getChildrenInRange adds
		// one to the upper bound. total is sequence2 + 15, and an even total throws instead of
		// returning the list.
		List<LineItem> list = this.getChildrenInRange(10, 49);
		int state = sequence2;
		int i = state & 0xf;
		int j = state | 0xf;
		int total = ((i | j) << 1) - (j ^ i);
		step2 = total % 128;
		if (total % 2 == 0) {
			throw null;
		}
		return list;
	}

	@Override
	public LineItem.Kind getKind() {
		int current = step2;
		// sum is step2 + 0x3d and total is step2 + 0x5b, each written as xor plus doubled and;
		// both only update sequence2, and DETAILS is returned on every path.
		int both = current & 0x3d;
		int exclusive = (current | 0x3d) & ~both;
		int carry = both << 1;
		int sum = (exclusive ^ carry) + ((exclusive & carry) << 1);
		sequence2 = sum % 128;
		int parity = sum % 2;
		LineItem.Kind kind = LineItem.Kind.DETAILS;
		int state = step2;
		int flipped = state & ~0x5b | ~state & 0x5b;
		int shifted = (state & 0x5b) << 1;
		int total = (flipped & shifted) + (shifted | flipped);
		sequence2 = total % 128;
		int totalParity = total % 2;
		return kind;
	}

	@Override
	public Optional<String> getKey8Value() {
		int current = step2;
		// sum is step2 + 0x52, and ~sum + 2·sum equals sum - 1, so next is step2 + 0x51.
		int sum = (current & 0x52) + (current | 0x52);
		int next = ~sum + (sum << 1);
		sequence2 = next % 128;
		int parity = next % 2;
		// A missing key 8 gives an empty Optional, because getChild returns null for an absent
		// key. total is step2 + 0x31; an odd total throws after the lookup has run.
		Optional<String> holder = ValueResolver.resolve(this.getChild((byte)8));
		int state = step2;
		int flipped = state & ~0x31 | ~state & 0x31;
		int carry = -(-((state & 0x31) << 1));
		int total = ((flipped | carry) << 1) - (carry ^ flipped);
		sequence2 = total % 128;
		if (total % 2 != 0) {
			throw null;
		}
		return holder;
	}

	@Override
	public Optional<String> getKey3Value() {
		int current = sequence2;
		int both = current & 0x53;
		// both - ~y - 1 equals both + y, and y here is sequence2 | 0x53, so sum is sequence2 +
		// 0x53.
		int sum = both - ~(current ^ 0x53 | both) - 1;
		step2 = sum % 128;
		int parity = sum % 2;
		Optional<String> holder = ValueResolver.resolve(this.getChild((byte)3));
		// The later sum, step2 + 0x11, only sets sequence2 and is never tested, so this getter
		// adds no parity gate of its own beyond those inside getChild and resolve.
		int state = step2;
		int overlap = state & 0x11;
		int combined = state ^ 0x11 | overlap;
		int total = (overlap ^ combined) + ((combined & overlap) << 1);
		sequence2 = total % 128;
		int totalParity = total % 2;
		return holder;
	}

	@Override
	public List<LineItem> getConfiguredRangeItems() {
		int current = step2;
		int both = current & 0x6d;
		// sum is the and plus the or of step2 and 0x6d, that is step2 + 0x6d.
		int combined = -(-(current ^ 0x6d | both));
		int sum = ((both | combined) << 1) - (combined ^ both);
		int next = sum % 128;
		sequence2 = next;
		int parity = sum % 2;
		// The null test runs before any parity check in this method, so a missing map always gives
		// an empty list here.
		if (this.pages == null) {
			next += 7;
			step2 = next % 128;
			int nextParity = next % 2;
			List<LineItem> list = Collections.emptyList();
			int state = step2;
			int overlap = state & 0x21;
			int merged = -(-(state ^ 0x21 | overlap));
			int total = (overlap & merged) + (merged | overlap);
			sequence2 = total % 128;
			int totalParity = total % 2;
			return list;
		}
		// Both bounds come from DecoderConfig.DETAILS_RANGE and are inclusive; the arithmetic
		// after the call, sequence2 + 0x47, only sets step2.
		DecoderConfig range = DecoderConfig.DETAILS_RANGE;
		List<LineItem> list = this.getChildrenInRange(range.getStart(), range.getEnd());
		int state = sequence2;
		int doubled = (state ^ 0x47 | state & 0x47) << 1;
		int negated = -(~state & 0x47 | state & ~0x47);
		int total = ((doubled | negated) << 1) - (negated ^ doubled);
		step2 = total % 128;
		int totalParity = total % 2;
		return list;
	}

	@Override
	public Optional<String> getKey4Value() {
		int current = sequence2;
		int both = current & 0x69;
		// Twice the or minus the xor equals the plain sum, so step2 becomes sequence2 + 0x69,
		// reduced mod 128.
		int doubled = (current ^ 0x69 | both) << 1;
		int negated = -((current | 0x69) & ~both);
		int sum = ((doubled | negated) << 1) - (negated ^ doubled);
		step2 = sum % 128;
		int parity = sum % 2;
		Optional<String> holder = ValueResolver.resolve(this.getChild((byte)4));
		int state = step2;
		int overlap = state & 0x55;
		// total is step2 + 0x55; an odd total throws with the key 4 lookup already done.
		int total = ((state | 0x55) & ~overlap) + (overlap << 1);
		sequence2 = total % 128;
		if (total % 2 != 0) {
			throw null;
		}
		return holder;
	}

	@Override
	public Optional<String> getKey9Value() {
		int current = sequence2;
		int both = current & 0x53;
		// ~-y equals y - 1, so the expression reduces to 2(c | k) - (c ^ k), that is sequence2 +
		// 0x53. With sequence2 at 0 the sum is 83, odd, and key 9 is read; an even sum reads key
		// 54.
		int sum = ((current ^ 0x53 | both) << 1) - ~-((current | 0x53) & ~both) - 1;
		step2 = sum % 128;
		Optional<String> holder = ValueResolver.resolve(this.getChild(sum % 2 == 0 ? (byte)54 : (byte)9));
		int state = sequence2;
		int overlap = state & 0xd;
		int total = overlap + (state ^ 0xd | overlap);
		step2 = total % 128;
		int parity = total % 2;
		return holder;
	}

	@Override
	public Optional<String> getKey1Value() {
		int current = step2;
		int both = current & 0x1f;
		int combined = -(-(current ^ 0x1f | both));
		int sum = (both ^ combined) + ((combined & both) << 1);
		sequence2 = sum % 128;
		// sum is step2 + 0x1f; an odd sum reads key 0 and an even one key 1. With step2 at 1 the
		// sum is 32, so key 1 is read.
		return ValueResolver.resolve(sum % 2 != 0 ? this.getChild((byte)0) : this.getChild((byte)1));
	}

	@Override
	public Optional<String> getKey2Value() {
		int shifted = sequence2 + 22;
		// ~x + 2x equals x - 1, so sum is sequence2 + 21; an even sum reads key 4 and an odd one
		// key 2.
		int sum = ~shifted + (shifted << 1);
		step2 = sum % 128;
		return ValueResolver.resolve(this.getChild(sum % 2 == 0 ? (byte)4 : (byte)2));
	}

	@Override
	public Optional<String> getKey6Value() {
		int shifted = sequence2 + 52;
		// sum is sequence2 + 51; even reads key 102 and odd reads key 6, and the later total,
		// step2 + 0x55, throws when odd.
		int sum = ~shifted + (shifted << 1);
		step2 = sum % 128;
		Optional<String> holder = ValueResolver.resolve(this.getChild(sum % 2 == 0 ? (byte)102 : (byte)6));
		int state = step2;
		int total = (state & 0x55) + (state | 0x55);
		sequence2 = total % 128;
		if (total % 2 != 0) {
			throw null;
		}
		return holder;
	}

	@Override
	public Optional<String> getKey7Value() {
		// An odd step2 + 43 reads key 23 and an even one key 7; with step2 at 1 the sum is 44, so
		// key 7.
		int sum = step2 + 43;
		sequence2 = sum % 128;
		return ValueResolver.resolve(this.getChild(sum % 2 != 0 ? (byte)23 : (byte)7));
	}

	@Override
	public Optional<String> getKey5Value() {
		int current = step2;
		int both = current & 0x55;
		// sum is step2 + 0x55 and is not tested; the key 5 lookup always runs.
		int sum = both + (current ^ 0x55 | both);
		sequence2 = sum % 128;
		int parity = sum % 2;
		Optional<String> holder = ValueResolver.resolve(this.getChild((byte)5));
		int state = sequence2;
		// ~-y is y - 1, so total is sequence2 + 0x57; an even total reaches the division by zero
		// and throws ArithmeticException, discarding the resolved value.
		int total = ((state | 0x57) << 1) - ~-(state ^ 0x57) - 1;
		step2 = total % 128;
		if (total % 2 == 0) {
			int failure = 47 / 0;
		}
		return holder;
	}
}

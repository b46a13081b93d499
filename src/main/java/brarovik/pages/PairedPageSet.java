/*
 * Views a page set as a category with a required primary value under key 0, a required secondary
 * value under key 1 and an optional value under key 2. checkedCopyOf keeps the source's id and
 * pages map and rejects a set lacking key 0 or key 1 with a DecoderBase carrying that id. The
 * getters read those keys through the inherited getChild, and each method advances the class-wide
 * sequence4 and step4, whose parity can end a call in an exception.
 */
package brarovik.pages;

import java.util.Optional;

import brarovik.config.DecoderConfig;
import brarovik.fault2.DecoderBase;
import brarovik.items.Category;
import brarovik.items.LineItem;

public class PairedPageSet
extends PageSetBase
implements Category {
	// Rolling state advanced on every call; some parities end in an exception.
	public static int sequence4;
	public static int step4;
	static {
		sequence4 = 0;
		step4 = 1;
	}

	public PairedPageSet() {
	}

	public static PairedPageSet checkedCopyOf(PageSetBase pageSetBase) throws DecoderBase {
		PairedPageSet pairedPageSet = new PairedPageSet();
		pairedPageSet.id = pageSetBase.id;
		pairedPageSet.pages = pageSetBase.pages;
		// pages must be non-null here. Key 0 is checked first, so a set missing both keys reports
		// the primary one.
		if (!pairedPageSet.pages.containsKey((byte)0)) {
			throw new DecoderBase(DecoderConfig.CATEGORY_PRIMARY_MISSING, pairedPageSet.id);
		}
		if (!pairedPageSet.pages.containsKey((byte)1)) {
			throw new DecoderBase(DecoderConfig.CATEGORY_SECONDARY_MISSING, pairedPageSet.id);
		}
		// sum is sequence4 + 0x55; with sequence4 at 0 it is 85, odd, so the copy is returned.
		int current = sequence4;
		int sum = (current & 0x55) + (current | 0x55);
		step4 = sum % 128;
		if (sum % 2 == 0) {
			throw null;
		}
		return pairedPageSet;
	}

	@Override
	public LineItem.Kind getKind() {
		int current = sequence4;
		// sum is sequence4 + 0x78 - 1; an even sum throws ArithmeticException instead of returning
		// CATEGORY.
		int sum = (current ^ 0x78) + ((current & 0x78) << 1) - 1;
		step4 = sum % 128;
		int parity = sum % 2;
		LineItem.Kind kind = LineItem.Kind.CATEGORY;
		if (parity == 0) {
			int failure = 43 / 0;
		}
		return kind;
	}

	@Override
	public String getPrimaryValue() {
		int current = step4;
		int exclusive = current ^ 0x51;
		int carry = -(-((current & 0x51) << 1));
		int sum = (exclusive ^ carry) + ((carry & exclusive) << 1);
		sequence4 = sum % 128;
		int parity = sum % 2;
		// Needs key 0, which checkedCopyOf guarantees for sets it produced.
		String value = this.getChild((byte)0).getValue();
		int state = sequence4;
		// 0xffffffff ^ y is ~y, so the whole is y - 1 with y = sequence4 + 0x38, giving sequence4
		// + 55.
		int total = (-1 << 1) - (0xffffffff ^ ((state | 0x38) << 1) - (state ^ 0x38));
		step4 = total % 128;
		int totalParity = total % 2;
		return value;
	}

	@Override
	public Optional<String> getOptionalValue() {
		int current = step4;
		int doubled = (current ^ 0x51 | current & 0x51) << 1;
		int negated = -(~current & 0x51 | current & ~0x51);
		int sum = (doubled & negated) + (negated | doubled);
		sequence4 = sum % 128;
		int parity = sum % 2;
		// Key 2 is optional, and its absence gives an empty Optional. total is step4 + 0x0f; an
		// odd total throws ArithmeticException.
		Optional<String> holder = ValueResolver.resolve(this.getChild((byte)2));
		int state = step4;
		int total = (state ^ 0x10) + ((state & 0x10) << 1) - 1;
		sequence4 = total % 128;
		if (total % 2 != 0) {
			int failure = 69 / 0;
		}
		return holder;
	}

	@Override
	public String getSecondaryValue() {
		int current = sequence4;
		// Equals sequence4 + 37. The secondary value under key 1 is read whatever the sum.
		int sum = (-1 << 1) - ~((current ^ 0x26) + ((current & 0x26) << 1));
		step4 = sum % 128;
		// Needs key 1, which checkedCopyOf guarantees for sets it produced.
		return this.getChild((byte)1).getValue();
	}
}

/*
 * Views a page set as an attribute whose value is the page under key 0. checkedCopyOf keeps the
 * source's id and pages map and throws a DecoderBase with ATTRIBUTE_VALUE_MISSING and that id when
 * key 0 is absent; getAttributeValue then reads that page's value. Its methods advance the
 * class-wide sequence3 and step3, and some parities end a call in an exception.
 */
package brarovik.pages;

import brarovik.config.DecoderConfig;
import brarovik.fault2.DecoderBase;
import brarovik.items.Attribute;
import brarovik.items.LineItem;

public class StrictPageSet
extends PageSetBase
implements Attribute {
	// Rolling state advanced on every call; some parities end in an exception.
	public static int sequence3;
	public static int step3;
	static {
		sequence3 = 0;
		step3 = 1;
	}

	public StrictPageSet() {
	}

	public static StrictPageSet checkedCopyOf(PageSetBase pageSetBase) throws DecoderBase {
		StrictPageSet strictPageSet = new StrictPageSet();
		strictPageSet.id = pageSetBase.id;
		strictPageSet.pages = pageSetBase.pages;
		if (!strictPageSet.pages.containsKey((byte)0)) {
			throw new DecoderBase(DecoderConfig.ATTRIBUTE_VALUE_MISSING, strictPageSet.id);
		}
		// sum is sequence3 + 0x31; with sequence3 at 0 it is 49, odd, so the copy is returned,
		// while an even sum throws.
		int current = sequence3;
		int both = current & 0x31;
		int doubled = (current ^ 0x31 | both) << 1;
		int negated = -((current | 0x31) & ~both);
		int sum = (doubled ^ negated) + ((negated & doubled) << 1);
		step3 = sum % 128;
		if (sum % 2 == 0) {
			throw null;
		}
		return strictPageSet;
	}

	@Override
	public LineItem.Kind getKind() {
		// Both branches pick ATTRIBUTE, but only an even step3 + 23 returns it; with step3 at 1
		// the sum 24 returns.
		int sum = step3 + 23;
		sequence3 = sum % 128;
		LineItem.Kind kind;
		if (sum % 2 != 0) {
			kind = LineItem.Kind.ATTRIBUTE;
			int failure = 40 / 0;
		} else {
			kind = LineItem.Kind.ATTRIBUTE;
		}
		return kind;
	}

	@Override
	public String getAttributeValue() {
		int current = step3;
		// Reduces to step3 + 0x31 and does not gate the read; key 0 is guaranteed by
		// checkedCopyOf.
		int sum = ((current ^ 0x31 | current & 0x31) << 1) - ~-(~current & 0x31 | current & ~0x31) - 1;
		sequence3 = sum % 128;
		int parity = sum % 2;
		String value = this.getChild((byte)0).getValue();
		int next = sequence3 + 99;
		step3 = next % 128;
		int nextParity = next % 2;
		return value;
	}
}

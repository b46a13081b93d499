/*
 * Holds one leaf item, a byte id and a string value fixed at construction, reported with kind
 * VALUE and an empty child list. Each getter advances the class-wide counters sequence and step,
 * and the parity of the computed sum decides whether the call returns or throws, so outcomes
 * depend on earlier calls on any PageEntry.
 */
package brarovik.pages;

import java.util.Collections;
import java.util.List;

import brarovik.items.LineItem;
import brarovik.items.ValueItem;

public class PageEntry
implements ValueItem {
	// Rolling state advanced on every call; some parities end in an exception.
	public static int sequence;
	public static int step;
	public final byte id;
	public final String value;
	static {
		sequence = 0;
		step = 1;
	}

	public PageEntry(byte id, String value) {
		this.id = id;
		this.value = value;
	}

	@Override
	public LineItem.Kind getKind() {
		int n = step;
		// n2 plus (n | 7) is step + 7; with step at 1 that is 8, even, so VALUE is returned, while
		// an odd sum throws ArithmeticException.
		int n2 = n & 7;
		int i = n ^ 7 | n2;
		int sum = (n2 & i) + (i | n2);
		sequence = sum % 128;
		int parity = sum % 2;
		LineItem.Kind kind = LineItem.Kind.VALUE;
		if (parity != 0) {
			int failure = 98 / 0;
		}
		return kind;
	}

	@Override
	public byte getId() {
		int n = step;
		int n2 = n & 0x37;
		int sum = n2 - ~(n ^ 0x37 | n2) - 1;
		sequence = sum % 128;
		if (sum % 2 != 0) {
			throw null;
		}
		return this.id;
	}

	@Override
	public String getValue() {
		int n = sequence;
		int sum = (n & 0x19) + (n | 0x19);
		step = sum % 128;
		if (sum % 2 == 0) {
			throw null;
		}
		return this.value;
	}

	@Override
	public List<LineItem> getChildren() {
		int n = step;
		int n2 = ((n | 0x33) << 1) - (n ^ 0x33);
		sequence = n2 % 128;
		int n3 = n2 % 2;
		List<LineItem> list = Collections.emptyList();
		n = step;
		int i = n & ~0x77 | ~n & 0x77;
		int n4 = (n & 0x77) << 1;
		int total = (i ^ n4) + ((n4 & i) << 1);
		sequence = total % 128;
		if (total % 2 != 0) {
			int failure = 43 / 0;
		}
		return list;
	}
}

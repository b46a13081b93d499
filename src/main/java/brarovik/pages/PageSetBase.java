/*
 * Holds a group of line items keyed by byte in a SortedMap and builds it in stages. create returns
 * a builder typed as IdSetter, so setId comes first, then addPage any number of times, then
 * valueOf, which reads the id and map back through idOf and pagesOf. Children come back in
 * ascending key order as unmodifiable lists, and a map never filled by addPage stays null, giving
 * empty or null results. Methods also advance class-wide counters whose parity decides whether a
 * call returns or throws, so results depend on earlier calls.
 */
package brarovik.pages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import brarovik.items.ItemGroup;
import brarovik.items.LineItem;

public class PageSetBase
implements ItemGroup {
	// Rolling state advanced on every call; some parities end in an exception.
	public static int sequence;
	public static int step;
	public byte id;
	public SortedMap<Byte, LineItem> pages;
	static {
		sequence = 0;
		step = 1;
	}

	/**
	 * Takes the builder's map reference itself, so pages added to that builder afterwards also
	 * appear in this set.
	 */
	public PageSetBase(PageSetBuilderImpl pageSetBuilderImpl) {
		this.id = PageSetBuilderImpl.idOf(pageSetBuilderImpl);
		this.pages = PageSetBuilderImpl.pagesOf(pageSetBuilderImpl);
	}

	public PageSetBase() {
	}

	/**
	 * sum is step + 0x2f; with step at 1 it is 48, even, and the builder is returned, while an odd
	 * sum throws NullPointerException.
	 */
	public static IdSetter create() {
		PageSetBuilderImpl pageSetBuilderImpl = new PageSetBuilderImpl();
		int current = step;
		int sum = (current & 0x2f) + (current | 0x2f);
		sequence = sum % 128;
		if (sum % 2 != 0) {
			throw null;
		}
		return pageSetBuilderImpl;
	}

	@Override
	public LineItem.Kind getKind() {
		// Both sums, sequence + 15 and step + 0x0d, only move the counters; GROUP is returned on
		// every path.
		int next = sequence + 15;
		step = next % 128;
		int parity = next % 2;
		LineItem.Kind kind = LineItem.Kind.GROUP;
		int state = step;
		int flipped = state & ~0xd | ~state & 0xd;
		int shifted = (state & 0xd) << 1;
		int total = (flipped & shifted) + (shifted | flipped);
		sequence = total % 128;
		int totalParity = total % 2;
		return kind;
	}

	@Override
	public byte getId() {
		int current = step;
		// The first sum, step + 0x47, is overwritten before use; sequence keeps the second, step +
		// 0x63, and an odd value throws after the id is read.
		int exclusive = current ^ 0x47;
		int carry = -(-((current & 0x47) << 1));
		int sum = (exclusive ^ carry) + ((exclusive & carry) << 1);
		sequence = sum % 128;
		int parity = sum % 2;
		byte id = this.id;
		int flipped = current ^ 0x63;
		int shifted = (current & 0x63) << 1;
		int total = (flipped ^ shifted) + ((shifted & flipped) << 1);
		sequence = total % 128;
		if (total % 2 != 0) {
			int failure = 98 / 0;
		}
		return id;
	}

	@Override
	public String getValue() {
		int current = step;
		// sum is step + 0x1b, and total adds 0x79 to its reduced value; an odd total returns null,
		// a group having no value of its own, and an even one throws.
		int sum = (current & ~0x1b | ~current & 0x1b) + ((current & 0x1b) << 1);
		int next = sum % 128;
		sequence = next;
		int parity = sum % 2;
		int total = ((next | 0x79) << 1) - (next ^ 0x79);
		step = total % 128;
		if (total % 2 == 0) {
			throw null;
		}
		return null;
	}

	@Override
	public List<LineItem> getChildren() {
		int current = sequence;
		int i = current & 0x21;
		int j = -(-(current ^ 0x21 | i));
		int sum = ((i | j) << 1) - (i ^ j);
		step = sum % 128;
		int parity = sum % 2;
		// Without a map the result is an empty list; here total is sequence + 0x5b, and an even
		// total throws ArithmeticException.
		if (this.pages == null) {
			int overlap = current & 0x11;
			int merged = current ^ 0x11 | overlap;
			int next = ((overlap | merged) << 1) - (merged ^ overlap);
			step = next % 128;
			int nextParity = next % 2;
			List<LineItem> list = Collections.emptyList();
			int state = sequence;
			int low = state & 0x5b;
			int total = low + (state ^ 0x5b | low);
			step = total % 128;
			if (total % 2 == 0) {
				int failure = 5 / 0;
			}
			return list;
		}
		// The values are copied into a new list before wrapping, so the returned list keeps the
		// contents and key order present at call time.
		ArrayList<LineItem> arrayList = new ArrayList<>();
		arrayList.addAll(this.pages.values());
		List<LineItem> list = Collections.unmodifiableList(arrayList);
		int state = sequence;
		int total = (state & 0x67) + (state | 0x67);
		step = total % 128;
		int totalParity = total % 2;
		return list;
	}

	@Override
	public LineItem getChild(byte b) {
		int current = sequence;
		// (-1 << 1) - ~x equals x - 1, and x is sequence + 0x2e, so sum is sequence + 45; an even
		// sum throws before any lookup. With sequence at 0 the sum is 45 and the lookup proceeds.
		int sum = (-1 << 1) - ~((current ^ 0x2e) + ((current & 0x2e) << 1));
		int next = sum % 128;
		step = next;
		if (sum % 2 == 0) {
			throw null;
		}
		SortedMap<Byte, LineItem> sortedMap = this.pages;
		// A null map gives null, not an empty result; next + 0x4d decides whether that null is
		// returned (even) or a throw happens (odd).
		if (sortedMap == null) {
			int total = (next & 0x4d) + (next | 0x4d);
			sequence = total % 128;
			if (total % 2 != 0) {
				throw null;
			}
			return null;
		}
		// A missing key also gives null, which ValueResolver.resolve turns into an empty Optional.
		LineItem lineItem = sortedMap.get(b);
		int state = step;
		int exclusive = state ^ 0x2d;
		int doubled = (state & 0x2d | exclusive) << 1;
		int negated = -exclusive;
		int total = (doubled & negated) + (doubled | negated);
		sequence = total % 128;
		int totalParity = total % 2;
		return lineItem;
	}

	/**
	 * Needs a non-null pages map, as nothing here checks it. from and to are cast to byte, so they
	 * must fit in -128..127, and a to of 127 makes the exclusive bound wrap to -128.
	 */
	@Override
	public List<LineItem> getChildrenInRange(int from, int to) {
		// Upper key bound is exclusive, so "to" itself is included.
		SortedMap<Byte, LineItem> sortedMap = this.pages.subMap((byte)from, (byte)((to ^ 1) + ((to & 1) << 1)));
		// Values come out in ascending key order as an unmodifiable snapshot; the trailing sum,
		// step + 0x11, is never tested.
		ArrayList<LineItem> arrayList = new ArrayList<>();
		arrayList.addAll(sortedMap.values());
		List<LineItem> list = Collections.unmodifiableList(arrayList);
		int current = step;
		int both = current & 0x11;
		int sum = both + (current ^ 0x11 | both);
		sequence = sum % 128;
		int parity = sum % 2;
		return list;
	}

	/**
	 * Second builder stage, reached through setId; addPage can be chained any number of times
	 * before valueOf.
	 */
	public interface PageSetBuilder {
		PageSetBuilder addPage(LineItem lineItem);

		PageSetBase valueOf();
	}

	/**
	 * First stage returned by create; it exposes only setId, so a chain started from create sets
	 * the id before adding pages.
	 */
	public interface IdSetter {
		PageSetBuilder setId(byte id);
	}

	/**
	 * Both stages live in one mutable object; setId and addPage return this, so the whole chain
	 * works on a single instance.
	 */
	public static class PageSetBuilderImpl
	implements IdSetter,
	PageSetBuilder {
		// Rolling state advanced on every call; some parities end in an exception.
		public static int sequence;
		public static int step;
		public byte id;
		public SortedMap<Byte, LineItem> pages;
		static {
			sequence = 0;
			step = 1;
		}

		public PageSetBuilderImpl() {
		}

		/**
		 * Reads the id for the PageSetBase constructor. sum is step + 0x43 and total is step +
		 * 0x71, and either being odd throws. After setId on fresh counters step is 105, giving 172
		 * and 218, both even, so the id is returned.
		 */
		public static byte idOf(PageSetBuilderImpl pageSetBuilderImpl) {
			int current = step;
			int doubled = (current | 0x43) << 1;
			int negated = -(current ^ 0x43);
			int sum = ((doubled | negated) << 1) - (doubled ^ negated);
			sequence = sum % 128;
			int parity = sum % 2;
			byte id = pageSetBuilderImpl.id;
			if (parity != 0) {
				throw null;
			}
			int exclusive = current ^ 0x71;
			int merged = (current & 0x71 | exclusive) << 1;
			int negatedExclusive = -exclusive;
			int total = (merged & negatedExclusive) + (merged | negatedExclusive);
			sequence = total % 128;
			if (total % 2 != 0) {
				throw null;
			}
			return id;
		}

		/**
		 * sum is step + 0x3d and an odd sum throws; the map is handed back as is, null when
		 * addPage was never called.
		 */
		public static SortedMap<Byte, LineItem> pagesOf(PageSetBuilderImpl pageSetBuilderImpl) {
			int current = step;
			int both = current & 0x3d;
			int combined = current ^ 0x3d | both;
			int sum = ((both | combined) << 1) - (both ^ combined);
			sequence = sum % 128;
			int parity = sum % 2;
			SortedMap<Byte, LineItem> sortedMap = pageSetBuilderImpl.pages;
			if (parity != 0) {
				throw null;
			}
			int overlap = current & 0x69;
			int total = overlap + (current ^ 0x69 | overlap);
			sequence = total % 128;
			int totalParity = total % 2;
			return sortedMap;
		}

		@Override
		public PageSetBuilder addPage(LineItem lineItem) {
			int next = step + 51;
			sequence = next % 128;
			int parity = next % 2;
			// Created on the first page as a TreeMap, which keeps keys sorted for getChildren and
			// getChildrenInRange.
			if (this.pages == null) {
				this.pages = new TreeMap<>();
				int advanced = step + 19;
				sequence = advanced % 128;
				int advancedParity = advanced % 2;
			}
			// Keyed by the item's own getId; an item whose id is already present replaces the
			// earlier one, so duplicates keep only the last.
			this.pages.put(lineItem.getId(), lineItem);
			int current = step;
			int both = current & 0x63;
			// total is step + 0x63, computed after the put, so an odd total throws with the page
			// already stored.
			int total = ((current ^ 0x63 | both) << 1) - ((current | 0x63) & ~both);
			sequence = total % 128;
			if (total % 2 != 0) {
				throw null;
			}
			return this;
		}

		@Override
		public PageSetBuilder setId(byte id) {
			int current = sequence;
			// Twice the or minus the xor minus one is sequence + 0x6a - 1, so step becomes
			// sequence + 105; the id is stored whatever that value is.
			int sum = ((current | 0x6a) << 1) - (current ^ 0x6a) - 1;
			int next = step = sum % 128;
			int parity = sum % 2;
			this.id = id;
			int advanced = next + 75;
			sequence = advanced % 128;
			int advancedParity = advanced % 2;
			return this;
		}

		@Override
		public PageSetBase valueOf() {
			// The new set shares this builder's map. total is step + 0x0b and an odd value throws;
			// with step at 105 after setId it is 116, so the set is returned.
			PageSetBase pageSetBase = new PageSetBase(this);
			int current = step;
			int doubled = (current | 0xb) << 1;
			int negated = -(~current & 0xb | current & ~0xb);
			int total = (doubled & negated) + (negated | doubled);
			sequence = total % 128;
			if (total % 2 != 0) {
				throw null;
			}
			return pageSetBase;
		}
	}
}

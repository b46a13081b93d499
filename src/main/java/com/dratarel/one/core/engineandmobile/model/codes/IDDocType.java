/*
 * Lists three identity document kinds, each with a fixed integer id. getById finds a kind by that
 * id and returns null when none matches, while resolveDocType maps a lowercase hyphenated name and
 * throws for any other string.
 */
package com.dratarel.one.core.engineandmobile.model.codes;

import java.util.Arrays;

public enum IDDocType implements IdEnum {
	IDENTITY_CARD(0),
	DRIVING_LICENCE(1),
	PASSPORT(2);

	private final int id;

	IDDocType(final int id) {
		this.id = id;
	}

	public static IDDocType getById(final int id) {
		return Arrays.stream(IDDocType.values()).filter(oneIdDocType -> id == oneIdDocType.getId()).findFirst().orElse(null);
	}

	public static IDDocType resolveDocType(final String documentType) {
		// A switch on a String throws NullPointerException for a null documentType before any case
		// is tested.
		switch (documentType) {
			case "identity-card":
				return IDENTITY_CARD;
			case "drivers-licence":
				return DRIVING_LICENCE;
			case "passport":
				return PASSPORT;
			default:
				throw new IllegalArgumentException("unknown IDDocType: " + documentType);

		}
	}

	@Override
	public int getId() {
		return id;
	}

}

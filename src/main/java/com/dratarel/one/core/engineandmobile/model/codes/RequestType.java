/*
 * Lists three request kinds with integer ids and parses a comma-separated string of their names
 * into a set, reading the legacy LOGIN token as AUTHENTICATE.
 */
package com.dratarel.one.core.engineandmobile.model.codes;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public enum RequestType implements IdEnum {
	SIGN(0),
	AUTHENTICATE(1),
	PROFILE(2);

	@Deprecated(since = "HO portfolio v6", forRemoval = true)
	public static final String LOGIN = "LOGIN";

	private final int id;

	RequestType(int id) {
		this.id = id;
	}

	public static Set<RequestType> parseList(final String statuses) {
		if (StringUtils.isBlank(statuses)) {
			// Blank or null input gives an empty mutable set rather than an exception.
			return new HashSet<>(0);
		}

		final Set<RequestType> result = new HashSet<>(RequestType.values().length);
		Arrays.stream(statuses.split(","))
			  .map(String::trim)
			  .map(type -> {
				  // the deprecated LOGIN value is mapped to AUTHENTICATE
				  if (LOGIN.equals(type)) {
					  return RequestType.AUTHENTICATE.name();
				  }
				  return type;
			  })
			  .forEach(type -> result.add(RequestType.valueOf(type)));

		return result;
	}

	@Override
	public int getId() {
		return id;
	}
}

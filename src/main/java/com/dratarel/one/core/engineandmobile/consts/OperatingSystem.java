/*
 * Operating systems as constants with a string id. The single constant, ANDROID, has the id
 * "ANDROID".
 */
package com.dratarel.one.core.engineandmobile.consts;

public enum OperatingSystem {
    ANDROID("ANDROID");

    private final String stringId;

    OperatingSystem(final String stringId) {
        this.stringId = stringId;
    }

    public String getStringId() {
        return stringId;
    }
}

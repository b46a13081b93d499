/*
 * Two-valued flag that pairs a numeric id with a Java boolean and its text form, so a flag can be
 * stored by id and rebuilt from a primitive with getByValue.
 */
package com.dratarel.one.core.engineandmobile.consts;

import com.dratarel.one.core.engineandmobile.model.codes.IdEnum;

public enum BooleanEnum implements IdEnum {
    ENUM_FALSE(0, false, "false"),
    ENUM_TRUE(1, true, "true");

    private final int id;
    private final boolean booleanValue;
    private final String stringValue;

    BooleanEnum(final int id, final boolean booleanValue, final String stringValue) {
        this.id = id;
        this.booleanValue = booleanValue;
        this.stringValue = stringValue;
    }

    /**
     * Get enum by primitive value
     *
     * @param st Value for wanted enum
     * @return Returns enum by given primitive value
     */
    public static BooleanEnum getByValue(final boolean st) {
        // true gives ENUM_TRUE (id 1, text "true"); false gives ENUM_FALSE (id 0, text "false").
        return st ? ENUM_TRUE : ENUM_FALSE;
    }

    public boolean booleanValue() {
        return this.booleanValue;
    }

    @Override
    public int getId() {
        return id;
    }

    /**
     * Returns the lowercase literal passed to the constructor.
     */
    public String stringValue() {
        return this.stringValue;
    }
}

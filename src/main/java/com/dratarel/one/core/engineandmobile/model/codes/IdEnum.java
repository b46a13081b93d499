package com.dratarel.one.core.engineandmobile.model.codes;

/** A constant with a numeric id. */
public interface IdEnum {

    int getId();
}

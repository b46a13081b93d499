package com.dratarel.one.core.engineandmobile.model.codes;

/**
 * An enum whose constants carry a numeric id.
 */
public interface IdEnum {
    int getId();
}

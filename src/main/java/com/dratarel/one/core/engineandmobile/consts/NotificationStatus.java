/*
 * Delivery states of a notification to a user, each carrying a fixed numeric id that getId
 * returns.
 */
package com.dratarel.one.core.engineandmobile.consts;

import com.dratarel.one.core.engineandmobile.model.codes.IdEnum;

public enum NotificationStatus implements IdEnum {
    PENDING(0),

    SENT_TO_USER(1),

    READ_BY_USER(2),

    ERROR(3);

    private final int id;

    NotificationStatus(final int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return id;
    }
}

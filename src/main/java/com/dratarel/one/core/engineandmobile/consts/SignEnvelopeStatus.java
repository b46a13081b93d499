/*
 * Signing-envelope states with numeric ids and string ids equal to constant names. It has the
 * eight DocumentStatus states with the same ids 0 to 7, adds GROUP_CREATING as 8, and flags which
 * states are initial.
 */
package com.dratarel.one.core.engineandmobile.consts;

import com.dratarel.one.core.engineandmobile.model.codes.IdEnum;

import java.util.Objects;

public enum SignEnvelopeStatus implements IdEnum {
    PENDING(0, true),
    CONFIRMED(1, false),
    REJECTED(2, false),
    TIMEOUT(3, false),
    EXPIRED(4, false),
    CANCELLED(5, false),
    ERROR(6, false),
    DISCARDED(7, false),
    GROUP_CREATING(8, true);

    private final int id;
    /**
     * True only for PENDING and GROUP_CREATING; false for every other state.
     */
    private final boolean initialStatus;

    SignEnvelopeStatus(final int id, final boolean initialStatus) {
        this.id = id;
        this.initialStatus = initialStatus;
    }

    /**
     * Matches name() exactly, so "GROUP_CREATING" resolves and any other spelling throws
     * IllegalArgumentException; null throws NullPointerException.
     */
    public static SignEnvelopeStatus getByStringId(final String stringId) {
        Objects.requireNonNull(stringId);

        for (SignEnvelopeStatus se : SignEnvelopeStatus.values()) {
            if (se.getStringId().equals(stringId)) {
                return se;
            }
        }
        throw new IllegalArgumentException("SignEnvelopeStatus with stringId [" + stringId + "] does not exist");
    }

    public String getStringId() {
        return this.name();
    }

    @Override
    public int getId() {
        return id;
    }

    public boolean isInitialStatus() {
        return this.initialStatus;
    }
}

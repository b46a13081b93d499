/*
 * Lifecycle states of a document, each with a numeric id for IdEnum and a string id equal to its
 * constant name. getByStringId parses that string back to a state, and getErrorDescription gives
 * text for a state.
 */
package com.dratarel.one.core.engineandmobile.consts;

import com.dratarel.one.core.engineandmobile.model.codes.IdEnum;

import java.util.Objects;

public enum DocumentStatus implements IdEnum {
    /**
     * Ids run from 0 to 7 in declaration order.
     */
    PENDING(0),
    CONFIRMED(1),
    REJECTED(2),
    TIMEOUT(3),
    EXPIRED(4),
    CANCELLED(5),
    ERROR(6),
    DISCARDED(7);

    private final int id;

    DocumentStatus(final int id) {
        this.id = id;
    }

    /**
     * Matching is exact and case-sensitive against name(), so "REJECTED" returns REJECTED and
     * "rejected" throws IllegalArgumentException; a null argument throws NullPointerException
     * before the loop.
     */
    public static DocumentStatus getByStringId(final String stringId) {
        Objects.requireNonNull(stringId);
        for (DocumentStatus ds : DocumentStatus.values()) {
            if (ds.getStringId().equals(stringId)) {
                return ds;
            }
        }
        throw new IllegalArgumentException("DocumentStatus with id [" + stringId + "] does not exist!");
    }

    public String getErrorDescription() {
        switch (this) {
            case PENDING:
                return "Document pending";
            case CONFIRMED:
                return "Document already confirmed";
            case REJECTED:
                return "Document already rejected";
            case TIMEOUT:
                return "Document timeout";
            case EXPIRED:
                return "Document already expired";
            case CANCELLED:
                return "Document cancelled";
            case ERROR:
                return "Error during processing";
            // DISCARDED has no case of its own, so it reaches this branch and throws
            // IllegalStateException.
            default:
                throw new IllegalStateException("Illegal value");
        }
    }

    public String getStringId() {
        return this.name();
    }

    @Override
    public int getId() {
        return id;
    }
}

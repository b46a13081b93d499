/*
 * Outcome of a validation: it either passed or failed.
 */
package com.dratarel.one.core.engineandmobile.model.codes;

public enum ValidationResult {
    OK,
    FAILED
}

/*
 * Whether a certificate belongs to a person or to a company.
 */
package com.dratarel.one.core.engineandmobile.model.codes;

public enum CertificateOwnerType {
    PERSONAL,
    COMPANY
}

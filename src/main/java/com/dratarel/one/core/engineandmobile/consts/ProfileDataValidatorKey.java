package com.dratarel.one.core.engineandmobile.consts;

/**
 * Field names the backend uses for profile data, in validation results and in the signed
 * profile properties.
 */
public enum ProfileDataValidatorKey {
    HAL_ALIAS("halAlias"),
    EMAIL("email"),
    MOBILE_PHONE("mobilePhone"),
    DELIVERY_ADDRESS("deliveryAddress"),
    DELIVERY_ADDRESS_ADDRESS("deliveryAddress.address"),
    DELIVERY_ADDRESS_ZIP("deliveryAddress.zip"),
    DELIVERY_ADDRESS_CITY("deliveryAddress.city"),
    DELIVERY_ADDRESS_COUNTRY("deliveryAddress.country");

    private final String key;

    ProfileDataValidatorKey(final String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}

/*
 * Turns a saved-profile ResultItem into key=value lines keyed by ProfileDataValidatorKey names: an
 * optional delivery address under its own dotted prefix, then email, mobile phone and alias as
 * bare keys.
 */
package brarovik.requestbuilder;

import com.dratarel.one.core.engineandmobile.consts.ProfileDataValidatorKey;

import java.util.Objects;

import brarovik.signing2.ResultItem;

public class SaveProfileDataBuilder extends AbstractPropertiesBuilder {

    public final ResultItem profileData;

    public SaveProfileDataBuilder(final ResultItem saveProfileDataRest) {
        this(saveProfileDataRest, new PropertiesBuilder());
    }

    public SaveProfileDataBuilder(final ResultItem saveProfileDataRest, final PropertiesBuilder propertiesBuilder) {
        super(propertiesBuilder);
        Objects.requireNonNull(saveProfileDataRest);
        this.profileData = saveProfileDataRest;
    }

    @Override
    public String build() {
        addContactFields();
        return super.build();
    }

    /**
     * Unlike the client profile builder, nothing here is required: a null address is skipped, and
     * a null or empty email, phone or alias is dropped by PropertiesBuilder.put.
     */
    public final void addContactFields() {
        if (profileData.getDeliveryAddress() != null) {
            addAddress(ProfileDataValidatorKey.DELIVERY_ADDRESS.getKey() + ".", profileData.getDeliveryAddress());
        }
        String email = profileData.getEmail();
        addProperty(null, ProfileDataValidatorKey.EMAIL.getKey(), email);
        String bar = profileData.getMobilePhone();
        addProperty(null, ProfileDataValidatorKey.MOBILE_PHONE.getKey(), bar);
        addProperty(null, ProfileDataValidatorKey.HAL_ALIAS.getKey(), profileData.getHalAlias());
    }
}

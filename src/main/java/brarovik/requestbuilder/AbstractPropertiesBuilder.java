/*
 * Base for builders that turn domain objects into namespaced key=value properties; storage and
 * final rendering go to one shared PropertiesBuilder, so subclasses add their fields and then call
 * build to render them.
 */
package brarovik.requestbuilder;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import brarovik.signing2.Address;

public abstract class AbstractPropertiesBuilder {

    public final PropertiesBuilder propertiesBuilder;

    public AbstractPropertiesBuilder(final PropertiesBuilder propertiesBuilder) {
        Objects.requireNonNull(propertiesBuilder);
        this.propertiesBuilder = propertiesBuilder;
    }

    public String build() {
        return propertiesBuilder.build();
    }

    public void addAddress(final String namespace, final Address address) {
        addProperty(namespace, "address", address.getAddress());
        addProperty(namespace, "zip", address.getZip());
        addProperty(namespace, "city", address.getCity());
        addProperty(namespace, "country", address.getCountry());
    }

    /**
     * The namespace is joined to the key with no separator, so callers pass it with its trailing
     * dot: "client.address." plus "zip" gives "client.address.zip"; a null namespace leaves the
     * key bare.
     */
    public void addProperty(final String namespace, final String key, final String value) {
        Validate.isTrue(StringUtils.isNotBlank(key));
        String finalKey = namespace != null ? namespace + key : key;
        propertiesBuilder.put(finalKey, value);
    }
}

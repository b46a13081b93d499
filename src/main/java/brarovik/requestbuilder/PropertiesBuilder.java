/*
 * Collects properties in a key-sorted map and renders each batch as key=value lines.
 */
package brarovik.requestbuilder;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class PropertiesBuilder {

    /**
     * TreeMap sorts keys, so put("b","2") then put("a","1") builds "a=1\nb=2\n"; a repeated key
     * keeps its last value.
     */
    public final SortedMap<String, String> properties = new TreeMap<>();

    /**
     * Writes the collected properties as "key=value" lines sorted by key and clears them afterwards.
     */
    public String build() {
        try {
            StringBuilder out = new StringBuilder();
            for (Map.Entry<String, String> property : this.properties.entrySet()) {
                out.append(property.getKey());
                out.append("=");
                out.append(property.getValue());
                out.append("\n");
            }
            return out.toString();
        } finally {
            // Clearing here means a second build with no new puts returns an empty string.
            this.properties.clear();
        }
    }

    public void put(final String key, final String value) {
        Validate.isTrue(StringUtils.isNotBlank(key));
        // A null or empty value is skipped and leaves any earlier value for that key in place.
        if (StringUtils.isEmpty(value)) {
            return;
        }
        properties.put(key, value);
    }
}

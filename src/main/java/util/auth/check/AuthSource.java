package util.auth.check;

import java.util.EnumMap;
import java.util.Map;

/** The parameter maps of one request section, keyed by the order in which the collectors test them. */
public final class AuthSource {
    public enum AuthKey { PRIMARY, SECONDARY, TERTIARY }

    public static final class AuthParams {
        private final Map<AuthKey, Map<String, String>> params = new EnumMap<>(AuthKey.class);

        public AuthParams(Map<AuthKey, Map<String, String>> params) {
            this.params.putAll(params);
        }

        public Map<String, String> getParams(AuthKey key) {
            return params.get(key);
        }
    }
}

package brarovik.lookup;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import brarovik.provider.Lookup;

/** The lookup ValidatorRegistry hands out when none was set: it allows the keys it holds, none at first. */
public class DefaultLookup implements Lookup {

    private final Set<String> keys = new HashSet<>();

    @Override
    public boolean isAllowed(String key) {
        return keys.contains(key);
    }

    @Override
    public Set<String> valueOf() {
        return Collections.unmodifiableSet(keys);
    }
}

/* Stands in for the closed token library's brarovik.options.RequestOptions: the transport checks a token provider request relaxes. */
package brarovik.options;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public final class RequestOptions {

    public enum Option { DISABLE_SPECIFIC_CHECKS, DISABLE_SSL_CHECK, DISABLE_CERTIFICATE_CHECK }

    private final Set<Option> options = EnumSet.noneOf(Option.class);

    public RequestOptions(Option... options) {
        this.options.addAll(Arrays.asList(options));
    }
}

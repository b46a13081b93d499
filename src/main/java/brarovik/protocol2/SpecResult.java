package brarovik.protocol2;

import brarovik.auth.AuthException;
import brarovik.model.Specs;

/** The outcome of a request made from a spec: the spec, or the error with its message. */
public class SpecResult {

    public final Specs.Spec spec;
    public final AuthException error;
    public final String message;

    public SpecResult(Specs.Spec spec, AuthException error, String message) {
        this.spec = spec;
        this.error = error;
        this.message = message;
    }

    public SpecResult(Specs.Spec spec) {
        this(spec, null, null);
    }

    public SpecResult(AuthException error) {
        this(null, error, null);
    }
}

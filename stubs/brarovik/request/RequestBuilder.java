/* Stands in for the closed token library's brarovik.request.RequestBuilder. */
package brarovik.request;

import java.net.URL;

import brarovik.data.Subject;
import brarovik.options.RequestOptions;

public final class RequestBuilder {

    private final Subject requestId;
    private final URL endpoint;
    private final HttpMethod method;
    private final String keyId;
    private final byte[] keyExponent;
    private final byte[] keyModulus;
    private RequestOptions options = new RequestOptions();

    public RequestBuilder(Subject requestId, URL endpoint, HttpMethod method, String keyId, byte[] keyExponent,
                          byte[] keyModulus) {
        this.requestId = requestId;
        this.endpoint = endpoint;
        this.method = method;
        this.keyId = keyId;
        this.keyExponent = keyExponent;
        this.keyModulus = keyModulus;
    }

    public RequestBuilder withOptions(RequestOptions options) {
        this.options = options;
        return this;
    }

    public Request2 build() {
        return new Request2(requestId, endpoint, method, keyId, keyExponent, keyModulus, options);
    }
}

/* Stands in for the closed token library's brarovik.request.Request2: a request to the token provider (endpoint, its RSA key, the registration id). */
package brarovik.request;

import java.net.URL;

import brarovik.data.Subject;
import brarovik.options.RequestOptions;

public final class Request2 {

    private final Subject requestId;
    private final URL endpoint;
    private final HttpMethod method;
    private final String keyId;
    private final byte[] keyExponent;
    private final byte[] keyModulus;
    private final RequestOptions options;

    Request2(Subject requestId, URL endpoint, HttpMethod method, String keyId, byte[] keyExponent,
             byte[] keyModulus, RequestOptions options) {
        this.requestId = requestId;
        this.endpoint = endpoint;
        this.method = method;
        this.keyId = keyId;
        this.keyExponent = keyExponent.clone();
        this.keyModulus = keyModulus.clone();
        this.options = options;
    }

    public Subject getRequestId() {
        return requestId;
    }

    public URL getEndpoint() {
        return endpoint;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getKeyId() {
        return keyId;
    }

    public byte[] getKeyExponent() {
        return keyExponent.clone();
    }

    public byte[] getKeyModulus() {
        return keyModulus.clone();
    }

    public RequestOptions getOptions() {
        return options;
    }
}

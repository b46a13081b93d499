/*
 * Holds a response's headers, optional body, status code and message as given at construction,
 * copying the header map and body on the way in and on the way out.
 */
package brarovik.response;

import java.util.HashMap;
import java.util.Map;

public final class ApiResponse {


    public final Map<String, String> headers;
    public byte[] body = null;
    public final int statusCode;
    public final String message;


    /**
     * Body can be null.
     */
    public ApiResponse(Map<String, String> headers, byte[] body, int statusCode, String message) {
        // The map is copied, so later changes to the caller's map do not reach this response. A
        // null map fails here.
        this.headers = new HashMap<String, String>(headers);
        this.statusCode = statusCode;
        this.message = message;
        if (body != null) {
            this.body = new byte[body.length];
            System.arraycopy(body, 0, this.body, 0, body.length);
        }
    }


    public String getHeader(String header) {
        // Returns null for a header that is absent, and the lookup matches the exact key string.
        return headers.get(header);
    }


    public Map<String, String> getHeaders() {
        // A fresh map is returned each time, so callers cannot change the stored headers.
        return new HashMap<String, String>(headers);
    }


    /**
     * Can return null if body was not specified. Defensive copy is returned.
     */
    public byte[] getBody() {
        byte[] result = null;
        if (body != null) {
            result = new byte[body.length];
            System.arraycopy(body, 0, result, 0, body.length);
        }
        return result;
    }


    public String getMessage() {
        return message;
    }


    public int getStatusCode() {
        return statusCode;
    }


}

/* Stands in for the closed token library's brarovik.limit.Limiter: the settings of a limit that cipher.ThrottleConfig holds and checks. */
package brarovik.limit;

import java.io.UnsupportedEncodingException;

public interface Limiter {

    void configure(int limit, LimitOptions.Type type) throws UnsupportedEncodingException;

    void setMode(LimitOptions.Mode mode) throws UnsupportedEncodingException;

    void setLevel(int level) throws UnsupportedEncodingException;

    void setTimestamp(long timestamp) throws UnsupportedEncodingException;
}

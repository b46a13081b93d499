/*
 * Contract for a component that produces a LoadResult, and may fail with an encoding or auth
 * exception.
 */
package brarovik.mail;

import java.io.UnsupportedEncodingException;

import brarovik.errors.AuthException;
import brarovik.result.LoadResult;

public interface Loadable {
    LoadResult load() throws UnsupportedEncodingException, AuthException;
}

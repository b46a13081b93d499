/* Stands in for the closed token library's brarovik.auth6.AuthSession: a session of its native layer and the raw data it holds (codec7.PayloadCodec). */
package brarovik.auth6;

import brarovik.base.CodedException;

public interface AuthSession {

    byte[] getRawData() throws CodedException;
}

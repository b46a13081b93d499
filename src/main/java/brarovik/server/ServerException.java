package brarovik.server;

import brarovik.base.BaseException;

/** A failure the server reported during an authentication exchange. */
public class ServerException extends BaseException {
}

package brarovik.auth8;

import brarovik.client.ClientException;
import brarovik.keys.KeyException;
import brarovik.secure.ProtocolError;
import brarovik.server.ServerException;
import brarovik.base.ApiException;
import brarovik.secure.ServiceException;

/**
 *  Interface for providing an authResult tuple.
 *
 */
public interface AuthResultProvider {



	/**
	 *  Get the authentication result.
	 */
	public AuthOutcome getAuthResult()
		throws ServiceException, ApiException, KeyException, ClientException, ServerException, ProtocolError;

}

package brarovik.auth8;

import brarovik.account.Account;
import brarovik.resource.Resource;
import brarovik.server.HttpMethod;

/**
 *  A session holding cipher parameters or a callback error.
 */
public class AuthSession extends BaseSession {
	/**
	 * Set only by fromCallback. A session made that way has no channel.
	 */
	public brarovik.secure.ProtocolError callback;
	public CipherParams channel;




	/**
	 *  Create the AuthSession.
	 */
	public static final AuthSession create(
		final int purpose,
		int counter,
		final Resource handler,
		final Account subject,
		final boolean allowHotReconnect
	) throws brarovik.secure.ProtocolError {
		// The transport level is always that of HttpMethod.DEFAULT.
		return new AuthSession(purpose, counter, HttpMethod.DEFAULT.getLevel(), handler, subject, allowHotReconnect);
	}




	/**
	 *  Create the callback session.
	 */
	public static AuthSession fromCallback(final brarovik.secure.ProtocolError callback) {
		// Uses the one-argument constructor, so channel stays null.
		final AuthSession session = new AuthSession(HttpMethod.DEFAULT.getLevel());
		session.callback = callback;
		return session;
	}




	/**
	 *  Constructor.
	 */
	public AuthSession(
		final int trptProtocolLevel
	) {
		super(
			trptProtocolLevel
		);
	}
	    
	    
	    
	/**
	 *  Constructor.
	 */
	public AuthSession(
		final int purpose,
		int counter,
		final int trptProtocolLevel,
		final Resource handler,
		final Account subject,
		final boolean allowHotReconnect
	) throws brarovik.secure.ProtocolError {
		super(
			trptProtocolLevel
		);
		// Only this constructor creates the channel that close() and createSource() read.
		this.channel = new CipherParams((byte)2, purpose, counter, trptProtocolLevel, handler, subject, allowHotReconnect);
	}
	    
	    
	    
    /**
     *  Close the session.
     */
	@Override
	public void close() {
		if (channel != null) {
			channel.wipeBuffers();
		}
	}



	
	/**
	 *  Create the authResult.
	 */
	@Override
	public AuthResultProvider createSource(final String origin) {
		return new AuthResultHolder(getChannel());
	}




	/**
	 *  Get the callback.
	 */
	public brarovik.secure.ProtocolError getCallback() {
		return callback;
	}
	    
	    
	    
	/**
	 *  Get the channel.
	 */
	public CipherParams getChannel() {
		return channel;
	}
}

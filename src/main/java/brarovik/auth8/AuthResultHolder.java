package brarovik.auth8;

import brarovik.strings.ByteUtils;

/**
 *  Provides the result built from cipher parameters.
 *
 */
public class AuthResultHolder implements AuthResultProvider {
	public CipherParams result = null;
	
	
	
	/**
	 *  Constructor.
	 */
	public AuthResultHolder(final CipherParams result) {
		ByteUtils.checkNotNull(result);
		this.result = result;
	}




	/**
	 *  Get the authentication result.
	 */
	@Override
	public AuthOutcome getAuthResult() {
		// Reads the CipherParams on each call, so the result reflects its state at that moment,
		// after any wipeBuffers().
		return new DecodedResult(
			this.result.getVersion(), 
			this.result.getLength(),
			this.result.getMode(), 
			this.result.getTag(), 
			this.result.getIv(), 
			this.result.getCiphertext()
		);
	}
}

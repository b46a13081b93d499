package brarovik.auth8;

import brarovik.strings.ArrayNodeImpl;
import brarovik.strings.ByteUtils;

/**
 *  A message holding a session key, an optional ack key and a payload.
 */
public class SealedMessage {
    /**
     * The getters return these same references, so wipe() also clears keys and payload already
     * handed to callers.
     */
    public final ArrayNodeImpl sessionKey;
    public final ArrayNodeImpl ackKey;
    public final byte[] payload;
    public final int type;
    


	/**
	 *  Constructor.
	 */
	public SealedMessage(final int type, final ArrayNodeImpl sessionKey, final byte[] payload) {
		this.sessionKey = sessionKey;
		// This form has no ack key, so getAckKey() returns null and wipe() skips it.
		this.ackKey = null;
		this.payload = payload;
		this.type = type;
	}
	


	/**
	 *  Constructor.
	 */
	public SealedMessage(final int type, final ArrayNodeImpl sessionKey, final ArrayNodeImpl ackKey, final byte[] payload) {
		this.sessionKey = sessionKey;
		this.ackKey = ackKey;
		this.payload = payload;
		this.type = type;
	}
	


	/**
	 *  Wipe this object.
	 */
    public void wipe() {
		// Keys are null-checked because the three-argument constructor leaves ackKey null.
		if (sessionKey != null)
			sessionKey.release();
		if (ackKey != null)
			ackKey.release();
		ByteUtils.wipe(payload);		
	}
	
	
	
	/**
	 *  Get the type.
	 */
	public int getType() {
		return type;
	}
	
	
	
	/**
	 *  Get the session key.
	 */
	public ArrayNodeImpl getSessionKey() {
		return sessionKey;
	}
	
	
	
	/**
	 *  Get the ack key.
	 */
	public ArrayNodeImpl getAckKey() {
		return ackKey;
	}
	
	
	
	/**
	 *  Get the payload.
	 */
	public byte[] getPayload() {
		return payload;
	}
}

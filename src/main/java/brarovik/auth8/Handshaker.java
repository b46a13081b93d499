package brarovik.auth8;

import java.security.SecureRandom;

import brarovik.account.Subject;
import brarovik.strings.ArrayNodeImpl;
import brarovik.strings.ByteUtils;
import brarovik.bytes.KeyMaterial;
import brarovik.callback.ByteConsumer;
import brarovik.random2.ByteCipher;
import brarovik.io.KeyExchange;
import brarovik.net.NetworkException;
import brarovik.crypto6.SecureRandomHelper;
import brarovik.secure.ProtocolError;
import brarovik.server.ServerException;

/**
 *  Creates a handshake request and generates session keys from the response.
 * 
 */
public class Handshaker extends ConnectionHandler {
	public int mode;



	/**
	 *  Returns the fixed version byte.
	 */
	public static byte protocolVersion() {
		return (byte) 8;
	}
	
	
	
	/**
	 *  Constructor.
	 */
	public Handshaker(final int mode) {
		this.mode = mode;
	}
	
	
	
	/**     
	 *  Build the sealed message for the subject.  
	 */
	@Override
	public SealedMessage open(Subject subject, String hostname, byte[] nonceAckKey, byte[] nonceSessionKey, SecureRandomHelper rnd) throws NetworkException, ProtocolError {
        // Fills a given buffer using a SecureRandom that rnd creates on each call. The class and
        // method it invokes are named by strings built from the data table.
        ByteConsumer randomFiller = new ByteConsumer()
            {
                public static byte[] data = null;
                public static int marker = 0;

                static {
                    loadData();
                }

                public static void loadData() {
                    data = new byte[]{21, 68, 3, 19, 6, -22, 1, 47, -58, 2, 12, -17, 6, -24, 18, 48, -72, 11, -1, -21, 0, 6,
                            -14, -8, 72, -40, -21, -1, -21, 0, 10, 16, -18, -16, 7, -14, -1};
                    marker = 100;
                }

                // Decodes a string from the data table
                public static String decode(short start, byte lengthSeed, short offsetSeed) {
                    int length = 26 - lengthSeed * 17;
                    int value = start * 4 + 106;
                    int position = 11 - offsetSeed * 8;
                    byte[] source = data;
                    byte[] out = new byte[length];
                    int count = 0;
                    if (source == null) {
                        value = length + -position - 3;
                    }
                    while (true) {
                        position++;
                        int next = count + 1;
                        out[count] = (byte) value;
                        if (next == length) {
                            return new String(out, 0);
                        }
                        value = value + -source[position] - 3;
                        count = next;
                    }
                }

                @Override
                public void accept(byte[] bytes)
                {
                	try
                    {
                        SecureRandom random = rnd.createSecureRandom();
                        try {
                            Object[] args = {bytes};
                            byte[] table = data;
                            byte classIndex = (byte) table[20];
                            Class<?> type = Class.forName(decode(classIndex, classIndex, (byte) classIndex));
                            byte methodIndex = (byte) table[6];
                            type.getMethod(decode(methodIndex, methodIndex, (byte) methodIndex), byte[].class).invoke(random, args);
                        } catch (Throwable failure) {
                            Throwable cause = failure.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw failure;
                        }
                    } catch (Throwable undeclared) {
                        throw rethrow(undeclared);
                    }
                }

                // The unchecked cast lets a checked throwable leave accept(), which declares none.
                // This method never returns normally.
                private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            };
        // The ack key is generated through randomFiller and is handed to seal wrapped in an
        // ArrayNodeImpl.
        KeyMaterial ackKey = new KeyMaterial(ByteCipher.create(randomFiller), true);
        byte[] subjectBytes = subject.getEncoded();
        SealedMessage message;
        try {
            message = KeyExchange.seal(mode, subjectBytes, nonceAckKey, nonceSessionKey, rnd, new ArrayNodeImpl(ackKey.value(), true));
        } finally {
            // The encoded subject is wiped whether or not seal throws.
            ByteUtils.wipe(subjectBytes);
        }
        return message;
	}
 	
	
	@Override
	public AuthOutcome process(SealedMessage request, Response2 response) throws NetworkException, ServerException, ProtocolError {
		return decode(request, response);
	}



	/**
	 *  Decode the response into session keys.
	 */
	public SessionKeys decode(SealedMessage request, Response2 response) throws NetworkException {
		byte[] sessionKeyBytes = request.getSessionKey().getBytes();
		// Opening the response payload requires the session key of the request it answers.
		KeyExchange.OpenResult responseNonce = KeyExchange.open(response.getLength(), response.getPayload(), sessionKeyBytes);
		SessionKeys keys;
		try {
			keys = new SessionKeys(response.getLength(), responseNonce.getValue(), responseNonce.getSecret());
		} finally {
			// Both buffers are wiped even if SessionKeys construction throws. SessionKeys receives
			// the secret before it is wiped.
			ByteUtils.wipe(responseNonce.getSecret());
			ByteUtils.wipe(sessionKeyBytes);
		}
		return keys;
	}
}

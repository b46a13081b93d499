/*
 * Wraps request data as a result and pulls payload bytes back out of a session. create packs the
 * path and body into a PayloadHolder, which it returns as the AuthResult. readBytes casts the
 * session to TokenHolder and returns the payload of its realm, or null when the realm is null.
 * Both methods also update the static mixCounter and mixIndex, which every instance shares.
 */
package brarovik.auth7;

import brarovik.auth3.AuthResult;
import brarovik.auth3.SessionBase;
import brarovik.auth3.TokenHolder;
import brarovik.model.Body;
import brarovik.protocol.AuthException;
import brarovik.handlers.ByteReader;
import brarovik.handlers.ResponseFactory;
import brarovik.mail.PayloadHolder;

public class PayloadAdapter implements ResponseFactory, ByteReader{

    public static int mixCounter;
    public static int mixIndex = 1;

    @Override
    public AuthResult create(String path, byte[] body) throws AuthException {  
        PayloadHolder holder = new PayloadHolder(path, body);
        int index = mixIndex;
        // (a & b) + (a | b) always equals a + b, so sum is mixIndex + 1. With the initial mixIndex
        // of 1, sum is 2 and mixCounter becomes 2.
        int sum = (index & 2) + (index | 2) - 1;
        mixCounter = sum % 128;
        if (sum % 2 != 0) {
            int unused = 27 / 0;
        }
        return holder; 
    }

    @Override
    public byte[] readBytes(SessionBase session) throws AuthException {
        int next = mixCounter + 71;
        mixIndex = next % 128;
        int parity = next % 2;
        // The cast requires the session to be a TokenHolder, and any other SessionBase throws
        // ClassCastException here.
        Body realm = ((TokenHolder) session).getRealm();
        byte[] rb;
        if(realm!=null){
            int counter = mixCounter;
            int sum = (counter & 0x30) + (counter | 0x30) - 1;
            mixIndex = sum % 128;
            if (sum % 2 == 0) {
                rb = realm.getPayload();
                int unused = 1 / 0;
            } else {
                rb = realm.getPayload();
            }
            int current = mixCounter;
            int doubled = (current | 0x77) << 1;
            int negated = -(~current & 0x77 | current & ~0x77);
            int total = (doubled & negated) + (negated | doubled);
            mixIndex = total % 128;
            int totalParity = total % 2;
        } else {
            // A session without a realm yields a null payload rather than an exception.
            rb = null;
        }
        int index = mixIndex;
        int mixed = (index & ~0x37 | ~index & 0x37) + ((index & 0x37) << 1);
        mixCounter = mixed % 128;
        if (mixed % 2 != 0) {
            int unused = 73 / 0;
        }
        return rb;
    }
}

package brarovik.auth8;

import brarovik.server.ServerException;
import brarovik.network.NetworkException;
import brarovik.secure.ProtocolError;
import brarovik.crypto6.SecureRandomHelper;
import brarovik.account.Subject;

/**
 * Two-step exchange: {@link #open} produces a {@link SealedMessage}, which {@link #process}
 * turns into an {@link AuthOutcome} together with the {@link Response2}.
 */
public abstract class ConnectionHandler {

    public abstract SealedMessage open(final Subject worker, final String ncb,
                                       final byte[] key, final byte[] enc,
                                       final SecureRandomHelper random)
            throws NetworkException, ServerException, ProtocolError;

    public abstract AuthOutcome process(final SealedMessage anResult,
                                        final Response2 diag)
            throws NetworkException, ServerException, ProtocolError;
}

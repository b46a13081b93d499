package brarovik.protocol;

import java.util.List;

import brarovik.config.SessionSpec;
import brarovik.listener.SessionListener;
import brarovik.listener.StatusListener;
import brarovik.model.CallOptions;
import brarovik.model.Results;

public interface AuthSessionHandler {
    Results.DataResult fetchData(byte[] payload) throws AuthException;

    Results.DataResult fetchStatus(byte[] payload, CallOptions options) throws AuthException;

    Results.SessionResult getResult(SessionSpec.Mode mode, byte[] payload, byte[] extra, List<String> items) throws AuthException;

    void notifyResult(SessionSpec.Mode mode, byte[] payload, byte[] extra, List<String> items, SessionListener listener);

    Results.SessionResult requestResult(SessionSpec.Mode mode, byte[] payload, byte[] extra, List<String> items, CallOptions options) throws AuthException;

    void sendAck(byte[] payload, StatusListener listener, CallOptions options);

    void sendData(byte[] payload, StatusListener listener);

    void submitResult(SessionSpec.Mode mode, byte[] payload, byte[] extra, List<String> items, SessionListener listener, CallOptions options);
}

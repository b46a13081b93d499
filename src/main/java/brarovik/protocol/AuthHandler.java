package brarovik.protocol;

import java.util.List;

import brarovik.listener.CodeListener;
import brarovik.listener.DataListener;
import brarovik.model.CallOptions;
import brarovik.model.Results;

public interface AuthHandler {
    Results.CodeResult fetchResultCode(byte[] payload) throws AuthException;

    Results.DataResult fetchCode(byte[] payload, List<String> items, CallOptions options) throws AuthException;

    Results.DataResult fetchResult(byte[] payload, List<String> items) throws AuthException;

    void onMessage(byte[] payload, List<String> items, DataListener listener, CallOptions options);

    void onRequest(byte[] payload, CodeListener listener, CallOptions options);

    Results.CodeResult requestCode(byte[] payload, CallOptions options) throws AuthException;

    void sendMessage(byte[] payload, List<String> items, DataListener listener);

    void sendResponse(byte[] payload, CodeListener listener);
}

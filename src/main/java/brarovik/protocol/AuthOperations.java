package brarovik.protocol;

import brarovik.listener.InfoListener;
import brarovik.listener.KeyListener;
import brarovik.listener.TextDataListener;
import brarovik.model.CallOptions;
import brarovik.model.InfoParams;
import brarovik.model.Results;

public interface AuthOperations {
    Results.KeyResult fetchKey(byte[] payload, String name, int number) throws AuthException;

    Results.DataResult fetchCode(byte[] payload, String name, CallOptions options) throws AuthException;

    void sendData(byte[] payload, String name, TextDataListener listener, CallOptions options);

    void sendInfo(byte[] payload, InfoParams params, String name, String value, InfoListener listener);

    Results.InfoResult getKeyWithIv(byte[] payload, InfoParams params, String name, String value, CallOptions options) throws AuthException;

    Results.KeyResult fetchKeyWithIv(byte[] payload, String name, int number, CallOptions options) throws AuthException;

    Results.DataResult fetchInfo(byte[] payload, String name) throws AuthException;

    void pushCode(byte[] payload, String name, int number, KeyListener listener);

    void sendCode(byte[] payload, String name, TextDataListener listener);

    Results.InfoResult getInfo(byte[] payload, InfoParams params, String name, String value) throws AuthException;

    void sendKeyWithIv(byte[] payload, InfoParams params, String name, String value, InfoListener listener, CallOptions options);

    void sendKey(byte[] payload, String name, int number, KeyListener listener, CallOptions options);
}

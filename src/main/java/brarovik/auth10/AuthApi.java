/*
 * Declares the operations passed to native code through JNA, each taking a native handle Pointer,
 * and the callback type that native code can invoke.
 */
package brarovik.auth10;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public interface AuthApi {
    AuthCallback AuthMode();

    /**
     * In AuthApiImpl, a null data or extraData array is sent as an empty array with length -1.
     * Null is returned unless the native call reports 1.
     */
    Pointer execute(Pointer handle, String name, int mode, byte[] data, int dataLength, byte[] extraData, int extraLength, String primaryText, String secondaryText, int primaryOption, int secondaryOption, AuthCallback authCallback);

    int fetchStatus(Pointer handle, int entry);

    int verify(Pointer handle, String input);

    int submitRequest(Pointer handle, int code, String first, String second);

    Pointer openHandle(Pointer handle, String name);

    int queryLength(Pointer handle, int index);

    void configure(Pointer handle, String first, String second, String third, String fourth, String fifth);

    int process(Pointer handle, int first, int second);

    void values();

    /**
     * Extends JNA's Callback, so an instance can be passed to native code as a function pointer.
     */
    public static interface AuthCallback
    extends Callback {
        public void callback(int code, String message, String detail, int status, String extra);
    }
}

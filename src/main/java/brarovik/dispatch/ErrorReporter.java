/*
 * Forwards protocol events to a ResponseCallback, each wrapped in a ProtocolMessage and passed to
 * Dispatcher.send with the stored dispatcher. For an exception, two no-argument methods of
 * AuthException are called by reflection with names built by decryptString. Their Throwable and
 * String results become an ErrorInfo. A raw frame is wrapped as it is.
 */
package brarovik.dispatch;

import android.os.Process;
import android.view.ViewConfiguration;

import brarovik.api.ResponseCallback;
import brarovik.errors.ErrorInfo;
import brarovik.events.EventListenerB2Second;
import brarovik.protocol.AuthException;
import brarovik.protocol2.ProtocolMessage;
import brarovik.transport.raw.RawFrame;

import util.strings.codec.impl.StringDecoder;

public class ErrorReporter implements EventListenerB2Second {
	
	public final Dispatcher dispatcher;
	
	/**
	 * The target to notify on exceptions.
	 */
  public final ResponseCallback target;
  
	public ErrorReporter(Dispatcher d, ResponseCallback r) {
		this.dispatcher = d;
		this.target = r;
	}
	
	/**
	 * Forward an exception to the target.
	 */
	@Override
	public void onEvent(AuthException authexception) {
	  try {
	    Throwable t;
	    try {
	      t = (Throwable) AuthException.class
	          .getMethod(decryptString("",
	          Process.getThreadPriority(0) + 20 >> 6).intern(), (Class<?>[]) null).invoke(authexception, (Object[]) null);
	    } catch (Throwable cause) {
	      // Method.invoke wraps anything the target throws in an InvocationTargetException, so its
	      // cause is rethrown to surface the original; other failures, such as a missing method,
	      // are rethrown unchanged.
	      if (cause.getCause() != null)
	        throw cause.getCause();
	      throw cause;
	    }
	    String text;
	    try {
	      text = (String) AuthException.class
	          .getMethod(decryptString("",
	          ViewConfiguration.getTapTimeout() >> 16).intern(), (Class<?>[]) null).invoke(authexception, (Object[]) null);
	    } catch (Throwable cause) {
	      if (cause.getCause() != null)
	        throw cause.getCause();
	      throw cause;
	    }
	    ErrorInfo info = new ErrorInfo(t, text);
	    ProtocolMessage m = new ProtocolMessage(info);
	    Dispatcher.send(dispatcher, target, m);
	  } catch (Throwable undeclared$) {
	    throw rethrow$(undeclared$);
	  }
	}
	
	/**
	 * Forward an update to the target.
	 */
	@Override
	public void onUpdate(RawFrame frame) {
	  ProtocolMessage m = new ProtocolMessage(frame);
		Dispatcher.send(dispatcher, target, m);
	}

    public static long key;

    static {
        initKey();
    }

    public static void initKey() {
        ErrorReporter.key = 6150022532206856850L;
    }

    public static String decryptString(String encrypted, int decryptionKey) {
        char[] cryptArray = encrypted != null ? encrypted.toCharArray() : (char[]) null;
        // The decoder's index and offset are shared static fields, so the whole decode holds
        // StringDecoder.lock to keep concurrent calls from mixing counters.
        synchronized (StringDecoder.lock) {
            char[] decryptedArray = StringDecoder.transform(ErrorReporter.key, cryptArray, decryptionKey);
            StringDecoder.index = 4;
            while (StringDecoder.index < decryptedArray.length) {
                StringDecoder.offset = (StringDecoder.index - 4);
                int i = StringDecoder.index;
                // From position 4 on, each char is XORed with one of the first four chars picked
                // by index % 4, and with the low 16 bits of offset times key. At index 6, offset
                // is 2 and char 2 is used.
                decryptedArray[i] = (char) (decryptedArray[i] ^ decryptedArray[StringDecoder.index % 4] ^ StringDecoder.offset * ErrorReporter.key);
                StringDecoder.index++;
            }
            return new String(decryptedArray, 4, decryptedArray.length - 4);
        }
    }

    /**
     * The cast to a type parameter throws a checked Throwable without a throws clause. The
     * RuntimeException return type allows throw rethrow$(...), though it never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

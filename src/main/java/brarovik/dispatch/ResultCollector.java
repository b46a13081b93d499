/*
 * Builds a ResultSet that is also a ProtocolMessage, either from a raw result with its items and
 * text or from an exception. For an exception, toErrorInfo calls two no-argument methods of
 * Exception by reflection, with names built by decryptName. It packs their Throwable and String
 * results into an ErrorInfo, and the item list starts empty.
 */
package brarovik.dispatch;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import brarovik.api.ResultItem;
import brarovik.api.ResultSet;
import brarovik.errors.ErrorInfo;
import brarovik.protocol2.ProtocolMessage;
import brarovik.transport.raw.RawResult;

public final class ResultCollector extends ProtocolMessage implements ResultSet {

	public final List<ResultItem> results;
	
	/**
	 * Creates a result set with the given exception.
	 * 
	 * @param e The exception from which the error info is read.
	 */
	public ResultCollector(Exception e) {
		// toErrorInfo is static because it must run before the superclass constructor; reflection
		// failures propagate from it unwrapped.
		super(toErrorInfo(e));
		this.results = new ArrayList<ResultItem>();
	}

	/**
	 * Creates a result set from a raw result, its items and a text.
	 */
	public ResultCollector(RawResult result, List<ResultItem> results
	    , String resultText) {
		super(result, null, resultText);
		// A null list becomes an empty one, so getResults never returns null.
		if (results == null) this.results = new ArrayList<ResultItem>();
		else this.results = results;
	}
	
	private static ErrorInfo toErrorInfo(Exception e)  {
	  Throwable t = null;
	  String text = "";
	  try {
      {byte nq = 1;Class nr = Exception.class;
      // Arguments 1, 0 and 8 give a name of 10 - 1*2 = 8 chars; the second lookup below passes 0,
      // 0 and -1 for a length of 10.
      byte rb = (byte) (nq - 1);byte rc = (byte) (rb | 8);Method ne = nr.getMethod(decryptName(nq,rb,rc), (Class<?>[]) null);Object nf = ne.invoke(e, (Object[]) null);t = (Throwable) nf;}
	  } catch (Throwable cause) {
      if (cause.getCause() != null)
        throw rethrow$(cause.getCause());
      else
        throw rethrow$(cause);
    }
    try {
      byte rq = (byte) 0;Class nr = Exception.class;
      byte rb = (byte) rq;byte rc = (byte) (rb - 1);Method ne = nr.getMethod(decryptName(rq,rb,rc), (Class<?>[]) null);Object nf = ne.invoke(e, (Object[]) null);text = (String) nf;
    } catch (Throwable cause) {
      if (cause.getCause() != null)
        throw rethrow$(cause.getCause());
      else
        throw rethrow$(cause);
    }

	  return new ErrorInfo(t, text);
	}
	
	@Override
	public List<ResultItem>getResults(){
	  return results;
	}

    public static void initBuffers() {
        ResultCollector.buffer = new byte[]{};
        ResultCollector.zeroCode = 50;
    }

    /**
     * Decodes an encoded method name from the buffer.
     */
    public static String decryptName ( int m, int r, short s ) {
        int cc = 103 + r*4;
        byte[] buf = ResultCollector.buffer;
        int in = s + 4;
        int size = 10 - m*2;

        byte[] out = new byte[size];
        int i = 0;
        if ( buf == null ) {
            cc += in;
            cc += -9;
        }
        // Each output byte is a running value that starts at 103 + 4r. After each byte it adds the
        // next buffer byte, from index s + 5 onward, and subtracts 9. A null buffer also adds s +
        // 4 - 9 to the start.
        while ( true ) {
            out[i++] = (byte)cc;
            if ( i == size ) {
                // String(byte[], int) sets each char's high byte to 0, so each char is the
                // unsigned value of its byte.
                return new String ( out, 0 );
            }
            cc += buf[++in];
            cc += -9;
        }
    }

    public static byte[] buffer;
    public static int zeroCode;

    static {
        initBuffers();
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

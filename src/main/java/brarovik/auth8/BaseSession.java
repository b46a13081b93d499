package brarovik.auth8;

/**
 * Abstract base session for operations of a given method code.
 */
public abstract class BaseSession extends brarovik.core.Request2 {

    public static int tempCounter;

    public static int tempSeed = 1;

    /**
     * Constructs a session for the given method type code.
     */
    public BaseSession(int methodCode) {
        super(methodCode);
    }

    /**
     * Returns the numeric method code used to construct this session.
     */
    public int getCodeValue() {
        int current = tempSeed;
        int masked = current & 0x39;
        int sum = masked + (current ^ 0x39 | masked);
        tempCounter = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return methodCode;
    }

    public abstract AuthResultProvider createSource(String listener);
}

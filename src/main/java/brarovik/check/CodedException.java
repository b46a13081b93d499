/*
 * An exception that carries an integer code alongside its message and can chain another
 * CodedException as its cause; getCode also rewrites the shared static state from seed before
 * returning the code.
 */
package brarovik.check;

public class CodedException extends Exception {
    public static int state;
    public static int seed = 1;
    public final int code;

    public CodedException(int code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }

    public int getCode() {
        // With seed at its initial 1, i is 104, so state becomes 104 and the even value lets the
        // code be returned.
        int i = seed + 103;
        state = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return this.code;
    }

    public CodedException(int code, String detailMessage, CodedException cause) {
        super(detailMessage, cause);
        this.code = code;
    }
}

package brarovik.auth8;

/** The result of an authentication exchange: its type, version, length, mode, tag, IV and result bytes. */
public class AuthOutcome {

    public final int type;
    public final byte version;
    public final int length;
    public final int mode;
    public final int tag;
    public final byte[] iv;
    public final byte[] result;

    public AuthOutcome(int type, byte version, int length, int mode, int tag, byte[] iv, byte[] result) {
        this.type = type;
        this.version = version;
        this.length = length;
        this.mode = mode;
        this.tag = tag;
        this.iv = iv;
        this.result = result;
    }
}

package brarovik.decoding;

/** A field definition as the decoder errors name it: its id, its parent's id and its name. */
public interface DecoderSource {

    int getCode();

    int getOffset();

    String getDetail();
}

/* Stands in for the closed token library's brarovik.encoding.Encoder: the encodings codec7.PayloadCodec.encode takes. */
package brarovik.encoding;

public interface Encoder {

    enum Mode { DECIMAL }
}

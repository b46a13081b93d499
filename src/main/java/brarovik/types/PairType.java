package brarovik.types;

import brarovik.protocol.Stateful;

/** The type of a decoder of value pairs (codec.PairDecoder). */
public interface PairType extends Stateful {
}

package brarovik.types;

/** The type of a shifting decoder (codec.ShiftDecoder). */
public interface ShiftType {
}

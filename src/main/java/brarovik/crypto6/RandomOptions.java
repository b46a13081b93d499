package brarovik.crypto6;

/** Options of the random source; EnumSwitchMap maps its modes. */
public class RandomOptions {
    public enum Mode {
        STANDARD
    }
}

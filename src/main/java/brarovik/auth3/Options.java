package brarovik.auth3;

/** Options handed to a resource decoder. */
public final class Options {
}

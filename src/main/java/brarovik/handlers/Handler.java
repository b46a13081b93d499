package brarovik.handlers;

/** A handler kept in the HandlerRegistry under a name. */
public interface Handler {
}

package brarovik.signing;

/** What KeyLoader.load is given; KeyLoader only checks it is not null. */
public interface KeyContext {
}

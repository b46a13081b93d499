package brarovik.auth;

/** Something that carries a yes/no flag. */
public interface Flagged {

    boolean isFlagged();
}

package brarovik.auth3;

/** What RequestAuth.startRequest answers; its outcome is serialized as a boolean (POSITIVE = true). */
public interface Challenge {

    enum Outcome { POSITIVE, NEGATIVE }
}

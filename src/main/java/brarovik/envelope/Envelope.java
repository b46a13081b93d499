package brarovik.envelope;

/** A sealed value that can be duplicated and destroyed. */
public interface Envelope {

    Envelope duplicate();

    void destroy();
}

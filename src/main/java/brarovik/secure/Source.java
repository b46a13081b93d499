package brarovik.secure;

import brarovik.envelope.Envelope;

/** Receives an envelope and is closed when done. */
public interface Source {

    void assign(Envelope target);

    void close();
}

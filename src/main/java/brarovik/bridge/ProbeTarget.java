package brarovik.bridge;

import brarovik.envelope.Envelope;

/** An envelope whose copies are envelopes of the same kind. */
public interface ProbeTarget extends Envelope {

    ProbeTarget copy();
}

package brarovik.client;

/** The features a device reader supports, and the state it reads now. */
public interface FeatureSet {

    enum Feature { VERIFY, PERMISSION_CHECK }

    boolean has(Feature feature);

    byte[] currentState();
}

package brarovik.protocol;

/** A decoder descriptor that tells its state. */
public interface Stateful {

    enum State { PAIR_DECODER }

    State getState();
}

package brarovik.resource;

/** A decoded resource holding a value of type Z. */
public interface Resource<Z> {
}

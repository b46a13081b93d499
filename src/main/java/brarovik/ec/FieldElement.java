package brarovik.ec;

/** An element of a curve's field. */
public abstract class FieldElement {

    public abstract FieldElement multiply(FieldElement other);

    public abstract FieldElement invert();
}

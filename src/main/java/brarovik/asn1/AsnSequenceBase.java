/*
 * Holds a SEQUENCE's elements as an array fixed when it is built; subclasses do the encoding.
 */
package brarovik.asn1;

/** A SEQUENCE: the elements in their order. */
public abstract class AsnSequenceBase extends AsnObject {
    public final AsnElement[] elements;

    public AsnSequenceBase() {
        this.elements = new AsnElement[0];
    }

    public AsnSequenceBase(AsnVector vector) {
        this.elements = vector.copyElements();
    }

    /**
     * When immutable is false the array is cloned, so later writes by the caller to their own
     * array do not show here; when true the caller's array is shared.
     */
    public AsnSequenceBase(AsnElement[] elements, boolean immutable) {
        this.elements = immutable ? elements : elements.clone();
    }
}

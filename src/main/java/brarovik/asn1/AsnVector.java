/*
 * Keeps elements in the order added in a growable list; copyElements puts them into a new array,
 * which AsnSequenceBase's vector constructor keeps.
 */
package brarovik.asn1;

import java.util.ArrayList;
import java.util.List;

/** Elements gathered for a constructed object. */
public class AsnVector {
    public final List<AsnElement> elements = new ArrayList<>();

    public void add(AsnElement element) {
        elements.add(element);
    }

    public AsnElement[] copyElements() {
        return elements.toArray(new AsnElement[0]);
    }
}

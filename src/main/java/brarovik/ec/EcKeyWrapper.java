package brarovik.ec;

public class EcKeyWrapper implements EcPointMarker {
    public final FieldElement point;

    public EcKeyWrapper(FieldElement fieldElement) {
        this.point = fieldElement;
    }
}

package brarovik.ec;

import org.bouncycastle.math.ec.ECFieldElement;

public class EcKeyWrapper implements EcPointMarker {
    public final ECFieldElement point;

    public EcKeyWrapper(ECFieldElement fieldElement) {
        this.point = fieldElement;
    }
}

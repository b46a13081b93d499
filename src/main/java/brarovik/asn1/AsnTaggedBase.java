package brarovik.asn1;

/** Base of an ASN.1 EXTERNAL: the references, the descriptor, the encoding choice (tag number) and the content. */
public abstract class AsnTaggedBase extends AsnObject {
    public final CodeValue directRef;
    public final AsnNumber indirectRef;
    public final AsnObject descriptor;
    public final int tagNo;
    public final AsnObject content;

    public AsnTaggedBase(CodeValue directRef, AsnNumber indirectRef, AsnObject descriptor, int tagNo, AsnObject content) {
        this.directRef = directRef;
        this.indirectRef = indirectRef;
        this.descriptor = descriptor;
        this.tagNo = tagNo;
        this.content = content;
    }

    public abstract AsnObject asImmutable();
}

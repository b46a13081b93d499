package brarovik.oid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OidConstants {
    public static final ASN1ObjectIdentifier rootOid = new ASN1ObjectIdentifier("1.3.101");
    public static final ASN1ObjectIdentifier suboid110 = OidConstants.rootOid.branch("110").intern();
    public static final ASN1ObjectIdentifier suboid111 = OidConstants.rootOid.branch("111").intern();
    public static final ASN1ObjectIdentifier suboid112 = OidConstants.rootOid.branch("112").intern();
    public static final ASN1ObjectIdentifier suboid113 = OidConstants.rootOid.branch("113").intern();
}

package brarovik.oid;

import brarovik.asn1.CodeValue;

public interface OidConstants {
    public static final CodeValue rootOid = new CodeValue("1.3.101");
    public static final CodeValue suboid110 = OidConstants.rootOid.branch("110").intern();
    public static final CodeValue suboid111 = OidConstants.rootOid.branch("111").intern();
    public static final CodeValue suboid112 = OidConstants.rootOid.branch("112").intern();
    public static final CodeValue suboid113 = OidConstants.rootOid.branch("113").intern();
}

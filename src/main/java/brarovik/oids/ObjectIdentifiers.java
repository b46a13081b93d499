/*
 * ASN.1 object identifiers kept as interface constants, which are implicitly public static final.
 * Each one is derived from baseOid or another constant with branch, which appends the given dotted
 * arcs to its parent.
 */
package brarovik.oids;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface ObjectIdentifiers {
    ASN1ObjectIdentifier baseOid = new ASN1ObjectIdentifier("1.3.36.3");
    /**
     * Appending "2.1" to the base gives 1.3.36.3.2.1.
     */
    ASN1ObjectIdentifier oid2_1 = baseOid.branch("2.1");
    ASN1ObjectIdentifier oid2_2 = baseOid.branch("2.2");
    ASN1ObjectIdentifier oid2_3 = baseOid.branch("2.3");
    ASN1ObjectIdentifier oid3_1 = baseOid.branch("3.1");
    ASN1ObjectIdentifier oid2Arc = oid3_1.branch("2");
    ASN1ObjectIdentifier oid3Arc = oid3_1.branch("3");
    ASN1ObjectIdentifier oid4Arc = oid3_1.branch("4");
    ASN1ObjectIdentifier oid3_2 = baseOid.branch("3.2");
    ASN1ObjectIdentifier oid1Arc = oid3_2.branch("1");
    ASN1ObjectIdentifier oid2Arc2 = oid3_2.branch("2");
    /**
     * Built straight from baseOid, so it has the same value as oid3_2 with arc 8 appended:
     * 1.3.36.3.3.2.8.
     */
    ASN1ObjectIdentifier oid3_2_8 = baseOid.branch("3.2.8");
    ASN1ObjectIdentifier oidArcM = oid3_2_8.branch("1");
    ASN1ObjectIdentifier oidArcN = oidArcM.branch("1");
    /**
     * oidArcO through oidArcBB are children 1 to 14 of oidArcN (1.3.36.3.3.2.8.1.1), so oidArcBB
     * is 1.3.36.3.3.2.8.1.1.14.
     */
    ASN1ObjectIdentifier oidArcO = oidArcN.branch("1");
    ASN1ObjectIdentifier oidArcP = oidArcN.branch("2");
    ASN1ObjectIdentifier oidArcQ = oidArcN.branch("3");

    ASN1ObjectIdentifier oidArcR = oidArcN.branch("4");
    ASN1ObjectIdentifier oidArcS = oidArcN.branch("5");
    ASN1ObjectIdentifier oidArcT = oidArcN.branch("6");
    ASN1ObjectIdentifier oidArcU = oidArcN.branch("7");
    ASN1ObjectIdentifier oidArcV = oidArcN.branch("8");
    ASN1ObjectIdentifier oidArcW = oidArcN.branch("9");
    ASN1ObjectIdentifier oidArcX = oidArcN.branch("10");
    ASN1ObjectIdentifier oidArcY = oidArcN.branch("11");
    ASN1ObjectIdentifier oidArcZ = oidArcN.branch("12");
    ASN1ObjectIdentifier oidArcAA = oidArcN.branch("13");

    ASN1ObjectIdentifier oidArcBB = oidArcN.branch("14");

}

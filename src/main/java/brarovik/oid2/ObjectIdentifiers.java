/*
 * Constants for a tree of ASN.1 object identifiers: each branch call appends arcs to its parent,
 * so ROOT is 1.2.643.7.1 and ARC_1_2_2 is 1.2.643.7.1.1.2.2, each name's suffix listing the arcs
 * added under ROOT. Interface fields are implicitly static and final and initialize in textual
 * order, so parents such as ARC_1_6 or ARC_2_1_2 must stay declared before their children.
 */
package brarovik.oid2;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface ObjectIdentifiers {
    public static final ASN1ObjectIdentifier BASE = new ASN1ObjectIdentifier("1.2.643.7");
    public static final ASN1ObjectIdentifier ROOT = BASE.branch("1");
    public static final ASN1ObjectIdentifier ARC_1_2_2 = ROOT.branch("1.2.2");
    public static final ASN1ObjectIdentifier ARC_1_2_3 = ROOT.branch("1.2.3");
    public static final ASN1ObjectIdentifier ARC_1_4_1 = ROOT.branch("1.4.1");
    public static final ASN1ObjectIdentifier ARC_1_4_2 = ROOT.branch("1.4.2");
    public static final ASN1ObjectIdentifier ARC_1_1_1 = ROOT.branch("1.1.1");
    public static final ASN1ObjectIdentifier ARC_1_1_2 = ROOT.branch("1.1.2");
    public static final ASN1ObjectIdentifier ARC_1_3_2 = ROOT.branch("1.3.2");
    public static final ASN1ObjectIdentifier ARC_1_3_3 = ROOT.branch("1.3.3");
    public static final ASN1ObjectIdentifier ARC_1_6 = ROOT.branch("1.6");
    /**
     * Branches from ARC_1_6 rather than ROOT, giving 1.2.643.7.1.1.6.1.
     */
    public static final ASN1ObjectIdentifier ARC_1_6_1 = ARC_1_6.branch("1");
    public static final ASN1ObjectIdentifier ARC_1_6_2 = ARC_1_6.branch("2");
    public static final ASN1ObjectIdentifier ARC_2_1_1 = ROOT.branch("2.1.1");
    public static final ASN1ObjectIdentifier ARC_2_1_1_1 = ARC_2_1_1.branch("1");
    public static final ASN1ObjectIdentifier ARC_2_1_2 = ROOT.branch("2.1.2");
    public static final ASN1ObjectIdentifier ARC_2_1_2_1 = ARC_2_1_2.branch("1");
    public static final ASN1ObjectIdentifier ARC_2_1_2_2 = ARC_2_1_2.branch("2");
    public static final ASN1ObjectIdentifier ARC_2_1_2_3 = ARC_2_1_2.branch("3");
    public static final ASN1ObjectIdentifier ARC_2_5_1_1 = ROOT.branch("2.5.1.1");
}

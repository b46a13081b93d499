/*
 * Declares a fixed set of ASN.1 object identifiers as constants. Each one is built by appending
 * dotted arcs to a root identifier or to another constant here. branch adds its argument to the
 * parent's arcs, so Code104_10 is the root followed by 104.10, and Code2_1 is the root followed by
 * 301.3.2.1. CodeRegistry uses Code301 and NoCodeB as keys for its curve parameter holders.
 * Interface fields are implicitly public, static and final and are set top to bottom, so a
 * constant must be declared after the one it branches from.
 */
package brarovik.codes;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface ErrorCodes 
{
    /**
     * Parent of every constant that branches directly from it; the other parents, Code301_3 and
     * Code401, descend from it too.
     */
    public static final ASN1ObjectIdentifier EmptyKey  = new ASN1ObjectIdentifier("");

    /**
     * Codes here are grouped by their first arc: four under 101, six each under 102 and 103, and
     * twelve under 104, each group numbered from 1.
     */
    public static final ASN1ObjectIdentifier Code101_1 		= EmptyKey.branch("101.1");
    public static final ASN1ObjectIdentifier Code101_2 		= EmptyKey.branch("101.2");
    public static final ASN1ObjectIdentifier Code101_3 		= EmptyKey.branch("101.3");
    public static final ASN1ObjectIdentifier Code101_4 		= EmptyKey.branch("101.4");

    public static final ASN1ObjectIdentifier Code102_1 		= EmptyKey.branch("102.1");
    public static final ASN1ObjectIdentifier Code102_2 		= EmptyKey.branch("102.2");
    public static final ASN1ObjectIdentifier Code102_3 		= EmptyKey.branch("102.3");
    public static final ASN1ObjectIdentifier Code102_4 		= EmptyKey.branch("102.4");
    public static final ASN1ObjectIdentifier Code102_5 		= EmptyKey.branch("102.5");
    public static final ASN1ObjectIdentifier Code102_6 		= EmptyKey.branch("102.6");

    public static final ASN1ObjectIdentifier Code103_1 		= EmptyKey.branch("103.1");
    public static final ASN1ObjectIdentifier Code103_2 		= EmptyKey.branch("103.2");
    public static final ASN1ObjectIdentifier Code103_3 		= EmptyKey.branch("103.3");
    public static final ASN1ObjectIdentifier Code103_4 		= EmptyKey.branch("103.4");
    public static final ASN1ObjectIdentifier Code103_5 		= EmptyKey.branch("103.5");
    public static final ASN1ObjectIdentifier Code103_6 		= EmptyKey.branch("103.6");

    public static final ASN1ObjectIdentifier Code104_1 		= EmptyKey.branch("104.1");
    public static final ASN1ObjectIdentifier Code104_2 		= EmptyKey.branch("104.2");
    public static final ASN1ObjectIdentifier Code104_3 		= EmptyKey.branch("104.3");
    public static final ASN1ObjectIdentifier Code104_4 		= EmptyKey.branch("104.4");
    public static final ASN1ObjectIdentifier Code104_5 		= EmptyKey.branch("104.5");
    public static final ASN1ObjectIdentifier Code104_6 		= EmptyKey.branch("104.6");
    public static final ASN1ObjectIdentifier Code104_7 		= EmptyKey.branch("104.7");
    public static final ASN1ObjectIdentifier Code104_8 		= EmptyKey.branch("104.8");
    public static final ASN1ObjectIdentifier Code104_9 		= EmptyKey.branch("104.9");
    public static final ASN1ObjectIdentifier Code104_10 		= EmptyKey.branch("104.10");
    public static final ASN1ObjectIdentifier Code104_11 		= EmptyKey.branch("104.11");
    public static final ASN1ObjectIdentifier Code104_12 		= EmptyKey.branch("104.12");

    /**
     * Built with the same branch argument as NoCodeB further down, which CodeRegistry registers
     * with its second holder.
     */
    public static final ASN1ObjectIdentifier NoCodeA   		= EmptyKey.branch("");

    public static final ASN1ObjectIdentifier Code201   		= EmptyKey.branch("201");

    /**
     * Code301 keys the first holder in CodeRegistry. Its subcodes are built from the root, not
     * from Code301, though their arcs extend its arcs.
     */
    public static final ASN1ObjectIdentifier Code301   		= EmptyKey.branch("301");
    public static final ASN1ObjectIdentifier Code301_1 		= EmptyKey.branch("301.1");
    public static final ASN1ObjectIdentifier Code301_2 		= EmptyKey.branch("301.2");
    public static final ASN1ObjectIdentifier Code301_3 		= EmptyKey.branch("301.3");

    public static final ASN1ObjectIdentifier NoCodeB   		= EmptyKey.branch("");
    /**
     * These branch from Code301_3, so Code1 is the root followed by 301.3.1 and Code2_11 is the
     * root followed by 301.3.2.11.
     */
    public static final ASN1ObjectIdentifier Code1     		= Code301_3.branch("1");
    public static final ASN1ObjectIdentifier Code2     		= Code301_3.branch("2");
    public static final ASN1ObjectIdentifier Code2_1	 		= Code301_3.branch("2.1");
    public static final ASN1ObjectIdentifier Code2_2	 		= Code301_3.branch("2.2");
    public static final ASN1ObjectIdentifier Code2_3	 		= Code301_3.branch("2.3");
    public static final ASN1ObjectIdentifier Code2_4	 		= Code301_3.branch("2.4");
    public static final ASN1ObjectIdentifier Code2_5	 		= Code301_3.branch("2.5");
    public static final ASN1ObjectIdentifier Code2_6	 		= Code301_3.branch("2.6");
    public static final ASN1ObjectIdentifier Code2_7	 		= Code301_3.branch("2.7");
    public static final ASN1ObjectIdentifier Code2_8	 		= Code301_3.branch("2.8");
    public static final ASN1ObjectIdentifier Code2_9	 		= Code301_3.branch("2.9");
    public static final ASN1ObjectIdentifier Code2_10	 		= Code301_3.branch("2.10");
    public static final ASN1ObjectIdentifier Code2_11	 		= Code301_3.branch("2.11");

    public static final ASN1ObjectIdentifier Code302 	= EmptyKey.branch("302");
    public static final ASN1ObjectIdentifier Code302_1	= EmptyKey.branch("302.1");
    public static final ASN1ObjectIdentifier Code302_2	= EmptyKey.branch("302.2");
    public static final ASN1ObjectIdentifier Code302_3	= EmptyKey.branch("302.3");

    public static final ASN1ObjectIdentifier Code401	= EmptyKey.branch("401");
    /**
     * Branching from Code401 gives the root followed by 401.2, the same arcs as calling
     * branch("401.2") on the root.
     */
    public static final ASN1ObjectIdentifier Code401_2	= Code401.branch("2");

    /**
     * The 5xx codes are single-arc branches of the root, with no codes from 508 to 519.
     */
    public static final ASN1ObjectIdentifier Code501 	= EmptyKey.branch("501");
    public static final ASN1ObjectIdentifier Code502 	= EmptyKey.branch("502");
    public static final ASN1ObjectIdentifier Code503 	= EmptyKey.branch("503");

    public static final ASN1ObjectIdentifier Code504   = EmptyKey.branch("504");
    public static final ASN1ObjectIdentifier Code505 	= EmptyKey.branch("505");
    public static final ASN1ObjectIdentifier Code506 	= EmptyKey.branch("506");
    public static final ASN1ObjectIdentifier Code507 	= EmptyKey.branch("507");

    public static final ASN1ObjectIdentifier Code520   = EmptyKey.branch("520");
    public static final ASN1ObjectIdentifier Code521   = EmptyKey.branch("521");
    public static final ASN1ObjectIdentifier Code522   = EmptyKey.branch("522");
}

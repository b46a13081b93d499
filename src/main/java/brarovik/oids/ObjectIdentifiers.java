package brarovik.oids;

import brarovik.asn1.CodeValue;

public interface ObjectIdentifiers {
    CodeValue baseOid = new CodeValue("1.3.36.3");
    CodeValue oid2_1 = baseOid.branch("2.1");
    CodeValue oid2_2 = baseOid.branch("2.2");
    CodeValue oid2_3 = baseOid.branch("2.3");
    CodeValue oid3_1 = baseOid.branch("3.1");
    CodeValue oid2Arc = oid3_1.branch("2");
    CodeValue oid3Arc = oid3_1.branch("3");
    CodeValue oid4Arc = oid3_1.branch("4");
    CodeValue oid3_2 = baseOid.branch("3.2");
    CodeValue oid1Arc = oid3_2.branch("1");
    CodeValue oid2Arc2 = oid3_2.branch("2");
    CodeValue oid3_2_8 = baseOid.branch("3.2.8");
    CodeValue oidArcM = oid3_2_8.branch("1");
    CodeValue oidArcN = oidArcM.branch("1");
    CodeValue oidArcO = oidArcN.branch("1");
    CodeValue oidArcP = oidArcN.branch("2");
    CodeValue oidArcQ = oidArcN.branch("3");

    CodeValue oidArcR = oidArcN.branch("4");
    CodeValue oidArcS = oidArcN.branch("5");
    CodeValue oidArcT = oidArcN.branch("6");
    CodeValue oidArcU = oidArcN.branch("7");
    CodeValue oidArcV = oidArcN.branch("8");
    CodeValue oidArcW = oidArcN.branch("9");
    CodeValue oidArcX = oidArcN.branch("10");
    CodeValue oidArcY = oidArcN.branch("11");
    CodeValue oidArcZ = oidArcN.branch("12");
    CodeValue oidArcAA = oidArcN.branch("13");

    CodeValue oidArcBB = oidArcN.branch("14");

}

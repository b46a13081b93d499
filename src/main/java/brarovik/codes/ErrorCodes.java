package brarovik.codes;

import brarovik.asn1.CodeValue;

public interface ErrorCodes 
{
    public static final CodeValue EmptyKey  = new CodeValue("");

    public static final CodeValue Code101_1 		= EmptyKey.child("101.1");
    public static final CodeValue Code101_2 		= EmptyKey.child("101.2");
    public static final CodeValue Code101_3 		= EmptyKey.child("101.3");
    public static final CodeValue Code101_4 		= EmptyKey.child("101.4");

    public static final CodeValue Code102_1 		= EmptyKey.child("102.1");
    public static final CodeValue Code102_2 		= EmptyKey.child("102.2");
    public static final CodeValue Code102_3 		= EmptyKey.child("102.3");
    public static final CodeValue Code102_4 		= EmptyKey.child("102.4");
    public static final CodeValue Code102_5 		= EmptyKey.child("102.5");
    public static final CodeValue Code102_6 		= EmptyKey.child("102.6");

    public static final CodeValue Code103_1 		= EmptyKey.child("103.1");
    public static final CodeValue Code103_2 		= EmptyKey.child("103.2");
    public static final CodeValue Code103_3 		= EmptyKey.child("103.3");
    public static final CodeValue Code103_4 		= EmptyKey.child("103.4");
    public static final CodeValue Code103_5 		= EmptyKey.child("103.5");
    public static final CodeValue Code103_6 		= EmptyKey.child("103.6");

    public static final CodeValue Code104_1 		= EmptyKey.child("104.1");
    public static final CodeValue Code104_2 		= EmptyKey.child("104.2");
    public static final CodeValue Code104_3 		= EmptyKey.child("104.3");
    public static final CodeValue Code104_4 		= EmptyKey.child("104.4");
    public static final CodeValue Code104_5 		= EmptyKey.child("104.5");
    public static final CodeValue Code104_6 		= EmptyKey.child("104.6");
    public static final CodeValue Code104_7 		= EmptyKey.child("104.7");
    public static final CodeValue Code104_8 		= EmptyKey.child("104.8");
    public static final CodeValue Code104_9 		= EmptyKey.child("104.9");
    public static final CodeValue Code104_10 		= EmptyKey.child("104.10");
    public static final CodeValue Code104_11 		= EmptyKey.child("104.11");
    public static final CodeValue Code104_12 		= EmptyKey.child("104.12");

    public static final CodeValue NoCodeA   		= EmptyKey.child("");

    public static final CodeValue Code201   		= EmptyKey.child("201");

    public static final CodeValue Code301   		= EmptyKey.child("301");
    public static final CodeValue Code301_1 		= EmptyKey.child("301.1");
    public static final CodeValue Code301_2 		= EmptyKey.child("301.2");
    public static final CodeValue Code301_3 		= EmptyKey.child("301.3");

    public static final CodeValue NoCodeB   		= EmptyKey.child("");
    public static final CodeValue Code1     		= Code301_3.child("1");
    public static final CodeValue Code2     		= Code301_3.child("2");
    public static final CodeValue Code2_1	 		= Code301_3.child("2.1");
    public static final CodeValue Code2_2	 		= Code301_3.child("2.2");
    public static final CodeValue Code2_3	 		= Code301_3.child("2.3");
    public static final CodeValue Code2_4	 		= Code301_3.child("2.4");
    public static final CodeValue Code2_5	 		= Code301_3.child("2.5");
    public static final CodeValue Code2_6	 		= Code301_3.child("2.6");
    public static final CodeValue Code2_7	 		= Code301_3.child("2.7");
    public static final CodeValue Code2_8	 		= Code301_3.child("2.8");
    public static final CodeValue Code2_9	 		= Code301_3.child("2.9");
    public static final CodeValue Code2_10	 		= Code301_3.child("2.10");
    public static final CodeValue Code2_11	 		= Code301_3.child("2.11");

    public static final CodeValue Code302 	= EmptyKey.child("302");
    public static final CodeValue Code302_1	= EmptyKey.child("302.1");
    public static final CodeValue Code302_2	= EmptyKey.child("302.2");
    public static final CodeValue Code302_3	= EmptyKey.child("302.3");

    public static final CodeValue Code401	= EmptyKey.child("401");
    public static final CodeValue Code401_2	= Code401.child("2");

    public static final CodeValue Code501 	= EmptyKey.child("501");
    public static final CodeValue Code502 	= EmptyKey.child("502");
    public static final CodeValue Code503 	= EmptyKey.child("503");

    public static final CodeValue Code504   = EmptyKey.child("504");
    public static final CodeValue Code505 	= EmptyKey.child("505");
    public static final CodeValue Code506 	= EmptyKey.child("506");
    public static final CodeValue Code507 	= EmptyKey.child("507");

    public static final CodeValue Code520   = EmptyKey.child("520");
    public static final CodeValue Code521   = EmptyKey.child("521");
    public static final CodeValue Code522   = EmptyKey.child("522");
}

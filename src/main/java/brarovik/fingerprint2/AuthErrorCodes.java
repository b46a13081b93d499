/*
 * Holds integer error codes for the deprecated fingerprint API. ERROR_NONE is 0, and the twenty
 * named codes run consecutively from 6200 to 6219, each name ending in its own value. As
 * compile-time constants they are inlined into callers, so changing a value requires recompiling
 * every class that reads it.
 */
package brarovik.fingerprint2;

@Deprecated
public class AuthErrorCodes {

    public static final int ERROR_NONE = 0;
    public static final int ERROR_CODE_6200 = 6200;
    public static final int ERROR_CODE_6201 = 6201;
    public static final int ERROR_CODE_6202 = 6202;
    public static final int ERROR_CODE_6203 = 6203;
    public static final int ERROR_CODE_6204 = 6204;
    public static final int ERROR_CODE_6205 = 6205;
    public static final int ERROR_CODE_6206 = 6206;
    public static final int ERROR_CODE_6207 = 6207;
    public static final int ERROR_CODE_6208 = 6208;
    public static final int ERROR_CODE_6209 = 6209;
    public static final int ERROR_CODE_6210 = 6210;
    public static final int ERROR_CODE_6211 = 6211;
    public static final int ERROR_CODE_6212 = 6212;
    public static final int ERROR_CODE_6213 = 6213;
    public static final int ERROR_CODE_6214 = 6214;
    public static final int ERROR_CODE_6215 = 6215;
    public static final int ERROR_CODE_6216 = 6216;
    public static final int ERROR_CODE_6217 = 6217;
    public static final int ERROR_CODE_6218 = 6218;
    public static final int ERROR_CODE_6219 = 6219;
}

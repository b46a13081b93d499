/*
 * Immutable record of an authentication outcome: an int code and an int mode, plus six optional
 * strings that the two-argument constructor leaves null. getMode is the only accessor, and it also
 * writes a static counter.
 */
package util.auth.model;

public class AuthResult {

    /**
     * This field is private and never written in the class, so it stays 0.
     */
    private static int serviceCounter = 0;
    private static int modeCounter = 1;
    private final int code;
    private final int mode;
    private final String resultCode;
    private final String input;
    private final String detail;
    private final String configured;
    private final String supported;
    private final String domain;

    public AuthResult(int code, int mode) {
        this.code = code;
        this.mode = mode;
        this.resultCode = null;
        this.input = null;
        this.detail = null;
        this.configured = null;
        this.supported = null;
        this.domain = null;
    }

    public AuthResult(int code, int mode, String resultCode, String input, String detail, String configured, String supported, String domain) {
        this.code = code;
        this.mode = mode;
        this.resultCode = resultCode;
        this.input = input;
        this.detail = detail;
        this.configured = configured;
        this.supported = supported;
        this.domain = domain;
    }

    /**
     * With serviceCounter fixed at 0, check is always 61, which is odd, so getMode always returns
     * mode and leaves modeCounter at 61.
     */
    public int getMode() {
        int base = serviceCounter;
        modeCounter = (base + 103) % 128;
        int result = mode;
        int check = base + 61;
        modeCounter = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
        return result;
    }
}

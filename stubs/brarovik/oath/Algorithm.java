/* Stands in for the closed token library's brarovik.oath.Algorithm: the OTP settings (OCRA suite, digits, PIN length). */
package brarovik.oath;

import brarovik.data.Subject;

public final class Algorithm {

    /** The one suite this token core computes (the README (token core stand-in)). */
    public static final String DEFAULT_SUITE = "OCRA-1:HOTP-SHA1-6:QN08-T30S";

    private int digits = 6;
    private int checksum;
    private int pinLength;
    private Subject suite;

    public int getDigits() {
        return digits;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }

    public int getChecksum() {
        return checksum;
    }

    public void setChecksum(int checksum) {
        this.checksum = checksum;
    }

    public int getPinLength() {
        return pinLength;
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
    }

    public Subject getSuite() {
        return suite;
    }

    public void setSuite(Subject suite) {
        this.suite = suite;
    }

    String suiteName() {
        return suite == null ? DEFAULT_SUITE : suite.toString();
    }
}

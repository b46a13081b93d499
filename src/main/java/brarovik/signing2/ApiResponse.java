/*
 * Wraps a typed payload with a numeric code, a message and an optional count of OTP attempts left.
 */
package brarovik.signing2;

/**
 * The envelope of every backend answer: code 0 is OK, other codes are StatusCode values.
 */
public class ApiResponse<T> {
    /**
     * A primitive int, so an answer whose code is never set reads as 0 and counts as OK.
     */
    private int code;
    private String message;
    private T payload;
    /**
     * Boxed so it stays null when the answer gives no count.
     */
    private Integer otpVerificationRemainingAttempts;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getPayload() {
        return payload;
    }

    public void setPayload(T payload) {
        this.payload = payload;
    }

    public Integer getOtpVerificationRemainingAttempts() {
        return otpVerificationRemainingAttempts;
    }

    public void setOtpVerificationRemainingAttempts(Integer otpVerificationRemainingAttempts) {
        this.otpVerificationRemainingAttempts = otpVerificationRemainingAttempts;
    }
}

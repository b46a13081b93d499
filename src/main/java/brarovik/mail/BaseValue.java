/*
 * Holds three plain strings: getUsername returns text, getAccessToken returns value, and url has a
 * plain getter and setter. The two accessors also advance the shared static counters.
 */
package brarovik.mail;

import brarovik.auth3.AuthBase;

// The counter arithmetic in these members is control-flow padding; some branches deliberately fail.
public abstract class BaseValue implements AuthBase {
    public static int lastState;
    public static int stateCounter = 1;
    public String text;
    public String value;
    // The address the message goes to; a response takes its request's (MimeMessage.submit).
    public String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getUsername() {
        int counter = BaseValue.stateCounter;
        int masked = counter & 0x3b;
        int combined = counter ^ 0x3b | masked;
        // combined equals counter | 59, and masked + combined equals counter + 59; for counter 1
        // the sum is 60.
        int sum = (masked & combined) + (combined | masked);
        int low = sum % 128;
        lastState = low;
        if (sum % 2 != 0) {
            throw null;
        }
        String text = this.text;
        int mixed = low & ~0x41 | ~low & 0x41;
        // The double negation cancels out, so total is low + 65.
        int carry = -(-((low & 0x41) << 1));
        int total = (mixed & carry) + (carry | mixed);
        BaseValue.stateCounter = total % 128;
        if (total % 2 == 0) {
            int trap = 82 / 0;
        }
        return text;
    }

    @Override
    public String getAccessToken() {
        int counter = BaseValue.stateCounter;
        int masked = counter & 0x43;
        // This reduces to 2 * (counter | 67) - (counter ^ 67), which is counter + 67.
        int sum = ((counter ^ 0x43 | masked) << 1) - ~-(~masked & (counter | 0x43)) - 1;
        lastState = sum % 128;
        int parity = sum % 2;
        String value = this.value;
        int step = counter + 73;
        lastState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return value;
    }
}

/*
 * Holds a token string and a Body and exposes them through the TokenHolder accessors; every
 * accessor also advances four shared static counters before and after reading its field. The
 * static decrypt routine turns a stored source back into text: it walks the source array from its
 * last element to its first, looks each value up in the character table crt and subtracts
 * crtOffset. Flags chosen in initCrt pick which source decrypt reads. getOwner and resolveOwner
 * wrap the body's payload in a ContentResult, clear releases the body, and getCode returns a
 * decoded constant.
 */
package brarovik.mail;

import android.view.View;

import java.io.UnsupportedEncodingException;

import brarovik.auth3.TokenHolder;
import brarovik.model.Body;
import brarovik.model.Subject;
import brarovik.strings.ContentResult;
import util.text.cipher.state.CipherState2;

public class Endpoint extends ResponseBase implements TokenHolder {

    /**
     * Lookup table used by decrypt; a source value plus or minus the caller's offset is the index
     * into it.
     */
    public static char[] crt;

    /**
     * Subtracted from every table entry that decrypt reads; initCrt sets it to 229.
     */
    public static int crtOffset;

    public static boolean useChars;

    /**
     * Checked before useChars, so while both are true the bytes of str are the source and seed is
     * ignored.
     */
    public static boolean useBytes;

    /**
     * Starts at 1, so the static block's first step computes 1 + 35 = 36.
     */
    public static int counterA = 1;

    public static int counterB;

    public static int counterC;

    public static int counterD;

    /**
     * Returned unchanged by both getToken and getRefreshToken.
     */
    public final String token;

    /**
     * Null when the constructor received null; getOwner, resolveOwner and clear test for that
     * case.
     */
    public final Body body;

    static {
        // Must run first so that crt, crtOffset and both flags are set before any decrypt call.
        initCrt();
        counterB = 0;
        counterC = 1;
        int step = counterA + 35;
        // With counterA at 1, step is 36 and counterD becomes 36.
        counterD = step % 128;
        int parity = step % 2;
    }

    /**
     * Resets the table, the offset and both source flags; decrypt reads all four.
     */
    public static void initCrt() {
        useBytes = true;
        crt = new char[]{};
        useChars = true;
        crtOffset = 229;
    }

    // Decodes a string through the character table, read back to front from the bytes, the seed or the key.
    public static String decrypt(String str, int[] key, String seed, int offset) throws UnsupportedEncodingException {
        char[] array = null;
        char[] result;
        // A null seed leaves array null; only the useChars branch reads it.
        if (seed != null) {
            array = seed.toCharArray();
        }
        byte b[] = null;
        if (str != null) {
            // ISO-8859-1 gives exactly one byte per char, so the result length equals str's
            // length. Java bytes are signed, so chars from 128 to 255 become negative before
            // offset is added.
            b = str.getBytes("ISO-8859-1");
        }
        // CipherState2.index and CipherState2.length are shared static fields, so the lock keeps
        // two concurrent decodes from stepping on each other's loop state.
        synchronized (CipherState2.lock) {
            // Copies the table and offset into locals once, inside the lock, so the loop reads one
            // consistent pair.
            char[] crt = Endpoint.crt;
            int crtO = Endpoint.crtOffset;
            if (useBytes) {
                result = new char[CipherState2.length = b.length];
                // Reverses while mapping. For a three-byte input, result[0] comes from b[2] and
                // result[2] from b[0]; each char is crt[b + offset] - crtO.
                for (CipherState2.index = 0; CipherState2.index < CipherState2.length; CipherState2.index++) result[CipherState2.index] = (char) (crt[b[
                        CipherState2.length - 1 - CipherState2.index] + offset] - crtO);
            } else if (useChars) {
                // Unlike the byte branch, this branch subtracts offset from each source char
                // before the table lookup.
                result = new char[CipherState2.length = array.length];
                for (CipherState2.index = 0; CipherState2.index < CipherState2.length; CipherState2.index++) result[CipherState2.index] = (char) (crt[array[
                        CipherState2.length - 1 - CipherState2.index] - offset] - crtO);
            } else {
                // Used only when both flags are false; it reads the int array key, also back to
                // front.
                result = new char[CipherState2.length = key.length];
                for (CipherState2.index = 0; CipherState2.index < CipherState2.length; CipherState2.index++) result[CipherState2.index] = (char) (crt[key[
                        CipherState2.length - 1 - CipherState2.index] - offset] - crtO);
            }
        }
        return new String(result);
    }

    public Endpoint(String token, Body body) {
        this.token = token;
        this.body = body != null ? body.copy() : null;
    }

    @Override
    public String getToken() {
        int step = counterA + 125;
        int next = step % 128;
        counterD = next;
        int parity = step % 2;
        int base = counterB;
        // These three lines reduce to counterB + 0x65, because (a | b) * 2 - (a ^ b) equals a + b.
        // From the initial counterB of 0, mixed is 101, which is odd, so the else branch runs.
        int doubled = (base | 0x65) << 1;
        int negated = -(~base & 0x65 | base & ~0x65);
        int mixed = (doubled & negated) + (negated | doubled);
        int mod = mixed % 128;
        counterC = mod;
        String token;
        if (mixed % 2 == 0) {
            next += 83;
            counterA = next % 128;
            int nextParity = next % 2;
            token = this.token;
            int trap = 63 / 0;
        } else {
            token = this.token;
        }
        // The sum reduces to mod + 0x3b; with mod 101 it is 160, so counterB becomes 32.
        int masked = mod & 0x3b;
        int joined = -(-(mod | 0x3b));
        int total = ((masked | joined) << 1) - (joined ^ masked);
        counterB = total % 128;
        int totalParity = total % 2;
        return token;
    }

    @Override
    public Subject getOwner() {
        int base = counterB;
        // Equals counterB + 0x25.
        int step = ((base | 0x25) << 1) - (base ^ 0x25);
        int mod = step % 128;
        counterC = mod;
        int parity = step % 2;
        if (body != null) {
            // Builds the owner from the body's payload; the one-argument form used here differs
            // from resolveOwner, which also passes the name.
            ContentResult owner = new ContentResult(body.getPayload(), false);
            int current = counterC;
            int mixed = (current ^ 0x65) + ((current & 0x65) << 1);
            counterB = mixed % 128;
            if (mixed % 2 == 0) {
                int next = counterA + 109;
                counterD = next % 128;
                if (next % 2 == 0) {
                    return owner;
                }
            } else {
                int next = counterA + 39;
                counterD = next % 128;
                int nextParity = next % 2;
            }
            throw null;
        }
        // Reached only when body is null; the method then returns null after advancing the
        // counters.
        int next = counterA + 9;
        int nextMod = next % 128;
        counterD = nextMod;
        if (next % 2 != 0) {
            int trap = 88 / 0;
        }
        nextMod += 21;
        counterA = nextMod % 128;
        int nextParity = nextMod % 2;
        // Reduces to mod + 0x1d, since (mod ^ k) + ((mod & k) << 1) is mod + k.
        int total = (mod & ~0x1d | ~mod & 0x1d) - ~((mod & 0x1d) << 1) - 1;
        counterB = total % 128;
        if (total % 2 != 0) {
            int trap = 51 / 0;
        }
        return null;
    }

    @Override
    public Subject resolveOwner(String name) {
        int step = counterD + 43;
        counterA = step % 128;
        int parity = step % 2;
        int current = counterC;
        int mixed = (current ^ 0x73) + ((current & 0x73) << 1);
        counterB = mixed % 128;
        int mixedParity = mixed % 2;
        if (body != null) {
            // Same as getOwner but also passes the caller's name into the ContentResult.
            ContentResult owner = new ContentResult(body.getPayload(), name, false);
            int base = counterB;
            int flipped = base & ~0x37 | ~base & 0x37;
            int carry = (base & 0x37) << 1;
            // Reduces to counterB + 0x37.
            int total = (flipped ^ carry) + ((carry & flipped) << 1);
            counterC = total % 128;
            if (total % 2 != 0) {
                int next = counterA + 19;
                counterD = next % 128;
                int nextParity = next % 2;
            }
            return owner;
        }
        int flipped = current ^ 0x4f;
        int carry = (current & 0x4f) << 1;
        // Reduces to current + 0x4f; this path runs when body is null and the method returns null.
        int total = ((flipped | carry) << 1) - (flipped ^ carry);
        counterB = total % 128;
        int totalParity = total % 2;
        return null;
    }

    @Override
    public Body getRealm() {
        int current = counterA;
        int step = current + 91;
        counterD = step % 128;
        int parity = step % 2;
        int base = counterB;
        int masked = base & 0x4b;
        // Reduces to counterB + 0x4b.
        int mixed = ((base ^ 0x4b | masked) << 1) - (~masked & (base | 0x4b));
        counterC = mixed % 128;
        int mixedParity = mixed % 2;
        // Returns the stored field itself; no new Body is created here.
        Body body = this.body;
        int next = current + 49;
        counterD = next % 128;
        int nextParity = next % 2;
        int low = base & 0x63;
        int high = base ^ 0x63 | low;
        // Reduces to counterB + 0x63, taken from the same base read earlier.
        int total = ((low | high) << 1) - (high ^ low);
        counterC = total % 128;
        if (total % 2 == 0) {
            current += 103;
            counterD = current % 128;
            int currentParity = current % 2;
            throw null;
        }
        return body;
    }

    @Override
    public void clear() {
        int current = counterA;
        int step = current + 57;
        int mod = step % 128;
        counterD = mod;
        int parity = step % 2;
        int next = counterC + 53;
        counterB = next % 128;
        if (next % 2 != 0) {
            mod += 47;
            counterA = mod % 128;
            // The ternary yields 15 exactly when mod is odd.
            if ((mod % 2 == 0 ? 67 : 15) == 15) {
                body.release();
                throw null;
            }
        } else {
            current += 33;
            int reduced = counterD = current % 128;
            int currentParity = current % 2;
            int shifted = reduced + 43;
            counterA = shifted % 128;
            int shiftedParity = shifted % 2;
        }
        // Guards release so that a null body is skipped.
        if (body != null) {
            body.release();
        }
        int base = counterB;
        // Reduces to counterB + 0x73.
        int total = (base ^ 0x73) + ((base & 0x73) << 1);
        counterC = total % 128;
        if (total % 2 == 0) {
            int trap = 73 / 0;
        }
    }

    @Override
    public String getCode() throws UnsupportedEncodingException {
        int step = counterD + 125;
        int mod = counterA = step % 128;
        int parity = step % 2;
        int next = mod + 25;
        counterD = next % 128;
        int nextParity = next % 2;
        int base = counterC;
        if (nextParity != 0) {
            counterB = -1 * ((base | 0x34) >>> 1) - 22451;
        } else {
            int masked = base & 0x47;
            // Reduces to counterC + 0x47.
            int mixed = ((base | 0x47) & ~masked) + (masked << 1);
            counterB = mixed % 128;
            int mixedParity = mixed % 2;
        }
        // MeasureSpec.getSize(0) is 0, so the offset passed is 127. intern hands back the
        // canonical String instance for the decoded text.
        String code = decrypt("",
                null, null, 127 - View.MeasureSpec.getSize(0)).intern();
        int current = counterC;
        int low = current & 0x3d;
        // Reduces to counterC + 0x3d.
        int total = low + (current ^ 0x3d | low);
        counterB = total % 128;
        int totalParity = total % 2;
        return code;
    }

    @Override
    public String getRefreshToken() {
        int step = counterC + 22;
        // ~step + 2 * step equals step - 1, so mixed is counterC + 21.
        int mixed = ~step + (step << 1);
        int mod = mixed % 128;
        counterB = mod;
        int parity = mixed % 2;
        String token = this.token;
        // Reduces to mod + 0x51.
        int total = (mod & 0x51) + (mod | 0x51);
        counterC = total % 128;
        if (total % 2 == 0) {
            int next = counterA + 51;
            counterD = next % 128;
            if ((next % 2 != 0 ? 10 : 96) == 96) {
                throw null;
            }
        } else {
            int next = counterD + 119;
            counterA = next % 128;
            int nextParity = next % 2;
        }
        return token;
    }
}

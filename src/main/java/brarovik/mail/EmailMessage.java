/*
 * Holds one email message (locale, content type, body, subject, creation time, sender, recipient,
 * reply-to, thread id, attachment records and a meta map) and serves it through AuthSession
 * accessors that go by other names, such as getRealm returning the locale. The accessors step four
 * static int counters shared by every instance and thread, storing most updates as a remainder mod
 * 128 and branching on the parity of intermediate sums. getCode and getRefreshToken return strings
 * built by decodeString from packed int arrays and the static keyTable, so the static initializer
 * must allocate that table before any decode. clear releases the body and subject and refreshes
 * the attachment records.
 */
package brarovik.mail;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import brarovik.model.Body;
import brarovik.secure.Releasable;
import brarovik.model.Subject;
import brarovik.annotation.AuthDescriptor;
import brarovik.annotation.AuthFlag;
import brarovik.auth3.AuthSession;
import brarovik.auth3.TokenRecord;
import brarovik.strings.ContentResult;

import util.cipher.CipherState;

/**
 * Email message: locale, addressing, content, attachments and extra meta entries.
 */
public class EmailMessage extends ResponseBase implements AuthSession {
    /**
     * Eighteen words read by decodeString: indices 0 through 15 are XORed into the left half, one
     * per round, and 16 and 17 whiten the two halves after the last round.
     */
    public static int[] keyTable;
    /* Counters driving the opaque predicates in the accessors below. */
    public static int stateCounter2 = 1;
    /**
     * Like stateCounter2, these are static, so every instance and every thread steps the same
     * values; a call on one message changes the branches another message's accessors take.
     */
    public static int stateIndex;
    public static int stateLast;
    public static int stateTemp;
    /**
     * Keyed as locale; getRealm returns it.
     */
    @AuthFlag
    @AuthDescriptor(AuthResultCode = "locale")
    public final String locale;
    /**
     * Keyed as contentType; getToken returns it.
     */
    @AuthFlag
    @AuthDescriptor(AuthResultCode = "contentType")
    public final String contentType;
    /**
     * Keyed as content; holds the constructor's copy, getScope hands out a further copy, and
     * getOwner and resolveOwner wrap its payload.
     */
    @AuthFlag
    @AuthDescriptor(AuthResultCode = "content")
    public final Body scope;
    /**
     * Keyed as subject; getSource returns a copy and clear releases it.
     */
    @AuthFlag
    @AuthDescriptor(AuthResultCode = "subject")
    public final Subject owner;
    /**
     * Keyed as createTime; getIssuedAt returns this same mutable Date object.
     */
    @AuthFlag
    @AuthDescriptor(AuthResultCode = "createTime")
    public final Date issuedAt;
    /**
     * Keyed as from; getClientId returns it.
     */
    @AuthFlag
    @AuthDescriptor(AuthResultCode = "from")
    public final String from;
    /**
     * Keyed as to; getSubject returns it as a plain String.
     */
    @AuthFlag
    @AuthDescriptor(AuthResultCode = "to")
    public final String to;
    /**
     * Keyed as replyTo; getState returns it.
     */
    @AuthFlag
    @AuthDescriptor(AuthResultCode = "replyTo")
    public final String replyTo;
    /**
     * Keyed as threadId; getNonce returns it.
     */
    @AuthFlag
    @AuthDescriptor(AuthResultCode = "threadId")
    public final String threadId;
    /**
     * Keyed as attachments; getTokens returns this array and clear refreshes its non-null
     * elements.
     */
    @AuthFlag
    @AuthDescriptor(AuthResultCode = "attachments")
    public final TokenRecord[] tokens;
    /**
     * Keyed as meta; left non-final so getHeaders can replace a null map with an empty HashMap on
     * first access.
     */
    @AuthFlag
    @AuthDescriptor(AuthResultCode = "meta")
    public Map<String, String> headers;

    static {
        // The table has to exist before decodeString runs, because decodeString clones it and
        // cloning a null table would throw.
        initKeyTable();
        stateLast = 0;
        stateTemp = 1;
        // stateCounter2 starts at 1, so seed is 98 and stateIndex starts at 98; 98 is even, so the
        // branch below is passed over at class load.
        int seed = stateCounter2 + 97;
        stateIndex = seed % 128;
        if (seed % 2 != 0) {
            int i = 92 / 0;
        }
    }

    /**
     * The content is stored as a copy of the given one.
     */
    public EmailMessage(String locale, Date createTime, Subject owner, String from, String to, String replyTo,
                        String threadId, String contentType, Body scope, TokenRecord[] tokens,
                        Map<String, String> headers) {
        this.locale = locale;
        this.contentType = contentType;
        // A null body stays null rather than being copied.
        this.scope = scope != null ? scope.copy() : null;
        this.owner = owner;
        this.issuedAt = createTime;
        this.from = from;
        this.to = to;
        this.replyTo = replyTo;
        this.threadId = threadId;
        // The tokens array and headers map are kept by reference, so later changes the caller
        // makes to them show through the accessors.
        this.tokens = tokens;
        this.headers = headers;
    }

    /**
     * Replaces keyTable with a new 18-slot array; the static initializer calls it once, and
     * calling it again discards whatever the table held.
     */
    public static void initKeyTable() {
        EmailMessage.keyTable = new int[18]; // placeholder for the 18 key words
    }

    /**
     * Decodes a string packed as pairs of ints with a 16-round Feistel network keyed by {@link #keyTable}.
     */
    public static java.lang.String decodeString(int[] key, int byteLength) {
        // The working state lives in static fields of CipherState (the block index in
        // AuthResultCode and the two halves in AuthInput and valueOf), so this lock keeps
        // concurrent decodes from overwriting each other's halves and index.
        synchronized (CipherState.values) {
            char[] buffer = new char[4];
            // Each int yields two chars, so output holds 2 × key.length chars; the loop reads key
            // in pairs, so key.length must be even or the read of the second int runs past the
            // end.
            char[] output = new char[key.length << 1];
            // Working on a clone means whatever AuthMode does with the table cannot reach the
            // static keyTable.
            int[] keyTable = EmailMessage.keyTable.clone();
            CipherState.AuthResultCode = 0;
            while (CipherState.AuthResultCode < key.length) {
                // Each int is split into its high and low 16 bits and rejoined, so AuthInput ends
                // up equal to the first int of the pair and valueOf to the second.
                buffer[0] = (char) (key[CipherState.AuthResultCode] >> 16);
                buffer[1] = (char) (key[CipherState.AuthResultCode]);
                buffer[2] = (char) (key[CipherState.AuthResultCode + 1] >> 16);
                buffer[3] = (char) (key[CipherState.AuthResultCode + 1]);
                CipherState.AuthInput = (buffer[0] << 16) + (buffer[1]);
                CipherState.valueOf = (buffer[2] << 16) + (buffer[3]);
                CipherState.AuthMode(keyTable);

                // Each round XORs the next key word into the left half, passes the result through
                // AuthMode, XORs that into the right half and swaps the halves; key words 0 to 15
                // are used in order.
                for (int i = 0; i < 16; ++i) {
                    CipherState.valueOf = CipherState.AuthMode(CipherState.AuthInput ^= keyTable[i]) ^ CipherState.valueOf;
                    int temp = CipherState.AuthInput;
                    CipherState.AuthInput = CipherState.valueOf;
                    CipherState.valueOf = temp;
                }
                // This swap undoes the last round's swap, after which word 16 whitens the right
                // half and word 17 the left.
                int temp = CipherState.AuthInput;
                CipherState.AuthInput = CipherState.valueOf;
                CipherState.valueOf = temp;
                CipherState.valueOf ^= keyTable[16];
                CipherState.AuthInput ^= keyTable[17];

                // Unsigned shifts split each half back into two chars, high bits first, matching
                // the order in which they were packed.
                buffer[0] = (char) (CipherState.AuthInput >>> 16);
                buffer[1] = (char) (CipherState.AuthInput);
                buffer[2] = (char) (CipherState.valueOf >>> 16);
                buffer[3] = (char) (CipherState.valueOf);

                CipherState.AuthMode(keyTable);
                // Block n (AuthResultCode = 2n) fills output[4n] through output[4n + 3]; a 16-int
                // key runs 8 blocks and fills 32 chars.
                output[CipherState.AuthResultCode << 1] = buffer[0];
                output[(CipherState.AuthResultCode << 1) + 1] = buffer[1];
                output[(CipherState.AuthResultCode << 1) + 2] = buffer[2];
                output[(CipherState.AuthResultCode << 1) + 3] = buffer[3];
                CipherState.AuthResultCode += 2;
            }
            // byteLength trims the tail of the output and must not exceed 2 × key.length.
            return new String(output, 0, byteLength);
        }
    }

    /**
     * Returns contentType. If this is the first accessor after class load (stateIndex 98,
     * stateLast 0), stateCounter2 becomes 187 % 128 = 59, mixed is 0 + 0x53 = 83 (odd, branch
     * skipped), next is 83 + 17 = 100 (even), counter is 59 + 59 = 118 (even), and contentType
     * returns from the inner branch.
     */
    @Override
    public String getToken() {
        int index = stateIndex;
        int sum = index + 89;
        stateCounter2 = sum % 128;
        int parity = sum % 2;
        int last = stateLast;
        int masked = last & 0x53;
        int merged = -(-(last | 0x53));
        // Reduces to last + 0x53, because twice the OR minus the XOR of two numbers equals their
        // sum.
        int mixed = ((masked | merged) << 1) - (merged ^ masked);
        int temp = mixed % 128;
        stateTemp = temp;
        if (mixed % 2 == 0) {
            index += 113;
            stateCounter2 = index % 128;
            int indexParity = index % 2;
        }
        String contentType = this.contentType;
        int low = temp & 0x11;
        // Reduces to temp + 0x11, because XOR plus twice the AND is the sum.
        int next = ((temp | 0x11) & ~low) - ~-(-(low << 1)) - 1;
        stateLast = next % 128;
        if (next % 2 == 0) {
            int counter = stateCounter2 + 59;
            stateIndex = counter % 128;
            if (counter % 2 == 0) {
                return contentType;
            }
        }

        int i = 77 / 0;
        return contentType;
    }

    /**
     * Wraps the body's payload in a new ContentResult with the flag true, or returns null when the
     * message has no body.
     */
    @Override
    public Subject getOwner() {
        int counter = stateCounter2;
        int sum = counter + 31;
        int index = sum % 128;
        stateIndex = index;
        if (sum % 2 != 0) {
            int last = stateLast;
            int shifted = ((last | 0xffffffa0) & (last | 0x5f)) >> (last & 0x5f);
            stateTemp = shifted % 3917;
            if (shifted << 3 == 0) {
                throw null;
            }
        } else {
            int last = stateLast;
            // Reduces to last + 0x55: XOR plus twice the AND.
            int mixed = (last & ~0x55 | ~last & 0x55) + ((last & 0x55) << 1);
            stateTemp = mixed % 128;
            if (mixed % 2 == 0) {
                throw null;
            }
        }
        if (this.scope != null) {
            index += 29;
            stateCounter2 = index % 128;
            int indexParity = index % 2;

            ContentResult mailResult = new ContentResult(this.scope.getPayload(), true);
            int temp = stateTemp;
            int low = temp & 5;
            // Reduces to temp + 5.
            int next = low - ~-(-(temp ^ 5 | low)) - 1;
            stateLast = next % 128;
            int nextParity = next % 2;
            int current = stateIndex;
            if (nextParity != 0) {
                current += 105;
                stateCounter2 = current % 128;
                if ((current % 2 == 0 ? 51 : 62) != 78) {
                    throw null;
                }
            } else {
                int step = current + 57;
                stateCounter2 = step % 128;
                int stepParity = step % 2;
                current += 63;
                stateCounter2 = current % 128;
                int currentParity = current % 2;
            }
            return mailResult;
        }
        counter += 101;
        stateIndex = counter % 128;
        int counterParity = counter % 2;
        int temp = stateTemp;
        // added is temp + 0x74 and next is added − 1, since ~x equals −x − 1, so stateLast takes
        // temp + 115 mod 128.
        int added = (temp & 0x74) + (temp | 0x74);
        int next = ~added + (added << 1);
        stateLast = next % 128;
        int nextParity = next % 2;
        return null;
    }

    /**
     * Same as getOwner but passes token into the ContentResult; with no body it returns null and
     * ignores token.
     */
    @Override
    public Subject resolveOwner(String token) {
        int counter = stateCounter2;
        int sum = counter + 65;
        int index = sum % 128;
        stateIndex = index;
        // Either branch can break out of this block and skip the trailing stateCounter2 step; both
        // break paths land on the body check below.
        mixing:
        {
            if (sum % 2 != 0) {
                int masked = stateTemp & ~3 ^ ~3;
                stateLast = masked << 17066;
                if (masked * 4 == 0) {
                    counter += 123;
                    stateIndex = counter % 128;
                    int counterParity = counter % 2;
                    break mixing;
                }
            } else {
                int temp = stateTemp;
                // flipped + carry reduces to temp + 7, because AND plus OR of two numbers is their
                // sum.
                int flipped = temp & ~7 | ~temp & 7;
                int carry = (temp & 7) << 1;
                int next = (flipped & carry) + (carry | flipped);
                stateLast = next % 128;
                if (next % 2 == 0) {
                    counter += 123;
                    stateIndex = counter % 128;
                    int counterParity = counter % 2;
                    break mixing;
                }
            }
            index += 109;
            stateCounter2 = index % 128;
            if (index % 2 != 0) {
                throw null;
            }
        }
        if (this.scope != null) {
            ContentResult result = new ContentResult(this.scope.getPayload(), token, true);
            int temp = stateTemp;
            // next reduces to temp + 0x77.
            int flipped = temp ^ 0x77;
            int carry = -(-((temp & 0x77) << 1));
            int next = ((flipped | carry) << 1) - (carry ^ flipped);
            stateLast = next % 128;
            int nextParity = next % 2;
            return result;
        }

        int step = stateIndex + 105;
        stateCounter2 = step % 128;
        int stepParity = step % 2;
        // −2 − ~x equals x − 1, so next is stateLast + 21.
        int next = (-1 << 1) - ~(stateLast + 22);
        stateTemp = next % 128;
        if (next % 2 == 0) {
            int value = 77 / 0;
        }

        return null;
    }

    /**
     * Returns a fresh copy of the body, so changes to the result do not reach the stored one; null
     * when no body was given.
     */
    @Override
    public Body getScope() {
        int counter = stateCounter2;
        int sum = counter + 85;
        stateIndex = sum % 128;
        int sumParity = sum % 2;
        // Both sums start from the same counter, so this store replaces the stateIndex written
        // just above.
        int step = counter + 113;
        int index = step % 128;
        stateIndex = index;
        int stepParity = step % 2;
        int last = stateLast;
        // Reduces to last + 0x47.
        int mixed = (last ^ 0x47) - ~-(-((last & 0x47) << 1)) - 1;
        int temp = mixed % 128;
        stateTemp = temp;
        int mixedParity = mixed % 2;
        Body scope = this.scope;
        if (scope != null) {
            // last + 0x27, which replaces the stateTemp stored a few lines above.
            int next = (last ^ 0x27) + ((last & 0x27) << 1);
            stateTemp = next % 128;
            int nextParity = next % 2;

            Body body = scope.copy();
            int current = stateCounter2;
            int advanced = current + 33;
            stateIndex = advanced % 128;
            if (advanced % 2 != 0) {
                int latest = stateLast;
                int shifted = (latest ^ 0x32) >> ~-(-(latest & 0x32)) >>> 1;
                stateTemp = shifted << 32287;
                if (shifted * 3 == 0) {
                    return body;
                }
            } else {
                int latest = stateLast;
                // Reduces to latest + 0x29.
                int value = (latest ^ 0x29) - ~-(-((latest & 0x29) << 1)) - 1;
                stateTemp = value % 128;
                if (value % 2 == 0) {
                    return body;
                }
            }
            current += 5;
            stateIndex = current % 128;
            int currentParity = current % 2;
            return body;
        }
        int next = index + 69;
        stateCounter2 = next % 128;
        if (next % 2 == 0) {
            int product = (temp & 0x58) * (temp ^ 0x58);
            stateLast = product << 11492;
            if (product - 2 == 0) {
                return null;
            }
        } else {
            // temp + 0x53, as AND plus OR.
            int value = (temp & 0x53) + (temp | 0x53);
            stateLast = value % 128;
            if (value % 2 == 0) {
                return null;
            }
        }
        index += 43;
        int counterNow = stateCounter2 = index % 128;
        int indexParity = index % 2;
        int advanced = counterNow + 11;
        stateIndex = advanced % 128;
        int advancedParity = advanced % 2;
        int i = 15 / 0;
        return null;
    }

    /**
     * Returns the locale under the realm name.
     */
    @Override
    public String getRealm() {
        int sum = stateCounter2 + 17;
        int index = sum % 128;
        stateIndex = index;
        int sumParity = sum % 2;
        int step = stateLast + 119;
        int temp = step % 128;
        stateTemp = temp;
        int stepParity = step % 2;
        String realm = this.locale;
        int advanced = index + 51;
        stateCounter2 = advanced % 128;
        int advancedParity = advanced % 2;
        // doubled + negated is 2·(temp | 0x6f) − (temp ^ 0x6f), which is temp + 0x6f.
        int doubled = (temp | 0x6f) << 1;
        int negated = -(~temp & 0x6f | temp & ~0x6f);
        int next = ((doubled | negated) << 1) - (negated ^ doubled);
        stateLast = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        index += 125;
        stateCounter2 = index % 128;
        int indexParity = index % 2;
        return realm;
    }

    /**
     * Returns a copy of the stored subject, or null when none was stored.
     */
    @Override
    public Subject getSource() {
        int counter = stateCounter2;
        int sum = counter + 125;
        int index = sum % 128;
        stateIndex = index;
        int sumParity = sum % 2;
        int last = stateLast;
        int step = last + 71;
        int temp = step % 128;
        stateTemp = temp;
        int stepParity = step % 2;
        Subject subject = this.owner;
        if (subject != null) {
            counter += 7;
            int current = counter % 128;
            stateIndex = current;
            int counterParity = counter % 2;
            // 2·(temp | 0x64) − (temp ^ 0x64) − 1 is temp + 99; its parity picks which of the two
            // copy paths runs.
            int next = ((temp | 0x64) << 1) - (temp ^ 0x64) - 1;
            stateLast = next % 128;
            Subject subjectCopy;
            if (next % 2 != 0) {
                current += 93;
                stateCounter2 = current % 128;
                int currentParity = current % 2;
                subjectCopy = subject.copy();
                int i = 82 / 0;
            } else {
                subjectCopy = subject.copy();
            }
            return subjectCopy;
        }
        index += 115;
        stateCounter2 = index % 128;
        int indexParity = index % 2;
        // Reduces to last + 0x33.
        int next = (last & ~0x33 | ~last & 0x33) + ((last & 0x33) << 1);
        stateTemp = next % 128;
        int nextParity = next % 2;
        return null;
    }

    /**
     * Releases the body, then the subject, then refreshes attachment records, passing over null
     * parts; the fields keep their references afterwards. The attachment walk only happens when
     * stateCounter2 + 69 is even.
     */
    @Override
    public void clear() {
        int last = stateLast;
        // Reduces to last + 0x17.
        int doubled = (last | 0x17) << 1;
        int negated = -(~last & 0x17 | last & ~0x17);
        int sum = (doubled & negated) + (negated | doubled);
        int temp = sum % 128;
        stateTemp = temp;
        int sumParity = sum % 2;
        // Only release() is needed, and this assignment compiles only because Body is a
        // Releasable.
        Releasable scope = this.scope;
        if (scope != null) {
            int step = stateCounter2 + 63;
            stateIndex = step % 128;
            int stepParity = step % 2;
            temp += 29;
            stateLast = temp % 128;
            if (temp % 2 != 0) {
                scope.release();
                int i = 62 / 0;
            } else {
                scope.release();
            }
            int current = stateLast;
            int low = current & 5;
            // current + 5, as AND plus OR.
            int next = low + (current ^ 5 | low);
            stateTemp = next % 128;
            int nextParity = next % 2;
        }
        // Subject must likewise be a Releasable for this assignment to compile.
        Releasable owner = this.owner;
        if (owner != null) {
            int step = stateLast + 89;
            stateTemp = step % 128;
            if (step % 2 == 0) {
                int advanced = stateCounter2 + 69;
                stateIndex = advanced % 128;
                int advancedParity = advanced % 2;
                owner.release();
                throw null;
            }
            int advanced = stateCounter2 + 9;
            stateIndex = advanced % 128;
            int advancedParity = advanced % 2;
            owner.release();
            int current = stateTemp;
            // Reduces to current + 9.
            int doubledMix = (current | 9) << 1;
            int negatedMix = -(current ^ 9);
            int next = (doubledMix ^ negatedMix) + ((negatedMix & doubledMix) << 1);
            stateLast = next % 128;
            int nextParity = next % 2;
        } else {
            int step = stateCounter2 + 13;
            stateIndex = step % 128;
            int stepParity = step % 2;
        }
        TokenRecord[] tokens = this.tokens;
        if (tokens != null) {
            int step = stateCounter2 + 69;
            stateIndex = step % 128;
            if (step % 2 == 0) {
                int advanced = stateLast + 37;
                stateTemp = advanced % 128;
                int length;
                int position;
                // Both arms start the walk at index 0 over the full array.
                if (advanced % 2 == 0) {
                    length = tokens.length;
                    position = 0;
                } else {
                    length = tokens.length;
                    position = 0;
                }
                while (position < length) {
                    int current = stateTemp;
                    // twice + inverse reduces to current + 0x1f.
                    int twice = (current ^ 0x1f | current & 0x1f) << 1;
                    int inverse = -(~current & 0x1f | current & ~0x1f);
                    int mixed = (twice & inverse) + (inverse | twice);
                    stateLast = mixed % 128;
                    if (mixed % 2 != 0) {
                        TokenRecord tokenRecord = tokens[position];
                        throw null;
                    }
                    TokenRecord tokenRecord = tokens[position];
                    // Null slots are skipped without a refresh call.
                    if (tokenRecord != null) {
                        int counter = stateIndex + 109;
                        stateCounter2 = counter % 128;
                        int counterParity = counter % 2;
                        tokenRecord.refresh();
                        int index = stateCounter2 + 89;
                        stateIndex = index % 128;
                        int indexParity = index % 2;
                        int latest = stateTemp;
                        int decremented = (latest & 4) + (latest | 4) - 1;
                        stateLast = decremented % 128;
                        int decrementedParity = decremented % 2;
                    }
                    // advances position by one
                    position += 96;
                    // ~0x5e is 0xffffffa1, which is −95, and OR plus AND with one mask sums to
                    // position − 95; from 0 this gives 96 − 95 = 1.
                    position = (position | 0xffffffa1) + (position & ~0x5e);
                    int latest = stateTemp;
                    int rotated = ((latest | 0x73) << 1) - (latest ^ 0x73);
                    stateLast = rotated % 128;
                    int rotatedParity = rotated % 2;
                }
            }
        }
        int endLast = stateLast;
        // Reduces to endLast + 3.
        int closing = (endLast ^ 4) + ((endLast & 4) << 1) - 1;
        stateTemp = closing % 128;
        int closingParity = closing % 2;
    }

    /**
     * Returns the live meta map, creating an empty HashMap when the constructor got null; the
     * field then holds that map, so later calls return it and changes to it change the message.
     */
    @Override
    public Map<String, String> getHeaders() {
        int counter = stateCounter2;
        int fallback = 57;
        int sum = counter + 57;
        int index = sum % 128;
        stateIndex = index;
        int sumParity = sum % 2;
        int last = stateLast;
        // Reduces to last + 7; only an odd sum leads to the map.
        int mixed = ((last | 7) << 1) - (last ^ 7);
        stateTemp = mixed % 128;
        if (mixed % 2 != 0) {
            index += 99;
            stateCounter2 = index % 128;
            // Both 85 and 57 differ from 65, so this test holds whenever the outer branch is
            // reached.
            if ((index % 2 != 0 ? 85 : fallback) != 65) {
                if (this.headers == null) {
                    this.headers = new HashMap<>();
                    int step = stateIndex + 93;
                    int current = step % 128;
                    stateCounter2 = current;
                    if (step % 2 == 0) {
                        int temp = stateTemp;
                        // ~temp ^ 0xffffffe7 equals temp ^ 0x18, so value is twice temp ^ 0x18.
                        int value = (temp ^ 0x18) + (~temp ^ 0xffffffe7);
                        stateLast = value % 24000;
                        if (value * 2 != 0) {
                            current += 125;
                            stateIndex = current % 128;
                            int currentParity = current % 2;
                        }
                    } else {
                        int temp = stateTemp;
                        // Reduces to temp + 0x73.
                        int value = ((temp | 0x73) << 1) - (~temp & 0x73 | temp & ~0x73);
                        stateLast = value % 128;
                        if (value % 2 != 0) {
                            current += 125;
                            stateIndex = current % 128;
                            int currentParity = current % 2;
                        }
                    }
                }
                Map<String, String> headers = this.headers;
                int step = stateCounter2 + 85;
                int current = step % 128;
                stateIndex = current;
                int stepParity = step % 2;
                int advanced = stateTemp + 99;
                stateLast = advanced % 128;
                if (advanced % 2 != 0) {
                    current += 33;
                    stateCounter2 = current % 128;
                    int currentParity = current % 2;
                }
                return headers;
            }
        }
        throw null;
    }

    /**
     * Returns the sender address stored as from.
     */
    @Override
    public String getClientId() {
        int sum = stateIndex + 15;
        int counter = stateCounter2 = sum % 128;
        int sumParity = sum % 2;
        int step = counter + 47;
        int index = step % 128;
        stateIndex = index;
        int stepParity = step % 2;
        int last = stateLast;
        int masked = last & 0x31;
        // merged is last | 0x31, so mixed is last + 0x31; an odd result leads toward the return.
        int merged = -(-(last ^ 0x31 | masked));
        int mixed = (masked ^ merged) + ((merged & masked) << 1);
        stateTemp = mixed % 128;
        if (mixed % 2 != 0) {
            index += 63;
            int current = index % 128;
            stateCounter2 = current;
            // The conditional maps an odd index to 1, so from is returned only when index is odd.
            if ((index % 2 == 0 ? 0 : 1) == 1) {
                String from = this.from;
                current += 125;
                stateIndex = current % 128;
                int currentParity = current % 2;
                return from;
            }
        }
        throw null;
    }

    /**
     * Every path returns threadId; the parity tests here only move the counters.
     */
    @Override
    public String getNonce() {
        int index = stateIndex;
        int sum = index + 109;
        stateCounter2 = sum % 128;
        int sumParity = sum % 2;
        int last = stateLast;
        // Reduces to last + 0x1f.
        int doubled = (last ^ 0x1f | last & 0x1f) << 1;
        int negated = -(~last & 0x1f | last & ~0x1f);
        int mixed = (doubled & negated) + (negated | doubled);
        int temp = mixed % 128;
        stateTemp = temp;
        int mixedParity = mixed % 2;

        String nonce = this.threadId;
        // added is temp + 0xc, and ~added + 2·added is added − 1, so next is temp + 11.
        int added = (temp ^ 0xc) + ((temp & 0xc) << 1);
        int next = ~added + (added << 1);
        stateLast = next % 128;
        if (next % 2 != 0) {
            index += 89;
            stateCounter2 = index % 128;
            int indexParity = index % 2;
        }
        return nonce;
    }

    /**
     * Returns the replyTo address.
     */
    @Override
    public String getState() {
        int last = stateLast;
        // Reduces to last + 0x53.
        int mixed = ((last | 0x53) << 1) - (last ^ 0x53);
        int temp = mixed % 128;
        stateTemp = temp;
        if (mixed % 2 == 0) {
            int index = stateIndex;
            int step = index + 3;
            stateCounter2 = step % 128;
            int stepParity = step % 2;
            int advanced = index + 87;
            stateCounter2 = advanced % 128;
            int advancedParity = advanced % 2;
        }
        String replyTo = this.replyTo;
        // Reduces to temp + 0x72 − 1.
        int next = ((temp | 0x72) << 1) - (temp ^ 0x72) - 1;
        stateLast = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        int step = stateCounter2 + 39;
        stateIndex = step % 128;
        int stepParity = step % 2;
        return replyTo;
    }

    /**
     * Returns a constant built by decodeString and interned, so repeated calls share one String
     * instance.
     */
    @Override
    public String getCode() {
        int sum = stateCounter2 + 73;
        int index = stateIndex = sum % 128;
        int sumParity = sum % 2;
        int step = index + 67;
        int counter = step % 128;
        stateCounter2 = counter;
        // Either branch can break out to the decode after this block; otherwise counter parity
        // decides whether the early decode returns.
        lookup:
        {
            if (step % 2 == 0) {
                int last = stateLast;
                int value = (last & ~0x53 ^ (~last | 0x53)) % ((last | 0x53) % 0);
                stateTemp = value + 17532;
                if (value >> 4 == 0) {
                    break lookup;
                }
            } else {
                int last = stateLast;
                // Reduces to last + 7.
                int value = (last & ~7 | ~last & 7) + ((last & 7) << 1);
                stateTemp = value % 128;
                if (value % 2 == 0) {
                    break lookup;
                }
            }
            counter += 15;
            stateIndex = counter % 128;
            if (counter % 2 == 0) {
                // The 16 ints decode to 32 chars; makeMeasureSpec packs a zero size and zero mode
                // into 0, so 29 chars are kept.
                return decodeString(new int[]{-1385000815, -1855544931, 311540931, 1421405612, -664310710,
                        -431824076, -295289614, -1385977801, -1762435852, 1026903192, 2064985010, -2114191973,
                        649649545, 1817197280, -1403103491, -2052289042},
                        29 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern();
            }
        }
        // Same int array as the early return above.
        String decodeString = decodeString(new int[]{-1385000815, -1855544931, 311540931, 1421405612, -664310710,
                -431824076, -295289614, -1385977801, -1762435852, 1026903192, 2064985010, -2114191973, 649649545,
                1817197280, -1403103491, -2052289042}, TextUtils.indexOf("", '0') + 30).intern();
        int i = 78 / 0;
        int advanced = stateCounter2 + 115;
        stateIndex = advanced % 128;
        int advancedParity = advanced % 2;
        return decodeString;
    }

    /**
     * Returns the stored Date object itself.
     */
    @Override
    public Date getIssuedAt() {
        int last = stateLast;
        // Reduces to last + 0x25.
        int doubled = (last ^ 0x25 | last & 0x25) << 1;
        int negated = -(~last & 0x25 | last & ~0x25);
        int sum = (doubled ^ negated) + ((negated & doubled) << 1);
        int temp = sum % 128;
        stateTemp = temp;
        int sumParity = sum % 2;

        Date issuedAt = this.issuedAt;
        int counter = stateCounter2;
        int step = counter + 107;
        stateIndex = step % 128;
        int stepParity = step % 2;
        int masked = temp & 0x57;
        // Reduces to temp + 0x57: twice the OR minus the XOR.
        int next = ((temp ^ 0x57 | masked) << 1) - ~-((temp | 0x57) & ~masked) - 1;
        stateLast = next % 128;
        if (next % 2 != 0) {
            int advanced = counter + 71;
            stateIndex = advanced % 128;
            if (advanced % 2 == 0) {
                int i = 70 / 0;
                return issuedAt;
            }
        }
        counter += 31;
        stateIndex = counter % 128;
        if (counter % 2 != 0) {
            int i = 12 / 0;
        }
        return issuedAt;
    }

    /**
     * Returns the attachment array the constructor received, not a copy.
     */
    @Override
    public TokenRecord[] getTokens() {
        int index = stateIndex;
        int sum = index + 93;
        int counter = sum % 128;
        stateCounter2 = counter;
        int sumParity = sum % 2;
        int temp = stateTemp;
        // temp + 0x41; an odd sum does not reach the return.
        int mixed = (temp ^ 0x41) + ((temp & 0x41) << 1);
        stateLast = mixed % 128;
        if (mixed % 2 != 0) {
            index += 35;
            stateCounter2 = index % 128;
            int indexParity = index % 2;
            throw null;
        }
        TokenRecord[] tokens2 = this.tokens;
        counter += 107;
        stateIndex = counter % 128;
        if (counter % 2 != 0) {
            int i = 88 / 0;
        }

        return tokens2;
    }

    /**
     * Returns the recipient address (to), not a Subject object.
     */
    @Override
    public String getSubject() {
        int sum = stateCounter2 + 97;
        int index = sum % 128;
        stateIndex = index;
        int sumParity = sum % 2;
        int temp = stateTemp;
        int masked = temp & 0x31;
        int mixed = ((temp ^ 0x31 | masked) << 1) - (~masked & (temp | 0x31));
        stateLast = mixed % 128;
        int mixedParity = mixed % 2;
        String to = this.to;
        // temp + 0x2b, as AND plus OR.
        int added = (temp & 0x2b) + (temp | 0x2b);
        stateLast = added % 128;
        if (added % 2 != 0) {
            int step = index + 81;
            stateCounter2 = step % 128;
            int stepParity = step % 2;
        }
        index += 41;
        stateCounter2 = index % 128;
        int indexParity = index % 2;

        return to;
    }

    /**
     * Returns a second interned constant built by decodeString.
     */
    @Override
    public String getRefreshToken() {
        int last = stateLast;
        // flipped + carry is last + 0x4b.
        int flipped = last & ~0x4b | ~last & 0x4b;
        int carry = (last & 0x4b) << 1;
        int mixed = ((flipped | carry) << 1) - (carry ^ flipped);
        stateTemp = mixed % 128;
        if (mixed % 2 == 0) {
            int sum = stateIndex + 47;
            int counter = stateCounter2 = sum % 128;
            int sumParity = sum % 2;
            int step = counter + 77;
            stateIndex = step % 128;
            int stepParity = step % 2;
        }
        // 26 ints decode to 52 chars; getEdgeSlop() shifted right by 16 is 0 for any edge slop
        // below 65536, which keeps 49 chars.
        String decodeString = decodeString(new int[]{-2063455765, 1266818520, -1391199539, -2109570050, 202150429,
                407052976, 1682088100, -55047438, -1891027699, 1908620969, 1783276323, -656845850, -658412029,
                -2020904697, -1702756747, 1562225990, 309968009, 74249326, -844976830, 2034742201, -1025134377,
                -1069826035, -1089539343, -945277132, -716060015, 667146867},
                (ViewConfiguration.getEdgeSlop() >> 16) + 49).intern();

        int index = stateIndex;
        int advanced = index + 35;
        stateCounter2 = advanced % 128;
        if (advanced % 2 == 0) {
            int latest = stateLast;
            int masked = latest & 0x68;
            int value = (((latest ^ 0x68) & masked) >>> 1) / ((latest | 0x68) & ~masked);
            stateTemp = value >>> 17630;
            if (value << 4 != 0) {
                return decodeString;
            }
        } else {
            int latest = stateLast;
            int masked = latest & 0x15;
            // Reduces to latest + 0x15; an odd value returns the decoded string.
            int value = ((latest ^ 0x15 | masked) << 1) - ((latest | 0x15) & ~masked);
            stateTemp = value % 128;
            if (value % 2 != 0) {
                return decodeString;
            }
        }
        index += 37;
        stateCounter2 = index % 128;
        int indexParity = index % 2;
        int i = 22 / 0;
        return decodeString;
    }
}

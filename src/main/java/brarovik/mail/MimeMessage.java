/*
 * MimeMessage carries the data of an authenticated mail request: a header map, a content type, a
 * locale, a subject and a body. It exposes them through the RefreshAuth accessors, and submit
 * wraps the request into an AuthResponse together with the URL and access token. Every method also
 * steps four static counters (flow, mix, mixMirror, flowMirror) with additions and bit mixing,
 * mostly reduced with % 128, and branches on their parity, so results and control flow depend on
 * the order of calls across all instances. decode rebuilds strings by XOR under a lock on
 * CipherContext, and getCode and getRefreshToken use it for their return values.
 */
package brarovik.mail;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import java.util.HashMap;
import java.util.Map;

import brarovik.annotation.AuthDescriptor;
import brarovik.annotation.AuthFlag;
import brarovik.auth3.RefreshAuth;
import brarovik.auth3.RequestFactory;
import brarovik.model.Body;
import brarovik.secure.Releasable;
import brarovik.model.Subject;
import brarovik.strings.ByteUtils;
import brarovik.strings.ContentResult;

import util.cipher.text.state.CipherContext;

public class MimeMessage extends BaseRequest implements RefreshAuth {
    /**
     * Each descriptor code equals its field name; meta is the map handed out and lazily created by
     * getHeaders.
     */
    @AuthFlag
    @AuthDescriptor(AuthResultCode = "meta")
    public Map<String, String> meta;

    /**
     * Returned unchanged by getKey.
     */
    @AuthFlag
    @AuthDescriptor(AuthResultCode = "contentType")
    public String contentType;

    /**
     * Returned unchanged by getRegion.
     */
    @AuthFlag
    @AuthDescriptor(AuthResultCode = "locale")
    public String locale;

    /**
     * getSource hands out copies of this, and clear releases it.
     */
    @AuthFlag
    @AuthDescriptor(AuthResultCode = "subject")
    public Subject subject;

    /**
     * getOwner and resolveKey wrap its payload, getScope returns its copy, and clear releases it
     * before subject.
     */
    @AuthFlag
    @AuthDescriptor(AuthResultCode = "content")
    public Body content;

    /**
     * XOR-decodes a string with the given key and the class key.
     */
    public static String decode(String s, int i) {
        // A null input stays null through the conditional, so chars is null in that case.
        char[] chars = (char[]) (s != null ? s.toCharArray() : s);
        // key and index live in the shared CipherContext, so the lock keeps two threads from
        // overwriting each other's key or position mid-loop.
        synchronized (CipherContext.lock) {
            CipherContext.key = i;
            char[] temp = new char[chars.length];
            int rep = 0;
            CipherContext.index = 0;
            while (CipherContext.index < chars.length) {
                // calculate the cipher
                rep = (int) (chars[CipherContext.index] ^ (CipherContext.key * CipherContext.index) ^ cipherKey);
                temp[CipherContext.index] = (char) rep;
                CipherContext.index++;
            }
            return new String(temp);
        }

    }

    /**
     * Set by staticInit from the static block, which runs before any static method, so decode
     * always sees it.
     */
    public static long cipherKey;
    // Control-flow state counters
    public static int flow;
    /**
     * All four counters are static and shared by every instance and thread with no locking. Java's
     * % keeps the sign of a negative left operand, so a reduced value is not guaranteed to be
     * non-negative.
     */
    public static int mix;
    public static int mixMirror;
    public static int flowMirror;

    /**
     * Calling this again simply resets cipherKey to the same literal.
     */
    public static void staticInit() {
        cipherKey = 3906285806855790309L;
    }

    static {
        flowMirror = 1;
        staticInit();
        mix = 0;
        mixMirror = 1;
        // flow still holds its default 0 here, so step is 31 and flowMirror ends at 31, replacing
        // the 1 set above.
        int step = flow + 31;
        flowMirror = step % 128;
    }


    @Override
    public RequestFactory submit(RequestFactory.Options options, Map<String, String> header) {
        ByteUtils.checkNotNull(options);
        // The response takes the caller's options and header; the URL and token come from getUrl
        // and getAccessToken, called unqualified on this object.
        AuthResponse request = new AuthResponse(options, header);
        request.setUrl(getUrl());
        request.value = getAccessToken();
        int flowValue = flow;
        int step = flowValue + 13;
        flowMirror = step % 128;
        // The parity of flow + 13 picks the branch; with flow 0, step is 13, which is odd, so the
        // else branch runs.
        if (step % 2 == 0) {
            int mirror = mixMirror;
            int ored = mirror | 0x63;
            int mixed = (mirror & 0x63 ^ ored) - 1;
            int negated = -ored;
            int result = (mixed | negated) + (negated & mixed);
            mix = result % 2567;
            if (result - 4 != 0) {
                throw null;
            }
        } else {
            int mirror = mixMirror;
            int flipped = mirror ^ 0x5f;
            int doubled = (mirror & 0x5f | flipped) << 1;
            int negated = -flipped;
            int result = ((doubled | negated) << 1) - (doubled ^ negated);
            mix = result % 128;
            if (result % 2 != 0) {
                throw null;
            }
        }
        // flowValue is still the flow read on entry. With flow 0 on entry, flowMirror becomes 21
        // and flow becomes 134 % 128 = 6.
        flowValue += 21;
        int next = flowMirror = flowValue % 128;
        int after = next + 113;
        flow = after % 128;
        return request;
    }

    @Override
    public String getKey() {
        int flowValue = flow;
        int step = flowValue + 15;
        flowMirror = step % 128;
        int mixValue = mix;
        int ored = mixValue | 0x6b;
        int result = (ored << 1) - ~-(~(mixValue & 0x6b) & ored) - 1;
        int mirror = result % 128;
        mixMirror = mirror;
        if (result % 2 != 0) {
            int extra = flowValue + 45;
            flowMirror = extra % 128;
        }
        // contentType is read into g before the second counter step, and g is what the method
        // returns.
        String g = contentType;
        int check = (-1 << 1) - (0xffffffff ^ ((mirror | 0x66) << 1) - (mirror ^ 0x66));
        mix = check % 128;
        if (check % 2 != 0) {
            flowValue += 119;
            flowMirror = flowValue % 128;
            int fault = 17 / 0;
        }
        return g;
    }


    @Override
    public Subject getOwner() {
        int step = flowMirror + 45;
        int next = step % 128;
        flow = next;
        int mirror = mixMirror;
        int result = (-1 << 1) - ~(mirror + 90);
        mix = result % 128;
        if (result % 2 != 0) {
            throw null;
        }
        // next holds the flow just stored; adding 69 gives the flowMirror used by the content
        // branch below.
        next += 69;
        int after = next % 128;
        flowMirror = after;
        // With a body present, its payload is wrapped in a ContentResult with flag true and
        // returned as the Subject. With no body the method falls through to the tail and returns
        // null.
        if (content != null) {
            ContentResult owner = new ContentResult(content.getPayload(), true);
            int ownerStep = flowMirror + 45;
            int ownerNext = ownerStep % 128;
            flow = ownerNext;
            int ownerMirror = mixMirror;
            int check = ((ownerMirror | 0x59) << 1) - (ownerMirror ^ 0x59);
            mix = check % 128;
            if (check % 2 != 0) {
                int extra = ownerNext + 53;
                flowMirror = extra % 128;
                ownerNext += 45;
                flowMirror = ownerNext % 128;
            }
            return owner;
        }
        after += 101;
        flow = after % 128;
        int tail = (-1 << 1) - ~(((mirror | 0x10) << 1) - (mirror ^ 0x10));
        mix = tail % 128;
        return null;
    }


    @Override
    public Subject resolveKey(String key) {
        int mirrorFlow = flowMirror;
        int step = mirrorFlow + 39;
        flow = step % 128;
        int mixStep = mix + 109;
        int mixNext = mixStep % 128;
        mixMirror = mixNext;
        if (content != null) {
            // Same as getOwner except that the caller's key is passed into the ContentResult as
            // well.
            ContentResult resolved = new ContentResult(content.getPayload(), key, true);
            int mirror = mixMirror;
            int summed = (mirror & 0x24) + (mirror | 0x24);
            int check = ~summed + (summed << 1);
            mix = check % 128;
            if (check % 2 != 0) {
                int fault = 89 / 0;
                return resolved;
            }
            int extra = flow + 105;
            flowMirror = extra % 128;
            return resolved;
        }
        // Reached only when content is null; the counters still advance before null is returned.
        int tail = ((mixNext | 0x31) << 1) - (mixNext ^ 0x31);
        mix = tail % 128;
        mirrorFlow += 65;
        flow = mirrorFlow % 128;
        return null;
    }

    @Override
    public Body getScope() {
        // Both branches below return null when content is null. Otherwise the method returns the
        // result of content.copy(), not the field itself.
        int flowValue = flow;
        int step = flowValue + 37;
        int next = step % 128;
        flowMirror = next;
        int mirror = mixMirror;
        int masked = mirror & 0x27;
        int result = masked - ~-(-(mirror ^ 0x27 | masked)) - 1;
        int mixValue = result % 128;
        mix = mixValue;
        if (result % 2 != 0) {
            Body body = this.content;
            int fault = 39 / 0;
            if (body == null) {
                int tail = ((mirror | 0x13) << 1) - (mirror ^ 0x13);
                mix = tail % 128;
                return null;
            }
            next += 79;
            flow = next % 128;
        } else {
            if (this.content == null) {
                int tail = ((mirror | 0x13) << 1) - (mirror ^ 0x13);
                mix = tail % 128;
                return null;
            }
            flowValue += 37;
            flowMirror = flowValue % 128;
        }
        // mixValue is the mix computed on entry, not any later update.
        int check = ((mixValue | 0x63) << 1) - (mixValue ^ 0x63);
        mixMirror = check % 128;
        Body copy = this.content.copy();
        int currentMix = mix;
        int after = ((currentMix | 0x2d) << 1) - (currentMix ^ 0x2d);
        mixMirror = after % 128;
        if (after % 2 != 0) {
            int extra = flowMirror + 101;
            flow = extra % 128;
        }
        return copy;
    }


    @Override
    public String getRegion() {
        // locale is read between the two counter steps and returned whatever branch the parity of
        // next selects.
        int step = flow + 7;
        int next = step % 128;
        flowMirror = next;
        int mixStep = mixMirror + 123;
        int mixNext = mixStep % 128;
        mix = mixNext;
        if (mixStep % 2 != 0) {
            int extra = next + 43;
            flow = extra % 128;
        }
        String region = this.locale;
        next += 33;
        flow = next % 128;
        if (next % 2 != 0) {
            mixMirror = (((mixNext | 0x7f) & (mixNext & 0x7f)) % 0 - ((mixNext | 0x7f) ^ 0x7f)) * 11372;
        } else {
            // Reached when flow + 7 + 33 is even; mixMirror is reduced with % 128 as in the other
            // methods.
            int check = ((mixNext ^ 0x27 | mixNext & 0x27) << 1) - (~mixNext & 0x27 | mixNext & ~0x27);
            mixMirror = check % 128;
        }
        return region;
    }

    @Override
    public Subject getSource() {
        int mixValue = mix;
        int masked = mixValue & 0x65;
        int negated = -(-(mixValue ^ 0x65 | masked));
        int result = (masked & negated) + (masked | negated);
        mixMirror = result % 128;
        // The subject is never returned directly. When present and flow + 97 is odd, a copy is
        // returned from the inner block.
        Subject source = this.subject;
        if (source != null) {
            int step = flow + 97;
            int next = flowMirror = step % 128;
            // The ternary yields 90 only when step is odd, so the copy branch needs an odd flow +
            // 97.
            if ((step % 2 == 0 ? 85 : 90) == 90) {
                int check = ((mixValue | 0x5d) << 1) - (~mixValue & 0x5d | mixValue & ~0x5d);
                mixMirror = check % 128;
                if (check % 2 == 0) {
                    source.copy();
                    throw null;
                }
                int extra = next + 85;
                flow = extra % 128;
                Subject copy = source.copy();
                int currentMix = mix;
                int low = currentMix & 0x59;
                int high = currentMix ^ 0x59 | low;
                int after = (low ^ high) + ((high & low) << 1);
                mixMirror = after % 128;
                if (after % 2 == 0) {
                    int last = flowMirror + 79;
                    flow = last % 128;
                    if (last % 2 == 0) {
                        throw null;
                    }
                }
                return copy;
            }
        }
        // Reached when subject is null or flow + 97 is even; flow is written twice and only
        // mirrorFlow + 29 survives.
        int mirrorFlow = flowMirror;
        int first = mirrorFlow + 125;
        flow = first % 128;
        int second = mirrorFlow + 29;
        flow = second % 128;
        int low = mixValue & 0x79;
        int rest = (mixValue | 0x79) & ~low;
        int doubled = -(-(low << 1));
        int tail = ((rest | doubled) << 1) - (rest ^ doubled);
        mixMirror = tail % 128;
        // Repeats the null check so this path also returns a copy or null.
        return source != null ? source.copy() : null;
    }


    @Override
    public void clear() {
        int flowValue = flow;
        int step = flowValue + 101;
        flowMirror = step % 128;
        int mirror = mixMirror;
        int masked = mirror & 0x3b;
        int result = masked - ~(mirror ^ 0x3b | masked) - 1;
        int mixValue = result % 128;
        mix = mixValue;
        // The body is released before the subject; each release runs only when its field is
        // non-null.
        Releasable releasable = this.content;
        if (releasable != null) {
            flowValue += 33;
            flowMirror = flowValue % 128;
            int check = (mixValue ^ 0x30) + ((mixValue & 0x30) << 1) - 1;
            mixMirror = check % 128;
            releasable.release();
            int extra = flow + 103;
            flowMirror = extra % 128;
            int currentMirror = mixMirror;
            int low = currentMirror & 0x11;
            int doubled = (currentMirror ^ 0x11 | low) << 1;
            int negated = -((currentMirror | 0x11) & ~low);
            int after = (doubled & negated) + (negated | doubled);
            mix = after % 128;
        } else {
            flowValue += 63;
            flowMirror = flowValue % 128;
        }
        // The same Releasable variable takes the subject, so both Body and Subject are assigned to
        // Releasable here.
        releasable = this.subject;
        if (releasable != null) {
            int extra = flow + 59;
            flowMirror = extra % 128;
            int currentMirror = mixMirror;
            int check = (currentMirror ^ 1) + ((currentMirror & 1) << 1);
            mix = check % 128;
            releasable.release();
            int lastMirror = mixMirror;
            int after = ((lastMirror | 3) << 1) - (lastMirror ^ 3);
            mix = after % 128;
        }
        // The tail runs after both releases, whether or not either field was set.
        int tailStep = flowMirror + 19;
        flow = tailStep % 128;
        int currentMix = mix;
        int tail = (currentMix & ~0x2b | ~currentMix & 0x2b) + ((currentMix & 0x2b) << 1);
        mixMirror = tail % 128;
        if (tail % 2 == 0) {
            throw null;
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        int mirror = mixMirror;
        int result = (mirror & 0x17) + (mirror | 0x17);
        mix = result % 128;
        // Leaving this labeled block by break skips creating the map, so an existing meta map is
        // kept.
        ensureMeta:
        {
            if (result % 2 != 0) {
                Map<String, String> current = this.meta;
                int fault = 79 / 0;
                if (current != null) {
                    int extra = flowMirror + 89;
                    flow = extra % 128;
                    break ensureMeta;
                }
            } else if (this.meta != null) {
                break ensureMeta;
            }
            // Created only when meta is null, so repeated calls return the same map instance.
            this.meta = new HashMap<>();
            int step = flowMirror + 5;
            flow = step % 128;
            int mixValue = mix;
            int low = mixValue & 0x4d;
            int rest = (mixValue | 0x4d) & ~low;
            int doubled = low << 1;
            int check = (rest ^ doubled) + ((rest & doubled) << 1);
            mixMirror = check % 128;
        }
        // The field itself is returned, so entries the caller adds or removes change this
        // message's headers.
        Map<String, String> headers = this.meta;
        int tailStep = flowMirror + 17;
        flow = tailStep % 128;
        int currentMirror = mixMirror;
        int tail = ((currentMirror | 0x79) << 1) - (currentMirror ^ 0x79);
        mix = tail % 128;
        return headers;
    }

    @Override
    public String getCode() {
        int flowValue = flow;
        int step = flowValue + 121;
        flowMirror = step % 128;
        int mixValue = mix;
        int result = ((mixValue | 0x5d) << 1) - (mixValue ^ 0x5d);
        mixMirror = result % 128;
        if (result % 2 == 0) {
            // complexToFraction feeds a sign (1, 0 or -1) into the decode key here.
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            decode("",
                    (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 23663).intern();
            throw null;
        }
        flowValue += 107;
        int next = flowMirror = flowValue % 128;
        int after = next + 73;
        flow = after % 128;
        // The key is a constant adjusted by a TextUtils lookup. intern() returns the pooled
        // instance of the decoded string, so equal results share one object.
        String code = decode("",
                23662 - TextUtils.lastIndexOf("", '0', 0)).intern();
        int mirror = mixMirror;
        int check = ((mirror | 0x31) << 1) - (mirror ^ 0x31);
        mix = check % 128;
        if (check % 2 != 0) {
            throw null;
        }
        int tail = flow + 57;
        flowMirror = tail % 128;
        return code;
    }

    @Override
    public String getRefreshToken() {
        int mixValue = mix;
        int masked = mixValue & 0x3b;
        int ored = -(-(mixValue | 0x3b));
        int result = ((masked | ored) << 1) - (ored ^ masked);
        mixMirror = result % 128;
        // The key adds the fling velocity shifted right by 16 bits to a constant; decode's result
        // is interned and returned after the counters advance.
        String bm = decode("",
                (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 5189).intern();
        int check = mixMirror + 7;
        mix = check % 128;
        if (check % 2 != 0) {
            int extra = flow + 53;
            flowMirror = extra % 128;
        }
        int tail = flow + 11;
        flowMirror = tail % 128;
        return bm;
    }
}

/*
 * Holds one mail message as public fields, each tagged with @AuthFlag and an @AuthDescriptor key,
 * and serves them through the PendingAuth getters; Body and Subject are handed out as clones.
 * renew builds an EmailMessage from fresh arguments plus some of this object's fields, and cancel
 * passes cancellation down to the body, the subject and each attachment. getKind and getFormat
 * build their strings with decodeString, which runs a 16-round Feistel network over int pairs
 * using keyTable and static working fields of CipherState. Those fields are shared by every
 * caller, so decodeString holds a lock on CipherState.values.
 */
package brarovik.mail;

import android.view.KeyEvent;
import android.view.View;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import brarovik.annotation.AuthDescriptor;
import brarovik.annotation.AuthFlag;
import brarovik.auth3.AuthSession;
import brarovik.auth3.PendingAuth;
import brarovik.auth3.TokenRecord;
import brarovik.content.Body;
import brarovik.content.Subject;
import brarovik.strings.ByteUtils;
import brarovik.strings.ContentResult;

import util.crypto.block.cipher.CipherState;

public class Message extends BaseRequest implements PendingAuth {

    // Round keys for decodeString(); 18 entries
    public static int[] keyTable;

    static { initKeys(); }

    /**
     * Fills keyTable with a new 18-entry array; decodeString reads keys[0] to keys[17]. The static
     * block calls it, so keyTable is set before the first decode.
     */
    public static void initKeys() {
        keyTable = new int[]{
                0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0
        };
    }

    // Block-cipher decoder for the encoded string constants
    public static String decodeString(int[] src, int len) {
        // The halves and the loop index live in static CipherState fields, so without this lock
        // two decodes running at once would overwrite each other's state.
        synchronized (CipherState.values) {
            char[] block = new char[4];
            // Each source int yields two chars, one from its high 16 bits and one from its low 16
            // bits.
            char[] result = new char[src.length * 2];
            // CipherState.AuthMode is given this copy, so keyTable itself is never passed to it.
            int[] keys = keyTable.clone();
            CipherState.AuthResultCode = 0;
            // Each pass reads src[i] and src[i+1]. With an odd-length src, the last pass throws
            // ArrayIndexOutOfBoundsException.
            while (CipherState.AuthResultCode < src.length) {
                block[0] = (char)(src[CipherState.AuthResultCode] >> 16);
                block[1] = (char)(src[CipherState.AuthResultCode]);
                block[2] = (char)(src[CipherState.AuthResultCode+1] >> 16);
                block[3] = (char)(src[CipherState.AuthResultCode+1]);
                // The chars are unsigned 16-bit, so this rebuilds the original int exactly: for
                // -1, both chars are 0xFFFF and (0xFFFF << 16) + 0xFFFF gives -1 again.
                CipherState.AuthInput = (block[0] << 16) + block[1];
                CipherState.valueOf = (block[2] << 16) + block[3];
                CipherState.AuthMode(keys);
                // Each round XORs the left half with key i, mixes the right half with a function
                // of the left, then swaps the halves.
                for (int i = 0; i < 16; i++) {
                    CipherState.AuthInput ^= keys[i];
                    CipherState.valueOf ^= CipherState.AuthMode(CipherState.AuthInput);
                    int t = CipherState.AuthInput;
                    CipherState.AuthInput = CipherState.valueOf;
                    CipherState.valueOf = t;
                }
                // Undoes the swap from the last round, then XORs in keys 16 and 17.
                int t = CipherState.AuthInput;
                CipherState.AuthInput = CipherState.valueOf;
                CipherState.valueOf = t;
                CipherState.valueOf ^= keys[16];
                CipherState.AuthInput ^= keys[17];
                block[0] = (char)(CipherState.AuthInput >>> 16);
                block[1] = (char)(CipherState.AuthInput);
                block[2] = (char)(CipherState.valueOf >>> 16);
                block[3] = (char)(CipherState.valueOf);
                CipherState.AuthMode(keys);
                // The output position is the int index doubled, so ints 2k and 2k+1 fill chars 4k
                // to 4k+3.
                result[CipherState.AuthResultCode << 1] = block[0];
                result[(CipherState.AuthResultCode << 1) + 1] = block[1];
                result[(CipherState.AuthResultCode << 1) + 2] = block[2];
                result[(CipherState.AuthResultCode << 1) + 3] = block[3];
                CipherState.AuthResultCode += 2;
            }
            // len must not exceed src.length * 2. Shorter values drop the trailing chars.
            return new String(result, 0, len);
        }
    }

    @Override
    public AuthSession renew(final String locale, final Date createTime, final Subject subject, final String from, final String contentType, final Body content, final TokenRecord[] attachments, final Map<String, String> meta) {
        // from, attachments and meta are not passed to this check, and replyTo is read from the
        // field rather than from an argument.
        ByteUtils.validate(locale, createTime, subject, contentType, content, replyTo);
        // replyTo, to and threadId come from this object. Every other value comes from the
        // arguments.
        final EmailMessage self = new EmailMessage(locale, createTime, subject, from, replyTo, to, threadId, contentType, content, attachments, meta);
        self.setOrigin(getOrigin());
        self.tag = getTag();
        return self;
    }

    @AuthFlag
    @AuthDescriptor(AuthResultCode = "threadId")
    public String threadId;

    @AuthFlag
    @AuthDescriptor(AuthResultCode = "contentType")
    public String contentType;

    @AuthFlag
    @AuthDescriptor(AuthResultCode = "createTime")
    public Date createTime;

    /**
     * Stored under the key "attachments". Because getValue returns this array as TokenRecord[],
     * Attachment must be assignable to TokenRecord.
     */
    @AuthFlag
    @AuthDescriptor(AuthResultCode = "attachments")
    public Attachment[] value;

    @AuthFlag
    @AuthDescriptor(AuthResultCode = "subject")
    public Subject subject;

    @AuthFlag
    @AuthDescriptor(AuthResultCode = "replyTo")
    public String replyTo;

    @AuthFlag
    @AuthDescriptor(AuthResultCode = "locale")
    public String locale;

    @AuthFlag
    @AuthDescriptor(AuthResultCode = "from")
    public String from;

    /**
     * Stored under the key "meta" and returned by getHeaders.
     */
    @AuthFlag
    @AuthDescriptor(AuthResultCode = "meta")
    public Map<String, String> extra;

    @AuthFlag
    @AuthDescriptor(AuthResultCode = "content")
    public Body content;

    @AuthFlag
    @AuthDescriptor(AuthResultCode = "to")
    public String to;

    @Override
    public String getThreadId() {
        return threadId;
    }

    @Override
    public Date getCreateTime() {
        return createTime;
    }

    @Override
    public TokenRecord[] getValue() {
        return value;
    }

    @Override
    public Subject resolveOwner(String accessToken) {
        // Wraps the body data together with the caller's token. Returns null when there is no
        // body.
        if (content != null) {
            return new ContentResult(content.getData(), accessToken, true);
        }
        return null;
    }

    @Override
    public Body getContent() {
        if (content == null) {
            return null;
        }
        return content.clone();
    }

    @Override
    public Subject getSubject() {
        if (subject == null) {
            return null;
        }
        return subject.clone();
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public String getReplyTo() {
        return replyTo;
    }

    @Override
    public String getLocale() {
        return locale;
    }

    @Override
    public String getFrom() {
        return from;
    }

    @Override
    public String getKind() {
        // The 16 ints decode to 32 chars, and the length argument sets how many of them are kept.
        // The result is interned, so repeated calls return one shared String instance.
        return decodeString(new int[]{1584598569, 1201081981, 929456737, -1925698315, -19082281, 341273861, -1367815155,
                999898462, -1460466693, -1455749001, -1254849487, -1338703181, -1214415856, 1495526964, 1583739424,
                1397196192}, 29 - View.getDefaultSize(0, 0)).intern();
    }

    @Override
    public String getFormat() {
        // The 26 ints decode to 52 chars before the length argument cuts the result.
        return decodeString(new int[]{908747053, 640946892, -1731014126, -330729698, -356660216, -1286247175, -207079944,
                -669330773, 177656964, -830137132, -994917396, -1773431572, -453923581, 326745859, 286747716,
                -1275372803, 254477047, 799514606, 1148154675, -1822414656, 731466533, -1244943054, -764759796,
                1686771869, -2136424331, -747885210}, (byte) KeyEvent.getModifierMetaStateMask() + 50).intern();
    }

    @Override
    public String getTo() {
        return to;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Creates the map on first use, so this never returns null. Entries the caller adds stay
        // in the field.
        if (extra == null) {
            extra = new HashMap<>();
        }
        return extra;
    }

    @Override
    public Subject getOwner() {
        if (content != null) {
            // Same as resolveOwner, but no token is attached.
            return new ContentResult(content.getData(), true);
        }
        return null;
    }

    @Override
    public void cancel() {
        if (content != null) {
            content.cancel();
        }
        if (subject != null) {
            subject.cancel();
        }
        if (value != null) {
            int length = value.length;
            // Null entries in the attachment array are skipped rather than dereferenced.
            for (int i = 0; i < length; i++) {
                TokenRecord attachment = value[i];
                if (attachment != null) {
                    attachment.cancel();
                }
            }
        }
    }

}

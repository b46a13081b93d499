/*
 * Checks that a tree node's whole name matches the regular expression compiled in the constructor.
 * A null node leads to IllegalArgumentException, a mismatch to ByteStringDecoder with the
 * pattern's source as format argument, and a match returns normally. Messages come from decode,
 * which takes a char array from CryptState.AuthResultCode and XORs each char after a four-char
 * header with a header char and a multiple of linkKey. The static block sets linkKey through
 * initKey before any decode. validate advances the static counters cursor, stateF, stateG and
 * decodeIndex modulo 128.
 */
package brarovik.channel;

import android.graphics.Color;
import android.view.KeyEvent;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import brarovik.fault2.ByteStringDecoder;
import brarovik.model.TreeNode;
import util.text.codec.state.CryptState;

/**
 * Requires the node's name to match a regular expression.
 */
public class RegexValidator
    implements Validator {

    public static int cursor;
    public static int stateF;
    public static int stateG;
    public static int decodeIndex = 1;
    /**
     * Key for decode, set by initKey from the static block.
     */
    public static long linkKey;
    /**
     * Regex to validate naming to
     */
    public final Pattern pattern;

    static {
        initKey();
        cursor = 0;
        stateF = 1;
        // decodeIndex starts at 1, so stateG becomes 88.
        int next = decodeIndex + 87;
        stateG = next % 128;
        int parity = next % 2;
    }
    /**
     * Instantiates a new Regex validator.
     *
     * @param regex regular expression
     */
    public RegexValidator(final String regex) {
        // A null regex is rejected here; a malformed one makes Pattern.compile throw
        // PatternSyntaxException.
        if (regex == null) {
            throw new IllegalArgumentException(
                    decode(
                        "",
                        1-(KeyEvent.getDeadChar(0, 0)))
                        .intern());
        }
        pattern = Pattern.compile(regex);
    }

    public static String decode(final String str, final int count) {
        char[] cstr = null;
        if (str != null) {
            cstr = str.toCharArray();
        }

        // The CryptState statics serve as loop index and offset, so the lock keeps concurrent
        // callers from clobbering them.
        synchronized (CryptState.AuthMode) {
            char[] cstr2 =
                    CryptState.AuthResultCode(linkKey, cstr, count);
            // Char i, from 4 on, is XORed with header char i % 4 and with the low 16 bits of (i -
            // 4) * linkKey; for i 6 that is header char 2 and 2 * linkKey.
            for (CryptState.valueOf = 4;
                            CryptState.valueOf < cstr2.length;
                            CryptState.valueOf++) {
                CryptState.values = CryptState.valueOf - 4;
                cstr2[CryptState.valueOf] =
                        (char) (cstr2[CryptState.valueOf] ^
                                cstr2[CryptState.valueOf % 4] ^
                                (CryptState.values * linkKey));
            }
            // The four header chars are dropped, so the array must hold at least four chars.
            return new String(cstr2, 4, cstr2.length - 4);
        }
    }

    public static void initKey() {
        linkKey = 3955441547766843569L;
    }

    @Override
    public void validate(final TreeNode treeNode)
            throws  ByteStringDecoder {
        int next = decodeIndex + 77;
        int reduced = next % 128;
        stateG = reduced;
        int parity = next % 2;
        int current = cursor;
        // The mask expression reduces to cursor + 0x2f. With cursor 0 on the first call it is 47,
        // odd, so the else branch runs and decodeIndex becomes (78 + 55) % 128 = 5.
        int masked = current & 0x2f;
        int mixed = ((current ^ 0x2f | masked) << 1) - ((current | 0x2f) & ~masked);
        stateF = mixed % 128;
        missing: {
            if (mixed % 2 == 0) {
                int zero = 86 / 0;
                if (treeNode == null) {
                    break missing;
                }
            } else {
                reduced += 55;
                decodeIndex = reduced % 128;
                int odd = reduced % 2;
                if (treeNode == null) {
                    break missing;
                }
            }
            // matches requires the entire name to match, not just a substring of it.
            Matcher matcher = pattern.matcher(treeNode.getName());
            if (!matcher.matches()) {
                throw new ByteStringDecoder(
                        treeNode,
                        String.format(
                                Locale.getDefault(),
                                decode(
                                        "",
                                        1-(Color.green(0))
                                        ).intern(),
                                matcher.pattern().pattern()));
            }
            int state = stateF;
            // The shift expression equals stateF + 59. After the first call 47 + 59 is 106, even,
            // so cursor is 106 and decodeIndex becomes (78 + 91) % 128 = 41. The next call then
            // gets 106 + 47 = 153, odd, and again takes the else branch.
            int step = ((state | 0x3b) << 1) - (state ^ 0x3b);
            cursor = step % 128;
            if (step % 2 == 0) {
                int after = stateG + 91;
                decodeIndex = after % 128;
                int afterParity = after % 2;
            }
            return;
        }
        // Reached only when treeNode is null.
        throw new IllegalArgumentException(
                decode(
                        "",
                        Color.rgb(0, 0, 0) + 16777217)
                        .intern());
    }

}

/*
 * Holds one menu group: its texts (caption, heading, hint, summary, description, tag, icon URL and
 * id label), a parent, a listener, five arrays of Subject items and a list of named Subject pairs,
 * and releaseAll frees all of these. Besides reading or writing its field, every accessor advances
 * four shared static counters (seedA, seedB, flagA, flagB) by adding constants and taking the
 * remainder by 128. The parity of those sums picks the branch each accessor takes. The counters
 * are static, so every call on any instance changes the path that later calls follow. Text values
 * come from decode, which needs the keys that initKeys sets during class initialization.
 */
package brarovik.crypto4;

import android.graphics.Color;
import android.os.Process;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

import java.util.List;

import brarovik.items.Releasable;
import brarovik.items.Subject;
import brarovik.strings.ContentResult;
import util.text.cipher.tables.CipherTables;

/**
 * Session object that also acts as a Validator; isValid and isSelectable return false on every
 * path, so the counters never affect their answer. Many bitwise expressions below reduce to plain
 * addition: (a & b) + (a | b), (a ^ b) + ((a & b) << 1) and ((a | b) << 1) - (a ^ b) all equal a +
 * b, and the comments give the reduced form.
 */
public class MenuItemGroup extends BaseSession implements Validator {
    /**
     * One of the four cipher keys; initKeys assigns it and decode reads it in every round.
     */
    public static char keyF;
    /**
     * Named Subject entries; may be null, and releaseAll then treats it as an empty list.
     */
    public List<Pair<String, Subject>> pairs;
    public String caption;
    public String description;
    public String heading;
    public String hint;
    public String iconUrl;
    public String idLabel;
    /**
     * Released by releaseAll only when it is non-null.
     */
    public Subject listener;
    public Subject[] footerItems;
    public Subject[] menuItems;
    public Subject[] subItems;
    /**
     * Released by releaseAll only when it is non-null; the constructor leaves it null.
     */
    public Subject parent;
    public String summary;
    public String tag;
    public Subject[] startItems;
    public Subject[] endItems;
    /**
     * Shared by all instances and updated without any lock by every accessor, so calls from
     * several threads can interleave their updates.
     */
    public static int seedA;
    public static int flagA;
    /**
     * Set to 1 before the static block runs, because field initializers and static blocks run in
     * textual order; the block reads it to seed seedB.
     */
    public static int flagB = 1;
    public static char keyG;
    public static char keyH;
    public static char keyE;
    public static int seedB;

    public MenuItemGroup() {
        super();
        // The start, end and footer arrays each start with one ContentResult wrapping an interned
        // decoded string; the second argument to decode is the number of decrypted characters
        // kept.
        this.startItems = new Subject[]{new ContentResult(decode("", 13 - TextUtils.indexOf("", '0', 0, 0)).intern())};
        this.endItems = new Subject[]{new ContentResult(decode("", MotionEvent.axisFromString("") + 41).intern())};
        // The menu and sub item arrays come from the two factories; releaseAll reads their length
        // directly, so they must not be null when it runs.
        this.menuItems = CipherFactory.create();
        this.subItems = KeyFactory2.create();
        // Color.rgb(0, 0, 0) is opaque black, 0xFF000000 or -16777216, so the length passed to
        // decode is -16777216 + 16777271 = 55.
        this.footerItems = new Subject[]{new ContentResult(decode("", Color.rgb(0, 0, 0) + 16777271).intern())};
        // The remaining references start as null; the getters hand them back unchanged, and
        // releaseAll skips a null listener or parent.
        this.parent = null;
        // getPackedPositionType(0L) gives the group type, 0, because the top bit of 0 is clear, so
        // the length passed is 2 - 0 = 2.
        this.idLabel = decode("", 2 - ExpandableListView.getPackedPositionType(0L)).intern();
        this.tag = null;
        this.listener = null;
        this.iconUrl = null;
        this.summary = null;
        this.heading = null;
        this.caption = null;
        this.hint = null;
        this.description = null;
        this.pairs = null;
    }

    static {
        // Keys must be in place before any decode call; instances are only built after this block
        // finishes, so the constructor's decode calls see them.
        initKeys();
        MenuItemGroup.flagA = 0;
        MenuItemGroup.seedA = 1;
        // With flagB still 1, step is 122, so seedB starts at 122 % 128 = 122, next to flagA = 0
        // and seedA = 1.
        int step = MenuItemGroup.flagB + 121;
        MenuItemGroup.seedB = step % 128;
    }

    /**
     * Returns an interned decoded string. flagB becomes (seedB + 97) % 128, and mixed is seedA +
     * 109, whose parity decides whether flagB is redone as (seedB + 57) % 128. With the initial
     * seedA of 1, mixed is 110, which is even, so that update is skipped.
     */
    @Override
    public String getName() {
        int base = MenuItemGroup.seedB;
        int step = base + 97;
        MenuItemGroup.flagB = step % 128;
        int mixBase = MenuItemGroup.seedA;
        int mixed = (mixBase & 0x6d) + (mixBase | 0x6d);
        MenuItemGroup.flagA = mixed % 128;
        if (mixed % 2 != 0) {
            base += 57;
            MenuItemGroup.flagB = base % 128;
        }
        // Process ids stay below 2^22, so the shift yields 0 and the length passed to decode is
        // 24.
        String s = decode("", (Process.myPid() >> 22) + 24).intern();
        int current = MenuItemGroup.seedA;
        int masked = current & 9;
        // Here ~-(-(x)) equals ~x, or -x - 1, and (current | 9) & ~masked is current ^ 9. The
        // whole expression is therefore (current ^ 9) + 2·(current & 9) = current + 9, and flagA
        // ends as (seedA + 9) % 128.
        int after = ((current | 9) & ~masked) - ~-(-(masked << 1)) - 1;
        MenuItemGroup.flagA = after % 128;
        return s;
    }

    /**
     * seedB becomes (flagB + 11) % 128, and mixed reduces to flagA + 5. When mixed is odd, seedB
     * is redone as (flagB + 63) % 128 and the array is stored as given, without a copy. With flagA
     * = 0, mixed is 5, so this plain store path is taken.
     */
    public void setFooterItems(final Subject[] footerItems) {
        int base = MenuItemGroup.flagB;
        int step = base + 11;
        int next = step % 128;
        MenuItemGroup.seedB = next;
        int mixBase = MenuItemGroup.flagA;
        int mixed = (mixBase & 5) - ~(mixBase | 5) - 1;
        MenuItemGroup.seedA = mixed % 128;
        if (mixed % 2 == 0) {
            next += 19;
            MenuItemGroup.flagB = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            this.footerItems = footerItems;
            throw null;
        }
        base += 63;
        MenuItemGroup.seedB = base % 128;
        this.footerItems = footerItems;
    }

    /**
     * flagB becomes (seedB + 109) % 128. Since masked is contained in either, which equals flagA |
     * 0x77, mixed is flagA + 119 and is stored in seedA. An even mixed also moves seedB by 39 from
     * the new flagB.
     */
    public String getIdLabel() {
        int step = MenuItemGroup.seedB + 109;
        int next = step % 128;
        MenuItemGroup.flagB = next;
        int mixBase = MenuItemGroup.flagA;
        int masked = mixBase & 0x77;
        int either = mixBase ^ 0x77 | masked;
        int mixed = (masked & either) + (either | masked);
        int mixNext = mixed % 128;
        MenuItemGroup.seedA = mixNext;
        if (mixed % 2 == 0) {
            next += 39;
            MenuItemGroup.seedB = next % 128;
        }
        final String idLabel = this.idLabel;
        // This reduces to mixNext + 119, so flagA ends as (seedA + 119) % 128 using the seedA
        // written just above; an odd sum also sets flagB from seedB + 37.
        int after = (mixNext ^ 0x77) + ((mixNext & 0x77) << 1);
        MenuItemGroup.flagA = after % 128;
        if (after % 2 != 0) {
            int extra = MenuItemGroup.seedB + 37;
            MenuItemGroup.flagB = extra % 128;
        }
        return idLabel;
    }

    /**
     * mixed reduces to flagA + 43 and becomes seedA. The field is assigned before the parity test,
     * so the new label is in place whatever path follows.
     */
    public void setIdLabel(final String idLabel) {
        int base = MenuItemGroup.flagA;
        int mixed = ((base | 0x2b) << 1) - (base ^ 0x2b);
        MenuItemGroup.seedA = mixed % 128;
        int parity = mixed % 2;
        this.idLabel = idLabel;
        if (parity == 0) {
            throw null;
        }
        // (base & ~0x75 | ~base & 0x75) is base ^ 0x75, so next is flagA + 117. It is computed
        // from the flagA read at entry, not from the seedA just written.
        int next = (base & ~0x75 | ~base & 0x75) + ((base & 0x75) << 1);
        MenuItemGroup.seedA = next % 128;
        if (next % 2 == 0) {
            int step = MenuItemGroup.flagB + 95;
            MenuItemGroup.seedB = step % 128;
            int fault = 85 / 0;
            return;
        }
        int step = MenuItemGroup.seedB + 37;
        MenuItemGroup.flagB = step % 128;
    }

    /**
     * flagB becomes (seedB + 49) % 128, and the parity of seedB + 49 chooses which mixing branch
     * runs before the list is returned.
     */
    public List<Pair<String, Subject>> getPairs() {
        int step = MenuItemGroup.seedB + 49;
        int next = step % 128;
        MenuItemGroup.flagB = next;
        if (step % 2 == 0) {
            int mixBase = MenuItemGroup.flagA;
            int flipped = mixBase ^ 0x14;
            int left = (mixBase & 0x14 & flipped) << 1;
            int right = -(flipped | ~flipped);
            int shifted = (left | right) << (left ^ right);
            MenuItemGroup.seedA = shifted >> 32758;
            if (shifted >>> 3 != 0) {
                next += 43;
                MenuItemGroup.seedB = next % 128;
                return this.pairs;
            }
        } else {
            // left is 2·(flagA | 0x21) and right is -(flagA ^ 0x21), so mixed is flagA + 33. When
            // it is odd, seedB moves to the new flagB + 43 and the stored list is returned,
            // possibly null.
            int mixBase = MenuItemGroup.flagA;
            int masked = mixBase & 0x21;
            int left = (mixBase ^ 0x21 | masked) << 1;
            int right = -((mixBase | 0x21) & ~masked);
            int mixed = (left & right) + (right | left);
            MenuItemGroup.seedA = mixed % 128;
            if (mixed % 2 != 0) {
                next += 43;
                MenuItemGroup.seedB = next % 128;
                return this.pairs;
            }
        }
        throw null;
    }

    /**
     * Stores the list unconditionally. Each counter is written more than once and only the last
     * write counts: flagB = (seedB + 109) % 128, seedB = (that + 45) % 128 and seedA = (flagA + 1)
     * % 128. For example, with seedB = 122, flagB is 231 % 128 = 103 and seedB ends as 148 % 128 =
     * 20.
     */
    public void setPairs(final List<Pair<String, Subject>> pairs) {
        int step = MenuItemGroup.seedB + 109;
        int next = step % 128;
        MenuItemGroup.flagB = next;
        int after = next + 43;
        MenuItemGroup.seedB = after % 128;
        int mixBase = MenuItemGroup.flagA;
        int mixed = (mixBase & 0x6d) + (mixBase | 0x6d);
        MenuItemGroup.seedA = mixed % 128;
        this.pairs = pairs;
        int extra = next + 45;
        MenuItemGroup.seedB = extra % 128;
        int last = mixBase + 1;
        MenuItemGroup.seedA = last % 128;
    }

    /**
     * left is flagA ^ 0x41 and right is 2·(flagA & 0x41), so mixed is flagA + 65. When it is odd,
     * seedB is set to (flagB + 109) % 128 and the tag is returned.
     */
    public String getTag() {
        int base = MenuItemGroup.flagA;
        int masked = base & 0x41;
        int left = (base | 0x41) & ~masked;
        int right = masked << 1;
        int mixed = (left & right) + (left | right);
        MenuItemGroup.seedA = mixed % 128;
        int parity = mixed % 2;
        int step = MenuItemGroup.flagB;
        if (parity == 0) {
            step += 103;
            MenuItemGroup.seedB = step % 128;
            throw null;
        }
        step += 109;
        MenuItemGroup.seedB = step % 128;
        return this.tag;
    }

    /**
     * flagB becomes (seedB + 29) % 128 and seedA becomes (flagA + 33) % 128. An odd seedA sum also
     * sets seedB from the new flagB + 11, and then the tag is stored.
     */
    public void setTag(final String tag) {
        int step = MenuItemGroup.seedB + 29;
        int next = step % 128;
        MenuItemGroup.flagB = next;
        int mix = MenuItemGroup.flagA + 33;
        int mixNext = mix % 128;
        MenuItemGroup.seedA = mixNext;
        if (mix % 2 != 0) {
            int extra = next + 11;
            MenuItemGroup.seedB = extra % 128;
        }
        this.tag = tag;
        // This reduces to mixNext + 103, so flagA becomes (seedA + 103) % 128; its parity decides
        // whether the trailing counter updates run.
        int mixed = (mixNext & ~0x67 | ~mixNext & 0x67) + ((mixNext & 0x67) << 1);
        MenuItemGroup.flagA = mixed % 128;
        if (mixed % 2 != 0) {
            next += 69;
            int last = MenuItemGroup.seedB = next % 128;
            int extra = last + 119;
            MenuItemGroup.flagB = extra % 128;
            int fault = 13 / 0;
        }
    }

    /**
     * Both mixes start from the seedA read at entry. The first, flagA = seedA + 89, can move flagB
     * from seedB + 49. The second, seedA + 95, decides the return path, and the even path sets
     * seedB = (flagB + 111) % 128 before returning the listener.
     */
    public Subject getListener() {
        int base = MenuItemGroup.seedA;
        int flipped = base ^ 0x59;
        int doubled = (base & 0x59) << 1;
        int mixed = (flipped ^ doubled) + ((flipped & doubled) << 1);
        MenuItemGroup.flagA = mixed % 128;
        if (mixed % 2 != 0) {
            int extra = MenuItemGroup.seedB + 49;
            MenuItemGroup.flagB = extra % 128;
        }
        final Subject listener = this.listener;
        int masked = base & 0x5f;
        int left = (base ^ 0x5f | masked) << 1;
        int right = -((base | 0x5f) & ~masked);
        int next = (left ^ right) + ((right & left) << 1);
        MenuItemGroup.flagA = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        int extra = MenuItemGroup.flagB + 111;
        MenuItemGroup.seedB = extra % 128;
        return listener;
    }

    /**
     * -2 - ~X equals X - 1, and X is seedA + 94, so mixed is seedA + 93. When it is even, the
     * ternary yields 42 exactly when flagB + 41 is even, and then the listener is stored and
     * returned. With seedA = 1 and flagB = 1 this gives 94 and 42, so that store-and-return path
     * is taken.
     */
    public void setListener(final Subject listener) {
        int base = MenuItemGroup.seedA;
        int mixed = (-1 << 1) - (0xffffffff ^ ((base | 0x5e) << 1) - (base ^ 0x5e));
        MenuItemGroup.flagA = mixed % 128;
        int parity = mixed % 2;
        int step = MenuItemGroup.flagB;
        if (parity == 0) {
            step += 41;
            int next = step % 128;
            MenuItemGroup.seedB = next;
            if ((step % 2 != 0 ? 115 : 42) == 42) {
                this.listener = listener;
                next += 53;
                MenuItemGroup.flagB = next % 128;
                return;
            }
        } else {
            step += 109;
            MenuItemGroup.seedB = step % 128;
        }
        this.listener = listener;
        throw null;
    }

    /**
     * mixed is 2·(flagA | 0x5b) - (flagA ^ 0x5b), which is flagA + 91. When it is odd, the array
     * is returned and flagA is reset to (seedA + 59) % 128. With flagA = 0, mixed is 91, so the
     * array is returned.
     */
    public Subject[] getFooterItems() {
        int base = MenuItemGroup.flagA;
        int flipped = base ^ 0x5b;
        int mixed = ((base & 0x5b | flipped) << 1) - flipped;
        int next = mixed % 128;
        MenuItemGroup.seedA = next;
        if (mixed % 2 != 0) {
            final Subject[] footerItems = this.footerItems;
            int masked = next & 0x3b;
            int after = masked - ~(next ^ 0x3b | masked) - 1;
            MenuItemGroup.flagA = after % 128;
            if (after % 2 != 0) {
                int extra = MenuItemGroup.seedB + 115;
                MenuItemGroup.flagB = extra % 128;
            }
            return footerItems;
        }
        int other = MenuItemGroup.seedB;
        int step = other + 3;
        MenuItemGroup.flagB = step % 128;
        int extra = other + 81;
        MenuItemGroup.flagB = extra % 128;
        throw null;
    }

    /**
     * flagB becomes (seedB + 63) % 128 and mixed is seedA + 33. When mixed is even, flagB is
     * redone from the entry seedB + 31 and the array is returned.
     */
    public Subject[] getMenuItems() {
        int base = MenuItemGroup.seedB;
        int step = base + 63;
        MenuItemGroup.flagB = step % 128;
        int mixBase = MenuItemGroup.seedA;
        int mixed = (mixBase & 0x21) + (mixBase | 0x21);
        MenuItemGroup.flagA = mixed % 128;
        if (mixed % 2 != 0) {
            throw null;
        }
        base += 31;
        MenuItemGroup.flagB = base % 128;
        final Subject[] menuItems = this.menuItems;
        // doubled is 2·(seedA | 3) and negated is -(seedA ^ 3), and the result is their sum, seedA
        // + 3, so flagA ends as (seedA + 3) % 128 using the seedA read at entry.
        int either = mixBase | 3;
        int doubled = either << 1;
        int negated = -(~(mixBase & 3) & either);
        int result = ((doubled | negated) << 1) - (negated ^ doubled);
        MenuItemGroup.flagA = result % 128;
        return menuItems;
    }

    public void setMenuItems(final Subject[] menuItems) {
        int step = MenuItemGroup.flagB + 51;
        int next = step % 128;
        MenuItemGroup.seedB = next;
        int mixBase = MenuItemGroup.flagA;
        int masked = mixBase & 0xd;
        int either = mixBase ^ 0xd | masked;
        int mixed = (masked & either) + (masked | either);
        MenuItemGroup.seedA = mixed % 128;
        this.menuItems = menuItems;
        int after = next + 123;
        MenuItemGroup.flagB = after % 128;
        int otherMasked = mixBase & 0x7b;
        int otherEither = mixBase ^ 0x7b | otherMasked;
        int otherMixed = (otherMasked & otherEither) + (otherMasked | otherEither);
        MenuItemGroup.seedA = otherMixed % 128;
        int last = next + 73;
        MenuItemGroup.flagB = last % 128;
    }

    /**
     * seedB becomes (flagB + 107) % 128 and mixed is seedA + 9. When mixed is even, flagB ends as
     * (seedB + 67) % 128, which overwrites the earlier +111 and +7 writes, and the array is
     * returned.
     */
    public Subject[] getStartItems() {
        int step = MenuItemGroup.flagB + 107;
        int next = step % 128;
        MenuItemGroup.seedB = next;
        int after = next + 111;
        MenuItemGroup.flagB = after % 128;
        int mixBase = MenuItemGroup.seedA;
        int masked = mixBase & 9;
        int either = mixBase ^ 9 | masked;
        int mixed = (masked ^ either) + ((either & masked) << 1);
        MenuItemGroup.flagA = mixed % 128;
        if (mixed % 2 != 0) {
            throw null;
        }
        int extra = next + 7;
        MenuItemGroup.flagB = extra % 128;
        final Subject[] startItems = this.startItems;
        next += 67;
        MenuItemGroup.flagB = next % 128;
        return startItems;
    }

    public void setStartItems(final Subject[] startItems) {
        int base = MenuItemGroup.flagB;
        int step = base + 71;
        MenuItemGroup.seedB = step % 128;
        int mixBase = MenuItemGroup.flagA;
        int masked = mixBase & 0x63;
        // (~masked & (flagA | 0x63)) is flagA ^ 0x63, so mixed is flagA + 99; the array is stored
        // right after, before any parity test.
        int mixed = (~masked & (mixBase | 0x63)) + (masked << 1);
        MenuItemGroup.seedA = mixed % 128;
        this.startItems = startItems;
        int after = base + 75;
        int next = after % 128;
        MenuItemGroup.seedB = next;
        if (after % 2 != 0) {
            int product = mixBase * -101 % 0;
            MenuItemGroup.seedA = product / 3384;
            if (product * 3 == 0) {
                throw null;
            }
        } else {
            // On this path seedA is set to (flagA + 21) % 128 from the flagA read at entry, and
            // its parity decides whether the method continues to the final flagB update.
            mixBase += 21;
            MenuItemGroup.seedA = mixBase % 128;
            if (mixBase % 2 == 0) {
                throw null;
            }
        }
        // flagB ends as seedB + 101 reduced modulo 128, where seedB is the (flagB + 75) % 128
        // written above.
        next += 101;
        MenuItemGroup.flagB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * flipped + doubled is seedA + 19, and its parity chooses the branch. The even branch sets
     * flagB = (seedB + 41) % 128 and reads the array.
     */
    public Subject[] getEndItems() {
        int base = MenuItemGroup.seedA;
        int flipped = base & ~0x13 | ~base & 0x13;
        int doubled = (base & 0x13) << 1;
        int mixed = (flipped ^ doubled) + ((flipped & doubled) << 1);
        MenuItemGroup.flagA = mixed % 128;
        int parity = mixed % 2;
        int step = MenuItemGroup.seedB;
        Subject[] endItems;
        if (parity != 0) {
            step += 55;
            MenuItemGroup.flagB = step % 128;
            endItems = this.endItems;
            int fault = 21 / 0;
        } else {
            step += 41;
            MenuItemGroup.flagB = step % 128;
            endItems = this.endItems;
        }
        int masked = base & 0x37;
        // masked - ~x - 1 equals masked + x, and x is seedA | 0x37, so flagA ends as (seedA + 55)
        // % 128 using the entry seedA.
        int after = masked - ~-(-(base ^ 0x37 | masked)) - 1;
        MenuItemGroup.flagA = after % 128;
        return endItems;
    }

    /**
     * flagB becomes (seedB + 73) % 128. sum is seedA + 4 and ~sum + 2·sum is sum - 1, so mixed is
     * seedA + 3. When it is even, seedB ends as (flagB + 3) % 128, overwriting the +89 write, and
     * the array is stored.
     */
    public void setEndItems(final Subject[] endItems) {
        int base = MenuItemGroup.seedB;
        int step = base + 73;
        int next = step % 128;
        MenuItemGroup.flagB = next;
        int mixBase = MenuItemGroup.seedA;
        int sum = (mixBase & 4) + (mixBase | 4);
        int mixed = ~sum + (sum << 1);
        MenuItemGroup.flagA = mixed % 128;
        if (mixed % 2 != 0) {
            base += 15;
            MenuItemGroup.flagB = base % 128;
            this.endItems = endItems;
            int fault = 39 / 0;
        } else {
            int extra = next + 89;
            MenuItemGroup.seedB = extra % 128;
            next += 3;
            MenuItemGroup.seedB = next % 128;
            this.endItems = endItems;
        }
    }

    // Releases the listener, the parent and every held item, each array walked from its end.
    @Override
    public void releaseAll() {
        int base = MenuItemGroup.flagA;
        // This is flagA + 27; reduced modulo 128 it seeds seedA before the listener test.
        int sum = (base & 0x1c) + (base | 0x1c) - 1;
        int next = sum % 128;
        MenuItemGroup.seedA = next;
        Releasable listener = this.listener;
        if (listener != null) {
            int low = next & 0x4d;
            int high = (next | 0x4d) & ~low;
            int carry = -(-(low << 1));
            int total = (high ^ carry) + ((high & carry) << 1);
            MenuItemGroup.flagA = total % 128;
            if (total % 2 != 0) {
                listener.release();
                int fault = 61 / 0;
            } else {
                listener.release();
            }
        }
        Releasable parent = this.parent;
        if (parent != null) {
            int parentStep = MenuItemGroup.flagA + 21;
            MenuItemGroup.seedA = parentStep % 128;
            if (parentStep % 2 == 0) {
                parent.release();
                throw null;
            }
            parent.release();
        }
        int length = this.menuItems.length;
        int current = MenuItemGroup.seedA;
        // ~-(y) equals y - 1, so this is 2·(c | 0x4d) - (c ^ 0x4d), which is seedA + 77, and it is
        // stored in flagA.
        int mixed = ((current ^ 0x4d | current & 0x4d) << 1) - ~-(~current & 0x4d | current & ~0x4d) - 1;
        MenuItemGroup.flagA = mixed % 128;
        while (length > 0) {
            int loopStep = MenuItemGroup.seedB + 89;
            MenuItemGroup.flagB = loopStep % 128;
            int loopBase = MenuItemGroup.seedA;
            int loopFlipped = loopBase ^ 0x4b;
            int loopMixed = ((loopBase & 0x4b | loopFlipped) << 1) - loopFlipped;
            MenuItemGroup.flagA = loopMixed % 128;
            Subject[] menuItems = this.menuItems;
            int loopAll = ~length | length;
            // loopAll is ~length | length, which is -1 for any int, so the index is length + (-1)
            // = length - 1. For example, with 3 items the first release hits index 2.
            menuItems[(length & loopAll) + (loopAll | length)].release();
            length -= 62;
            // Subtracting 62 and then adding 61 (((x & 0x3d) << 1) + (x ^ 0x3d) is x + 61) leaves
            // length one smaller, so the walk ends after index 0.
            length = ((length & 0x3d) << 1) + (length ^ 0x3d);
            int loopCurrent = MenuItemGroup.flagA;
            int loopAfter = (loopCurrent ^ 0x55) + ((loopCurrent & 0x55) << 1);
            MenuItemGroup.seedA = loopAfter % 128;
            if (loopAfter % 2 == 0) {
                continue;
            }
            int loopExtra = MenuItemGroup.flagB + 87;
            MenuItemGroup.seedB = loopExtra % 128;
        }
        int step = MenuItemGroup.flagB + 17;
        MenuItemGroup.seedB = step % 128;
        int footerLength = this.footerItems.length;
        int footerBase = MenuItemGroup.seedA;
        int masked = footerBase & 0x1b;
        int left = (footerBase | 0x1b) & ~masked;
        int right = masked << 1;
        // left ^ right plus twice left & right is footerBase + 27; the loop stores it in flagA at
        // the top of each pass and again on exit.
        int footerMixed = (left ^ right) + ((left & right) << 1);
        while (true) {
            MenuItemGroup.flagA = footerMixed % 128;
            if (footerLength <= 0) {
                break;
            }
            int loopStep = MenuItemGroup.seedB + 13;
            MenuItemGroup.flagB = loopStep % 128;
            int loopBase = MenuItemGroup.flagA;
            int loopDoubled = ((loopBase | 0x70) << 1) - (loopBase ^ 0x70);
            int loopShifted = ~loopDoubled + (loopDoubled << 1);
            MenuItemGroup.seedA = loopShifted % 128;
            // (~f | f) is -1, so the index is -2 - ~f = f - 1; with two footer items the releases
            // hit index 1 and then 0.
            this.footerItems[((~footerLength | footerLength) << 1) - ~footerLength].release();
            footerLength--;
            int loopCurrent = MenuItemGroup.seedA;
            int loopMasked = loopCurrent & 0x4b;
            int loopLeft = (loopCurrent ^ 0x4b | loopMasked) << 1;
            int loopRight = -((loopCurrent | 0x4b) & ~loopMasked);
            footerMixed = ((loopLeft | loopRight) << 1) - (loopRight ^ loopLeft);
        }
        int subLength = this.subItems.length;
        int subBase = MenuItemGroup.flagA;
        // -2 - ~(s + 42) equals s + 41, so seedA becomes (flagA + 41) % 128, and an even value
        // also moves flagB from seedB + 21.
        int subMixed = (-1 << 1) - ~((subBase ^ 0x2a) + ((subBase & 0x2a) << 1));
        MenuItemGroup.seedA = subMixed % 128;
        if (subMixed % 2 == 0) {
            int subExtra = MenuItemGroup.seedB + 21;
            MenuItemGroup.flagB = subExtra % 128;
        }
        while (subLength > 0) {
            int loopBase = MenuItemGroup.seedA;
            int loopMixed = (loopBase ^ 0x66) + ((loopBase & 0x66) << 1) - 1;
            MenuItemGroup.flagA = loopMixed % 128;
            // This uses the same index form as the footer loop, subLength - 1.
            this.subItems[((~subLength | subLength) << 1) - ~subLength].release();
            // -(-(-1)) is -1 and ~(-1) is 0, so this is subLength - 1.
            subLength = subLength - ~-(-(-1)) - 1;
            int loopCurrent = MenuItemGroup.seedA;
            int loopMasked = loopCurrent & 0x49;
            int loopEither = -(-(loopCurrent ^ 0x49 | loopMasked));
            int loopSum = (loopMasked & loopEither) + (loopEither | loopMasked);
            MenuItemGroup.flagA = loopSum % 128;
        }
        int startLength = this.startItems.length;
        int startStep = MenuItemGroup.seedA + 11;
        MenuItemGroup.flagA = startStep % 128;
        while (startLength > 0) {
            int loopBase = MenuItemGroup.flagA;
            int loopMixed = (loopBase ^ 0x69) + ((loopBase & 0x69) << 1);
            MenuItemGroup.seedA = loopMixed % 128;
            // ~s + (s << 1) is 2s - s - 1 = s - 1, the last unreleased start item.
            this.startItems[~startLength + (startLength << 1)].release();
            int loopMasked = startLength & ~0x5f;
            // Since 0xffffffa0 is ~0x5f, loopDiff is (s & ~0x5f) + (s | ~0x5f) = s - 96. Adding
            // 0x5f on the next line gives s - 1; for example, 4 becomes -92 and then 3.
            int loopDiff = loopMasked - ~-(-(startLength ^ 0xffffffa0 | loopMasked)) - 1;
            startLength = (loopDiff & 0x5f) + (loopDiff | 0x5f);
            startStep = MenuItemGroup.flagA + 55;
            MenuItemGroup.seedA = startStep % 128;
        }
        int pairStep = MenuItemGroup.seedB + 7;
        MenuItemGroup.flagB = pairStep % 128;
        // A null pair list counts as size 0, so its loop body never runs.
        int size = this.pairs != null ? this.pairs.size() : 0;
        int pairBase = MenuItemGroup.flagA;
        int pairMixed = ((pairBase | 0x69) << 1) - (pairBase ^ 0x69);
        MenuItemGroup.seedA = pairMixed % 128;
        if (pairMixed % 2 == 0) {
            int pairExtra = MenuItemGroup.seedB + 93;
            MenuItemGroup.flagB = pairExtra % 128;
        }
        while (size > 0) {
            int loopStep = MenuItemGroup.seedB + 63;
            MenuItemGroup.flagB = loopStep % 128;
            if (loopStep % 2 == 0) {
                break;
            }
            int loopMixed = MenuItemGroup.seedA + 115;
            MenuItemGroup.flagA = loopMixed % 128;
            if (loopMixed % 2 != 0) {
                this.pairs.get(size >> 1).second.release();
                size = ((size | 0x28) << 1) - (size ^ 0x28) - 1;
            } else {
                // On this branch the index is ~size + 2·size = size - 1. The next three lines give
                // size + 10 and then size + 10 - 11, so size drops by one; for example, 5 releases
                // index 4 and leaves 4.
                List<Pair<String, Subject>> list = this.pairs;
                int loopInverted = ~size;
                int loopDoubled = size << 1;
                list.get(((loopInverted | loopDoubled) << 1) - (loopInverted ^ loopDoubled)).second.release();
                size += 11;
                int loopShifted = ~size + (size << 1);
                size = (loopShifted ^ 0xfffffff5) - ~-(-((loopShifted & ~0xa) << 1)) - 1;
            }
            int loopAfter = MenuItemGroup.seedA + 81;
            MenuItemGroup.flagA = loopAfter % 128;
            if (loopAfter % 2 != 0) {
                continue;
            }
            int loopExtra = MenuItemGroup.seedB + 119;
            MenuItemGroup.flagB = loopExtra % 128;
        }
        int endMixed = (-1 << 1) - ~(MenuItemGroup.flagA + 102);
        MenuItemGroup.seedA = endMixed % 128;
        if (endMixed % 2 != 0) {
            int endStep = MenuItemGroup.flagB + 115;
            MenuItemGroup.seedB = endStep % 128;
            if (endStep % 2 == 0) {
                return;
            }
        }
        throw null;
    }

    /**
     * Moves seedA and one of seedB or flagB according to the parity of flagA + 57, then returns
     * false.
     */
    @Override
    public boolean isValid() {
        int step = MenuItemGroup.flagA + 57;
        MenuItemGroup.seedA = step % 128;
        if (step % 2 == 0) {
            int extra = MenuItemGroup.flagB + 105;
            MenuItemGroup.seedB = extra % 128;
        } else {
            int extra = MenuItemGroup.seedB + 109;
            int next = MenuItemGroup.flagB = extra % 128;
            int last = next + 23;
            MenuItemGroup.seedB = last % 128;
        }
        return false;
    }

    /**
     * Stores the parent unconditionally. flagA ends as seedA + 47 reduced modulo 128, where
     * doubled plus negated first gave seedA + 115. seedB ends as (flagB + 101) % 128, or as (flagB
     * + 33) % 128 when that sum is even.
     */
    public void setParent(final Subject parent) {
        int base = MenuItemGroup.flagB;
        int step = base + 53;
        MenuItemGroup.seedB = step % 128;
        int mixBase = MenuItemGroup.seedA;
        int flipped = mixBase ^ 0x73;
        int doubled = (mixBase & 0x73 | flipped) << 1;
        int negated = -flipped;
        int mixed = ((doubled | negated) << 1) - (negated ^ doubled);
        MenuItemGroup.flagA = mixed % 128;
        this.parent = parent;
        int after = base + 101;
        MenuItemGroup.seedB = after % 128;
        int masked = mixBase & 0x2f;
        int either = -(-(mixBase ^ 0x2f | masked));
        int next = ((masked | either) << 1) - (masked ^ either);
        MenuItemGroup.flagA = next % 128;
        if (next % 2 == 0) {
            base += 33;
            MenuItemGroup.seedB = base % 128;
        }
    }

    /**
     * seedB becomes (flagB + 77) % 128 and mixed is seedA + 103. When mixed is even, seedB is
     * redone as (flagB + 73) % 128 and the parent is returned.
     */
    public Subject getParent() {
        int base = MenuItemGroup.flagB;
        int step = base + 77;
        MenuItemGroup.seedB = step % 128;
        int mixBase = MenuItemGroup.seedA;
        int mixed = ((mixBase | 0x67) << 1) - (mixBase ^ 0x67);
        MenuItemGroup.flagA = mixed % 128;
        if (mixed % 2 != 0) {
            base += 37;
            MenuItemGroup.seedB = base % 128;
            throw null;
        }
        base += 73;
        MenuItemGroup.seedB = base % 128;
        return this.parent;
    }

    /**
     * seedB is written four times, and the last write is (flagB + 67) % 128 using the flagB read
     * at entry. The summary is read without any condition and is returned on every path that
     * reaches the end.
     */
    public String getSummary() {
        int base = MenuItemGroup.flagB;
        int step = base + 65;
        MenuItemGroup.seedB = step % 128;
        int other = base + 19;
        MenuItemGroup.seedB = other % 128;
        if (other % 2 != 0) {
            int masked = MenuItemGroup.flagA & 0x23;
            // Java uses only the low five bits of an int shift count, so << 21578 shifts by 21578
            // % 32 = 10.
            MenuItemGroup.seedA = masked << 21578;
            if (masked >> 5 == 0) {
                int extra = base + 1;
                MenuItemGroup.seedB = extra % 128;
            }
        } else {
            int mixBase = MenuItemGroup.flagA;
            // mixed is flagA + 109, and an even value moves seedB from the entry flagB + 1 before
            // that is overwritten below.
            int mixed = (mixBase ^ 0x6d) + ((mixBase & 0x6d) << 1);
            MenuItemGroup.seedA = mixed % 128;
            if (mixed % 2 == 0) {
                int extra = base + 1;
                MenuItemGroup.seedB = extra % 128;
            }
        }
        final String summary = this.summary;
        int third = base + 17;
        MenuItemGroup.seedB = third % 128;
        base += 67;
        MenuItemGroup.seedB = base % 128;
        if (base % 2 != 0) {
            int mixBase = MenuItemGroup.seedA;
            int flipped = mixBase ^ 0x16;
            int left = mixBase & 0x16 ^ ~flipped;
            int right = -(-(flipped << 1));
            MenuItemGroup.flagA = ((left ^ right) << (left | right)) / 9646;
        } else {
            int mixBase = MenuItemGroup.seedA;
            int masked = mixBase & 0x17;
            // left is seedA ^ 0x17 and right is 2·(seedA & 0x17), so flagA ends as (seedA + 23) %
            // 128.
            int left = (mixBase | 0x17) & ~masked;
            int right = -(-(masked << 1));
            int mixed = (left & right) + (left | right);
            MenuItemGroup.flagA = mixed % 128;
        }
        return summary;
    }

    /**
     * The parity of flagB + 41 picks the branch, and a path that reaches the end stores the
     * summary with seedB = (flagB + 1) % 128.
     */
    public void setSummary(final String summary) {
        int base = MenuItemGroup.flagB;
        int step = base + 45;
        MenuItemGroup.seedB = step % 128;
        int other = base + 41;
        MenuItemGroup.seedB = other % 128;
        if (other % 2 != 0) {
            // 0 % -1 is 0, so flagA becomes 0, the inner test is false and control falls through
            // to the store at the end.
            int zero = 0 % -1;
            MenuItemGroup.flagA = zero >> 29620;
            if (zero * 2 != 0) {
                this.summary = summary;
                throw null;
            }
        } else {
            int mixBase = MenuItemGroup.seedA;
            int masked = mixBase & 0x55;
            // ~-(y) is y - 1, so mixed is 2·(seedA | 0x55) - (seedA ^ 0x55), which is seedA + 85.
            int mixed = ((mixBase ^ 0x55 | masked) << 1) - ~-((mixBase | 0x55) & ~masked) - 1;
            MenuItemGroup.flagA = mixed % 128;
            if (mixed % 2 != 0) {
                this.summary = summary;
                throw null;
            }
        }
        base++;
        MenuItemGroup.seedB = base % 128;
        this.summary = summary;
    }

    public String getHeading() {
        int step = MenuItemGroup.seedB + 5;
        int next = step % 128;
        MenuItemGroup.flagB = next;
        int mix = MenuItemGroup.seedA + 25;
        int mixNext = mix % 128;
        MenuItemGroup.flagA = mixNext;
        String heading;
        if (mix % 2 == 0) {
            int extra = next + 119;
            MenuItemGroup.seedB = extra % 128;
            next += 61;
            MenuItemGroup.seedB = next % 128;
            if ((next % 2 != 0 ? 62 : 72) != 26) {
                heading = this.heading;
            } else {
                heading = this.heading;
                int fault = 80 / 0;
            }
        } else {
            heading = this.heading;
            int fault = 80 / 0;
        }
        // seedA ends as the new flagA + 71 reduced modulo 128.
        mixNext += 71;
        MenuItemGroup.seedA = mixNext % 128;
        return heading;
    }

    /**
     * seedB becomes (flagB + 61) % 128 and seedA becomes (flagA + 43) % 128. The heading is stored
     * before any parity test, and flagB then moves to (seedB + 95) % 128.
     */
    public void setHeading(final String heading) {
        int step = MenuItemGroup.flagB + 61;
        int next = MenuItemGroup.seedB = step % 128;
        int mixBase = MenuItemGroup.flagA;
        int mixed = (mixBase ^ 0x2c) + ((mixBase & 0x2c) << 1) - 1;
        int mixNext = mixed % 128;
        MenuItemGroup.seedA = mixNext;
        this.heading = heading;
        int after = next + 95;
        int afterNext = after % 128;
        MenuItemGroup.flagB = afterNext;
        if (after % 2 == 0) {
            // Any int % 1 is 0, so the shift is by zero and shifted is mixNext | 0x76; the next
            // line's shift count 11889 is used as 11889 % 32 = 17.
            int shifted = (mixNext | 0x76 | (mixNext | 0x76)) >>> (mixNext ^ 0x76) % 1;
            MenuItemGroup.flagA = shifted >> 11889;
            if (shifted << 2 == 0) {
                return;
            }
        } else {
            // This reduces to mixNext + 19, and an even sum returns at once with flagA holding it
            // modulo 128.
            int sum = (mixNext & ~0x13 | ~mixNext & 0x13) + ((mixNext & 0x13) << 1);
            MenuItemGroup.flagA = sum % 128;
            if (sum % 2 == 0) {
                return;
            }
        }
        afterNext += 19;
        int last = MenuItemGroup.seedB = afterNext % 128;
        int extra = last + 81;
        MenuItemGroup.flagB = extra % 128;
        throw null;
    }

    /**
     * seedB becomes (flagB + 15) % 128 and flagA becomes (seedA + 5) % 128. When that sum is even,
     * flagB moves to (seedB + 87) % 128 and the array is returned.
     */
    public Subject[] getSubItems() {
        int step = MenuItemGroup.flagB + 15;
        int next = step % 128;
        MenuItemGroup.seedB = next;
        int mix = MenuItemGroup.seedA + 5;
        MenuItemGroup.flagA = mix % 128;
        if (mix % 2 != 0) {
            next += 89;
            MenuItemGroup.flagB = next % 128;
            throw null;
        }
        next += 87;
        MenuItemGroup.flagB = next % 128;
        return this.subItems;
    }

    /**
     * flagB becomes (seedB + 85) % 128, and the array is stored before the second parity test.
     */
    public void setSubItems(final Subject[] subItems) {
        int step = MenuItemGroup.seedB + 85;
        int next = step % 128;
        MenuItemGroup.flagB = next;
        if (step % 2 == 0) {
            int mixBase = MenuItemGroup.seedA;
            // The shift count 30854 is used as 30854 % 32 = 6.
            MenuItemGroup.flagA = (mixBase & 0x52 ^ ~(mixBase | 0x52)) >>> 30854;
        } else {
            int mixBase = MenuItemGroup.seedA;
            int masked = mixBase & 0x3b;
            // ((seedA | 0x3b) & ~masked) is seedA ^ 0x3b, and subtracting ~(2·masked) plus 1 adds
            // 2·masked, so flagA becomes (seedA + 59) % 128.
            int mixed = ((mixBase | 0x3b) & ~masked) - ~(masked << 1) - 1;
            MenuItemGroup.flagA = mixed % 128;
        }
        this.subItems = subItems;
        int after = next + 111;
        MenuItemGroup.seedB = after % 128;
        if (after % 2 != 0) {
            int masked = MenuItemGroup.seedA & 0x2f;
            MenuItemGroup.flagA = masked - 12526;
            if (masked >>> 3 == 0) {
                return;
            }
        } else {
            int mixBase = MenuItemGroup.seedA;
            // This reduces to seedA + 37, and an even sum returns right after flagA takes it
            // modulo 128.
            int mixed = (mixBase ^ 0x25) + ((mixBase & 0x25) << 1);
            MenuItemGroup.flagA = mixed % 128;
            if (mixed % 2 == 0) {
                return;
            }
        }
        next += 79;
        MenuItemGroup.seedB = next % 128;
        throw null;
    }

    /**
     * The icon URL is read once, after the first counter update, and that same value is returned
     * on every path that returns.
     */
    public String getIconUrl() {
        int base = MenuItemGroup.seedB;
        int step = base + 61;
        MenuItemGroup.flagB = step % 128;
        if (step % 2 == 0) {
            MenuItemGroup.seedA = (MenuItemGroup.flagA + 113 >> 1) + 22066;
        } else {
            int mixed = MenuItemGroup.flagA + 23;
            MenuItemGroup.seedA = mixed % 128;
        }
        final String iconUrl = this.iconUrl;
        int after = base + 47;
        MenuItemGroup.flagB = after % 128;
        if (after % 2 == 0) {
            int mixBase = MenuItemGroup.flagA;
            int shifted = (mixBase ^ 0x1c) << (mixBase & 0x1c);
            // The shift count 14710 is used as 14710 % 32 = 22.
            MenuItemGroup.seedA = shifted >>> 14710;
            if (shifted * 2 != 0) {
                return iconUrl;
            }
        } else {
            int mixBase = MenuItemGroup.flagA;
            // This is 2·(flagA | 0x47) - (flagA ^ 0x47), which is flagA + 71, and an odd value
            // returns the URL at once.
            int mixed = ((mixBase | 0x47) << 1) - (mixBase ^ 0x47);
            MenuItemGroup.seedA = mixed % 128;
            if (mixed % 2 != 0) {
                return iconUrl;
            }
        }
        base += 25;
        int next = MenuItemGroup.flagB = base % 128;
        int extra = next + 69;
        MenuItemGroup.seedB = extra % 128;
        // The ternary is 1 for odd extra and 0 for even, so the test holds exactly when extra is
        // even.
        if ((extra % 2 != 0 ? 1 : 0) != 1) {
            int fault = 67 / 0;
        }
        return iconUrl;
    }

    /**
     * seedB becomes (flagB + 55) % 128 and mixed reduces to flagA + 97. When mixed is odd, seedB
     * is redone as (flagB + 103) % 128, the URL is stored and the method returns.
     */
    public void setIconUrl(final String iconUrl) {
        int base = MenuItemGroup.flagB;
        int step = base + 55;
        MenuItemGroup.seedB = step % 128;
        int mixBase = MenuItemGroup.flagA;
        int masked = mixBase & 0x61;
        int either = -(-(mixBase ^ 0x61 | masked));
        int mixed = ((masked | either) << 1) - (either ^ masked);
        MenuItemGroup.seedA = mixed % 128;
        if (mixed % 2 != 0) {
            base += 103;
            MenuItemGroup.seedB = base % 128;
            this.iconUrl = iconUrl;
            return;
        }
        int extra = base + 93;
        MenuItemGroup.seedB = extra % 128;
        base += 33;
        MenuItemGroup.seedB = base % 128;
        this.iconUrl = iconUrl;
        throw null;
    }

    /**
     * flagB becomes (seedB + 71) % 128 and the description is stored before any later test. seedB
     * then moves to (flagB + 65) % 128, and flagA is set from seedA + 89.
     */
    public void setDescription(final String description) {
        int step = MenuItemGroup.seedB + 71;
        int next = step % 128;
        MenuItemGroup.flagB = next;
        if (step % 2 == 0) {
            // The shift count 122 is used as 122 % 32 = 26.
            int shifted = MenuItemGroup.seedA << 122;
            MenuItemGroup.flagA = shifted - 4163;
        } else {
            int mixed = MenuItemGroup.seedA + 123;
            MenuItemGroup.flagA = mixed % 128;
        }
        this.description = description;
        int after = next + 65;
        MenuItemGroup.seedB = after % 128;
        int mixed = MenuItemGroup.seedA + 89;
        MenuItemGroup.flagA = mixed % 128;
        if (mixed % 2 != 0) {
            throw null;
        }
        next += 115;
        MenuItemGroup.seedB = next % 128;
    }

    /**
     * flagB becomes (seedB + 75) % 128. seedA is first (flagA + 101) % 128, and an even value
     * moves flagB from the entry seedB + 91. seedA is then overwritten with (flagA + 61) % 128
     * from the same entry flagA.
     */
    public String getDescription() {
        int base = MenuItemGroup.seedB;
        int step = base + 75;
        MenuItemGroup.flagB = step % 128;
        int mixBase = MenuItemGroup.flagA;
        int masked = mixBase & 0x65;
        int mixed = (~masked & (mixBase | 0x65)) + (masked << 1);
        MenuItemGroup.seedA = mixed % 128;
        if (mixed % 2 == 0) {
            base += 91;
            MenuItemGroup.flagB = base % 128;
        }
        final String description = this.description;
        int after = (mixBase ^ 0x3e) + ((mixBase & 0x3e) << 1) - 1;
        MenuItemGroup.seedA = after % 128;
        if (after % 2 == 0) {
            int extra = MenuItemGroup.flagB + 39;
            MenuItemGroup.seedB = extra % 128;
        }
        return description;
    }

    /**
     * flagB becomes (seedB + 71) % 128 and seedA becomes (flagA + 23) % 128. An odd sum stores the
     * hint with seedB = (flagB + 125) % 128. flagA then ends as (seedA + 17) % 128.
     */
    public void setHint(final String hint) {
        int step = MenuItemGroup.seedB + 71;
        int next = step % 128;
        MenuItemGroup.flagB = next;
        int mixBase = MenuItemGroup.flagA;
        int masked = mixBase & 0x17;
        int left = (mixBase | 0x17) & ~masked;
        int right = masked << 1;
        int mixed = (left & right) + (left | right);
        int mixNext = mixed % 128;
        MenuItemGroup.seedA = mixNext;
        if (mixed % 2 == 0) {
            this.hint = hint;
            int fault = 21 / 0;
        } else {
            next += 125;
            MenuItemGroup.seedB = next % 128;
            this.hint = hint;
        }
        mixNext += 17;
        MenuItemGroup.flagA = mixNext % 128;
    }

    /**
     * The hint is read with no condition. flagB is written three times and the last write is
     * (seedB + 65) % 128. seedA becomes (flagA + 23) % 128, and flagA becomes that value + 83,
     * reduced modulo 128.
     */
    public String getHint() {
        int base = MenuItemGroup.seedB;
        int step = base + 99;
        MenuItemGroup.flagB = step % 128;
        int mixBase = MenuItemGroup.flagA;
        int mixed = (mixBase ^ 0x18) + ((mixBase & 0x18) << 1) - 1;
        int mixNext = mixed % 128;
        MenuItemGroup.seedA = mixNext;
        final String hint = this.hint;
        int after = base + 45;
        MenuItemGroup.flagB = after % 128;
        int next = (mixNext ^ 0x54) + ((mixNext & 0x54) << 1) - 1;
        MenuItemGroup.flagA = next % 128;
        int last = base + 65;
        MenuItemGroup.flagB = last % 128;
        if (last % 2 == 0) {
            int fault = 64 / 0;
        }
        return hint;
    }

    public String getCaption() {
        int step = MenuItemGroup.flagB + 55;
        int next = step % 128;
        MenuItemGroup.seedB = next;
        // Breaking out of the labeled block skips the two flagB updates at its end. Otherwise
        // flagB ends as (seedB + 81) % 128, where seedB is the (flagB + 55) % 128 written above.
        check:
        {
            if (step % 2 != 0) {
                int masked = MenuItemGroup.seedA & 0x74;
                int ratio = masked / masked;
                MenuItemGroup.flagA = ratio % 28176;
                if (ratio >>> 4 == 0) {
                    break check;
                }
            } else {
                int mixBase = MenuItemGroup.seedA;
                // This is seedA + 59, and an even sum breaks out of the block.
                int mixed = (mixBase & 0x3b) + (mixBase | 0x3b);
                MenuItemGroup.flagA = mixed % 128;
                if (mixed % 2 == 0) {
                    break check;
                }
            }
            int extra = next + 77;
            MenuItemGroup.flagB = extra % 128;
            next += 81;
            MenuItemGroup.flagB = next % 128;
        }
        final String caption = this.caption;
        int mixBase = MenuItemGroup.flagA;
        // -2 - ~(x) equals x - 1, and x is flagA + 16, so seedA becomes (flagA + 15) % 128, and
        // seedB then becomes (flagB + 3) % 128.
        int mixed = (-1 << 1) - (0xffffffff ^ (mixBase & 0x10) + (mixBase | 0x10));
        MenuItemGroup.seedA = mixed % 128;
        int last = MenuItemGroup.flagB + 3;
        MenuItemGroup.seedB = last % 128;
        if (last % 2 != 0) {
            throw null;
        }
        return caption;
    }

    /**
     * seedB becomes (flagB + 121) % 128 and mixed is seedA + 85. When mixed is even, flagB moves
     * to (seedB + 19) % 128 before the caption is stored. When it is odd, seedB ends as (flagB +
     * 57) % 128 and the ternary picks 95 when that sum is even.
     */
    public void setCaption(final String caption) {
        int base = MenuItemGroup.flagB;
        int step = base + 121;
        int next = step % 128;
        MenuItemGroup.seedB = next;
        int mixBase = MenuItemGroup.seedA;
        int mixed = (mixBase ^ 0x56) + ((mixBase & 0x56) << 1) - 1;
        MenuItemGroup.flagA = mixed % 128;
        if (mixed % 2 != 0) {
            int extra = base + 99;
            MenuItemGroup.seedB = extra % 128;
            base += 57;
            MenuItemGroup.seedB = base % 128;
            if ((base % 2 != 0 ? 58 : 95) == 95) {
                this.caption = caption;
                throw null;
            }
        } else {
            next += 19;
            MenuItemGroup.flagB = next % 128;
        }
        this.caption = caption;
    }

    /**
     * seedB ends as (flagB + 37) % 128 and seedA as (flagA + 5) % 128; an even seedA sum redoes
     * seedB as (flagB + 83) % 128. The result is false on every path.
     */
    public boolean isSelectable() {
        int base = MenuItemGroup.flagB;
        int step = base + 27;
        MenuItemGroup.seedB = step % 128;
        int mixBase = MenuItemGroup.flagA;
        int mixed = (mixBase & 0x21) + (mixBase | 0x21);
        MenuItemGroup.seedA = mixed % 128;
        int other = base + 37;
        MenuItemGroup.seedB = other % 128;
        int next = mixBase + 5;
        MenuItemGroup.seedA = next % 128;
        if (next % 2 == 0) {
            base += 83;
            MenuItemGroup.seedB = base % 128;
        }
        return false;
    }

    // Decrypts the chars two at a time with a 16-round block cipher keyed by keyE..keyH.
    public static String decode(final String string, final int n) {
        final char[] chars = string != null ? string.toCharArray() : null;
        // The shared cursor CipherTables.position is used only while this lock is held and is
        // reset to 0 on each call, so concurrent decodes cannot interleave positions.
        synchronized (CipherTables.lock) {
            final char[] array = new char[chars.length];
            CipherTables.position = 0;
            final char[] array2 = new char[2];
            while (true) {
                int index = CipherTables.position;
                if (index >= chars.length) {
                    // Only the first n decrypted characters go into the result, so n must lie
                    // between 0 and the input length.
                    return new String(array, 0, n);
                }
                array2[0] = chars[index];
                index++;
                // Each step reads chars[index + 1], so the input length must be even for the last
                // pair to be complete.
                array2[1] = chars[index];
                // i starts at 58224 and drops by 40503 each round, so after 16 rounds it is
                // -589824, whose low 16 bits are zero. Only those low 16 bits reach the char
                // results.
                int i = 58224;
                for (int round = 0; round < 16; round++) {
                    char right = array2[1];
                    char left = array2[0];
                    // + binds tighter than ^, so this is right - ((left + i) ^ ((left << 4) +
                    // keyG) ^ ((left >>> 5) + keyH)), cut to 16 bits. The right half is updated
                    // first from the old left, and the left half then uses the new right, so
                    // swapping the two steps changes the output.
                    char newRight = (char) (right - (left + i ^ (left << 4) + MenuItemGroup.keyG ^ (left >>> 5) + MenuItemGroup.keyH));
                    array2[1] = newRight;
                    int mixed = newRight + i ^ (newRight << 4) + MenuItemGroup.keyE;
                    // The left half subtracts ((newRight >>> 5) + keyF) ^ (newRight + i) ^
                    // ((newRight << 4) + keyE), again kept to 16 bits by the char cast.
                    array2[0] = (char) (left - ((newRight >>> 5) + MenuItemGroup.keyF ^ mixed));
                    i -= 40503;
                }
                int position = CipherTables.position;
                // Each decrypted pair goes back to the positions it was read from, and the cursor
                // then moves on by two.
                array[position] = array2[0];
                array[position + 1] = array2[1];
                CipherTables.position = position + 2;
            }
        }
    }

    /**
     * Assigns the four key chars that every decode round reads; it must run before the first
     * decode call, and the static initializer calls it first. Assigning other values changes every
     * later decoded string.
     */
    public static void initKeys() {
        MenuItemGroup.keyG = 49511;
        MenuItemGroup.keyH = 6944;
        MenuItemGroup.keyF = 22183;
        MenuItemGroup.keyE = 12479;
    }
}

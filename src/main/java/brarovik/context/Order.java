/*
 * Carries order data from a mutable Builder into an Order whose fields are final. Callers fill the
 * builder through its set and add methods, then build() or values() runs the Order constructor,
 * which copies each field through one of Builder's static getters in a fixed order. Order's
 * getters hand fields back: optional values come wrapped in Holder, and the adjustment and
 * attribute lists become unmodifiable views or empty lists. Every method except the two
 * constructors also rewrites a pair of static ints shared by all instances: Order.counter and
 * flags, or Builder.counter and cursor. Each new value is an earlier one plus a constant, reduced
 * mod 128, and on some branches an odd or even result throws a NullPointerException or an
 * ArithmeticException. Whether a call returns therefore depends on the calls made before it, and
 * reordering calls, including those inside the constructor, changes which ones throw.
 */
package brarovik.context;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import brarovik.core.Holder;
import brarovik.core.OrderView;
import brarovik.factory.OrderFactory;
import brarovik.model.Attribute;
import brarovik.model.Category;
import brarovik.model.Details;
import brarovik.model.LineItem;
import brarovik.model.Options;
import brarovik.model.State;
import brarovik.pages.PageEntry;

/**
 * Immutable order data, created through {@link Builder}.
 */
public class Order implements OrderView {
    // Shared counters stirred by every accessor; some of their states make a call fail on purpose.
    public static int counter;
    /**
     * Starts at 1 while counter starts at 0. With these starting values, a first getCount call
     * computes 1 + 45 = 46, an even sum, and passes its parity check.
     */
    public static int flags = 1;

    /**
     * Receives the builder's own list object, because Builder.getItems returns the field as it is.
     * It stays null when addItem was never called.
     */
    public final List<LineItem> items;
    public final List<LineItem> adjustments;
    public final List<Attribute> attributes;
    public final State state;
    public final int level;
    public final int count;
    public final byte code;
    public final String title;
    public final String name;
    public final String description;
    public final String reference;
    public final BigDecimal amount;
    public final Category category;
    public final BigDecimal price;
    public final Details details;
    public final Options options;

    /**
     * Each Builder getter reads one of Builder.counter or cursor and writes the other, so the
     * order of calls here decides the value every getter sees. If any getter throws, the
     * constructor fails and no Order is produced.
     */
    public Order(Builder builder) {
        this.code = Builder.getCode(builder);
        this.items = Builder.getItems(builder);
        this.count = Builder.getCount(builder);
        this.title = Builder.getTitle(builder);
        this.description = Builder.getDescription(builder);
        this.name = Builder.getName(builder);
        this.level = Builder.getLevel(builder);
        this.reference = Builder.getReference(builder);
        this.amount = Builder.getAmount(builder);
        this.state = Builder.getState(builder);
        this.category = Builder.getCategory(builder);
        this.options = Builder.getOptions(builder);
        this.price = Builder.getPrice(builder);
        this.details = Builder.getDetails(builder);
        this.adjustments = Builder.getAdjustments(builder);
        this.attributes = Builder.getAttributes(builder);
    }

    /**
     * Changes only flags, to (counter + 125) % 128. For example, counter 0 gives flags 125. The
     * parity is computed but not used.
     */
    public static Builder builder() {
        Builder builder = new Builder();
        int next = counter + 125;
        flags = next % 128;
        int parity = next % 2;
        return builder;
    }

    @Override
    public List<LineItem> getAdjustments() {
        int current = counter;
        int xor = current ^ 0x19;
        // The bit expression reduces to counter + 25, because 2(a|b) - (a^b) = a + b and ~-x = x -
        // 1. Counter 0 gives sum 25, which goes into flags. An even sum, which an odd counter
        // produces, throws before the list is read.
        int sum = ((current & 0x19 | xor) << 1) - ~-xor - 1;
        int low = sum % 128;
        flags = low;
        if (sum % 2 == 0) {
            throw null;
        }
        List<LineItem> adjustments = this.adjustments;
        // A builder that never received addAdjustment leaves the field null, and callers get an
        // empty immutable list instead of null.
        if (adjustments == null) {
            // This reduces to low + 35. Tracing low 25 gives counter 60, then after = 60 + 85 =
            // 145 and flags 17. Since 145 is odd, the division is skipped and the empty list is
            // returned.
            int next = ((low | 0x23) << 1) - (low ^ 0x23);
            counter = next % 128;
            int parity = next % 2;
            List<LineItem> list = Collections.emptyList();
            int after = counter + 85;
            flags = after % 128;
            if (after % 2 == 0) {
                int fault = 22 / 0;
            }
            return list;
        }
        // The view wraps the builder's list object, so later addAdjustment calls on the same
        // builder show through it. Writes through the view throw UnsupportedOperationException.
        List<LineItem> list = Collections.unmodifiableList(adjustments);
        int flagsNow = flags;
        int masked = flagsNow & 5;
        int merged = flagsNow ^ 5 | masked;
        // Because masked is a subset of merged, next equals flags + 5. For example, flags 25 gives
        // counter 30, which is even and returns normally. An odd next throws.
        int next = (masked ^ merged) + ((merged & masked) << 1);
        counter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return list;
    }

    @Override
    public int getCount() {
        // Since -2 - ~x = x - 1, sum is flags + 45. For example, flags 1 gives counter 46. An odd
        // sum throws before the count is read.
        int sum = (-1 << 1) - ~(flags + 46);
        int low = sum % 128;
        counter = low;
        if (sum % 2 != 0) {
            throw null;
        }
        int count = this.count;
        // This reduces to low + 69. For example, 46 gives flags 115, which is odd and returns. An
        // even result throws.
        int next = (low & 0x46) + (low | 0x46) - 1;
        flags = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return count;
    }

    @Override
    public int getLevel() {
        // Sets flags to counter + 107. Both branches read level, but the even branch then divides
        // by zero, so only an odd sum returns. For example, counter 0 gives 107, which is odd.
        int sum = counter + 107;
        flags = sum % 128;
        int level;
        if (sum % 2 == 0) {
            level = this.level;
            int fault = 18 / 0;
        } else {
            level = this.level;
        }
        return level;
    }

    @Override
    public Holder<BigDecimal> getPrice() {
        // The parity here is not checked. Whether the call succeeds is settled only by the second
        // step.
        int sum = counter + 77;
        flags = sum % 128;
        int parity = sum % 2;
        Holder<BigDecimal> holder = Holder.ofNullable(price);
        int current = flags;
        // (a&b) + (a|b) = a + b, so next is flags + 19. Counter 0 gives flags 77, then counter 96,
        // which is even and returns. Any odd counter at entry makes flags even and next odd, which
        // reaches the division by zero.
        int next = (current & 0x13) + (current | 0x13);
        counter = next % 128;
        if (next % 2 != 0) {
            int fault = 2 / 0;
        }
        return holder;
    }

    @Override
    public Options getOptions() {
        int current = counter;
        int shifted = current + 98;
        // ~x + 2x equals x - 1, so sum is counter + 97. For example, counter 0 gives flags 97,
        // which is odd and passes.
        int sum = ~shifted + (shifted << 1);
        flags = sum % 128;
        int parity = sum % 2;
        Options options = this.options;
        if (parity == 0) {
            int fault = 66 / 0;
        }
        // current still holds the counter read at entry, so flags is overwritten with counter +
        // 71. Counter 0 gives 71, which is odd and returns. An even value throws.
        current += 71;
        flags = current % 128;
        if (current % 2 == 0) {
            throw null;
        }
        return options;
    }

    @Override
    public String getName() {
        int current = flags;
        int xor = current ^ 0x65;
        int doubled = (current & 0x65 | xor) << 1;
        int negated = -xor;
        // doubled + negated = 2(f|0x65) - (f^0x65), which is flags + 101. Flags 1 gives counter
        // 102, which is even and passes. An odd sum throws.
        int sum = ((doubled | negated) << 1) - (doubled ^ negated);
        int low = sum % 128;
        counter = low;
        if (sum % 2 != 0) {
            throw null;
        }
        String name = this.name;
        int masked = low & 0x21;
        int merged = -(-(low ^ 0x21 | masked));
        // next reduces to low + 33. For example, 102 + 33 = 135 becomes flags 7. The parity is not
        // checked here.
        int next = ((masked | merged) << 1) - (merged ^ masked);
        flags = next % 128;
        int parity = next % 2;
        return name;
    }

    @Override
    public Holder<String> getReference() {
        int current = counter;
        int masked = current & 0x5b;
        // Reduces to counter + 91. An even result still builds a Holder, discards it, and throws;
        // only an odd sum returns one.
        int sum = ((current | 0x5b) & ~masked) - ~(masked << 1) - 1;
        flags = sum % 128;
        if (sum % 2 == 0) {
            Holder.ofNullable(reference);
            throw null;
        }
        return Holder.ofNullable(reference);
    }

    @Override
    public List<LineItem> getItems() {
        int current = flags;
        int masked = current & 0x11;
        int merged = current ^ 0x11 | masked;
        // counter becomes flags + 17, but the second expression overwrites it with flags + 49
        // computed from the same entry value. Flags 1 gives 18, then 50. This getter never throws
        // and returns the stored list itself, which may be null.
        int sum = (masked ^ merged) + ((masked & merged) << 1);
        counter = sum % 128;
        int parity = sum % 2;
        List<LineItem> items = this.items;
        int xor = current ^ 0x31;
        int doubled = (current & 0x31 | xor) << 1;
        int negated = -xor;
        int next = (doubled ^ negated) + ((doubled & negated) << 1);
        counter = next % 128;
        int nextParity = next % 2;
        return items;
    }

    @Override
    public byte getCode() {
        int current = counter;
        int merged = current | 0x1d;
        int doubled = merged << 1;
        int negated = -(merged & ~(current & 0x1d));
        // Reduces to counter + 29 into flags. An even sum divides by zero after the code is read.
        // For example, counter 0 gives 29, which is odd.
        int sum = (doubled ^ negated) + ((negated & doubled) << 1);
        flags = sum % 128;
        int parity = sum % 2;
        byte code = this.code;
        if (parity == 0) {
            int fault = 77 / 0;
        }
        int masked = current & 0x77;
        int combined = current ^ 0x77 | masked;
        // Recomputed from the counter read at entry as counter + 119. Counter 0 gives flags 119.
        // The parity is not checked.
        int next = ((masked | combined) << 1) - (combined ^ masked);
        flags = next % 128;
        int nextParity = next % 2;
        return code;
    }

    @Override
    public State getState() {
        int current = counter;
        // Reduces to counter + 105. An even sum divides by zero after reading state.
        int sum = (current ^ 0x69) + ((current & 0x69) << 1);
        int low = sum % 128;
        flags = low;
        State state;
        if (sum % 2 == 0) {
            state = this.state;
            int fault = 69 / 0;
        } else {
            state = this.state;
        }
        // doubled + negated = 2(low|0x21) - (low^0x21), which is low + 33. Counter 0 gives flags
        // 105 and then counter 138 % 128 = 10. That is even and returns, while an odd value
        // throws.
        int doubled = (low ^ 0x21 | low & 0x21) << 1;
        int negated = -(~low & 0x21 | low & ~0x21);
        int next = (doubled ^ negated) + ((negated & doubled) << 1);
        counter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return state;
    }

    @Override
    public List<Attribute> getAttributes() {
        int current = counter;
        int masked = current & 0x45;
        int doubled = (current ^ 0x45 | masked) << 1;
        int negated = -(~masked & (current | 0x45));
        // Reduces to counter + 69 into flags. An even sum divides by zero inside the first branch.
        int sum = ((doubled | negated) << 1) - (doubled ^ negated);
        flags = sum % 128;
        // A break jumps past the empty-list return to the unmodifiable wrap. Falling through the
        // block means attributes is null.
        present: {
            if (sum % 2 == 0) {
                List<Attribute> attributes = this.attributes;
                int fault = 63 / 0;
                if (attributes != null) {
                    break present;
                }
            } else if (this.attributes != null) {
                break present;
            }
            // Uses the counter read at entry: flags = counter + 103, then counter = flags + 97.
            // Counter 0 gives flags 103, then 200 % 128 = 72.
            int next = (current & ~0x67 | ~current & 0x67) + ((current & 0x67) << 1);
            flags = next % 128;
            int parity = next % 2;
            List<Attribute> list = Collections.emptyList();
            int after = flags + 97;
            counter = after % 128;
            int afterParity = after % 2;
            return list;
        }
        List<Attribute> list = Collections.unmodifiableList(this.attributes);
        int flagsNow = flags;
        int lowBits = flagsNow & 0x39;
        int highBits = flagsNow ^ 0x39 | lowBits;
        // Reduces to flags + 57. For example, flags 69 gives counter 126. The parity is not
        // checked.
        int next = ((lowBits | highBits) << 1) - (highBits ^ lowBits);
        counter = next % 128;
        int parity = next % 2;
        return list;
    }

    @Override
    public Holder<Details> getDetails() {
        // Sets flags to counter + 81. An even sum creates a Holder, drops it, and throws.
        int sum = counter + 81;
        flags = sum % 128;
        if (sum % 2 == 0) {
            Holder.ofNullable(details);
            throw null;
        }
        Holder<Details> holder = Holder.ofNullable(details);
        int current = flags;
        int masked = current & 0x2d;
        int merged = -(-(current ^ 0x2d | masked));
        // merged is flags | 0x2d, so next is flags + 45. For example, 81 + 45 = 126.
        int next = (masked & merged) + (merged | masked);
        counter = next % 128;
        int parity = next % 2;
        return holder;
    }

    @Override
    public Holder<Category> getCategory() {
        int current = counter;
        int masked = current & 0x45;
        // Reduces to counter + 69, and counter then becomes flags + 27. Counter 0 gives 69, then
        // 96. This getter has no throwing branch.
        int sum = ((current | 0x45) & ~masked) - ~(masked << 1) - 1;
        flags = sum % 128;
        int parity = sum % 2;
        Holder<Category> holder = Holder.ofNullable(category);
        int next = flags + 27;
        counter = next % 128;
        int nextParity = next % 2;
        return holder;
    }

    @Override
    public String getTitle() {
        int current = counter;
        int masked = current & 0x2b;
        // 2(c|0x2b) - (c^0x2b) = c + 43 into flags. An even sum throws.
        int sum = ((current ^ 0x2b | masked) << 1) - ((current | 0x2b) & ~masked);
        int low = sum % 128;
        flags = low;
        if (sum % 2 == 0) {
            throw null;
        }
        String title = this.title;
        int doubled = (low | 0x77) << 1;
        int negated = -(~low & 0x77 | low & ~0x77);
        // (d&n) + (d|n) = d + n, which is low + 119. For example, 43 gives 162 % 128 = 34, which
        // is even and returns. An odd result throws.
        int next = (doubled & negated) + (negated | doubled);
        counter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return title;
    }

    @Override
    public Holder<BigDecimal> getAmount() {
        int current = counter;
        // Reduces to counter + 53. An even sum throws after building a Holder that is then
        // discarded.
        int sum = (current & 0x35) + (current | 0x35);
        flags = sum % 128;
        int parity = sum % 2;
        BigDecimal amount = this.amount;
        if (parity == 0) {
            Holder.ofNullable(amount);
            throw null;
        }
        Holder<BigDecimal> holder = Holder.ofNullable(amount);
        // This method never wrote counter, so the value equals the one read at entry, and flags
        // becomes counter + 107.
        int currentNow = counter;
        int next = ((currentNow | 0x6c) << 1) - (currentNow ^ 0x6c) - 1;
        flags = next % 128;
        int nextParity = next % 2;
        return holder;
    }

    @Override
    public String getDescription() {
        int current = counter;
        // ~-x = x - 1, so sum is counter + 19. Counter 0 gives flags 19.
        int sum = ((current ^ 0x13 | current & 0x13) << 1) - ~-(~current & 0x13 | current & ~0x13) - 1;
        int low = sum % 128;
        flags = low;
        int parity = sum % 2;
        String description = this.description;
        // Reduces to low + 59. For example, 19 gives counter 78, which is even and returns. An odd
        // value divides by zero.
        int next = (low ^ 0x3b) + ((low & 0x3b) << 1);
        counter = next % 128;
        if (next % 2 != 0) {
            int fault = 83 / 0;
        }
        return description;
    }

    /**
     * Mutable and unsynchronized. The list fields stay null until the matching add method creates
     * them, and Order reads the fields through the static getters below.
     */
    public static class Builder implements OrderFactory {
        // Shared counters stirred by every builder call; some of their states make a call fail on purpose.
        public static int counter;
        /**
         * Starts at 1 while counter starts at 0. The getters that read cursor first, such as
         * getReference, see 1 on their first use.
         */
        public static int cursor = 1;

        public List<LineItem> items;
        public List<LineItem> adjustments;
        public List<Attribute> attributes;
        public int count;
        public int level;
        /**
         * state and options start from their DEFAULT constants, so an Order built without setState
         * or setOptions still gets non-null values.
         */
        public State state = State.DEFAULT;
        public byte code;
        public String title;
        public String description;
        public String name;
        public String reference;
        public BigDecimal amount;
        public Category category;
        public BigDecimal price;
        public Details details;
        public Options options = Options.DEFAULT;

        public Builder() {
        }

        public static String getName(Builder builder) {
            int current = counter;
            // Reduces to counter + 57 into cursor. An even sum throws after the name is read.
            int sum = ((current | 0x39) << 1) - (current ^ 0x39);
            cursor = sum % 128;
            int parity = sum % 2;
            String name = builder.name;
            if (parity == 0) {
                throw null;
            }
            // cursor is overwritten with counter + 53, computed from the entry value. Counter 0
            // gives 57, then 53.
            current += 53;
            cursor = current % 128;
            int nextParity = current % 2;
            return name;
        }

        public static String getReference(Builder builder) {
            int current = cursor;
            int masked = current & 0x65;
            // 2(c|0x65) - (c^0x65) = cursor + 101. Cursor 1 gives counter 102, which is even and
            // returns. An odd value divides by zero.
            int sum = ((current ^ 0x65 | masked) << 1) - ((current | 0x65) & ~masked);
            counter = sum % 128;
            int parity = sum % 2;
            String reference = builder.reference;
            if (parity != 0) {
                int fault = 49 / 0;
            }
            return reference;
        }

        public static byte getCode(Builder builder) {
            int current = cursor;
            int masked = current & 0x71;
            // counter = cursor + 113 is overwritten right away by cursor + 95. Cursor 1 gives 96,
            // which is even and returns.
            int sum = masked + (current ^ 0x71 | masked);
            counter = sum % 128;
            int parity = sum % 2;
            byte code = builder.code;
            int next = (current & ~0x5f | ~current & 0x5f) + ((current & 0x5f) << 1);
            counter = next % 128;
            if (next % 2 != 0) {
                int fault = 21 / 0;
            }
            return code;
        }

        public static String getTitle(Builder builder) {
            int current = cursor;
            int masked = current & 0x69;
            // counter becomes cursor + 105 and then cursor + 37. Cursor 1 gives 106, then 38. This
            // getter has no throwing branch.
            int sum = masked - ~(current ^ 0x69 | masked) - 1;
            counter = sum % 128;
            int parity = sum % 2;
            String title = builder.title;
            int next = (-1 << 1) - ~(current + 38);
            counter = next % 128;
            int nextParity = next % 2;
            return title;
        }

        public static State getState(Builder builder) {
            int current = cursor;
            int xor = current & ~0x21 | ~current & 0x21;
            int doubled = -(-((current & 0x21) << 1));
            // xor + doubled = cursor + 33 into counter. Next is low + 59 into cursor. Cursor 1
            // gives 34, then 93, which is odd and returns. An even value throws.
            int sum = ((xor | doubled) << 1) - (doubled ^ xor);
            int low = sum % 128;
            counter = low;
            int parity = sum % 2;
            State state = builder.state;
            int masked = low & 0x3b;
            int next = masked + (low ^ 0x3b | masked);
            cursor = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return state;
        }

        public static int getLevel(Builder builder) {
            int current = counter;
            // Reads counter: cursor becomes counter + 111, and an even value divides by zero.
            // Cursor is then replaced by counter + 93.
            int sum = (current & 0x6f) + (current | 0x6f);
            cursor = sum % 128;
            int parity = sum % 2;
            int level = builder.level;
            if (parity == 0) {
                int fault = 59 / 0;
            }
            int masked = current & 0x5d;
            int merged = current | 0x5d;
            int next = ((masked | merged) << 1) - (merged ^ masked);
            cursor = next % 128;
            int nextParity = next % 2;
            return level;
        }

        public static BigDecimal getPrice(Builder builder) {
            int current = cursor;
            // counter is cursor + 57 and then cursor + 43. Cursor 1 gives 58, then 44, which is
            // even and returns. An odd value divides by zero.
            int sum = current + 57;
            counter = sum % 128;
            int parity = sum % 2;
            BigDecimal price = builder.price;
            int masked = current & 0x2b;
            int next = masked - ~(current ^ 0x2b | masked) - 1;
            counter = next % 128;
            if (next % 2 != 0) {
                int fault = 59 / 0;
            }
            return price;
        }

        public static List<LineItem> getItems(Builder builder) {
            int current = counter;
            // cursor becomes counter + 11, then counter becomes that + 23. Counter 0 gives 11,
            // then 34. This getter never throws.
            int sum = (current ^ 0xc) + ((current & 0xc) << 1) - 1;
            int low = sum % 128;
            cursor = low;
            int parity = sum % 2;
            List<LineItem> items = builder.items;
            int next = ((low | 0x18) << 1) - (low ^ 0x18) - 1;
            counter = next % 128;
            int nextParity = next % 2;
            return items;
        }

        public static Options getOptions(Builder builder) {
            int current = counter;
            int masked = current & 0x37;
            int merged = -(-(current ^ 0x37 | masked));
            // cursor becomes counter + 55, and counter then becomes that + 69. An even first value
            // or an odd second value divides by zero. Counter 0 gives 55, then 124.
            int sum = (masked & merged) + (merged | masked);
            int low = sum % 128;
            cursor = low;
            int parity = sum % 2;
            Options options = builder.options;
            if (parity == 0) {
                int fault = 55 / 0;
            }
            int lowMasked = low & 0x45;
            int lowMerged = -(-(low ^ 0x45 | lowMasked));
            int next = (lowMasked ^ lowMerged) + ((lowMerged & lowMasked) << 1);
            counter = next % 128;
            if (next % 2 != 0) {
                int fault = 64 / 0;
            }
            return options;
        }

        public static Category getCategory(Builder builder) {
            int current = cursor;
            // counter is cursor + 69, then replaced by cursor + 95 through 2(d|n) - (n^d) = d + n.
            // This getter has no throwing branch.
            int sum = current + 69;
            counter = sum % 128;
            int parity = sum % 2;
            Category category = builder.category;
            int doubled = (current | 0x5f) << 1;
            int negated = -(current ^ 0x5f);
            int next = ((doubled | negated) << 1) - (negated ^ doubled);
            counter = next % 128;
            int nextParity = next % 2;
            return category;
        }

        public static Details getDetails(Builder builder) {
            int current = counter;
            int masked = current & 0x3d;
            int rest = (current | 0x3d) & ~masked;
            int doubled = masked << 1;
            // rest + 2·masked = counter + 61 into cursor, and an even value divides by zero.
            // Counter then becomes low + 117. Counter 0 gives 61, then 178 % 128 = 50.
            int sum = (rest ^ doubled) + ((rest & doubled) << 1);
            int low = sum % 128;
            cursor = low;
            int parity = sum % 2;
            Details details = builder.details;
            if (parity == 0) {
                int fault = 1 / 0;
            }
            int next = ((low ^ 0x75 | low & 0x75) << 1) - ~-(~low & 0x75 | low & ~0x75) - 1;
            counter = next % 128;
            int nextParity = next % 2;
            return details;
        }

        public static int getCount(Builder builder) {
            int current = counter;
            int masked = current & 0x59;
            // cursor is counter + 89, and counter is that + 121. An odd final value divides by
            // zero. Counter 0 gives 89, then 210 % 128 = 82.
            int sum = masked - ~(current ^ 0x59 | masked) - 1;
            int low = sum % 128;
            cursor = low;
            int parity = sum % 2;
            int count = builder.count;
            int xor = low ^ 0x79;
            int doubled = (low & 0x79 | xor) << 1;
            int negated = -xor;
            int next = (doubled & negated) + (doubled | negated);
            counter = next % 128;
            if (next % 2 != 0) {
                int fault = 87 / 0;
            }
            return count;
        }

        public static List<LineItem> getAdjustments(Builder builder) {
            int current = cursor;
            // counter is cursor + 107, then cursor + 119. Neither value is checked, so this getter
            // always returns the stored list.
            int sum = ((current | 0x6b) << 1) - (current ^ 0x6b);
            counter = sum % 128;
            int parity = sum % 2;
            List<LineItem> adjustments = builder.adjustments;
            int next = (current & 0x77) + (current | 0x77);
            counter = next % 128;
            int nextParity = next % 2;
            return adjustments;
        }

        public static String getDescription(Builder builder) {
            int current = cursor;
            // Sets counter to cursor + 59. An odd value throws, so cursor 1 gives 60 and returns.
            int sum = (current & 0x3b) + (current | 0x3b);
            counter = sum % 128;
            int parity = sum % 2;
            String description = builder.description;
            if (parity != 0) {
                throw null;
            }
            return description;
        }

        public static List<Attribute> getAttributes(Builder builder) {
            int current = cursor;
            // counter is cursor + 43, then cursor + 41. Cursor 1 gives 42, which is even and
            // returns. An odd value divides by zero.
            int sum = (current & 0x2c) + (current | 0x2c) - 1;
            counter = sum % 128;
            int parity = sum % 2;
            List<Attribute> attributes = builder.attributes;
            int next = (current ^ 0x29) + ((current & 0x29) << 1);
            counter = next % 128;
            if (next % 2 != 0) {
                int fault = 63 / 0;
            }
            return attributes;
        }

        public static BigDecimal getAmount(Builder builder) {
            int current = cursor;
            // counter is cursor + 33, and cursor is that + 31. An even result divides by zero.
            // Cursor 1 gives 34, then 65, which is odd and returns.
            int sum = (current & 0x22) + (current | 0x22) - 1;
            int low = sum % 128;
            counter = low;
            int parity = sum % 2;
            BigDecimal amount = builder.amount;
            int next = ((low | 0x1f) << 1) - (low ^ 0x1f);
            cursor = next % 128;
            if (next % 2 == 0) {
                int fault = 34 / 0;
            }
            return amount;
        }

        @Override
        public OrderView values() {
            int current = cursor;
            int xor = current ^ 0x35;
            // Reduces to cursor + 53 into counter before build runs.
            int sum = ((current & 0x35 | xor) << 1) - ~-xor - 1;
            counter = sum % 128;
            int parity = sum % 2;
            Order order = build();
            // Reads cursor again after build() has changed it. An odd value throws, and the Order
            // just built is not returned.
            int next = cursor + 97;
            counter = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return order;
        }

        public Builder setCount(int count) {
            int current = counter;
            // cursor becomes counter + 101. On the even branch the count is stored before the
            // division by zero, so the builder keeps the new value even when the call throws.
            int sum = ((current | 0x66) << 1) - (current ^ 0x66) - 1;
            cursor = sum % 128;
            if (sum % 2 == 0) {
                this.count = count;
                int fault = 60 / 0;
            } else {
                this.count = count;
            }
            // xor + doubled = counter + 25 from the entry value, replacing cursor.
            int xor = current & ~0x19 | ~current & 0x19;
            int doubled = -(-((current & 0x19) << 1));
            int next = (xor ^ doubled) + ((xor & doubled) << 1);
            cursor = next % 128;
            int parity = next % 2;
            return this;
        }

        public Builder setCode(byte code) {
            int current = counter;
            int masked = current & 0x45;
            // 2(c|0x45) - ((c^0x45) - 1) - 1 = counter + 69 into cursor. An even value stores the
            // code and then divides by zero. Counter then becomes low + 43.
            int sum = ((current ^ 0x45 | masked) << 1) - ~-((current | 0x45) & ~masked) - 1;
            int low = sum % 128;
            cursor = low;
            if (sum % 2 == 0) {
                this.code = code;
                int fault = 15 / 0;
            } else {
                this.code = code;
            }
            int next = ((low | 0x2b) << 1) - (low ^ 0x2b);
            counter = next % 128;
            int parity = next % 2;
            return this;
        }

        public Builder setState(State state) {
            int current = counter;
            int masked = current & 0x5d;
            int merged = current ^ 0x5d | masked;
            // Reduces to counter + 93 into cursor. The state is assigned before the throw, so a
            // failing call still changes the builder.
            int sum = (masked ^ merged) + ((merged & masked) << 1);
            cursor = sum % 128;
            if (sum % 2 == 0) {
                this.state = state;
                throw null;
            }
            this.state = state;
            return this;
        }

        public Builder setTitle(String title) {
            int current = cursor;
            // counter becomes cursor + 47, then cursor + 55, and the title is set unconditionally.
            int sum = (current & 0x30) + (current | 0x30) - 1;
            counter = sum % 128;
            int parity = sum % 2;
            this.title = title;
            int next = (current ^ 0x37) + ((current & 0x37) << 1);
            counter = next % 128;
            int nextParity = next % 2;
            return this;
        }

        public Builder setLevel(int level) {
            // -2 - ~(x + 26) = cursor + 25 into counter. An odd value stores level and throws.
            // Cursor 1 gives 26, which is even, and cursor then becomes 127.
            int sum = (-1 << 1) - ~(cursor + 26);
            int low = sum % 128;
            counter = low;
            if (sum % 2 != 0) {
                this.level = level;
                throw null;
            }
            this.level = level;
            low += 101;
            cursor = low % 128;
            int parity = low % 2;
            return this;
        }

        public Builder setReference(String reference) {
            int current = cursor;
            // counter is cursor + 15, then cursor + 103. The reference is already stored when an
            // odd second value throws.
            int sum = (current ^ 0xf) + ((current & 0xf) << 1);
            counter = sum % 128;
            int parity = sum % 2;
            this.reference = reference;
            int next = current + 103;
            counter = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return this;
        }

        public Builder setAmount(BigDecimal amount) {
            // cursor becomes counter + 49. Both branches store the amount, and the even branch
            // then divides by zero.
            int sum = counter + 49;
            cursor = sum % 128;
            if (sum % 2 == 0) {
                this.amount = amount;
                int fault = 10 / 0;
            } else {
                this.amount = amount;
            }
            return this;
        }

        public Builder setCategory(Category category) {
            int current = cursor;
            // counter becomes cursor + 41, and cursor becomes that + 21. This setter has no
            // throwing branch.
            int sum = (current ^ 0x29) + ((current & 0x29) << 1);
            int low = sum % 128;
            counter = low;
            int parity = sum % 2;
            this.category = category;
            int masked = low & 0x15;
            int next = masked - ~(low ^ 0x15 | masked) - 1;
            cursor = next % 128;
            int nextParity = next % 2;
            return this;
        }

        public Builder setDetails(Details details) {
            int current = counter;
            int doubled = (current | 0x35) << 1;
            int negated = -(current & ~0x35 | ~current & 0x35);
            // doubled + negated = counter + 53 into cursor. An even value stores details and
            // throws.
            int sum = ((doubled | negated) << 1) - (doubled ^ negated);
            cursor = sum % 128;
            if (sum % 2 == 0) {
                this.details = details;
                throw null;
            }
            this.details = details;
            current += 94;
            // 0xffffffff is the int -1, so the XOR gives ~current and next is current - 1, which
            // is counter + 93.
            int next = (-1 << 1) - (0xffffffff ^ current);
            cursor = next % 128;
            int parity = next % 2;
            return this;
        }

        public Builder setOptions(Options options) {
            int current = counter;
            // (c^0x51) + 2(c&0x51) = counter + 81 into cursor, and counter then becomes that + 35.
            // An odd result divides by zero after options is stored.
            int sum = (current ^ 0x51) - ~((current & 0x51) << 1) - 1;
            int low = cursor = sum % 128;
            int parity = sum % 2;
            this.options = options;
            int next = low + 35;
            counter = next % 128;
            if (next % 2 != 0) {
                int fault = 18 / 0;
            }
            return this;
        }

        public Builder setPrice(BigDecimal price) {
            int current = cursor;
            int xor = current ^ 0x31;
            int doubled = (current & 0x31) << 1;
            // xor + doubled = cursor + 49 into counter. An odd value stores price and throws.
            // Cursor 1 gives 50 and passes.
            int sum = (xor ^ doubled) + ((doubled & xor) << 1);
            int low = sum % 128;
            counter = low;
            if (sum % 2 != 0) {
                this.price = price;
                throw null;
            }
            this.price = price;
            // next = low + 5. For example, 50 gives cursor 55, which is odd and returns. An even
            // value divides by zero after price is stored.
            int next = (low & ~5 | ~low & 5) + ((low & 5) << 1);
            cursor = next % 128;
            if (next % 2 == 0) {
                int fault = 54 / 0;
            }
            return this;
        }

        public Builder setDescription(String description) {
            int current = counter;
            int xor = current ^ 0x5b;
            int doubled = -(-((current & 0x5b) << 1));
            // Reduces to counter + 91 into cursor. An even value stores description and throws.
            // Otherwise cursor becomes counter + 53.
            int sum = (xor & doubled) + (xor | doubled);
            cursor = sum % 128;
            if (sum % 2 == 0) {
                this.description = description;
                throw null;
            }
            this.description = description;
            int xorNext = current & ~0x35 | ~current & 0x35;
            int doubledNext = -(-((current & 0x35) << 1));
            int next = (xorNext ^ doubledNext) + ((xorNext & doubledNext) << 1);
            cursor = next % 128;
            int parity = next % 2;
            return this;
        }

        public Builder setName(String name) {
            int current = cursor;
            // counter becomes cursor + 81. An odd value stores the name and divides by zero.
            // Counter then becomes cursor + 67. Cursor 1 gives 82, then 68.
            int sum = (current & 0x51) + (current | 0x51);
            counter = sum % 128;
            if (sum % 2 != 0) {
                this.name = name;
                int fault = 8 / 0;
            } else {
                this.name = name;
            }
            int next = (-1 << 1) - ~((current & 0x44) + (current | 0x44));
            counter = next % 128;
            int parity = next % 2;
            return this;
        }

        public Builder addAdjustment(byte kind, String text) {
            // -2 - ~(x + 110) = cursor + 109 into counter. An odd value takes the branch that
            // divides by zero.
            int sum = (-1 << 1) - ~(cursor + 110);
            counter = sum % 128;
            present: {
                if (sum % 2 != 0) {
                    List<LineItem> adjustments = this.adjustments;
                    int fault = 92 / 0;
                    if (adjustments != null) {
                        break present;
                    }
                } else if (this.adjustments != null) {
                    break present;
                }
                // Created on the first call only. Later calls append to the same list, and counter
                // becomes cursor + 41.
                this.adjustments = new ArrayList<>();
                int current = cursor;
                int xor = current & ~0x29 | ~current & 0x29;
                int doubled = (current & 0x29) << 1;
                int created = (xor ^ doubled) + ((doubled & xor) << 1);
                counter = created % 128;
                int createdParity = created % 2;
            }
            // The PageEntry is appended before the parity check below, so a call that throws still
            // leaves the entry in the list.
            this.adjustments.add(new PageEntry(kind, text));
            int current = counter;
            int masked = current & 0x1b;
            int merged = -(-(current ^ 0x1b | masked));
            // Reduces to counter + 27 into cursor. An even value divides by zero.
            int next = (masked & merged) + (merged | masked);
            cursor = next % 128;
            if (next % 2 == 0) {
                int fault = 39 / 0;
            }
            return this;
        }

        public Builder addItem(LineItem item) {
            // cursor becomes counter + 99. An even value divides by zero before the list is
            // touched. A new list sets cursor to counter + 5.
            int sum = counter + 99;
            cursor = sum % 128;
            present: {
                if (sum % 2 == 0) {
                    List<LineItem> items = this.items;
                    int fault = 5 / 0;
                    if (items != null) {
                        break present;
                    }
                } else if (this.items != null) {
                    break present;
                }
                this.items = new ArrayList<>();
                int current = counter;
                int masked = current & 5;
                int created = ((current | 5) & ~masked) + (masked << 1);
                cursor = created % 128;
                int createdParity = created % 2;
            }
            this.items.add(item);
            int current = counter;
            // Reduces to counter + 71 into cursor. An even value throws after the item has been
            // added.
            int next = (current ^ 0x47) + ((current & 0x47) << 1);
            cursor = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return this;
        }

        public Builder addAttribute(Attribute attribute) {
            int current = counter;
            // cursor becomes counter + 3 unchecked. A missing list is created without any parity
            // test, and cursor becomes counter + 55.
            int sum = (current & 3) + (current | 3);
            cursor = sum % 128;
            int parity = sum % 2;
            if (attributes == null) {
                attributes = new ArrayList<>();
                int created = counter + 55;
                cursor = created % 128;
                int createdParity = created % 2;
            }
            attributes.add(attribute);
            int currentNow = cursor;
            int masked = currentNow & 0x2b;
            // counter becomes cursor + 43. An odd value throws after the attribute has been added.
            int next = masked + (currentNow ^ 0x2b | masked);
            counter = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return this;
        }

        public Order build() {
            // Any exception comes from the constructor's getter calls. When it returns, cursor is
            // set to counter + 77 without a parity check.
            Order order = new Order(this);
            int current = counter;
            int doubled = (current | 0x4d) << 1;
            int negated = -(current ^ 0x4d);
            int sum = ((doubled | negated) << 1) - (negated ^ doubled);
            cursor = sum % 128;
            int parity = sum % 2;
            return order;
        }
    }
}

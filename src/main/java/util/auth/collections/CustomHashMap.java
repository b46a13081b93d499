/*
 * Maps keys to values in chained buckets and keeps the null key in a separate head entry outside
 * the table. put spreads the key's hashCode through hash, masks it with capacity minus one, and
 * then either updates a matching entry or prepends a new one. When size passes threshold, put
 * first doubles the table through resize. get and containsKey repeat the spreading inline and walk
 * the same chain. Many methods also update two static counters that every instance shares, kept in
 * 0 to 127 by taking modulo 128.
 */
package util.auth.collections;

import java.util.Arrays;

public class CustomHashMap<K,V> {
    /**
     * serviceCounter and configCounter are static, so every map instance writes the same pair.
     */
    private static int serviceCounter;

    private static char[] emptyChars;
    /**
     * This shared two-slot starting table never receives entries from put, because threshold
     * starts at -1 and the first non-null insertion resizes to a fresh table of 4 before
     * inserting.
     */
    private static final Entry<?,?>[] emptyTable;
    private static int configCounter;

    static {
        configCounter = 1;
        initEmptyChars();
        emptyTable = new Entry<?,?>[2];
        configCounter = (serviceCounter + 97) % 128;
    }

    public static void initEmptyChars() {
        emptyChars = new char[0];
    }

    // Entry stored under the null key
    transient Entry<K,V> head;
    /**
     * size counts the table entries plus the null-key entry held in head.
     */
    transient int size;
    @SuppressWarnings("unchecked")
    transient CustomHashMap.Entry<K,V>[] table = (CustomHashMap.Entry<K,V>[]) emptyTable;
    /**
     * -1 forces a resize on the first non-null put, since the old size 0 is greater than -1.
     */
    private transient int threshold = -1;
    /**
     * modCount changes only on structural changes, namely new keys, a first null key and clear;
     * replacing a value leaves it alone.
     */
    transient int modCount;

    public CustomHashMap() {}

    public boolean isEmpty() {
        int base = serviceCounter;
        configCounter = (base + 25) % 128;
        boolean result;
        if (size == 0) {
            configCounter = (base + 89) % 128;
            result = true;
        } else {
            result = false;
        }
        base += 51;
        configCounter = base % 128;
        if (base % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Prepends the entry to the chain at bucketIndex and leaves size and modCount to the caller.
     */
    public void insertEntry(K k, V v, int hash, int bucketIndex) {
        CustomHashMap.Entry<K,V> e = table[bucketIndex];
        table[bucketIndex] = new CustomHashMap.Entry<>(k, v, hash, e);
        configCounter = (serviceCounter + 7) % 128;
    }

    public V put(K key, V value) {
        if (key == null) {
            return replaceNullKey(value);
        }
        int hash = hash(key.hashCode());
        Entry<K,V>[] tab = table;
        // Masking with length minus one equals hash modulo capacity because capacity stays a power
        // of two, starting at 2 and doubling; - binds tighter than &.
        int i = tab.length - 1 & hash;
        Entry<K,V> e = tab[i];
        while (e != null) {
            serviceCounter = (configCounter + 87) % 128;
            // Cached hashes are compared first so that equals runs only on likely matches; a match
            // replaces the value in place and returns the old one.
            if (e.hash == hash) {
                configCounter = (serviceCounter + 121) % 128;
                if (key.equals(e.key)) {
                    V oldValue = e.value;
                    e.value = value;
                    return oldValue;
                }
            }
            e = e.next;
        }
        modCount++;
        // The table grows once the previous size exceeds the threshold
        insertEntry(key, value, hash, size++ > threshold ? hash & resize().length - 1 : i);
        return null;
    }

    private V replaceNullKey(V value) {
        int check = configCounter + 115;
        serviceCounter = check % 128;
        if (check % 2 != 0) {
            throw null;
        }
        // The null key lives only in head; a first insertion creates it and counts it in size, and
        // later ones only swap its value.
        Entry<K,V> entry = head;
        if (entry == null) {
            configCounter = (serviceCounter + 41) % 128;
            putNullKey(value);
            size++;
            modCount++;
            int next = configCounter + 17;
            serviceCounter = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return null;
        } else {
            V oldValue = entry.value;
            entry.value = value;
            return oldValue;
        }
    }

    /**
     * Null lookups read head directly and never touch the table.
     */
    public V get(Object key) {
        if (key == null) {
            Entry<K,V> e = head;
            V result = null;
            if (e != null) {
                result = e.value;
                configCounter = (serviceCounter + 83) % 128;
            }
            return result;
        }
        int hashCode = key.hashCode();
        // Spreads the high bits into the low ones so that masking with a small capacity still
        // reflects the whole hashCode.
        int h = hashCode ^ (hashCode >>> 20 ^ hashCode >>> 12);
        int hash = h ^ (h >>> 7 ^ h >>> 4);
        Entry<K,V>[] tab = table;
        Entry<K,V> e = tab[tab.length - 1 & hash];
        while (e != null) {
            serviceCounter = (configCounter + 9) % 128;
            Object k = e.key;
            // An identical reference matches at once; otherwise both the cached hash and equals
            // must agree before the value is returned.
            if (k != key) {
                if (e.hash != hash) {
                    e = e.next;
                    continue;
                }
                configCounter = (serviceCounter + 87) % 128;
                if (!key.equals(k)) {
                    e = e.next;
                    continue;
                }
            }
            return e.value;
        }
        return null;
    }

    /**
     * Replaces head with a new entry of hash 0 and leaves size and modCount to the caller.
     */
    public void putNullKey(V value) {
        head = new CustomHashMap.Entry<>(null, value, 0, null);
        configCounter = (serviceCounter + 25) % 128;
    }

    public boolean containsKey(Object key) {
        int base = serviceCounter;
        int check = base + 119;
        configCounter = check % 128;
        if (check % 2 == 0) {
            throw null;
        }

        if (key == null) {
            base += 23;
            configCounter = base % 128;
            if (base % 2 == 0) {
                Entry<K,V> entry = head;
                int zero = 57 / 0;
                if (entry != null) {
                    return true;
                }
            } else if (head != null) {
                return true;
            }
            return false;
        }

        // Uses the same spreading and bucket walk as get but returns only whether a match exists.
        int hashCode = key.hashCode();
        int h = hashCode ^ (hashCode >>> 20 ^ hashCode >>> 12);
        int hash = h ^ (h >>> 7 ^ h >>> 4);
        Entry<K,V>[] tab = table;
        Entry<K,V> e = tab[tab.length - 1 & hash];
        while (e != null) {
            Object k = e.key;
            if (k == key || (e.hash == hash && key.equals(k))) {
                return true;
            }
            e = e.next;
            serviceCounter = (configCounter + 57) % 128;
        }
        return false;
    }

    /**
     * Empties the buckets and head but keeps the current capacity and threshold; an already empty
     * map is left untouched, modCount included.
     */
    public void clear() {
        if (size != 0) {
            configCounter = (serviceCounter + 51) % 128;
            Arrays.fill(table, null);
            head = null;
            modCount++;
            size = 0;
            serviceCounter = (configCounter + 29) % 128;
        }
    }

    /**
     * Spreads h before put masks it into a bucket index, and the result is stored in the entry as
     * its cached hash.
     */
    private static int hash(int h) {
        int base = serviceCounter;
        int check = base + 89;
        configCounter = check % 128;
        int result;
        if (check % 2 == 0) {
            int mixed = h | h * 33 & h + 63;
            result = mixed + 5 & (mixed >>> 108 ^ mixed);
        } else {
            int mixed = h ^ (h >>> 20 ^ h >>> 12);
            result = mixed >>> 4 ^ (mixed >>> 7 ^ mixed);
        }
        base += 21;
        configCounter = base % 128;
        if (base % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Allocates the array, stores it in table and sets threshold from the new capacity, all before
     * resize moves any entries.
     */
    @SuppressWarnings("unchecked")
    private Entry<K,V>[] newTable(int newCapacity) {
        int check = configCounter + 65;
        serviceCounter = check % 128;
        Entry<K,V>[] newTable;
        if (check % 2 != 0) {
            newTable = new Entry[newCapacity];
            table = newTable;
            threshold = newCapacity >> (newCapacity >> 2);
        } else {
            newTable = new Entry[newCapacity];
            table = newTable;
            // This threshold is three quarters of capacity, e.g. 16 gives 8 + 4 = 12.
            threshold = (newCapacity >> 1) + (newCapacity >> 2);
        }
        return newTable;
    }

    private Entry<K,V>[] resize() {
        Entry<K,V>[] oldTable = table;
        int oldCapacity = oldTable.length;
        // At 2^30 the table stops growing, and new entries keep chaining into the existing
        // buckets.
        if (oldCapacity == 1 << 30) { return oldTable; }
        Entry<K,V>[] newTable = newTable(oldCapacity * 2);
        // With no entries there is nothing to move, so the fresh empty table is returned as is.
        if (size == 0) { return newTable; }

        // Each chain is split between index j and j + oldCapacity
        for (int j = 0; j < oldCapacity; j++) {
            Entry<K,V> e = oldTable[j];
            if (e != null) {
                // Because capacity doubles, bit oldCapacity of the hash picks index j or j +
                // oldCapacity; e.g. with old capacity 4, hashes 2 and 6 share bucket 2 and land in
                // 2 and 6. The first entry's bit places the start of its run.
                int head = e.hash & oldCapacity;
                newTable[j | head] = e;
                Entry<K,V> hi = e.next;
                configCounter = (serviceCounter + 63) % 128;
                Entry<K,V> lo = null;
                while (hi != null) {
                    int next = hi.hash & oldCapacity;
                    if (next != head) {
                        // At each change of that bit, hi either starts the other index's list or
                        // is attached to lo, the last entry of that list so far; entries with the
                        // same bit stay linked, so chain order is kept.
                        if (lo == null) {
                            newTable[j | next] = hi;
                        } else {
                            lo.next = hi;
                        }
                        // e ends the run that just stopped, and its next still points at hi until
                        // the next change redirects it or the step after the loop clears it.
                        lo = e;
                        head = next;
                    }
                    e = hi;
                    hi = hi.next;
                    serviceCounter = (configCounter + 3) % 128;
                }
                if (lo != null) {
                    int current = configCounter;
                    serviceCounter = (current + 75) % 128;
                    // The last recorded run end still points into the other index's list, so its
                    // link is cut here.
                    lo.next = null;
                    serviceCounter = (current + 25) % 128;
                }
            }
        }
        return newTable;
    }


    /**
     * Chain node: key and hash are fixed at creation, put replaces value in place, and next links
     * the bucket's singly linked list.
     */
    public static class Entry<K,V> {
        private static int configCounter;
        private static int supportCounter = 1;
        private static long decodeKey = -6740310683879940881L;

        private static String decode(String in) {
            char[] inch = null;
            if (in != null) {
                configCounter = (supportCounter + 79) % 128;
                inch = in.toCharArray();
            }

            char key = inch[0];
            char[] dest = new char[inch.length - 1];

            for (int i = 1; i < inch.length; i++) {
                dest[i - 1] = (char) (inch[i] ^ (i * key) ^ decodeKey);
                configCounter = (supportCounter + 49) % 128;
            }

            return new String(dest);
        }

        final K key;
        V value;
        final int hash;
        Entry<K,V> next;

        public Entry(K k, V v, int hash, Entry<K,V> n) {
            key = k;
            value = v;
            this.hash = hash;
            next = n;
        }

        /**
         * XOR of the key and value hash codes, with a null side counting as 0.
         */
        @Override
        public final int hashCode() {
            int h1 = 0, h2 = 0;
            if(key == null) {configCounter = (supportCounter + 25) % 128;} else {
                h1 = key.hashCode(); configCounter = (supportCounter + 39) % 128;
            }

            if(value == null) {configCounter = (supportCounter + 65) % 128;} else {
                h2 = value.hashCode();
            }

            return h1 ^ h2;
        }

        @Override
        public final String toString() {
            String result = key + decode("").intern() + value;
            int check = configCounter + 33;
            supportCounter = check % 128;
            if (check % 2 == 0) {
                throw null;
            }
            return result;
        }
    }
}

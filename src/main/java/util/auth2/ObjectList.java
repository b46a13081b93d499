/*
 * A list backed by an object array whose capacity grows in steps of ten. The size, add, get and
 * clear methods lock on the instance. The add and clear methods refuse to run on a read-only list,
 * which asReadOnly builds as a snapshot of the filled slots. Growth runs from add through
 * ensureCapacity and capacityFor to ensureCapacityHelper, which moves elements into a new array
 * with the element-by-element arraycopy.
 */
package util.auth2;

import util.common.internal.cipher.KeySchedule;

public class ObjectList<E> {
    private static char keyChar = '\u6fca';
    private static long maskLong;
    private static int maskInt;
    private boolean readOnly = false;
    private Object[] elements;
    private int size;

    public ObjectList() {
        this(10);
    }

    // Decodes the input characters with a key stream derived from key and seed.
    private static String decode(String seed, String input, String key, int seedTweak, char keyTweak) {
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] inputChars = input != null ? input.toCharArray() : null;
        char[] seedChars = seed != null ? seed.toCharArray() : null;
        char[] keyState = (char[]) keyChars.clone();
        char[] seedState = (char[]) seedChars.clone();
        // The key tweak is XORed into the first key char and the seed tweak is added to the third
        // seed char, both on clones, so the caller's arrays stay untouched.
        keyState[0] = (char) (keyState[0] ^ keyTweak);
        seedState[2] = (char) (seedState[2] + (char) seedTweak);
        char[] output = new char[inputChars.length];
        for (int i = 0; i < inputChars.length; i++) {
            KeySchedule.step(keyState, seedState, i);
            // After the schedule advances for position i, each output char is the input char XORed
            // with key state slot (i+3)%4 and the three static masks.
            output[i] = (char) (int) ((inputChars[i] ^ keyState[(i + 3) % 4]) ^ maskLong ^ maskInt ^ keyChar);
        }
        return new String(output);
    }

    private void checkIndex(int i) {
        if (i < this.size) {
            return;
        }
        throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
    }

    // Rounds the requested capacity up to the next multiple of ten, starting at ten.
    private int capacityFor(int i) {
        // A negative request throws; zero still yields ten slots.
        if (i < 0) {
            throw new IllegalArgumentException(decode("",
                    "",
                    "", 0, '\u7af4').intern() + i);
        }
        int capacity = 10;
        // For example, a request of 25 steps through 10 and 20 and returns 30.
        while (capacity < i) {
            capacity += 10;
        }
        return capacity;
    }

    public synchronized int size() {
        return this.size;
    }

    /**
     * This method takes no lock and does no size check, so get does both before calling it.
     */
    public E getElement(int i) {
        return (E) this.elements[i];
    }

    public synchronized void clear() {
        if (this.readOnly) {
            throw new UnsupportedOperationException((String) null);
        }
        // Nulling the used slots drops their references while the array keeps its capacity.
        for (int i = 0; i < this.size; i++) {
            this.elements[i] = null;
        }
        this.size = 0;
    }

    public ObjectList(int capacity) {
        this.elements = new Object[capacityFor(capacity)];
    }

    private String outOfBoundsMessage(int i) {
        return decode("", "", "",
                1282325405, '\0').intern() + i + decode("",
                "", "", 0, '\0').intern()
                + this.size;
    }

    private ObjectList(boolean readOnly, Object[] source) {
        if (source == null) {
            throw new IllegalArgumentException();
        }
        this.readOnly = readOnly;
        // The size equals the whole source length, so every slot passed in counts as an element.
        Object[] copy = new Object[this.size = source.length];
        this.elements = copy;
        arraycopy(source, 0, copy, 0, copy.length);
    }

    private void ensureCapacity(int i) {
        // Growth happens only when the needed count exceeds the array length: with 10 slots full,
        // adding needs 11, so the array becomes 20 slots.
        if (i - this.elements.length > 0) {
            ensureCapacityHelper(capacityFor(i), this.elements.length);
        }
    }

    /**
     * Only the first size slots are copied, so later changes to this list do not show in the
     * returned one.
     */
    public ObjectList<E> asReadOnly() {
        int count = this.size;
        Object[] objArr = new Object[count];
        arraycopy(this.elements, 0, objArr, 0, count);
        return new ObjectList<>(true, objArr);
    }

    /**
     * The count argument is how many leading elements carry over into the new array.
     */
    private void ensureCapacityHelper(int capacity, int count) {
        Object[] grown = new Object[capacity];
        arraycopy(this.elements, 0, grown, 0, count);
        this.elements = grown;
    }

    public synchronized boolean add(E e) {
        if (this.readOnly) {
            throw new UnsupportedOperationException((String) null);
        }
        ensureCapacity(this.size + 1);
        this.elements[this.size++] = e;
        return true;
    }

    public synchronized E get(int i) {
        checkIndex(i);
        return getElement(i);
    }

    private void arraycopy(Object src, int srcPos, Object dest, int destPos, int length) {
        Object[] source = (Object[]) src;
        Object[] target = (Object[]) dest;
        for (int i = 0; i < length; i++) {
            target[destPos + i] = source[srcPos + i];
        }
    }
}

/*
 * Pairs a byte array with an int tag and a size. The constructor stores a clone and getData
 * returns a clone, so changes to the caller's array or to the returned copy leave the stored bytes
 * as they are. equals and hashCode use the tag and the array contents but not size. The
 * two-argument constructor sets size to -1.
 */
package brarovik.crypto2;

import org.bouncycastle.util.Arrays;

public class TaggedBytes {
    public byte[] data;
    public int tag;
    public int size;

    public TaggedBytes(byte[] data, int tag) {
        this(data, tag, -1);
    }


    public int getTag() {
        return tag;
    }

    public byte[] getData() {
        return Arrays.clone(data);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TaggedBytes)) {
            return false;
        }
        TaggedBytes b = (TaggedBytes) o;
        if (b.tag != tag) {
            return false;
        }
        return Arrays.areEqual(data, b.data);
    }

    @Override
    public int hashCode() {
        return (Arrays.hashCode(data) ^ tag);
    }

    public TaggedBytes(byte[] bytes, int tag, int size) {
        this.data = Arrays.clone(bytes);
        this.tag = tag;
        this.size = size;
    }
}

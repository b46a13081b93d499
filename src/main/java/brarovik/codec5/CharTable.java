package brarovik.codec5;

/**
 * The 32-character table TextCodec picks its checksum character from.
 * The table is hidden data that is not in the tree: it is not written, so no character is picked here.
 */
public final class CharTable {

    public static char charFor(int index) {
        throw new UnsupportedOperationException();
    }

    private CharTable() {
    }
}

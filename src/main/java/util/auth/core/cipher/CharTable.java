package util.auth.core.cipher;

/**
 * The grid helper LineSearcher's hidden-string reader calls. Its arithmetic is part of that reader
 * and is not in the tree; it is not written here, so nothing decodes through it.
 */
public final class CharTable {
    private CharTable() {
    }

    public static int columnOf(char c, char key) {
        throw new UnsupportedOperationException();
    }

    public static int rowOf(char c, char key) {
        throw new UnsupportedOperationException();
    }

    public static int shift(int value, char key) {
        throw new UnsupportedOperationException();
    }

    public static int indexOf(int column, int row, char key) {
        throw new UnsupportedOperationException();
    }
}

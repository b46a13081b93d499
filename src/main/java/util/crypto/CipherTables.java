package util.crypto;

/**
 * The S-box holder Xtea reads. The tables are hidden data that is not in the tree: they stay
 * unfilled here.
 */
public final class CipherTables {
    public static final CipherTables current = new CipherTables();

    public final int[][] sBoxes = new int[4][256];
}

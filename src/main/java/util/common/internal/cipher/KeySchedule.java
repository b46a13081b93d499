package util.common.internal.cipher;

/**
 * The key-stream step ObjectList's hidden-message reader calls. The step is part of that reader
 * and is not in the tree; it is not written here, so nothing decodes through it.
 */
public final class KeySchedule {
    private KeySchedule() {
    }

    public static void step(char[] keyState, char[] seedState, int index) {
        throw new UnsupportedOperationException();
    }
}

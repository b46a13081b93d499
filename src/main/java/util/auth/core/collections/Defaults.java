package util.auth.core.collections;

import util.auth.alphabet.Alignment;
import util.auth.alphabet.DisplayMode;

/** Defaults of the keyboard configuration (util.auth.alphabet.AuthConfig). */
public final class Defaults {
    /** Variable length: the default lengths (0..8) are not a fixed length. */
    public static final DisplayMode DISPLAY_MODE = DisplayMode.VARIABLE;
    public static final Alignment HEADER_IMAGE_ALIGNMENT = Alignment.CENTER;

    private Defaults() {
    }
}

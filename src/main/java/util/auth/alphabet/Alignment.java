package util.auth.alphabet;

/** Horizontal alignment of the header image. */
public enum Alignment { LEFT, CENTER, RIGHT }

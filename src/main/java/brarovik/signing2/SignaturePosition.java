package brarovik.signing2;

/**
 * Where a visible signature is placed; no caller sets one.
 */
public class SignaturePosition {
}

/*
 * Single accessor yielding the KeyEntry held by a decoded key source.
 */
package brarovik.signing;

public interface KeySource {

    KeyEntry getKey();
}

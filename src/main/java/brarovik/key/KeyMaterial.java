package brarovik.key;

/** The key an EncryptionContext holds; its callers read nothing from it. */
public class KeyMaterial {
}

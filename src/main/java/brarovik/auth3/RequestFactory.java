package brarovik.auth3;

/** What RefreshAuth.submit answers (mail.AuthResponse); its options are serialized as a boolean (ENABLED = true). */
public interface RequestFactory extends Headered, SessionBase {

    Options getOptions();

    enum Options { ENABLED, DISABLED }
}

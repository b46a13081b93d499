package brarovik.mail;

/** Base of the mail requests: username and access token from BaseValue. */
public abstract class BaseRequest extends BaseValue {
}

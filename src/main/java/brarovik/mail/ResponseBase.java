package brarovik.mail;

/** Base of the mail responses: username and access token from BaseValue. */
public abstract class ResponseBase extends BaseValue {
}

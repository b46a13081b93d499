package brarovik.model.response;

/** The answer handed to an events listener's onUpdate/onEvent. */
public class DetailsResponse {
}

package brarovik.signing2;

/**
 * An answer that carries no payload.
 */
public class EmptyResponse extends ApiResponse<Object> {
}

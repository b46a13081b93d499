package util.auth.guard.api;

/** Where a payload comes from. */
public interface PayloadSource {
}

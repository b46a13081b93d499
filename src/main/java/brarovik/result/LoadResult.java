package brarovik.result;

/** What a mail Loadable loads; its callers read nothing from it. */
public interface LoadResult {
}

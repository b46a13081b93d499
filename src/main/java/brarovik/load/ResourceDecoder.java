package brarovik.load;

import brarovik.auth3.Options;
import brarovik.resource.Resource;

/** Decodes a source of type T into a resource of type Z. */
public interface ResourceDecoder<T, Z> {

    boolean isHandled(T source, Options options);

    Resource<Z> decodeFile(T source, int width, int height, Options options);
}

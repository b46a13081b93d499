package brarovik.base;

import brarovik.resource.Resource;

/** A resource that holds the object it was given. */
public class ResourceBase<T> implements Resource<T> {

    protected final T data;

    public ResourceBase(T data) {
        this.data = data;
    }
}

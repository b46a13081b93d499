/*
 * Wraps a reflected constructor as a Gson ObjectConstructor: each construct call invokes it with
 * no arguments, casts the result to T, and turns reflection failures into unchecked exceptions.
 */
package brarovik.instance;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.google.gson.internal.ObjectConstructor;

/** Builds instances through a type's no-argument constructor (InstanceFactory.newNoArgsCreator). */
final class DefaultConstructorProvider<T> implements ObjectConstructor<T> {
    private final Constructor<? super T> constructor;

    DefaultConstructorProvider(InstanceFactory factory, Constructor<? super T> constructor) {
        this.constructor = constructor;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T construct() {
        try {
            return (T) constructor.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            // An abstract class or a constructor that cannot be accessed ends up here.
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", e);
        } catch (InvocationTargetException e) {
            // Unwrapping the invocation exception makes the cause the exception the constructor
            // itself threw.
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", e.getTargetException());
        }
    }
}

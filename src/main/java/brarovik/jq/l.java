package brarovik.jq;

import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The renamed Gson builder GsonProvider names. c and d are Gson's registerTypeAdapter and create;
 * e and a are two of Gson's argument-less settings, and which two cannot be told from the code (each
 * takes nothing and returns the builder), so here they set nothing.
 */
public final class l {
    private final GsonBuilder builder = new GsonBuilder();

    public l e() {
        return this;
    }

    public l a() {
        return this;
    }

    public l c(Type type, Object adapter) {
        builder.registerTypeAdapter(type, adapter);
        return this;
    }

    public Gson d() {
        return builder.create();
    }
}

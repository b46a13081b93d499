package brarovik.base;

import java.util.Set;

/** A named result: its status, error, values by key (implemented by secure.ApiResult). */
public interface Settings2 {
    String getName();

    Exception getError();

    boolean isClosed();

    int getStatus();

    Set<String> getKeys();

    boolean isValid();

    Object getValue(String key);

    int getCount();
}

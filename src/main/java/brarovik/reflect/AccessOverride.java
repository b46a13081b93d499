package brarovik.reflect;

import java.lang.reflect.AccessibleObject;

/** Makes reflected members accessible (what InstanceFactory calls of it). */
public final class AccessOverride {
    private static final AccessOverride INSTANCE = new AccessOverride();

    public static AccessOverride getInstance() {
        return INSTANCE;
    }

    public void makeAccessible(AccessibleObject member) {
        member.setAccessible(true);
    }
}

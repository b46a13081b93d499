package util.runtime.support.loader;

/** Looks up the classes AuthBridge names by table position; the tables are empty, so it finds none. */
public final class ReflectionLoader {

    private ReflectionLoader() {
    }

    public static Object AuthInput(int start, int length, char key) {
        return null;
    }
}

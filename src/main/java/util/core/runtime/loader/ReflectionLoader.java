package util.core.runtime.loader;

/** Looks up the classes BiometricHelper names by table position; the tables are empty, so it finds none. */
public final class ReflectionLoader {

    private ReflectionLoader() {
    }

    public static Object loadClass(int start, int length, char key) {
        return null;
    }
}

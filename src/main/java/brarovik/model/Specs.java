package brarovik.model;

/** The specs a protocol2 result is made from; each variant carries a flag. */
public final class Specs {

    private Specs() {
    }

    public interface Spec {
    }

    public static class StandardSpec implements Spec {
        public boolean flag;
    }

    public static class CustomSpec implements Spec {
        public boolean flag;
    }

    public static class DerivedSpec implements Spec {
        public boolean flag;
    }
}

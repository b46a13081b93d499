package brarovik.firebase;

/**
 * The receiver the FirebaseKt helpers hang off; it holds nothing.
 */
public final class Firebase {
    public static final Firebase INSTANCE = new Firebase();

    private Firebase() {
    }
}

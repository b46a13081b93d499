/*
 * Holds a shared lock object and one public static int count that starts at 0.
 */
package util.auth.state;

public final class LockHolder {

    public static final Object lock = new Object();
    public static int count = 0;
}

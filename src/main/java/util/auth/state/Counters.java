/*
 * Holds a shared lock object and two public static int counters, both starting at 0.
 */
package util.auth.state;

public final class Counters {
    public static final Object lock = new Object();

    public static int counter = 0;
    public static int counterSecond = 0;
}

/*
 * Holds a shared lock object, two static int counters and two static chars, all starting at 0.
 */
package util.auth.state;

public final class StateHolder {

    public static final Object lock = new Object();
    public static int counter1 = 0, counter2 = 0;
    public static char s1 = 0, s2 = 0;
}

package brarovik.fingerprint;

public class FlagState {

  public static int state;
  public static int mode = 1;

  // Scrambles the shared counters; the result is always false.
  public boolean checkFlag() {
    int current = FlagState.mode;
    int value = (-1 << 1) - (0xffffffff ^ (current & 0x18) + (current | 0x18));
    state = value % 128;
    int parity = value % 2;
    return false;
  }

  // Scrambles the shared counters and reports whether the intermediate value was even.
  public boolean toggleFlag() {
    int current = FlagState.state;
    int low = current & 0x69;
    int high = -(-(current ^ 0x69 | low));
    int sum = (low & high) + (high | low);
    int next = sum % 128;
    mode = next;
    boolean even = sum % 2 == 0;
    int masked = next & 5;
    int combined = -(-(next | 5));
    int total = (masked & combined) + (combined | masked);
    FlagState.state = total % 128;
    int parity = total % 2;
    return even;
  }

}

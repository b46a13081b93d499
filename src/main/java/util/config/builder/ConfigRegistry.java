/*
 * Keeps one process-wide ByteConsumer in a static field. setConsumer replaces it, and getConsumer
 * returns it, or a RandomSeeder created at class load when none is set.
 */
package util.config.builder;

import util.auth.RandomSeeder;
import util.auth.sdk.callbacks.ByteConsumer;

public final class ConfigRegistry {

  private static ByteConsumer defaultConsumer = new RandomSeeder();
  private static ByteConsumer consumer;

  public static void setConsumer(ByteConsumer byteConsumer) {
    int start = checksum;
    state = (start + 123) % 128;
    consumer = byteConsumer;
    int step = start + 41;
    state = step % 128;
    if (step % 2 == 0) {
      throw null;
    }
  }

  public static ByteConsumer getConsumer() {
    int step = state + 105;
    checksum = step % 128;
    if (step % 2 != 0) {
      throw null;
    }
    ByteConsumer result = consumer;
    int next = checksum;
    // A null consumer counts as unset, so setConsumer(null) brings back the default.
    if (result == null) {
      result = defaultConsumer;
      next += 25;
    } else {
      next += 97;
    }
    state = next % 128;
    checksum = (state + 5) % 128;
    return result;
  }

  private static int checksum = 0;

  private static int state = 1;

  static {
    checksum = (state + 3) % 128;
  }

}

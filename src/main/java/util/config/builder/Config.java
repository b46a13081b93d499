/*
 * Builds a configuration that holds a byte array, a ConfigKind and a map of named values. A
 * Builder takes the bytes when it is created and starts with kind DEFAULT. put, set, setKind and
 * withKind change it, and build or create turn it into a Config. The Config constructor copies the
 * builder's state through the builder's static accessors. build then clears the builder, and
 * verify makes any later change or second build fail. Config refuses construction and getBytes
 * whenever ProcessFlags.check() reports true.
 */
package util.config.builder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import util.flags.ProcessFlags;
import util.config.core.model.AbstractConfig;
import util.config.core.model.ConfigKind;

public final class Config extends AbstractConfig {

  /**
   * Same array reference the Builder was given, not a copy, so changes made by the caller after
   * build show through getBytes.
   */
  private final byte[] bytes;
  private final ConfigKind kind;
  /**
   * A separate map from the builder's, so clearing the builder after build leaves these values
   * intact.
   */
  private final Map<String, Object> entries;

  private Config(Builder builder) {
    // Construction fails with IllegalArgumentException when ProcessFlags.check() is true, before
    // any field is set.
    if (ProcessFlags.check()) {
      throw new IllegalArgumentException(decrypt((char) (ViewConfiguration.getLongPressTimeout() >> 16),
          26 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), ExpandableListView.getPackedPositionType(0L)).intern());
    }
    bytes = Builder.getBytes(builder);
    kind = Builder.getKind(builder);
    // Sized to the builder's entry count, then filled pair by pair; this must run before build
    // nulls the builder's values, which is why build constructs the Config first.
    entries = new HashMap<String, Object>(Builder.getEntries(builder).size());
    for (Map.Entry entry : (Set<Map.Entry>) Builder.getEntries(builder).entrySet()) {
      ((Map) entries).put(entry.getKey(), entry.getValue());
    }
  }

  /**
   * Never null here: the builder starts with DEFAULT and setKind ignores null, and build only
   * nulls the builder's kind after this Config has copied it.
   */
  public ConfigKind getKind() {
    int step = state + 61;
    seq = step % 128;
    ConfigKind result = kind;
    if (step % 2 != 0) {
      int trap = 20 / 0;
    }
    return result;
  }

  /**
   * Returns null both for a name never put and for a name put with a null value, because HashMap
   * stores null values.
   */
  public Object get(String name) {
    seq = (state + 23) % 128;
    Object value = entries.get(name);
    seq = (state + 101) % 128;
    return value;
  }

  /**
   * Repeats the ProcessFlags check made at construction, so a Config built earlier can still
   * refuse to hand out its bytes.
   */
  public byte[] getBytes() {
    int step = seq + 31;
    state = step % 128;
    if (step % 2 == 0) {
      ProcessFlags.check();
      throw null;
    }
    if (ProcessFlags.check()) {
      throw new IllegalArgumentException(decrypt((char) (ViewConfiguration.getKeyRepeatDelay() >> 16),
          (KeyEvent.getMaxKeyCode() >> 16) + 26, ViewConfiguration.getTouchSlop() >> 8).intern());
    }
    byte[] result = bytes;
    state = (seq + 33) % 128;
    return result;
  }

  /**
   * Single-use: after build, every mutator and build itself go through verify and throw
   * IllegalStateException.
   */
  public static class Builder implements AbstractConfig.Builder {

    private final byte[] bytes;
    private ConfigKind kind;
    private Map<String, Object> entries;

    /**
     * Set only by build; verify reads it to reject reuse.
     */
    private boolean built = false;

    public Builder(byte[] bytes) {
      this.bytes = bytes;
      kind = ConfigKind.DEFAULT;
      entries = new HashMap<String, Object>();
    }

    /**
     * Read by the Config constructor to take the kind chosen so far.
     */
    public static ConfigKind getKind(Builder builder) {
      builderState = (builderSeq + 5) % 128;
      ConfigKind result = builder.kind;
      builderSeq = (builderState + 93) % 128;
      return result;
    }

    public static byte[] getBytes(Builder builder) {
      builderState = (builderSeq + 113) % 128;
      byte[] result = builder.bytes;
      builderState = (builderSeq + 73) % 128;
      return result;
    }

    /**
     * Returns the live map, not a copy; Config copies it itself.
     */
    public static Map getEntries(Builder builder) {
      builderState = (builderSeq + 15) % 128;
      Map<String, Object> result = builder.entries;
      builderState = (builderSeq + 5) % 128;
      return result;
    }

    /**
     * verify runs before the null test, so even setKind(null) fails after build; a null kind
     * otherwise leaves the current kind unchanged.
     */
    public Builder setKind(ConfigKind kind) {
      builderState = (builderSeq + 45) % 128;
      verify();
      if (kind != null) {
        int step = builderSeq + 41;
        builderState = step % 128;
        if (step % 2 == 0) {
          this.kind = kind;
          throw null;
        }
        this.kind = kind;
        builderState = (builderSeq + 9) % 128;
      }
      int check = builderSeq + 47;
      builderState = check % 128;
      if (check % 2 == 0) {
        int trap = 59 / 0;
      }
      return this;
    }

    /**
     * A repeated name replaces the earlier value; null names and values are accepted as HashMap
     * allows.
     */
    public Builder put(String name, Object value) {
      builderSeq = (builderState + 119) % 128;
      verify();
      entries.put(name, value);
      int step = builderSeq + 45;
      builderState = step % 128;
      if (step % 2 == 0) {
        throw null;
      }
      return this;
    }

    /**
     * Delegates to put and returns the same builder typed as the interface, so chains written
     * against AbstractConfig.Builder keep working.
     */
    @Override
    public AbstractConfig.Builder set(String name, Object value) {
      int step = builderState + 33;
      builderSeq = step % 128;
      if (step % 2 != 0) {
        put(name, value);
        throw null;
      }
      Builder result = put(name, value);
      step = builderState + 59;
      builderSeq = step % 128;
      if (step % 2 != 0) {
        throw null;
      }
      return result;
    }

    @Override
    public AbstractConfig.Builder withKind(ConfigKind kind) {
      builderState = (builderSeq + 85) % 128;
      Builder result = setKind(kind);
      int step = builderState + 61;
      builderSeq = step % 128;
      if (step % 2 != 0) {
        int trap = 92 / 0;
      }
      return result;
    }

    /**
     * Order matters: verify, then construct the Config (which copies the entries), and only then
     * mark built and clear.
     */
    public Config build() {
      verify();
      Config result = new Config(this);
      built = true;
      kind = null;
      builderState = (builderSeq + 17) % 128;
      // Overwriting values of existing keys is not a structural change, so iterating keySet while
      // putting null does not raise ConcurrentModificationException.
      for (String key : entries.keySet()) {
        int step = builderSeq + 123;
        builderState = step % 128;
        entries.put(key, null);
        if (step % 2 == 0) {
          int trap = 98 / 0;
        }
        builderSeq = (builderState + 83) % 128;
      }
      entries = null;
      builderState = (builderSeq + 85) % 128;
      return result;
    }

    @Override
    public AbstractConfig create() {
      int step = builderState + 63;
      builderSeq = step % 128;
      if (step % 2 != 0) {
        build();
        throw null;
      }
      Config result = build();
      builderSeq = (builderState + 61) % 128;
      return result;
    }

    private void verify() {
      int step = builderState + 15;
      builderSeq = step % 128;
      if (step % 2 != 0) {
        throw null;
      }
      // Thrown for any call routed through verify once build has completed.
      if (built) {
        throw new IllegalStateException(transform("", Color.blue(0) + 214, View.MeasureSpec.getMode(0) + 4,
            50 - TextUtils.indexOf("", '0', 0, 0), true).intern());
      }
      builderState = (builderSeq + 77) % 128;
    }

    // Call counters: every method advances them, and some parities lead to a throw.
    private static int builderSeq;

    /**
     * Subtracted from each shifted character in transform.
     */
    private static int modulus = 124;

    private static int builderState = 1;

    // Offsets each character, rotates the result left by shift and optionally reverses it.
    private static String transform(String s, int offset, int shift, int length, boolean reverse) {
      // Every index below length is read from original, so s must be non-null and at least length
      // characters long.
      char[] original = null;
      if (s != null) {
        int step = builderSeq + 87;
        builderState = step % 128;
        if (step % 2 == 0) {
          s.toCharArray();
          throw null;
        }
        original = s.toCharArray();
      }
      char[] output = new char[length];
      int idx = 0;
      while (idx < length) {
        int step = builderState + 59;
        builderSeq = step % 128;
        if (step % 2 != 0) {
          output[idx] = (char) ((char) (original[idx] * offset) % modulus);
          continue;
        }
        // Example: 'a' (97) with offset 214 and modulus 124 gives 97 + 214 - 124 = 187.
        output[idx] = (char) ((char) (original[idx] + offset) - modulus);
        idx++;
      }
      if (shift > 0) {
        builderState = (builderSeq + 75) % 128;
        char[] auxB = new char[length];
        System.arraycopy(output, 0, auxB, 0, length);
        // With length 5 and shift 2, rest is 3: "abcde" becomes "cdeab".
        int rest = length - shift;
        System.arraycopy(auxB, 0, output, rest, shift);
        System.arraycopy(auxB, shift, output, 0, rest);
      }
      if (reverse) {
        char[] backArray = new char[length];
        for (int i = 0; i < length; i++) {
          backArray[i] = output[length - i - 1];
        }
        output = backArray;
      }
      return new String(output);
    }

  }

  // Call counters: every method advances them, and some parities lead to a throw.
  private static int seq = 0;

  private static int state = 1;
  /**
   * Multiplied by each character's index and mixed into it in decrypt.
   */
  private static long key = 128796918445864832L;
  private static char table[] = "".toCharArray();

  // Decodes length characters of the table starting at offset.
  private static String decrypt(char mask, int length, int offset) {
    state = (seq + 59) % 128;
    char[] chars = new char[length];
    for (int i = 0; i < length; i++) {
      // i * key is a long; the XOR result is cast to int and then to char, so only its low 16 bits
      // survive. offset + length must not exceed the table's size.
      chars[i] = (char) (int) (table[offset + i] ^ i * key ^ mask);
    }
    String s = new String(chars);
    int step = state + 35;
    seq = step % 128;
    if (step % 2 != 0) {
      throw null;
    }
    return s;
  }

}

/*
 * Static helpers for reading stored secrets and making tokens. loadResource reads an entry from
 * the shared SessionStore, passes it to a reflectively loaded AuthInput call and wraps failures in
 * AuthStateException. generateToken draws Base64-encoded random 16-byte values until a reflective
 * valueOf check answers false. decodeString and xorDecode build the method names and report tags
 * those error paths use. The static initializer sets the xor constants through resetState and the
 * byte buffer through initBuffer. Four static counters are stepped with mod-128 arithmetic
 * throughout, and some of their parities choose branches.
 */
package brarovik.fingerprint;

import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import javax.crypto.IllegalBlockSizeException;

import brarovik.crypto6.SecureRandomHelper;
import brarovik.auth.AuthStateException;
import brarovik.secure.ErrorReporter;
import brarovik.secure.ProtocolError;
import brarovik.strings.ByteUtils;
import util.runtime.internal.cipher.CipherTypes;
import util.runtime.internal.reflect.ReflectionLoader;
import util.runtime.internal.state.CipherContext2;

public class StringDecoder {

  /**
   * Source of the per-character deltas in decodeString; replaced by initBuffer during class
   * initialization.
   */
  public static byte[] buffer = null;

  /**
   * Masked with 5 to form decodeString's lengthSeed on the error paths; initBuffer sets it to 99.
   */
  public static int seed;

  /**
   * Long term xored into every xorDecode character; zeroed by resetState.
   */
  public static long timeoutSeed;

  /**
   * Int term xored into every xorDecode character; zeroed by resetState.
   */
  public static int offset;

  /**
   * Char term xored into every xorDecode character; set by resetState.
   */
  public static char keyChar;

  /**
   * Mod-128 counter advanced by the static initializer, initBuffer, decodeString and
   * generateToken.
   */
  public static int primaryState;

  /**
   * Mixed from secondaryCounter; in generateToken its parity decides whether the check that can
   * return a token runs.
   */
  public static int secondaryState;

  /**
   * After adding 83, its parity picks which of loadResource's two decrypt branches runs.
   */
  public static int secondaryCounter;

  public static int primaryCounter;

  static {
    seed = 0;
    // Must be set before initBuffer, which reads it. Starting from 1, initBuffer leaves
    // primaryState at (1 + 83) % 128 = 84, which is even, so its final check does not throw.
    primaryCounter = 1;
    resetState();
    initBuffer();
    secondaryState = 0;
    secondaryCounter = 1;
    // primaryState is 84 here, so primaryCounter becomes (84 + 81) % 128 = 37.
    int next = primaryState + 81;
    primaryCounter = next % 128;
    int parity = next % 2;
  }

  public static void initBuffer() {
    int current = primaryCounter;
    int first = current + 119;
    primaryState = first % 128;
    int firstParity = first % 2;
    buffer = new byte[]{};
    seed = 99;
    int second = current + 83;
    primaryState = second % 128;
    if (second % 2 != 0) {
      throw null;
    }
  }

  // Rebuilds a string from the running sums of the buffer's bytes.
  public static String decodeString(byte lengthSeed, short startIndex, short firstValue) {
    int entry = primaryState + 125;
    int entryState = entry % 128;
    primaryCounter = entryState;
    int entryParity = entry % 2;
    // The output has 10 - 2 * lengthSeed bytes, and the first is firstValue * 3 + 103. Each later
    // byte adds source[startIndex + 4 + i] - 9 to the byte before, so the bytes are running sums
    // of buffer entries. lengthSeed must be at most 4, or the allocation or the first store
    // throws. For example, lengthSeed 3 gives 4 bytes, using buffer entries startIndex + 5 to
    // startIndex + 7.
    int current = startIndex + 4;
    int value = firstValue * 3 + 103;
    int step = 10 - lengthSeed * 2;
    byte[] source = StringDecoder.buffer;
    byte[] bytes = new byte[step];
    decoded: {
      int written;
      int limit;
      int position;
      if (source == null) {
        entryState += 25;
        primaryState = entryState % 128;
        if (entryState % 2 != 0) {
          int trap = 83 / 0;
        }
        written = 0;
        limit = step;
        position = current;
      } else {
        int first = 0;
        written = first + 1;
        bytes[first] = (byte) value;
        current++;
        if (written == step) {
          break decoded;
        }
        byte nextByte = source[current];
        // From here on, current holds the last output value, step holds the next buffer delta and
        // position holds the buffer index it came from.
        limit = step;
        step = nextByte;
        position = current;
        current = value;
      }
      while (true) {
        current = current + step - 9;
        int loop = primaryCounter + 79;
        primaryState = loop % 128;
        int loopParity = loop % 2;
        int slot = written;
        written = slot + 1;
        bytes[slot] = (byte) current;
        position++;
        if (written == limit) {
          break;
        }
        step = source[position];
      }
    }
    // The hibyte constructor maps each byte b to the char (b & 0xff), so each char lies in the
    // range 0 to 255.
    return new String(bytes, 0);
  }

  // Reads and decrypts the stored entry for the path; returns null when nothing is stored.
  public static byte[] loadResource(String path) throws AuthStateException {
    try {
      int start = StringDecoder.secondaryState;
      // mixed equals start + 49, because 2(a|b) - (a^b) is a + b. The same identity makes
      // branchMix below equal to secondaryCounter + 83.
      int mixed = ((start | 0x31) << 1) - (start ^ 0x31);
      secondaryCounter = mixed % 128;
      int parity = mixed % 2;
      ByteUtils.requireText(path);
      Object[] args = new Object[1];
      SessionStore sessionStore = ServiceHolder.getInstance();
      args[0] = sessionStore;
      ByteUtils.requireNonNull(args);
      Object values;
      try {
        int first = 13 - TextUtils.indexOf("", "", 0);
        int second = 13 - TextUtils.getCapsMode("", 0, 0);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // Loads a class reflectively and calls its static values(); the object returned is the
        // receiver for the AuthInput and valueOf-style calls that follow.
        values = ((Class) ReflectionLoader.loadClass(first, second,
            (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 56160)))
            .getMethod("values", null).invoke(null, null);
      } catch (Throwable ex) {
        // Unwraps the reflective wrapper so the target's own exception reaches the handlers. Any
        // throwable that carries a cause is unwrapped the same way.
        Throwable cause = ex.getCause();
        if (cause != null) {
          throw cause;
        }
        throw ex;
      }
      ByteUtils.requireNonNull(values);
      // data, otherData and blockData each track the last bytes read from the store, so whichever
      // handler runs can pass them to the final wipe.
      byte[] data = null;
      Throwable failure;
      // The labeled blocks route outcomes. IllegalBlockSizeException leaves through blockFailed,
      // any other Exception through otherFailed, and everything else through failed.
      failed: {
        byte[] blockData = null;
        IllegalBlockSizeException blockException;
        blockFailed: {
          byte[] otherData = null;
          Exception otherException;
          otherFailed: {
            boolean stored;
            try {
              try {
                // keeps the checked catch below valid
                if (false) {
                  throw (IllegalBlockSizeException) null;
                }
                data = null;
                otherData = null;
                blockData = null;
                stored = sessionStore.contains(path);
              } catch (IllegalBlockSizeException ex) {
                blockException = ex;
                break blockFailed;
              } catch (Exception ex) {
                otherException = ex;
                break otherFailed;
              }
            } catch (Throwable ex) {
              failure = ex;
              break failed;
            }
            if (stored) {
              // Both branches do the same work: read with default options, check for null, call
              // AuthInput with CTYPE_A, wipe the encrypted copy and return the result. They differ
              // only in how the loadClass arguments are computed.
              int counterValue = secondaryCounter;
              int branchMix = ((counterValue | 0x53) << 1) - (counterValue ^ 0x53);
              StringDecoder.secondaryState = branchMix % 128;
              int branch = branchMix % 2;
              Class byteArrayType = byte[].class;
              byte[] decrypted;
              if (branch != 0) {
                byte[] encrypted;
                try {
                  try {
                    encrypted = sessionStore.read(path, SessionStore.Options.DEFAULT.value());
                    data = encrypted;
                    otherData = encrypted;
                    blockData = encrypted;
                    Object[] checkArgs = new Object[1];
                    checkArgs[0] = encrypted;
                    ByteUtils.requireNonNull(checkArgs);
                    CipherTypes.CipherType cipherType = CipherTypes.CipherType.CTYPE_A;
                    try {
                      Object[] callArgs = {encrypted, cipherType};
                      long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                      decrypted = (byte[]) ((Class) ReflectionLoader.loadClass(13 - (packedPosition
                          < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                          13 - View.resolveSizeAndState(0, 0, 0),
                          (char) (56161 - View.MeasureSpec.getSize(0))))
                          .getMethod("AuthInput", byteArrayType, CipherTypes.CipherType.class)
                          .invoke(values, callArgs);
                    } catch (Throwable ex) {
                      data = encrypted;
                      otherData = encrypted;
                      blockData = encrypted;
                      Throwable cause = ex.getCause();
                      if (cause != null) {
                        throw cause;
                      }
                      throw ex;
                    }
                  } catch (IllegalBlockSizeException ex) {
                    blockException = ex;
                    break blockFailed;
                  } catch (Exception ex) {
                    otherException = ex;
                    break otherFailed;
                  }
                } catch (Throwable ex) {
                  failure = ex;
                  break failed;
                }
                // The encrypted copy is wiped here only after AuthInput returns. On a throw, data
                // still points at it, and the shared wipe at the end clears it instead.
                ByteUtils.wipe(encrypted);
              } else {
                byte[] encrypted;
                try {
                  try {
                    encrypted = sessionStore.read(path, SessionStore.Options.DEFAULT.value());
                    data = encrypted;
                    otherData = encrypted;
                    blockData = encrypted;
                    ByteUtils.requireNonNull(new Object[]{encrypted});
                    CipherTypes.CipherType cipherType = CipherTypes.CipherType.CTYPE_A;
                    try {
                      Object[] callArgs = {encrypted, cipherType};
                      int first = TextUtils.indexOf("", '0', 0) + 14;
                      float length = PointF.length(0.0F, 0.0F);
                      decrypted = (byte[]) ((Class) ReflectionLoader.loadClass(first,
                          13 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                          (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 56161)))
                          .getMethod("AuthInput", byteArrayType, CipherTypes.CipherType.class)
                          .invoke(values, callArgs);
                    } catch (Throwable ex) {
                      data = encrypted;
                      otherData = encrypted;
                      blockData = encrypted;
                      Throwable cause = ex.getCause();
                      if (cause != null) {
                        throw cause;
                      }
                      throw ex;
                    }
                  } catch (IllegalBlockSizeException ex) {
                    blockException = ex;
                    break blockFailed;
                  } catch (Exception ex) {
                    otherException = ex;
                    break otherFailed;
                  }
                } catch (Throwable ex) {
                  failure = ex;
                  break failed;
                }
                ByteUtils.wipe(encrypted);
              }
              return decrypted;
            }
            ByteUtils.wipe(null);
            // Missing entry: secondaryState becomes (secondaryCounter + 125) % 128. low, high and
            // the shift-and-subtract below reduce to missState + 0x15, so secondaryCounter becomes
            // that value plus 21, mod 128.
            int afterMiss = secondaryCounter + 125;
            int missState = afterMiss % 128;
            StringDecoder.secondaryState = missState;
            int missParity = afterMiss % 2;
            int low = missState & 0x15;
            int high = missState ^ 0x15 | low;
            int finalMix = ((low | high) << 1) - (low ^ high);
            secondaryCounter = finalMix % 128;
            if (finalMix % 2 == 0) {
              throw null;
            }
            return null;
          }
          try {
            byte[] current = otherData;
            data = current;
            // On this generic-exception path, the exception's own hashCode becomes the
            // AuthStateException code. The block-size path uses the fixed codes 6216 and 6217
            // instead.
            int hashCode = otherException.hashCode();
            byte firstValue;
            Throwable reportedCause;
            byte secondValue;
            byte thirdValue;
            try {
              Class<Exception> exceptionType = Exception.class;
              byte lengthSeed = (byte) (seed & 5);
              byte startIndex = (byte) (StringDecoder.buffer[9] - 1);
              firstValue = (byte) 0;
              // Calls a no-argument method named by decodeString on the caught exception and casts
              // its result to Throwable. secondValue and thirdValue are derived from firstValue
              // for the second lookup.
              reportedCause = (Throwable) exceptionType
                  .getMethod(decodeString(lengthSeed, startIndex, firstValue), null)
                  .invoke(otherException, null);
              secondValue = (byte) (firstValue - 1);
              thirdValue = (byte) (secondValue + 1);
            } catch (Throwable reflectEx) {
              data = current;
              Throwable thrown = reflectEx;
              Throwable cause = thrown.getCause();
              if (cause != null) {
                throw cause;
              }
              throw thrown;
            }
            String message;
            try {
              // A second decodeString name selects a String-returning method; its result and the
              // Throwable above become the message and cause of the new AuthStateException.
              message = (String) Exception.class
                  .getMethod(decodeString(firstValue, secondValue, thirdValue), null)
                  .invoke(otherException, null);
            } catch (Throwable reflectEx) {
              data = current;
              Throwable thrown = reflectEx;
              Throwable cause = thrown.getCause();
              if (cause != null) {
                throw cause;
              }
              throw thrown;
            }
            Object[] details = {otherException};
            AuthStateException error = new AuthStateException(hashCode, reportedCause, message, details);
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            // The report tag comes from xorDecode and is interned; the error is reported before it
            // is thrown.
            ErrorReporter.report(xorDecode("", "",
                1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                (char) (21769 - KeyEvent.keyCodeFromString("")), "").intern(),
                error);
            // Caught by the enclosing catch, so it reaches the shared wipe-and-rethrow at the end
            // like every other failure.
            throw error;
          } catch (Throwable ex) {
            failure = ex;
            break failed;
          }
        }
        // A block-size failure first clears sessions and resets the KeyManager. If that cleanup
        // throws an Exception, the error code is 6217, otherwise 6216, and the cleanup exception
        // is not kept in the details. An Error from the cleanup goes straight to the outer catch.
        byte[] current = blockData;
        try {
          try {
            data = current;
            new AuthBridge().clearSessions();
            KeyManager.getInstance().reset();
          } catch (Exception cleanupEx) {
            data = current;
            byte firstValue;
            Throwable reportedCause;
            byte secondValue;
            byte thirdValue;
            try {
              Class<IllegalBlockSizeException> exceptionType = IllegalBlockSizeException.class;
              byte lengthSeed = (byte) (seed & 5);
              byte startIndex = (byte) (StringDecoder.buffer[9] - 1);
              firstValue = (byte) 0;
              reportedCause = (Throwable) exceptionType
                  .getMethod(decodeString(lengthSeed, startIndex, firstValue), null)
                  .invoke(blockException, null);
              secondValue = (byte) (firstValue - 1);
              thirdValue = (byte) (secondValue + 1);
            } catch (Throwable reflectEx) {
              data = current;
              Throwable thrown = reflectEx;
              Throwable cause = thrown.getCause();
              if (cause != null) {
                throw cause;
              }
              throw thrown;
            }
            String message;
            try {
              message = (String) IllegalBlockSizeException.class
                  .getMethod(decodeString(firstValue, secondValue, thirdValue), null)
                  .invoke(blockException, null);
            } catch (Throwable reflectEx) {
              data = current;
              Throwable thrown = reflectEx;
              Throwable cause = thrown.getCause();
              if (cause != null) {
                throw cause;
              }
              throw thrown;
            }
            Object[] details = {blockException};
            AuthStateException error = new AuthStateException(6217, reportedCause, message, details);
            ErrorReporter.report(xorDecode("", "", -1 - TextUtils.indexOf("", '0', 0),
                (char) (21769 - ExpandableListView.getPackedPositionGroup(0L)),
                "").intern(), error);
            throw error;
          }
          byte firstValue;
          Throwable reportedCause;
          byte secondValue;
          byte thirdValue;
          try {
            Class<IllegalBlockSizeException> exceptionType = IllegalBlockSizeException.class;
            byte lengthSeed = (byte) (seed & 5);
            byte startIndex = (byte) (StringDecoder.buffer[9] - 1);
            firstValue = (byte) 0;
            reportedCause = (Throwable) exceptionType
                .getMethod(decodeString(lengthSeed, startIndex, firstValue), null)
                .invoke(blockException, null);
            secondValue = (byte) (firstValue - 1);
            thirdValue = (byte) (secondValue + 1);
          } catch (Throwable reflectEx) {
            data = current;
            Throwable thrown = reflectEx;
            Throwable cause = thrown.getCause();
            if (cause != null) {
              throw cause;
            }
            throw thrown;
          }
          String message;
          try {
            message = (String) IllegalBlockSizeException.class
                .getMethod(decodeString(firstValue, secondValue, thirdValue), null)
                .invoke(blockException, null);
          } catch (Throwable reflectEx) {
            data = current;
            Throwable thrown = reflectEx;
            Throwable cause = thrown.getCause();
            if (cause != null) {
              throw cause;
            }
            throw thrown;
          }
          Object[] details = {blockException};
          AuthStateException error = new AuthStateException(6216, reportedCause, message, details);
          long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
          ErrorReporter.report(xorDecode("", "",
              (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1,
              (char) (TextUtils.getTrimmedLength("") + 21769), "").intern(), error);
          throw error;
        } catch (Throwable ex) {
          failure = ex;
        }
      }
      // Every failure path ends here. It wipes the last bytes read from the store (still null if
      // nothing was read) and then rethrows.
      ByteUtils.wipe(data);
      throw failure;
    } catch (Throwable undeclared) {
      // All throwables, including the checked AuthStateException, leave unchanged through rethrow,
      // so no wrapping happens.
      throw rethrow(undeclared);
    }
  }

  // Draws random 16-byte tokens until one is accepted.
  public static String generateToken() throws ProtocolError {
    try {
      // values() of a reflectively loaded class supplies the receiver for the valueOf checks in
      // the loop.
      SecureRandomHelper secureRandom =
          new SecureRandomHelper();
      Object values;
      try {
        values = ((Class) ReflectionLoader.loadClass(TextUtils.getOffsetBefore("", 0) + 13,
            KeyEvent.getDeadChar(0, 0) + 13, (char) (TextUtils.indexOf("", '0', 0, 0) + 56162)))
            .getMethod("values", null).invoke(null, null);
      } catch (Throwable ex) {
        Throwable cause = ex.getCause();
        if (cause != null) {
          throw cause;
        }
        throw ex;
      }
      ByteUtils.requireNonNull(values);
      int start = secondaryCounter + 97;
      // secondaryState becomes (secondaryCounter + 97) % 128 before the first draw.
      StringDecoder.secondaryState = start % 128;
      if (start % 2 != 0) {
        int skew = primaryCounter + 55;
        primaryState = skew % 128;
        int skewParity = skew % 2;
      }
      while (true) {
        // Flag 0 is Base64.DEFAULT, so 16 random bytes give 24 characters plus a trailing newline.
        // An empty value would only advance primaryCounter and draw again.
        String tokenValue = Base64.encodeToString(secureRandom.randomBytes(16), 0);
        if (tokenValue != null) {
          int seen = secondaryCounter + 29;
          StringDecoder.secondaryState = seen % 128;
          int seenParity = seen % 2;
          if (!tokenValue.isEmpty()) {
            // Only an even primaryCounter + 53 leads to the acceptance check; an odd sum discards
            // the token and draws again. For example, from primaryCounter 1 the sum is 54, so the
            // check runs, and primaryCounter becomes (54 + 105) % 128 = 31.
            int step = primaryCounter + 53;
            int stepState = step % 128;
            primaryState = stepState;
            int odd = step % 2 != 0 ? 1 : 0;
            stepState += 105;
            primaryCounter = stepState % 128;
            int stepParity = stepState % 2;
            if (odd != 1) {
              int current = StringDecoder.secondaryState;
              int low = current & 0x3b;
              // mix reduces to current + 59, because ((a|b) & ~(a&b)) is a^b and -~x - 1 is x. An
              // odd mix, which needs an even secondaryState, runs the check that can return the
              // token.
              int mix = ((current | 0x3b) & ~low) - ~(low << 1) - 1;
              secondaryCounter = mix % 128;
              if (mix % 2 != 0) {
                boolean taken;
                try {
                  Object[] args = {tokenValue};
                  float complexToFloat = TypedValue.complexToFloat(0);
                  taken = (Boolean) ((Class) ReflectionLoader.loadClass(13
                      - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                      13 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                      (char) (56160 - ImageFormat.getBitsPerPixel(0))))
                      .getMethod("valueOf", String.class).invoke(values, args);
                } catch (Throwable ex) {
                  Throwable cause = ex.getCause();
                  if (cause != null) {
                    throw cause;
                  }
                  throw ex;
                }
                // A false answer accepts the token; true discards it and draws again, with no
                // limit on attempts.
                if (!taken) {
                  // done works out to secondaryCounter + 123, and finish to doneState + 29, by the
                  // same identities used above.
                  int done = (-1 << 1) - ~(secondaryCounter + 124);
                  int doneState = done % 128;
                  StringDecoder.secondaryState = doneState;
                  int doneParity = done % 2;
                  int finish = (doneState & ~0x1d | ~doneState & 0x1d)
                      - ~((doneState & 0x1d) << 1) - 1;
                  secondaryCounter = finish % 128;
                  int finishParity = finish % 2;
                  return tokenValue;
                }
                continue;
              }
              try {
                Object[] args = {tokenValue};
                float maxVolume = AudioTrack.getMaxVolume();
                ((Boolean) ((Class) ReflectionLoader.loadClass((maxVolume > 0.0F ? 1
                    : maxVolume == 0.0F ? 0 : -1) + 12, TextUtils.lastIndexOf("", '0', 0, 0) + 14,
                    (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 56161)))
                    .getMethod("valueOf", String.class).invoke(values, args)).booleanValue();
              } catch (Throwable ex) {
                Throwable cause = ex.getCause();
                if (cause != null) {
                  throw cause;
                }
                throw ex;
              }
              throw null;
            }
            continue;
          }
          int missed = primaryCounter + 87;
          primaryState = missed % 128;
          int missedParity = missed % 2;
        }
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Builds a keystream from four-slot key and state arrays and xors it into each input character,
   * together with timeoutSeed, offset and keyChar. keyText and stateText must not be null, since
   * both are cloned, and need at least four characters, since indices run mod 4.
   */
  public static String xorDecode(final String stateText, final String data, final int rshift,
      final char mask, final String keyText) {
    final char[] key =
        keyText != null ? keyText.toCharArray() : null; // encryption key
    final char[] input =
        data != null ? data.toCharArray() : null; // encoded characters
    final char[] sbox =
        stateText != null ? stateText.toCharArray() : null; // running state

    // CipherContext2.index and current are shared statics, so the whole loop runs under
    // CipherContext2.lock to keep concurrent calls from stepping on each other's index.
    synchronized (CipherContext2.lock) {
      final char[] k = key.clone();
      final char[] sb = sbox.clone();
      // Only the working copies change: mask is folded into the first key char and rshift is added
      // to the third state char.
      k[0] = (char) (mask ^ k[0]);
      sb[2] += (char) rshift;

      final int length = input.length;
      final char[] dest = new char[length];
      CipherContext2.index = 0;
      while (true) {
        final int position = CipherContext2.index;
        if (position >= length) {
          return new String(dest);
        }
        final int p2 = (position + 2) % 4;
        final int p3 = (position + 3) % 4;
        // product + sboxValue is at most 65535 * 32718 + 65535 = 2144239665, which is below
        // Integer.MAX_VALUE, so the int sum cannot overflow before the mod.
        final int product = k[position % 4] * 32718;
        final char sboxValue = sb[p2];
        final char keystream = (char) ((product + sboxValue) % 65535);
        CipherContext2.current = keystream;
        // Feeds this step's values back into slot (i + 3) % 4, which later positions read, so each
        // output character depends on earlier ones.
        sb[p3] = (char) ((k[p3] * 32718 + sboxValue) / 65535);
        k[p3] = keystream;

        /* xor the keystream with the input and the static key parts */
        final int slot = CipherContext2.index;
        // timeoutSeed is a long, so the xor is done in long and the char cast keeps the low 16
        // bits. After resetState, timeoutSeed and offset are zero, so only keyChar among the three
        // statics changes the result.
        dest[slot] = (char) (int) (keystream ^ input[slot] ^ timeoutSeed ^ offset ^ keyChar);
        CipherContext2.index = slot + 1;
      }
    }
  }

  /**
   * Sets the three constants xorDecode folds into every character; the static initializer calls it
   * before initBuffer.
   */
  public static void resetState() {
    timeoutSeed = 0L;
    offset = 0;
    keyChar = '\uaf7c';
  }

  // Throws any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased, so checked exceptions pass through without being declared. The
    // RuntimeException return type lets callers write throw rethrow(...).
    throw (T) thrown;
  }
}

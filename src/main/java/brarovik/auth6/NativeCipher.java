/*
 * Wraps a native cipher handle that is reached through the JNA binding `lib` and exposes it as a
 * KeyStorage. The constructor encodes a CipherConfig with ConfigEncoder and hands the key and
 * parameter bytes to processCard, which fills in `handle`. sendPacket, setOption and encrypt then
 * pass that handle to writeBlock, getText and exchange, and finalize releases it through getCount.
 * Each native status code goes through StringDecoder.checkCode. The static counters are shared by
 * every instance and are updated on each call; the other methods rely on the constructor having
 * stored a handle.
 */
package brarovik.auth6;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import brarovik.base.ApiException;
import brarovik.base.CodedException;
import brarovik.bridge.ProbeTarget;
import brarovik.client.ClientException;
import brarovik.codec.ConfigEncoder;
import brarovik.config.CipherConfig;
import brarovik.crypto6.SecureRandomHelper;
import brarovik.fault.FormattedException;
import brarovik.keys.KeyException;
import brarovik.secure.ProtocolError;
import brarovik.secure.Runtime;
import brarovik.storage.KeyHandle;
import brarovik.storage.KeyStorage;
import brarovik.strings.ByteUtils;
import brarovik.strings.StringDecoder;

import util.core.auth.state.AuthState;

/**
 * Each instance owns at most one native handle, from construction until finalize releases it.
 */
public class NativeCipher implements KeyStorage {
   // Mixing counters updated on every call; some of their values lead to the traps below.
   public static int state;
   public static int counter;
   public static int index;
   public static int mode;

   static {
      // The counters are seeded before `lib` is bound, and before any instance method can change
      // them.
      counter = 1;
      initTable();
      state = 0;
      mode = 1;
      lib = NativeBridge.INSTANCE;
      // `index` has not been assigned yet, so it is 0 here. Step is then 117, so counter becomes
      // 117 and the else branch runs: mode 1 gives a sum of 2, which is even, so counter becomes
      // 49 and the block exits.
      int current = index;
      int step = current + 117;
      counter = step % 128;
      mixing: {
         if (step % 2 == 0) {
            int bits = 1 | mode;
            int folded = (bits >> bits) % 0;
            state = folded << 4483;
            if (folded * 2 == 0) {
               current += 49;
               counter = current % 128;
               break mixing;
            }
         } else {
            int sum = mode + 1;
            state = sum % 128;
            if (sum % 2 == 0) {
               current += 49;
               counter = current % 128;
               break mixing;
            }
         }
         // Reached only when neither branch has left the labelled block early.
         int next = current + 107;
         counter = next % 128;
         current += 85;
         counter = current % 128;
         int trap = 6 / 0;
      }
   }

   /**
    * Source characters that decodeString slices from; initTable sets them.
    */
   public static char[] charTable;
   /**
    * A single native binding that all instances share.
    */
   public static NativeBridge lib;
   public boolean closed = false;
   /**
    * Native pointer taken from the processCard out-parameter, and set back to null once finalize
    * releases it.
    */
   public Pointer handle;

   // Rebuilds a string from a slice of the character table.
   private static String decodeString(boolean reverse, int[] params, String input) {
      try {
         byte[] characters = null;
         if (input != null) {
            characters = input.getBytes("");
         }

         // Each decodeString loop steps the shared static AuthState.AuthInput, so calls to this
         // method are serialized on one lock.
         synchronized (AuthState.AuthMode) {
            int start = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];

            char[] result = new char[length];
            System.arraycopy(
               charTable, start, result, 0, length
            );
            char[] carry;
            if (characters != null) {
               carry = new char[length];
               char last = 0;

               for (AuthState.AuthInput = 0;
                  AuthState.AuthInput < carry.length;
                  ++AuthState.AuthInput
               ) {
                  // The chain doubles each character, adds 1 where the input byte is 1, and
                  // subtracts the previous output. For example, result [3,5] with bytes [1,0]
                  // gives 6+1-0=7, then 10-7=3.
                  if (characters[AuthState.AuthInput] == 1) {
                     carry[AuthState.AuthInput] = (char)
                        ((result[AuthState.AuthInput] << 1) + 1 - last);
                  } else {
                     carry[AuthState.AuthInput] = (char)
                        ((result[AuthState.AuthInput] << 1) - last);
                  }

                  last = carry[AuthState.AuthInput];
               }

               result = carry;
            }

            // This is a left rotation. For example, length 5 with rotation 2 turns [a b c d e]
            // into [c d e a b], because the first two characters are moved to offset 3.
            if (rotation > 0) {
               carry = new char[length];
               System.arraycopy(result, 0, carry, 0, length);
               int offset = length - rotation;
               System.arraycopy(carry, 0, result, offset, rotation);
               System.arraycopy(carry, rotation, result, 0, offset);
            }

            if (reverse) {
               carry = new char[length];

               for (AuthState.AuthInput = 0;
                  AuthState.AuthInput < carry.length;
                  ++AuthState.AuthInput
               ) {
                  carry[AuthState.AuthInput] = result[length
                     - AuthState.AuthInput - 1];
               }

               result = carry;
            }

            // The shift is subtracted from every character, and only when it is positive.
            if (shift > 0) {
               for (AuthState.AuthInput = 0;
                  AuthState.AuthInput < result.length;
                  ++AuthState.AuthInput
               ) {
                  result[AuthState.AuthInput] = (char)
                     (result[AuthState.AuthInput] - params[2]);
               }
            }

            return new String(result);
         }
      } catch (Throwable thrown) {
         // Passes the failure on unchanged, including checked exceptions, without declaring them.
         throw rethrow(thrown);
      }
   }

   /**
    * The static initializer calls this first, before the first decodeString call can run.
    */
   public static void initTable() {
      charTable = new char[] {};
   }

   public NativeCipher(CipherConfig cfg, int cipherType)
      throws ApiException,
         KeyException,
         ClientException,
         ProtocolError {
      ByteUtils.requireValid(cfg);
      ByteUtils.requireValid(cipherType);
      PointerByReference ph = new PointerByReference();
      ConfigEncoder winpar = new ConfigEncoder(cfg);

      // The status is checked before ph is read. If checkCode throws, the constructor exits and no
      // handle is stored.
      StringDecoder.checkCode(
         lib.processCard(
            ph,
            winpar.keyData(),
            winpar.keyData().length,
            winpar.parameterData(),
            winpar.parameterData().length,
            cipherType
         )
      );
      this.handle = ph.getValue();
   }

   @Override
   public final void sendPacket(KeyHandle key, byte[] command)
      throws ApiException,
         KeyException,
         ClientException,
         ProtocolError {
      index = (counter + 49) % 128;
      state = (mode + 61) % 128;
      // idOf runs even for the reserved key, so that key's name must still parse as a number.
      int slot = this.idOf(key);
      // The reserved key gets a fixed slot chosen by the parity of mode+71. With mode 0 the sum is
      // 71, which is odd, giving 18450; with mode 1 it is 72, even, giving 1001.
      if (key.equals(HeaderTypes.RESERVED)) {
         int mixed = mode + 71;
         state = mixed % 128;
         slot = mixed % 2 != 0 ? 18450 : 1001;
         state = (mode + 79) % 128;
      } else {
         index = (counter + 81) % 128;
      }

      StringDecoder.checkCode(
         lib.writeBlock(this.handle, slot, command, command.length)
      );
      state = (mode + 17) % 128;
   }

   // Parses the number after the first character of the key's name.
   public final int idOf(KeyHandle key) {
      index = (counter + 65) % 128;
      counter = (index + 125) % 128;
      int mixed = state + 107;
      mode = mixed % 128;
      int id;
      if (mixed % 2 == 0) {
         index = (counter + 35) % 128;
         // For example, the name "K12" yields 12. An empty or one-character name throws, because
         // there is no number to parse. Both branches return the same id.
         id = Integer.valueOf(key.getName().substring(1));
      } else {
         id = Integer.valueOf(key.getName().substring(1));
      }
      return id;
   }

   public void setOption(String optValue)
      throws ApiException,
         KeyException,
         ClientException,
         ProtocolError {
      counter = (index + 103) % 128;
      int mixed = state + 117;
      mode = mixed % 128;
      if (mixed % 2 == 0) {
         index = (counter + 13) % 128;
      }

      // When the runtime is locked, this fails before optValue is validated or any native call is
      // made.
      if (Runtime.getInstance().isLocked()) {
         throw new FormattedException(decodeString(false, new int[0], "").intern());
      }

      counter = (index + 49) % 128;
      ByteUtils.requireValid(optValue);
      // Sends the option text to the native handle through getText.
      StringDecoder.checkCode(lib.getText(this.handle, optValue));
      int after = index + 43;
      counter = after % 128;
      if (after % 2 == 0) {
         state = ((mode ^ 0x3d) >> ((mode & 0x3d) + 1)) * 13069;
      } else {
         state = (mode + 87) % 128;
      }
   }

   public final void encrypt(ProbeTarget authKey, byte[] encProbe)
      throws ApiException,
         KeyException,
         ClientException,
         ProtocolError {
      index = (counter + 93) % 128;
      mode = (state + 15) % 128;
      // Only the unlocked path reaches the native exchange; the locked path throws the same way
      // setOption does.
      if (!Runtime.getInstance().isLocked()) {
         ByteUtils.requireValid(authKey);
         ByteUtils.requireValid(new Object[] {encProbe});
         byte[] probeBuffer = null;

         try {
            // A fresh 32-byte random buffer goes along with each probe. The finally block wipes it
            // even when exchange or checkCode throws; it is still null there if randomBytes itself
            // threw.
            probeBuffer = new SecureRandomHelper().randomBytes(32);
            StringDecoder.checkCode(
               lib.exchange(
                  this.handle,
                  authKey.AuthMode(),
                  encProbe,
                  encProbe.length,
                  probeBuffer,
                  probeBuffer.length
               )
            );
         } finally {
            ByteUtils.wipe(probeBuffer);
         }

         mode = (state + 49) % 128;
         int next = (index + 49) % 128;
         counter = next;
         int parity = mode + 1;
         state = parity % 128;
         if (parity % 2 != 0) {
            next += 115;
            index = next % 128;
            if (next % 2 == 0) {
               throw null;
            }
         }
      } else {
         throw new FormattedException(decodeString(false, new int[0], "").intern());
      }
   }

   /**
    * Because the cast to T is erased, any Throwable is rethrown unchanged. The RuntimeException
    * return type lets callers write `throw rethrow(...)` so that the compiler sees the method ends
    * there.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   @Override
   public void finalize() {
      try {
         index = (counter + 73) % 128;
         mode = (state + 27) % 128;
         boolean released = true;
         try {
            Pointer current = this.handle;
            // The null check makes a repeated call skip the native release, because a successful
            // release clears `handle`.
            if (current != null) {
               int step = mode + 51;
               state = step % 128;
               if (step % 2 != 0) {
                  counter = (index + 99) % 128;
               }
               // If getCount reports a failure as a CodedException, `handle` keeps its pointer and
               // `released` becomes false.
               StringDecoder.checkCode(lib.getCount(current));
               this.handle = null;
               state = (mode + 101) % 128;
            }
         } catch (CodedException ignored) {
            // Release failures of this type are dropped.
            released = false;
         } catch (Throwable failure) {
            // For any other failure, the superclass finalizer still runs before the original
            // Throwable is rethrown.
            try {
               super.finalize();
            } catch (Throwable ignored) {
            }
            throw failure;
         }

         // The superclass finalizer runs on both the normal path and the CodedException path. Its
         // own failures are dropped.
         try {
            super.finalize();
            // These counter updates apply only when the release did not fail.
            if (released) {
               index = (counter + 57) % 128;
               mode = (state + 51) % 128;
            }
         } catch (Throwable ignored) {
         }

         int tail = mode + 65;
         state = tail % 128;
         if (tail % 2 != 0) {
            counter = (index + 7) % 128;
            int trap = 49 / 0;
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }
}

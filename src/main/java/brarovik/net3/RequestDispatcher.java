/*
 * Carries out the AuthSessionHandler fetch and credential-submit operations by building signed
 * SessionData requests and sending them through Transport with Requests.send. fetchData,
 * fetchStatus, requestResult and getResult call fetchInternal or sendInternal on the caller's
 * thread. sendAck, sendData, notifyResult and submitResult hand the same work to the transport's
 * executor and report back through a listener. fetchInternal checks the data, readies and
 * registers the transport, attaches a cache when a context is given, signs the request and sends
 * it, re-signing and resending once if the transport asks for a retry. The static counters
 * callCounter and stateIndex are shared by all instances and rewritten on most calls without a
 * lock.
 */
package brarovik.net3;

import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import java.util.List;

import brarovik.auth11.PayloadBuilder;
import brarovik.events.EventListenerB2Third;
import brarovik.events.EventListenerC;
import brarovik.model.RequestContext;
import brarovik.model.Responses;
import brarovik.protocol.AuthException;
import brarovik.protocol.AuthSessionHandler;
import brarovik.session.Credentials;
import brarovik.session.Session;
import brarovik.text.ByteUtils;
import brarovik.text.NoOpLog;

import util.strings.codec.cipher.SignatureChecker;

public final class RequestDispatcher implements AuthSessionHandler {
   /**
    * Set by initKeyTable in the static initializer; decipherText clones it on each call, so its
    * rounds never change this shared array.
    */
   public static int[] keyTable;
   /**
    * Like stateIndex, this is static and rewritten modulo 128 by most methods, so every instance
    * and thread shares it with no synchronization.
    */
   public static int callCounter;
   public static final byte[] emptyBytes;
   public static final int magicValue;
   public static int stateIndex;
   /**
    * Supplies the client id, app info, client name and client version that go into every payload.
    */
   public final Session session;
   /**
    * Provides the executor for async calls, context-keyed caches, the data signer, readiness setup
    * and the retry decision.
    */
   public final Transport transport;

   static {
      stateIndex = 1;
      // initKeyTable runs inside the static initializer, so keyTable is assigned before any static
      // method that clones it can run.
      initKeyTable();
      emptyBytes = new byte[]{};
      magicValue = 122;
      int counter = callCounter + 65;
      stateIndex = counter % 128;
      if (counter % 2 == 0) {
         int unused = 44 / 0;
      }
   }

   public RequestDispatcher(Session session, Transport transport) {
      // The collaborators are stored without null checks, so a null transport only fails once a
      // request is made.
      this.session = session;
      this.transport = transport;
   }

   // Rebuilds a string from the byte table using running offsets.
   public static String decodeText(short seed, byte halfLength, byte start) {
      int counter = callCounter + 65;
      int counterMod = counter % 128;
      stateIndex = counterMod;
      int parity = counter % 2;
      // The output buffer holds halfLength*2+10 bytes. For example, halfLength 0 gives 10 bytes,
      // and the loop writes positions 0 through last, which is 9, before it returns.
      int doubled = halfLength * 2;
      byte[] table = RequestDispatcher.emptyBytes;
      int current = 103 - seed * 4;
      int tableIndex = 3 - start * 3;
      byte[] out = new byte[doubled + 10];
      int last = doubled + 9;
      int position;
      if (table == null) {
         counterMod += 37;
         callCounter = counterMod % 128;
         int nullParity = counterMod % 2;
         current = current + last - 7;
         position = 0;
      } else {
         position = 0;
      }
      while (true) {
         tableIndex++;
         out[position] = (byte) current;
         if (position == last) {
            // The String(byte[], int) constructor takes 0 as the high byte, so each byte becomes
            // exactly one char.
            return new String(out, 0);
         }
         position++;
         byte step = table[tableIndex];
         int loopCounter = stateIndex + 39;
         callCounter = loopCounter % 128;
         int loopParity = loopCounter % 2;
         current = current + step - 7;
      }
   }

   // Decrypts an obfuscated string with the key table, two words per block.
   public static String decipherText(int[] encrypted, int length) {
      // The block halves live in SignatureChecker's static fields, so callers lock on
      // SignatureChecker.values; without the lock, two threads would overwrite each other's halves
      // partway through a round.
      synchronized (SignatureChecker.values) {
         char[] block = new char[4];
         // Each int yields two chars, so the buffer is twice the int count, and the length
         // argument trims the returned string.
         char[] decrypted = new char[encrypted.length << 1];
         int[] keys = (int[]) keyTable.clone();
         SignatureChecker.AuthResultCode = 0;
         while (true) {
            int index = SignatureChecker.AuthResultCode;
            if (index >= encrypted.length) {
               return new String(decrypted, 0, length);
            }
            int firstWord = encrypted[index];
            char high0 = block[0] = (char) (firstWord >> 16);
            char low0 = block[1] = (char) firstWord;
            char high1 = block[2] = (char) (encrypted[index + 1] >> 16);
            index++;
            char low1 = block[3] = (char) encrypted[index];
            SignatureChecker.AuthInput = (high0 << 16) + low0;
            SignatureChecker.valueOf = (high1 << 16) + low1;
            SignatureChecker.AuthMode(keys);
            // Each of the sixteen rounds XORs the left half with a round key, mixes it through
            // AuthMode, XORs the result into the right half and then swaps the halves.
            for (int round = 0; round < 16; round++) {
               SignatureChecker.valueOf = SignatureChecker.AuthMode(SignatureChecker.AuthInput ^= keys[round]) ^ SignatureChecker.valueOf;
               int swap = SignatureChecker.AuthInput;
               SignatureChecker.AuthInput = SignatureChecker.valueOf;
               SignatureChecker.valueOf = swap;
            }
            // The swap after the last round is undone before keys[16] and keys[17] are XORed into
            // the two halves.
            int swap = SignatureChecker.AuthInput;
            SignatureChecker.AuthInput = SignatureChecker.valueOf;
            SignatureChecker.valueOf = swap;
            SignatureChecker.valueOf = swap ^ keys[16];
            SignatureChecker.AuthInput ^= keys[17];
            int right = SignatureChecker.valueOf;
            int left = SignatureChecker.AuthInput;
            block[0] = (char) (left >>> 16);
            block[1] = (char) left;
            int rightHalf = SignatureChecker.valueOf;
            block[2] = (char) (rightHalf >>> 16);
            block[3] = (char) rightHalf;
            SignatureChecker.AuthMode(keys);
            // The block index advances by two ints per pass, and each pass writes four chars
            // starting at twice that index.
            int position = SignatureChecker.AuthResultCode;
            decrypted[position << 1] = block[0];
            decrypted[(position << 1) + 1] = block[1];
            decrypted[(position << 1) + 2] = block[2];
            decrypted[(position << 1) + 3] = block[3];
            SignatureChecker.AuthResultCode = position + 2;
         }
      }
   }

   public static void initKeyTable() {
      keyTable = new int[]{};
   }

   /**
    * Passes a null context, so no cache is attached to the request.
    */
   @Override
   public Responses.DataResponse fetchData(byte[] data) throws AuthException {
      int counter = stateIndex + 9;
      callCounter = counter % 128;
      int parity = counter % 2;
      Responses.DataResponse response = fetchInternal(data, null);
      if (parity != 0) {
         int unused = 38 / 0;
      }
      int next = stateIndex + 71;
      callCounter = next % 128;
      int nextParity = next % 2;
      return response;
   }

   @Override
   public void sendAck(byte[] data, EventListenerB2Third listener, RequestContext context) {
      // Only the listener is checked here. The data is validated later by fetchInternal on the
      // executor thread, and any failure there reaches listener.onError instead of this caller.
      if (listener == null) {
         throw new IllegalArgumentException(decipherText(new int[]{}, View.MeasureSpec.getMode(0) + 16).intern());
      }
      int counter = callCounter + 15;
      stateIndex = counter % 128;
      int parity = counter % 2;
      // The method returns as soon as the task is queued; the result reaches the listener on the
      // executor's thread.
      this.transport.getExecutor().execute(() -> {
         this.dispatchFetch(data, context, listener);
      });
      int next = stateIndex + 65;
      callCounter = next % 128;
      if (next % 2 != 0) {
         int unused = 88 / 0;
      }
   }

   /**
    * Runs the submit on the calling thread with the given context, so failures are thrown as
    * AuthException or IllegalArgumentException rather than sent to a listener.
    */
   @Override
   public Responses.ResultResponse requestResult(Credentials.Type type, byte[] data, byte[] credential, List<String> list, RequestContext context) throws AuthException {
      int counter = callCounter + 125;
      stateIndex = counter % 128;
      int parity = counter % 2;
      Responses.ResultResponse result = sendInternal(type, data, credential, list, context);
      if (parity == 0) {
         int unused = 14 / 0;
      }
      int next = callCounter + 21;
      stateIndex = next % 128;
      int nextParity = next % 2;
      return result;
   }

   /**
    * Delegates to submitResult with a null context, so it rejects a null listener the same way and
    * runs the submit asynchronously without a cache.
    */
   @Override
   public void notifyResult(Credentials.Type type, byte[] data, byte[] credential, List<String> list, EventListenerC listener) {
      int counter = callCounter + 17;
      stateIndex = counter % 128;
      int parity = counter % 2;
      submitResult(type, data, credential, list, listener, null);
      int next = stateIndex + 103;
      callCounter = next % 128;
      int nextParity = next % 2;
   }

   /**
    * Behaves like requestResult with a null context.
    */
   @Override
   public Responses.ResultResponse getResult(Credentials.Type type, byte[] data, byte[] credential, List<String> list) throws AuthException {
      int counter = stateIndex + 35;
      callCounter = counter % 128;
      int parity = counter % 2;
      Responses.ResultResponse result = sendInternal(type, data, credential, list, null);
      int next = stateIndex + 73;
      callCounter = next % 128;
      int nextParity = next % 2;
      return result;
   }

   /**
    * Delegates to sendAck with a null context, so a null listener is rejected before anything is
    * scheduled.
    */
   @Override
   public void sendData(byte[] data, EventListenerB2Third listener) {
      int counter = callCounter + 47;
      stateIndex = counter % 128;
      int parity = counter % 2;
      sendAck(data, listener, null);
      if (parity == 0) {
         throw null;
      }
   }

   /**
    * Behaves like fetchData but passes the caller's context, so fetchInternal can attach the
    * matching cache.
    */
   @Override
   public Responses.DataResponse fetchStatus(byte[] data, RequestContext context) throws AuthException {
      int counter = callCounter + 115;
      stateIndex = counter % 128;
      if (counter % 2 == 0) {
         fetchInternal(data, context);
         throw null;
      }
      return fetchInternal(data, context);
   }

   @Override
   public void submitResult(Credentials.Type type, byte[] data, byte[] credential, List<String> list, EventListenerC listener, RequestContext context) {
      int counter = stateIndex + 77;
      callCounter = counter % 128;
      int parity = counter % 2;
      // The listener is checked before scheduling, because the task has nowhere else to report its
      // outcome.
      if (listener == null) {
         throw new IllegalArgumentException(decipherText(new int[]{}, 16 - View.getDefaultSize(0, 0)).intern());
      }
      this.transport.getExecutor().execute(() -> {
         this.dispatchSend(type, data, credential, list, context, listener);
      });
      int next = callCounter + 91;
      stateIndex = next % 128;
      if (next % 2 == 0) {
         throw null;
      }
   }

   /**
    * Builds a FETCH payload from the protocol version, client id and the request's current time,
    * then attaches the data with the transport signer's signature over it. Each call replaces the
    * request's token, which is what lets fetchInternal re-sign before a retry.
    */
   public final void signRequest(byte[] data, SessionData request) throws AuthException {
      int version = Transport.getVersion();
      String operationName = Operation.FETCH.getName();
      String clientId = session.getClientId();
      long time = request.currentTime();
      String label = decipherText(new int[]{}, AndroidCharacter.getMirror('0') - 43).intern();
      PayloadBuilder builder = new PayloadBuilder(version, operationName, label, clientId, time);
      builder.setData(data, transport.getSigner().sign(data));
      request.setToken(builder.build());
      int counter = stateIndex + 73;
      callCounter = counter % 128;
      if (counter % 2 != 0) {
         throw null;
      }
   }

   /**
    * Runs as an executor task. A result goes to listener.onSuccess. An AuthException or
    * IllegalArgumentException is turned into onError with a new AuthException that carries the
    * original message.
    */
   public final void dispatchSend(Credentials.Type type, byte[] data, byte[] credential, List list, RequestContext context, EventListenerC listener) {
      try {
         try {
            NoOpLog.trace("", decipherText(new int[]{}, Gravity.getAbsoluteGravity(0, 0) + 24).intern());
            listener.onSuccess(sendInternal(type, data, credential, list, context));
         } catch (AuthException | IllegalArgumentException failure) {
            Exception error = failure;
            String message;
            try {
               // Reads the exception's message through reflection.
               Class exceptionClass = Exception.class;
               byte zero = (byte) 0;
               byte zeroCopy = (byte) zero;
               // Invokes a no-argument method of Exception by name on the caught error, and the
               // string it returns becomes the message of the reported AuthException.
               message = (String) exceptionClass.getMethod(decodeText(zero, zeroCopy, (byte) zeroCopy), null).invoke(error, null);
            } catch (Throwable reflectionError) {
               // A failure inside the reflected call arrives wrapped, so its cause is thrown when
               // there is one; otherwise the reflection error itself is thrown.
               Throwable cause = reflectionError.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw reflectionError;
            }
            Object[] args = new Object[0];
            listener.onError(new AuthException(message, args));
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * Follows the same success and error routing as dispatchSend, but runs fetchInternal for the
    * executor task started by sendAck.
    */
   public final void dispatchFetch(byte[] data, RequestContext context, EventListenerB2Third listener) {
      try {
         try {
            int[] encrypted = {};
            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            NoOpLog.trace("", decipherText(encrypted,
                  26 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1)).intern());
            listener.onSuccess(fetchInternal(data, context));
         } catch (AuthException | IllegalArgumentException failure) {
            Exception error = failure;
            String message;
            try {
               // Reads the exception's message through reflection.
               Class exceptionClass = Exception.class;
               byte zero = (byte) 0;
               byte zeroCopy = (byte) zero;
               message = (String) exceptionClass.getMethod(decodeText(zero, zeroCopy, (byte) zeroCopy), null).invoke(error, null);
            } catch (Throwable reflectionError) {
               Throwable cause = reflectionError.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw reflectionError;
            }
            Object[] args = new Object[0];
            listener.onError(new AuthException(message, args));
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   public final Responses.DataResponse fetchInternal(byte[] data, RequestContext context) throws AuthException {
      int counter = callCounter + 103;
      stateIndex = counter % 128;
      // Both branches trace and then test the data. Empty data breaks out of the labeled block and
      // reaches the IllegalArgumentException after it, so no transport work happens.
      invalid: {
         if (counter % 2 == 0) {
            NoOpLog.trace("", decipherText(new int[]{}, AndroidCharacter.getMirror('P') + 35).intern());
            if (ByteUtils.isEmpty(data)) {
               break invalid;
            }
         } else {
            NoOpLog.trace("", decipherText(new int[]{}, AndroidCharacter.getMirror('0') - 20).intern());
            if (ByteUtils.isEmpty(data)) {
               break invalid;
            }
         }
         // The transport is readied and the data registered before the request is built or signed.
         this.transport.ensureReady();
         this.transport.register(data);
         SessionData request = new SessionData(Operation.FETCH, this.session, data);
         // A cache is looked up by the context's key only when a context is supplied; with a null
         // context the request carries none.
         if (context != null) {
            request.setCache(this.transport.getCache(context.getKey()));
         }
         this.signRequest(data, request);
         Responses.DataResponse response = (Responses.DataResponse) Requests.send(this.transport, request);
         // At most one retry is made. The second response is returned even if the transport would
         // have asked to retry it as well.
         if (this.transport.shouldRetry(response, data, context)) {
            int retryCounter = stateIndex + 113;
            callCounter = retryCounter % 128;
            int retryParity = retryCounter % 2;
            // Re-signing replaces the token, so the resent request carries a fresh time and
            // signature.
            this.signRequest(data, request);
            response = (Responses.DataResponse) Requests.send(this.transport, request);
         }
         return response;
      }
      throw new IllegalArgumentException(decipherText(new int[]{}, View.resolveSizeAndState(0, 0, 0) + 48).intern());
   }

   public final Responses.ResultResponse sendInternal(Credentials.Type type, byte[] data, byte[] credential, List<String> list, RequestContext context)
         throws AuthException {
      NoOpLog.trace("", decipherText(new int[]{}, 74 - AndroidCharacter.getMirror('0')).intern());
      // A null type, empty data or an empty credential each skip the request and end at the
      // IllegalArgumentException at the bottom.
      if (type != null) {
         int counter = callCounter + 97;
         stateIndex = counter % 128;
         if (counter % 2 == 0) {
            ByteUtils.isEmpty(data);
            throw null;
         }
         if (!ByteUtils.isEmpty(data) && !ByteUtils.isEmpty(credential)) {
            this.transport.ensureReady();
            Operation operation = Operation.SUBMIT;
            // Unlike a fetch, the SessionData is built without the data; the data reaches the
            // server only through the payload's setCredentials call.
            SessionData request = new SessionData(operation, this.session);
            if (context != null) {
               int contextCounter = callCounter + 1;
               stateIndex = contextCounter % 128;
               int contextParity = contextCounter % 2;
               request.setCache(this.transport.getCache(context.getKey()));
            }
            // The payload label comes from the credential type, and the app info is attached as
            // its context.
            PayloadBuilder builder = new PayloadBuilder(Transport.getVersion(), operation.getName(), type.getLabel(), this.session.getClientId(), request.currentTime());
            builder.setContext(this.session.getAppInfo());
            // PRIMARY puts the credential in the first setCredentials slot and SECONDARY in the
            // second, with the data last in both cases. Because equals can match only one of them,
            // at most one call is made, and any other type sends no credentials.
            if (type.equals(Credentials.Type.PRIMARY)) {
               int primaryCounter = callCounter + 49;
               stateIndex = primaryCounter % 128;
               if (primaryCounter % 2 == 0) {
                  builder.setCredentials(credential, null, data);
                  int unused = 60 / 0;
               } else {
                  builder.setCredentials(credential, null, data);
               }
            }
            if (type.equals(Credentials.Type.SECONDARY)) {
               builder.setCredentials(null, credential, data);
               int secondaryCounter = stateIndex + 33;
               callCounter = secondaryCounter % 128;
               int secondaryParity = secondaryCounter % 2;
            }
            // The caller's list is sent with the client name and version, and is not checked for
            // null.
            builder.setClientInfo(this.session.getClientName(), this.session.getClientVersion(), list);
            request.setToken(builder.build());
            return (Responses.ResultResponse) Requests.send(this.transport, request);
         }
      }
      throw new IllegalArgumentException(decipherText(new int[]{}, 48 - TextUtils.getOffsetBefore("", 0)).intern());
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The unchecked cast lets a checked throwable leave without a throws clause, and the
      // RuntimeException return type lets callers write throw rethrow(...) so the compiler treats
      // that path as ending there.
      throw (T) thrown;
   }
}

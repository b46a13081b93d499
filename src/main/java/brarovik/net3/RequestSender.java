/*
 * Authenticates by sending one signed AUTHENTICATE request through the transport. authenticate
 * forwards to sendRequest, which wraps the data in SessionData, attaches a cache when a context is
 * given, builds a payload from the protocol version, operation name, client id and current time,
 * signs the data with the transport's signer and sends it with Requests.send. Unlike the
 * dispatcher's fetch path, there is no empty-data check, no transport setup and no retry. The
 * static counters are shared by all instances without synchronization.
 */
package brarovik.net3;

import android.view.KeyEvent;
import android.view.ViewConfiguration;

import brarovik.auth11.PayloadBuilder;
import brarovik.model.RequestContext;
import brarovik.model.Responses;
import brarovik.protocol.AuthException;
import brarovik.session.Session;
import brarovik.text.NoOpLog;

import util.strings.codec.cipher.StringDecoder;

public final class RequestSender implements Authenticator {
   /**
    * Mutable and static, so every decryptString call in the process depends on its current value.
    */
   public static long decryptKey = 2405830409539070745L;
   public static int callCounter;
   public static int stateIndex = 1;
   public final Session session;
   public final Transport transport;

   public RequestSender(Session session, Transport transport) {
      this.session = session;
      this.transport = transport;
   }

   // Decodes an obfuscated string literal with the shared key stream.
   public static String decryptString(String input, int seed) {
      // A null input is passed on to StringDecoder as a null array.
      char[] chars = (char[]) (input != null ? input.toCharArray() : input);
      // The loop index lives in StringDecoder's static fields, so the lock keeps concurrent calls
      // from advancing each other's position.
      synchronized (StringDecoder.AuthMode) {
         char[] decoded = StringDecoder.AuthResultCode(decryptKey, chars, seed);
         StringDecoder.valueOf = 4;
         while (true) {
            int index = StringDecoder.valueOf;
            if (index >= decoded.length) {
               // The first four chars serve only as a mixing prefix for later positions and are
               // dropped from the result, which therefore has four fewer chars than the decoded
               // array.
               return new String(decoded, 4, decoded.length - 4);
            }
            index -= 4;
            StringDecoder.values = index;
            int position = StringDecoder.valueOf;
            decoded[position] = (char) (int) (decoded[position] ^ decoded[position % 4] ^ StringDecoder.values * decryptKey);
            StringDecoder.valueOf++;
         }
      }
   }

   @Override
   public Responses.DataResponse authenticate(byte[] data, RequestContext context) throws AuthException {
      int counter = stateIndex + 1;
      callCounter = counter % 128;
      if (counter % 2 != 0) {
         sendRequest(data, context);
         throw null;
      }
      Responses.DataResponse response = sendRequest(data, context);
      int next = callCounter + 3;
      stateIndex = next % 128;
      int parity = next % 2;
      return response;
   }

   /**
    * The data is neither checked for emptiness nor registered with the transport before it is
    * signed and sent.
    */
   public final Responses.DataResponse sendRequest(byte[] data, RequestContext context) throws AuthException {
      NoOpLog.trace("", decryptString("", -(byte) KeyEvent.getModifierMetaStateMask()).intern());
      Operation operation = Operation.AUTHENTICATE;
      Session currentSession = session;
      SessionData request = new SessionData(operation, currentSession, data);
      // As in the dispatcher, a cache is attached only when a context is present.
      if (context != null) {
         int counter = stateIndex + 43;
         callCounter = counter % 128;
         int parity = counter % 2;
         request.setCache(transport.getCache(context.getKey()));
      }
      int version = Transport.getVersion();
      String operationName = operation.getName();
      String clientId = session.getClientId();
      long time = request.currentTime();
      String label = decryptString("", 1 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern();
      PayloadBuilder builder = new PayloadBuilder(version, operationName, label, clientId, time);
      // The signature covers the raw data bytes, and the built token is stored on the request
      // before it is sent.
      builder.setData(data, transport.getSigner().sign(data));
      request.setToken(builder.build());
      Responses.DataResponse response = (Responses.DataResponse) Requests.send(transport, request);
      int counter = stateIndex + 53;
      callCounter = counter % 128;
      if (counter % 2 != 0) {
         throw null;
      }
      return response;
   }
}

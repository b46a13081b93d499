/*
 * Serves as the RequestSender for a CredentialClient request: send forwards the URL, and a body
 * when one is given, to that client and returns the credential it yields. onError and onResponse
 * log through ErrorReporter, then post an ErrorNotifier or ResultNotifier to a Handler on the main
 * looper, so the listener in callback runs on the main thread. decode turns the encoded log
 * strings into text with the static key, which the static initializer sets through initKey.
 */
package brarovik.callback2;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import java.util.Map;

import brarovik.base.CodedException;
import brarovik.conn.RequestSender;
import brarovik.credential.CredentialRequest;
import brarovik.credential.CredentialStore;
import brarovik.secure.ErrorReporter;
import brarovik.storage.StoredCredential;

import util.codec.string.decoder.StringDecoder;

/**
 Sends requests through the client and reports results and errors
 to the listener on the main thread.
 */

public class ResponseHandler implements RequestSender {
    public final String tag;
    public final int index;
    /**
     * Listener that ErrorNotifier and ResultNotifier reach through this handler's field when they
     * run on the main thread.
     */
    public final CredentialRequest.Listener callback;
    public final CredentialClient outer;
    public static int cursor;
    public static int lastState;
    public static int counter;
    public static int nextState;
    /**
     * Key read by decode; initKey must have set it before any decode call, which the static
     * initializer ensures.
     */
    public static long key;

    static {
        counter = 1;
        initKey();
        lastState = 0;
        nextState = 1;
        int step = cursor + 79;
        counter = step % 128;
        if (step % 2 == 0) {
            int fault = 12 / 0;
        }
    }

    public ResponseHandler(CredentialClient outer, int index,
                           String tag, CredentialRequest.Listener callback){
        this.outer = outer;
        this.index = index;
        this.tag = tag;
        this.callback = callback;
    }

    /** Decodes an obfuscated string with the static key. */
    public static String decode(String str, int seed) {
        // A null input stays null and is handed to transform as is; otherwise the string becomes
        // its char array.
        char[] chars = (char[]) (str != null ? str.toCharArray() : str);
        // StringDecoder.position and offset are static fields shared by every caller, so the whole
        // pass runs under StringDecoder.LOCK; without it two threads would move each other's
        // index.
        synchronized (StringDecoder.LOCK) {
            char[] decoded = StringDecoder.transform(key, chars, seed);
            StringDecoder.position = 4;
            while (true) {
                int position = StringDecoder.position;
                if (position >= decoded.length) {
                    // The first four decoded chars serve only as a repeating mask, so the text
                    // starts at index 4; a 10-char decoded array yields a 6-char string.
                    return new String(decoded, 4, decoded.length - 4);
                }
                position -= 4;
                StringDecoder.offset = position;
                int current = StringDecoder.position;
                // Each char from index 4 on is XORed with one of the first four chars, picked by
                // index mod 4, and with (index - 4) times key, cut to 16 bits by the char cast; at
                // index 6 that is decoded[2] and 2 * key.
                decoded[current] = (char) (int) (decoded[current] ^ decoded[current % 4] ^ StringDecoder.offset * key);
                StringDecoder.position++;
            }
        }
    }

    public static void initKey() {
        key = 4668759058810986927L;
    }

    @Override
    public CredentialStore send(String URL, byte[] body)
        throws CodedException
    {
        // counter arithmetic added by the obfuscator
        int current = counter;
        int advanced = current + 57;
        int wrapped = advanced % 128;
        cursor = wrapped;
        int advancedParity = advanced % 2;
        int state = nextState;
        int mixed = ((state | 18) << 1) - (state ^ 18) - 1;
        lastState = mixed % 128;
        if (mixed % 2 != 0) {
            wrapped += 109;
            counter = wrapped % 128;
            int wrappedParity = wrapped % 2;
            throw null;
        }
        // A null body selects request, otherwise requestWithBody sends the bytes; either way the
        // client's StoredCredential is returned as the CredentialStore.
        StoredCredential cred;
        if (body == null) {
            cred = outer.request(URL);
            int low = lastState;
            int both = low & 75;
            int either = (low | 75) & ~both;
            int doubled = -(-(both << 1));
            int sum = ((either | doubled) << 1) - (either ^ doubled);
            nextState = sum % 128;
            if (sum % 2 == 0) {
                int next = counter + 45;
                cursor = next % 128;
                int nextParity = next % 2;
            }
        } else {
            current += 75;
            cursor = current % 128;
            int currentParity = current % 2;
            cred = outer.requestWithBody(URL, body);
            int low = lastState;
            int either = low & ~95 | ~low & 95;
            int doubled = (low & 95) << 1;
            int sum = (either ^ doubled) + ((doubled & either) << 1);
            nextState = sum % 128;
            int sumParity = sum % 2;
        }
        int after = cursor + 125;
        int afterWrapped = after % 128;
        counter = afterWrapped;
        int afterParity = after % 2;
        int low = lastState;
        int both = low & 39;
        int either = -(-(low ^ 39 | both));
        int sum = (both & either) + (either | both);
        nextState = sum % 128;
        if (sum % 2 == 0) {
            afterWrapped += 81;
            cursor = afterWrapped % 128;
            int afterWrappedParity = afterWrapped % 2;
        }
        return cred;
    }

    @Override
    public void onError(CodedException e){
        int step = cursor + 99;
        counter = step % 128;
        int stepParity = step % 2;
        // Logs the failure with its exception before the listener sees it.
        ErrorReporter.error(decode("",
                (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1).intern(), e);
        // Posting to the main looper moves the listener call off the thread that reported the
        // error; ErrorNotifier calls callback.onError when the main thread runs it.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ErrorNotifier(this,e));
        int high = nextState;
        int mixed = (high & ~59 | ~high & 59) + ((high & 59) << 1);
        lastState = mixed % 128;
        if (mixed % 2 != 0) {
            int next = cursor + 121;
            counter = next % 128;
            int nextParity = next % 2;
            throw null;
        }
    }

    @Override
    public void onResponse(CredentialStore credentialStore, Map<String, String> map){
        int step = cursor + 57;
        counter = step % 128;
        int stepParity = step % 2;
        float complexToFloat = TypedValue.complexToFloat(0);
        // Logs the response with the request index and tag, the index placed between a decoded
        // prefix and suffix, before the listener sees it.
        ErrorReporter.info(decode("",
                (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 1).intern(),
                decode("", 1 - Color.argb(0, 0, 0, 0)).intern() + index
                + decode("", Color.argb(0, 0, 0, 0) + 1).intern(),
                tag);
        Handler handler = new Handler(Looper.getMainLooper());
        // ResultNotifier hands the credential store and the header map, as received, to
        // callback.onResult on the main thread.
        handler.post(new ResultNotifier(this,credentialStore,map));
        int next = cursor + 59;
        int nextWrapped = next % 128;
        counter = nextWrapped;
        int nextParity = next % 2;
        int low = lastState;
        int either = low & ~65 | ~low & 65;
        int doubled = (low & 65) << 1;
        int sum = (either & doubled) + (doubled | either);
        nextState = sum % 128;
        if (sum % 2 == 0) {
            nextWrapped += 75;
            int wrapped = cursor = nextWrapped % 128;
            int wrappedParity = nextWrapped % 2;
            int last = wrapped + 77;
            counter = last % 128;
            int lastParity = last % 2;
        }
    }
}

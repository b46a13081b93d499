/*
 * Manages a secret key held in a KeyStore, plus a file under a context-derived directory, with
 * isKeyReady as the main entry point. isKeyReady asks loadKey (which goes through loadKeyStore)
 * for an existing key. If none is found, it makes one with generateKey and, when isHardwareBacked
 * accepts it, storeKey writes the file: a version byte, a 12-byte value and the processed bytes.
 * readKeyFile reverses that layout with the same key, and writeKeyFile copies its result into a
 * caller's stream. Most class and method names are built at run time by buildName from the static
 * table, and messages and aliases come from decodeString and decodeWide.
 */
package brarovik.device2;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.StrongBoxUnavailableException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;

import brarovik.base.AppContext;
import brarovik.crypto6.SecureRandomHelper;
import brarovik.codec6.BytesCodec;
import brarovik.client.ClientException;
import brarovik.random2.ByteCipher;
import brarovik.secure.ProtocolError;
import brarovik.strings.ByteUtils;
import util.guard.runtime.annotation.Keep;
import util.guard.runtime.strings.CipherContext;
import util.guard.runtime.strings.StringDecoder;

public class KeyManager {
    /**
     * Byte source that buildName walks through; initTable fills it once from the static
     * initializer.
     */
    public static byte[] table;
    /**
     * Base number that several call sites combine with a constant to form buildName's offset
     * argument.
     */
    public static int tableBase;
    /**
     * Key for decodeString, where only its low 16 bits reach each char through the cast.
     */
    public static long seedA;
    /**
     * Key for decodeWide, mixed in with the char position before the cast to char.
     */
    public static long seedB;
    /**
     * Always null, so isHardwareBacked takes the factory path on every call.
     */
    public static final KeyInfo keyInfo = null;

    /**
     * Declared before keyFile on purpose: field initializers run in textual order, and getKeyFile
     * reads this.context.
     */
    public Context context = AppContext.get();
    /**
     * Fixed once per instance, so every later read, write and Boolean query targets the same path
     * for the object's lifetime.
     */
    public final File keyFile = getKeyFile();

    static {
        // Seeds are set before the table so that both are ready before any static or instance
        // method can run.
        initSeeds();
        initTable();
    }

    /**
     * XORs each char with the mode times its index and with seedA, so the same string and mode
     * always give the same output. Loop state lives in CipherContext's static fields, and the lock
     * on CipherContext.AuthInput keeps concurrent callers from overwriting each other's counter.
     */
    public static String decodeString(String paramString, int paramInt) {
        char[] arrayOfChar = paramString != null ? paramString.toCharArray() : null;
        // Everything that writes the shared CipherContext fields stays inside this lock.
        synchronized (CipherContext.AuthInput) {
            CipherContext.AuthMode = paramInt;
            char[] array = new char[arrayOfChar.length];
            for (CipherContext.valueOf = 0; CipherContext.valueOf < arrayOfChar.length; ++CipherContext.valueOf) {
                int index = CipherContext.valueOf;
                // The index term changes the mask at each position, so identical input chars at
                // different positions come out different.
                array[index] = (char) (arrayOfChar[index] ^ CipherContext.AuthMode * index ^ seedA);
            }
            return new String(array);
        }
    }

    /**
     * Builds a string of 34 - length chars. The first char is seed + 97, and each later char adds
     * data[index] - 3 to the previous value, starting at index 271 - offset. For example, length
     * 31 and seed 0 give four chars, the first being 97 and the next three shaped by three
     * consecutive table bytes.
     */
    public static String buildName(int offset, short length, short seed) {
        int value = seed + 97;
        int index = 271 - offset;
        byte[] data = table;
        // For example, length 30 gives a 4-element array, and last = 3 is the index of its final
        // slot.
        byte[] out = new byte[34 - length];
        int last = 33 - length;
        int position = 0;
        // When no table exists, the start index moves by one and the first char gets a shift based
        // on last before the loop runs.
        if (data == null) {
            index++;
            value = value + last - 3;
        }
        while (true) {
            // Stored as a byte, so any running value outside the byte range wraps modulo 256.
            out[position] = (byte) value;
            // The post-increment checks the slot just written: the method returns right after
            // filling slot last, without reading a table byte for it.
            if (position++ == last) {
                // The String(byte[], int hibyte) constructor maps each byte to a char in 0 to 255,
                // because hibyte 0 leaves the high bits clear.
                return new String(out, 0);
            }
            value = value + data[index++] - 3;
        }
    }

    public static void initSeeds() {
        seedA = 2543528702566436989L;
        seedB = 4178490177215792016L;
    }

    public static void initTable() {
        table = new byte[]{};
        tableBase = 149;
    }

    /**
     * AuthResultCode prepares a char array whose first four chars act as a repeating key. Each
     * later char is XORed with one of them (position mod 4) and with its distance from index 4
     * times seedB, and only the chars after the first four are returned.
     */
    public static String decodeWide(String paramString, int paramInt) {
        char[] arrayOfChar = paramString != null ? paramString.toCharArray() : null;
        // StringDecoder's static loop fields are shared, so all access to them is serialized on
        // StringDecoder.AuthMode.
        synchronized (StringDecoder.AuthMode) {
            char[] array = StringDecoder.AuthResultCode(seedB, arrayOfChar, paramInt);
            for (StringDecoder.valueOf = 4; StringDecoder.valueOf < array.length; ++StringDecoder.valueOf) {
                StringDecoder.values = -4 + StringDecoder.valueOf;
                array[StringDecoder.valueOf] = (char) (array[StringDecoder.valueOf] ^ array[StringDecoder.valueOf % 4] ^ StringDecoder.values * seedB);
            }
            // The four key chars are dropped, so the result is four chars shorter than the array.
            return new String(array, 4, array.length - 4);
        }
    }

    /**
     * Returns the stored key, or null when the Boolean lookup on the store reports nothing under
     * the first alias. Exceptions a reflected method throws are unwrapped, so the KeyStore-related
     * catch below sees the real exception type and turns it into ClientException code -102.
     */
    public SecretKey loadKey() throws ClientException {
        try {
            try {
                // A KeyStoreException during loading is absorbed inside loadKeyStore, so the store
                // used here may be only partly set up.
                KeyStore store = loadKeyStore();
                String alias = decodeString("", KeyEvent.normalizeMetaState(0) + 52981).intern();
                boolean flag;
                try {
                    Object[] args = {alias};
                    // This reflective call answers whether the store has the alias; false ends the
                    // method with null.
                    flag = (Boolean) Class.forName(buildName((short) (tableBase | 0x28), (byte) table[16], (byte) table[14]))
                            .getMethod(buildName((short) 210, (byte) table[72], (byte) table[13]), String.class)
                            .invoke(store, args);
                } catch (Throwable t) {
                    // Reflection wraps the target's own exception, so its cause is rethrown when
                    // present. Without this, the typed catch clauses further out would only ever
                    // see the reflection wrapper.
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                if (!flag) {
                    return null;
                }
                // The sign of the scroll friction shifts the alias argument: positive friction
                // gives 52981, zero gives 52982 and negative gives 52983.
                float scrollFriction = ViewConfiguration.getScrollFriction();
                String entryAlias = decodeString("",
                        52982 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)).intern();
                Object entry;
                try {
                    Object[] args = {entryAlias, null};
                    entry = Class.forName(buildName((short) (tableBase | 0x28), (byte) table[16], (byte) table[14]))
                            .getMethod(buildName((short) table[0], (byte) table[111], (byte) table[101]), String.class,
                                    KeyStore.ProtectionParameter.class).invoke(store, args);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                // The entry must be a KeyStore.SecretKeyEntry; any other entry type fails here
                // with a ClassCastException.
                return ((KeyStore.SecretKeyEntry) entry).getSecretKey();
            } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableEntryException e) {
                // The exception's message is read reflectively and goes, with the exception and
                // code -102, into the ClientException.
                GeneralSecurityException error = e;
                String message;
                try {
                    message = (String) GeneralSecurityException.class
                            .getMethod(buildName((short) 198, (byte) table[19], (byte) table[101]), null)
                            .invoke(error, null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                throw new ClientException(-102, error, message);
            }
        } catch (Throwable t) {
            // sneakyThrow never returns, but the throw form lets the compiler treat every path as
            // ending here.
            throw sneakyThrow(t);
        }
    }

    /**
     * Writes nothing when isKeyReady fails with a ClientException or returns false. Otherwise it
     * writes the bytes from readKeyFile, or 17 bytes filled through reflection when that read
     * fails. The bytes are cleared after the write whether it succeeds or not, and an IOException
     * from the stream is dropped quietly.
     */
    @Keep
    public void writeKeyFile(ByteArrayOutputStream stream) {
        try {
            boolean ready;
            try {
                // isKeyReady may create and store a key first, so this call can also write the key
                // file as a side effect.
                ready = isKeyReady();
            } catch (ClientException e) {
                return;
            }
            if (!ready) {
                return;
            }
            byte[] bytes;
            try {
                bytes = readKeyFile();
            } catch (ClientException e) {
                // Fall back to freshly generated bytes
                bytes = new byte[17];
                // The same class name number builds both the instance created here and the class
                // whose method then fills the 17-byte array.
                short className = (short) 120;
                Object instance;
                try {
                    instance = Class.forName(buildName(className, (byte) table[26], (byte) table[14]))
                            .getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                try {
                    // The array itself is the argument, so the reflected method fills it in place;
                    // no new array is returned.
                    Object[] args = {bytes};
                    Class.forName(buildName(className, (byte) table[26], (byte) table[14]))
                            .getMethod(buildName((short) 134, (byte) (table[111] - 1), (byte) table[197]), byte[].class)
                            .invoke(instance, args);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
            }
            try {
                stream.write(bytes);
            } catch (IOException e) {
                return;
            } finally {
                // Runs even when the write throws, so neither the file contents nor the fallback
                // bytes stay in memory after this method.
                ByteUtils.clear(bytes);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Processes 16 random bytes through a reflectively created instance set up with mode argument
     * 1 and the given key. It then writes a version byte 1, the 12-byte value that instance
     * reports and the processed bytes to keyFile. The result is a Boolean query on keyFile made
     * after the write. Failures become ClientException code -103.
     */
    public boolean storeKey(SecretKey secretKey) throws ClientException {
        try {
            try {
                // A fresh 16-byte input is drawn on every call, so repeated calls write different
                // file contents for the same key.
                byte[] randombytes = new SecureRandomHelper().randomBytes(16);
                String instanceName = decodeWide("", ViewConfiguration.getMinimumFlingVelocity() >> 16).intern();
                short className = (short) 163;
                Object instance;
                try {
                    Object[] args = {instanceName};
                    instance = Class.forName(buildName(className, (byte) table[12], (byte) table[14]))
                            .getMethod(buildName((short) table[76], (byte) table[55], (byte) table[101]), String.class)
                            .invoke(null, args);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                try {
                    Object[] args = new Object[2];
                    args[1] = secretKey;
                    // Mode argument 1 comes first and the key second, matching the reflected (int,
                    // Key) signature.
                    args[0] = 1;
                    Class.forName(buildName(className, (byte) table[12], (byte) table[14]))
                            .getMethod(buildName((short) (tableBase | 0x60), (byte) (table[96] + 1), (byte) table[26]),
                                    int.class, Key.class).invoke(instance, args);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                byte[] bArr;
                try {
                    Object[] args = {randombytes};
                    bArr = (byte[]) Class.forName(buildName(className, (byte) table[12], (byte) table[14]))
                            .getMethod(buildName((short) 126, (byte) table[76], (byte) table[78]), byte[].class)
                            .invoke(instance, args);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                byte[] iv;
                try {
                    iv = (byte[]) Class.forName(buildName(className, (byte) table[12], (byte) table[14]))
                            .getMethod(buildName((short) 80, (byte) table[96], (byte) table[101]), null)
                            .invoke(instance, null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                // readKeyFile reads exactly 12 bytes after the version byte, so any other length
                // here would break that layout. The method stops before touching the file.
                if (iv.length != 12) {
                    throw new ClientException(decodeWide("", ExpandableListView.getPackedPositionGroup(0L)).intern());
                }
                // Set to true just before the stream opens and back to false only after all three
                // writes succeed. If the open fails or a write fails, the flag is still true, and
                // the cleanup branch below runs a call on keyFile.
                boolean writing = false;
                try {
                    try {
                        writing = true;
                        FileOutputStream fileOutputStream = new FileOutputStream(keyFile);
                        try {
                            // Version byte, then the IV and the encrypted bytes
                            fileOutputStream.write(new byte[]{1});
                            fileOutputStream.write(iv);
                            fileOutputStream.write(bArr);
                        } catch (Throwable writeError) {
                            try {
                                fileOutputStream.close();
                            } catch (Throwable closeError) {
                                try {
                                    Object[] args = {closeError};
                                    Throwable.class
                                            .getMethod(buildName((short) 95, (byte) table[72], (byte) table[7]),
                                                    Throwable.class).invoke(writeError, args);
                                } catch (Throwable t) {
                                    Throwable cause = t.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw t;
                                }
                            }
                            throw writeError;
                        }
                        // Cleared before close, so a failing close is reported as code -103
                        // without running the cleanup call on keyFile.
                        writing = false;
                        fileOutputStream.close();
                    } catch (IOException e) {
                        String message;
                        try {
                            message = (String) IOException.class
                                    .getMethod(buildName((short) 198, (byte) table[19], (byte) table[101]), null)
                                    .invoke(e, null);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                        // The IOException is wrapped here and then passes through the outer catch,
                        // where writing decides whether the cleanup call runs.
                        throw new ClientException(-103, e, message);
                    }
                } catch (Throwable failure) {
                    // The cleanup call's Boolean result is ignored; only its side effect on
                    // keyFile matters before the original failure is rethrown.
                    if (writing) {
                        try {
                            ((Boolean) Class.forName(buildName((short) (tableBase - 4), (byte) table[24], (byte) table[14]))
                                    .getMethod(buildName((short) 168, (byte) table[288], (byte) table[78]), null)
                                    .invoke(keyFile, null)).booleanValue();
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                    }
                    throw failure;
                }
                boolean z;
                try {
                    // This Boolean query on keyFile comes after a successful write, and its answer
                    // is what the method returns.
                    z = (Boolean) Class.forName(buildName((short) (tableBase - 4), (byte) table[24], (byte) table[14]))
                            .getMethod(buildName((short) 76, (byte) table[288], (byte) table[103]), null)
                            .invoke(keyFile, null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                return z;
            } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
                GeneralSecurityException error = e;
                String message;
                try {
                    message = (String) GeneralSecurityException.class
                            .getMethod(buildName((short) 198, (byte) table[19], (byte) table[101]), null)
                            .invoke(error, null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                throw new ClientException(-103, error, message);
            } catch (ProtocolError e) {
                String message;
                try {
                    message = (String) ProtocolError.class
                            .getMethod(buildName((short) 198, (byte) table[19], (byte) table[101]), null)
                            .invoke(e, null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                throw new ClientException(-103, e, message);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Below API 23 it reports true without touching any key. Otherwise it loads the stored key, or
     * generates one when none exists, and stores it through storeKey. A stored key that is
     * hardware-backed gets the file written only when the Boolean query on keyFile returns false.
     * On API 26 and later the key object is destroyed before the method returns or rethrows.
     */
    @Keep
    @TargetApi(23)
    public boolean isKeyReady() throws ClientException {
        try {
            SecretKey v0_1 = null;
            // Stays true on every path where storeKey is not called, including when a key is found
            // to be outside secure hardware.
            boolean isHardwareBacked = true;
            if (Build.VERSION.SDK_INT < 23) {
                return isHardwareBacked;
            }
            try {
                v0_1 = this.loadKey();
                if (v0_1 == null) {
                    boolean fileFlag;
                    try {
                        fileFlag = (Boolean) Class.forName(buildName((short) (tableBase - 4), (byte) table[24], (byte) table[14]))
                                .getMethod(buildName((short) 76, (byte) table[288], (byte) table[103]), null)
                                .invoke(keyFile, null);
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                    // The same Boolean query as in storeKey; when it returns true for a missing
                    // key, a second reflected call is made on keyFile before a new key is
                    // generated.
                    if (fileFlag) {
                        try {
                            ((Boolean) Class.forName(buildName((short) (tableBase - 4), (byte) table[24], (byte) table[14]))
                                    .getMethod(buildName((short) 168, (byte) table[288], (byte) table[78]), null)
                                    .invoke(keyFile, null)).booleanValue();
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                    }
                    if (Build.VERSION.SDK_INT >= 28) {
                        try {
                            // generateKey catches only general security exceptions, so a
                            // StrongBoxUnavailableException reaches this catch unchanged, and the
                            // next step retries without StrongBox.
                            v0_1 = this.generateKey(true);
                        } catch (StrongBoxUnavailableException e) {
                            // retried below without StrongBox
                        }
                    }
                    // Also covers API 23 to 27, where the StrongBox attempt is skipped entirely.
                    if (v0_1 == null) {
                        v0_1 = this.generateKey(false);
                    }
                    // A key generated outside secure hardware is never written to the file, and
                    // the method still reports true.
                    if (v0_1 != null && this.isHardwareBacked(v0_1)) {
                        isHardwareBacked = this.storeKey(v0_1);
                    }
                } else if (this.isHardwareBacked(v0_1)) {
                    boolean fileFlag;
                    try {
                        fileFlag = (Boolean) Class.forName(buildName((short) (tableBase - 4), (byte) table[24], (byte) table[14]))
                                .getMethod(buildName((short) 76, (byte) table[288], (byte) table[103]), null)
                                .invoke(keyFile, null);
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                    if (!fileFlag) {
                        isHardwareBacked = this.storeKey(v0_1);
                    }
                }
            } catch (Throwable failure) {
                // Cleanup on failure: if destroying the key also throws, the original failure is
                // the one rethrown.
                if (Build.VERSION.SDK_INT > 25 && v0_1 != null) {
                    try {
                        if (!v0_1.isDestroyed()) {
                            v0_1.destroy();
                        }
                    } catch (Throwable destroyError) {
                        throw failure;
                    }
                }
                throw failure;
            }
            // Same destruction on the success path; only the key object held here is affected, and
            // the return value is already fixed.
            if (Build.VERSION.SDK_INT > 25 && v0_1 != null) {
                try {
                    if (!v0_1.isDestroyed()) {
                        v0_1.destroy();
                    }
                } catch (Throwable destroyError) {
                    // the result stands even if the key cannot be destroyed
                }
            }
            return isHardwareBacked;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Wraps isKeyReady for callers that cannot handle exceptions: any throwable, unchecked ones
     * included, gives false.
     */
    @Keep
    public boolean checkKey() {
        boolean ready = false;
        try {
            ready = isKeyReady();
        } catch (Throwable t) {
            return ready;
        }
        return ready;
    }

    /**
     * Creates a store from a type string through a reflected static factory, then loads it with a
     * null parameter. A KeyStoreException is absorbed, so the result can be null when creation
     * fails, or an unloaded store when loading fails. Certificate, IO and algorithm failures
     * become ClientException code -100.
     */
    public KeyStore loadKeyStore() throws ClientException {
        try {
            KeyStore v1 = null;
            try {
                String type = decodeString("", View.MeasureSpec.getMode(0) + 39251).intern();
                try {
                    Object[] args = {type};
                    v1 = (KeyStore) Class.forName(buildName((short) (tableBase | 0x28), (byte) table[16], (byte) table[14]))
                            .getMethod(buildName((short) table[76], (byte) table[55], (byte) table[101]), String.class)
                            .invoke(null, args);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                try {
                    // The array holds one null element, so the reflected method receives a null
                    // LoadStoreParameter instead of no arguments.
                    Object[] args = {null};
                    Class.forName(buildName((short) (tableBase | 0x28), (byte) table[16], (byte) table[14]))
                            .getMethod(buildName((short) 83, (byte) (table[96] + 1), (byte) table[50]),
                                    KeyStore.LoadStoreParameter.class).invoke(v1, args);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
            } catch (KeyStoreException e) {
                // the store is returned as far as it was set up
            } catch (CertificateException | IOException | NoSuchAlgorithmException e) {
                String message;
                try {
                    message = (String) Exception.class
                            .getMethod(buildName((short) 198, (byte) table[19], (byte) table[101]), null)
                            .invoke(e, null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                throw new ClientException(-100, e, message);
            }
            return v1;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Joins a string read from the context, Build.MODEL and a suffix, then encodes the result in a
     * named charset and passes it through ByteCipher.process. It returns a prefix followed by the
     * hex form of the processed bytes. getKeyFile uses this as the file name, so readKeyFile can
     * find what storeKey wrote only if the same inputs give the same result.
     */
    public final String getDeviceId() {
        try {
            StringBuilder v0 = new StringBuilder();
            Context context = this.context;
            String contextValue;
            try {
                contextValue = (String) Class.forName(buildName((short) 267, (byte) table[50], (byte) table[7]))
                        .getMethod(buildName((short) table[164], (byte) table[48], (byte) table[101]), null)
                        .invoke(context, null);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            // This is the same decodeWide call that storeKey uses for its instance name.
            String v5 = v0.append(contextValue).append(Build.MODEL)
                    .append(decodeWide("", ViewConfiguration.getMinimumFlingVelocity() >> 16).intern()).toString();
            byte[] v2_2 = null;
            try {
                byte[] v3 = v5.getBytes(decodeWide("", TextUtils.getCapsMode("", 0, 0)).intern());
                v2_2 = ByteCipher.process(decodeString("",
                        54517 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern(), v3, 0, v3.length);
            } catch (UnsupportedEncodingException ex) {
                // the name is then built without the processed bytes
            }

            String string = decodeWide("", TextUtils.indexOf("", "", 0, 0)).intern() + BytesCodec.hexString(v2_2);
            return string;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Builds a 128-bit key spec whose purpose flags are 3, the combined encrypt and decrypt bits
     * of KeyProperties. On API 28 and later, StrongBox backing is set from the argument only when
     * a reflected Boolean query on an object obtained from the context returns true. The key comes
     * from a KeyGenerator for a named algorithm and provider. Failures become ClientException code
     * -101.
     */
    @TargetApi(23)
    public SecretKey generateKey(boolean secretSignature) throws ClientException {
        try {
            String keySSL1 = decodeString("", View.resolveSizeAndState(0, 0, 0) + 52981).intern();
            // Uses the same decodeString number, 52981, that loadKey uses for its first alias; the
            // final string also depends on what resolveSizeAndState returns.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keySSL1, 3)
                    .setBlockModes(decodeWide("", Drawable.resolveOpacity(0, 0)).intern())
                    .setEncryptionPaddings(decodeString("",
                            13901 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern())
                    .setKeySize(128);
            if (Build.VERSION.SDK_INT >= 28) {
                Object aInstance;
                try {
                    aInstance = Class.forName(buildName((short) 267, (byte) table[50], (byte) table[7]))
                            .getMethod(buildName((short) -table[112], (byte) table[6], (byte) table[101]), null)
                            .invoke(context, null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                String query = decodeWide("", View.resolveSize(0, 0)).intern();
                boolean strongBoxAvailable;
                try {
                    Object[] args = {query};
                    strongBoxAvailable = (Boolean) Class.forName(buildName((short) 242, (byte) table[53], (byte) table[7]))
                            .getMethod(buildName((short) (table[11] - 1), (byte) table[74], (byte) table[0]), String.class)
                            .invoke(aInstance, args);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                // When the query returns false, no StrongBox flag is set, so generateKey(true) and
                // generateKey(false) build the same spec.
                if (strongBoxAvailable) {
                    builder.setIsStrongBoxBacked(secretSignature);
                }
            }
            SecretKey keySSL2;
            try {
                KeyGenerator generator = KeyGenerator.getInstance(
                        decodeWide("", ViewConfiguration.getTapTimeout() >> 16).intern(),
                        decodeString("", KeyEvent.normalizeMetaState(0) + 39251).intern());
                // With StrongBox requested on a device that lacks it, the exception that can come
                // from here is not in this catch list, so it reaches isKeyReady, which retries
                // without StrongBox.
                generator.init(builder.build());
                keySSL2 = generator.generateKey();
            } catch (NoSuchProviderException | NoSuchAlgorithmException | InvalidAlgorithmParameterException paramSpecException) {
                GeneralSecurityException generalSecurityException = paramSpecException;
                String message;
                try {
                    message = (String) GeneralSecurityException.class
                            .getMethod(buildName((short) 198, (byte) table[19], (byte) table[101]), null)
                            .invoke(generalSecurityException, null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                throw new ClientException(-101, generalSecurityException, message);
            }
            return keySSL2;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * A null key counts as hardware-backed. Otherwise a SecretKeyFactory for the key's algorithm
     * and a named provider produces a KeyInfo, and isInsideSecureHardware gives the answer. Lookup
     * and key-spec failures become ClientException code -101.
     */
    @TargetApi(23)
    public boolean isHardwareBacked(SecretKey secretKey) throws ClientException {
        try {
            if (secretKey == null) {
                return true;
            }
            GeneralSecurityException securityException;
            try {
                SecretKeyFactory factory = SecretKeyFactory.getInstance(secretKey.getAlgorithm(),
                        decodeString("", 39251 - Color.red(0)).intern());
                // keyInfo is always null, so getKeySpec runs on every call.
                KeyInfo info = keyInfo;
                if (info == null) {
                    info = (KeyInfo) factory.getKeySpec(secretKey, KeyInfo.class);
                }
                return info.isInsideSecureHardware();
            } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidKeySpecException e) {
                securityException = e;
            }
            String message;
            try {
                message = (String) GeneralSecurityException.class
                        .getMethod(buildName((short) 198, (byte) table[19], (byte) table[101]), null)
                        .invoke(securityException, null);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            throw new ClientException(-101, securityException, message);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Reads back what storeKey wrote. It skips the version byte, takes 12 bytes as the parameter
     * value and treats the rest as data. A reflectively created instance is set up with mode
     * argument 2, the loaded key and a parameter object built from 128 and those 12 bytes, and the
     * data processed by it is returned. Cryptographic failures become code -104, and IO failures
     * become a ClientException with a decoded message.
     */
    public byte[] readKeyFile() throws ClientException {
        try {
            try {
                FileInputStream inputStream = new FileInputStream(keyFile);
                byte[] result;
                try {
                    // skip the version byte
                    inputStream.read();
                    // Must stay 12 to match the length check in storeKey.
                    byte[] iv = new byte[12];
                    inputStream.read(iv);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Reads the rest in 1024-byte chunks until end of stream, so a payload of any
                    // length is gathered in full.
                    byte[] bArr = new byte[1024];
                    int read;
                    while ((read = inputStream.read(bArr)) != -1) {
                        byteArrayOutputStream.write(bArr, 0, read);
                    }
                    // Each read loads the key again from the store instead of reusing one already
                    // in hand.
                    SecretKey g = loadKey();
                    try {
                        float maxVolume = AudioTrack.getMaxVolume();
                        String intern = decodeWide("",
                                (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1).intern();
                        short className = (short) 163;
                        Object aInstance;
                        try {
                            Object[] args = {intern};
                            aInstance = Class.forName(buildName(className, (byte) table[12], (byte) table[14]))
                                    .getMethod(buildName((short) table[76], (byte) table[55], (byte) table[101]),
                                            String.class).invoke(null, args);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                        Object parameters;
                        try {
                            Object[] args = new Object[2];
                            args[1] = iv;
                            // The int 128 and the 12 bytes are passed in that order to the (int,
                            // byte[]) constructor.
                            args[0] = 128;
                            short specName = (short) table[7];
                            parameters = Class.forName(buildName(specName, (byte) specName, (byte) table[14]))
                                    .getDeclaredConstructor(int.class, byte[].class).newInstance(args);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                        try {
                            Object[] args = new Object[3];
                            args[2] = parameters;
                            args[1] = g;
                            // Mode argument 2 here, against 1 in storeKey; the parameter object
                            // adds the stored 12 bytes as a third argument.
                            args[0] = 2;
                            Class.forName(buildName(className, (byte) table[12], (byte) table[14]))
                                    .getMethod(buildName((short) (tableBase | 0x60), (byte) (table[96] + 1),
                                            (byte) table[26]), int.class, Key.class, AlgorithmParameterSpec.class)
                                    .invoke(aInstance, args);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                        byte[] stored = byteArrayOutputStream.toByteArray();
                        try {
                            Object[] args = {stored};
                            result = (byte[]) Class.forName(buildName(className, (byte) table[12], (byte) table[14]))
                                    .getMethod(buildName((short) 126, (byte) table[76], (byte) table[78]), byte[].class)
                                    .invoke(aInstance, args);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                    } catch (NoSuchAlgorithmException e) {
                        String message;
                        try {
                            message = (String) NoSuchAlgorithmException.class
                                    .getMethod(buildName((short) 198, (byte) table[19], (byte) table[101]), null)
                                    .invoke(e, null);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                        // NoSuchAlgorithmException has its own handler but reports the same code,
                        // -104, as the other cryptographic failures.
                        throw new ClientException(-104, e, message);
                    } catch (NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException e) {
                        GeneralSecurityException error = e;
                        String message;
                        try {
                            message = (String) GeneralSecurityException.class
                                    .getMethod(buildName((short) 198, (byte) table[19], (byte) table[101]), null)
                                    .invoke(error, null);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                        throw new ClientException(-104, error, message);
                    } catch (BadPaddingException | IllegalBlockSizeException e) {
                        GeneralSecurityException error = e;
                        String message;
                        try {
                            message = (String) GeneralSecurityException.class
                                    .getMethod(buildName((short) 198, (byte) table[19], (byte) table[101]), null)
                                    .invoke(error, null);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                        throw new ClientException(-104, error, message);
                    }
                } catch (Throwable failure) {
                    try {
                        inputStream.close();
                    } catch (Throwable closeError) {
                        try {
                            Object[] args = {closeError};
                            Throwable.class.getMethod(buildName((short) 95, (byte) table[72], (byte) table[7]),
                                    Throwable.class).invoke(failure, args);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                    }
                    throw failure;
                }
                // The stream is closed on success before returning; a failing close here is also
                // handled by the IOException catch below.
                inputStream.close();
                return result;
            } catch (IOException e) {
                // reported below
            }
            // Reached only after an IOException, including a file that cannot be opened; the
            // exception is not attached to the ClientException.
            throw new ClientException(decodeString("", 5701 - TextUtils.indexOf("", "", 0)).intern());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Runs during field initialization: it asks the context for a parent object, gets the name
     * from getDeviceId and creates a File through a reflected (parent type, String) constructor.
     * It therefore needs context to be set first.
     */
    public File getKeyFile() {
        try {
            Context context = this.context;
            short className = (short) 267;
            Object parent;
            try {
                parent = Class.forName(buildName(className, (byte) table[50], (byte) table[7]))
                        .getMethod(buildName((short) table[6], (byte) table[55], (byte) table[101]), null)
                        .invoke(context, null);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            String name = getDeviceId();
            File file;
            try {
                Object[] args = {parent, name};
                file = (File) Class.forName(buildName((short) (tableBase - 4), (byte) table[24], (byte) table[14]))
                        .getDeclaredConstructor(Class.forName(buildName((short) (tableBase - 4), (byte) table[24],
                                (byte) table[14])), String.class).newInstance(args);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            return file;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception leave methods that do not declare it, and
        // the object thrown is the one passed in.
        throw (T) thrown;
    }
}

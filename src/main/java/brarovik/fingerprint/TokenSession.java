package brarovik.fingerprint;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import brarovik.auth4.AuthModeHolder;
import brarovik.base.ApiException;
import brarovik.base.AppContext;
import brarovik.base.CodedException;
import brarovik.crypto.BlockCipher;
import brarovik.codec.HexUtil;
import brarovik.crypto6.SecureRandomHelper;
import brarovik.auth.AuthStateException;
import brarovik.fingerprint2.AuthException;
import brarovik.fingerprint2.LegacyAuthResult;
import brarovik.model.Body;
import brarovik.network.NetworkException;
import brarovik.random2.ByteCipher;
import brarovik.random2.CryptoUtil;
import brarovik.secure.ProtocolError;
import brarovik.session.SessionClearable;
import brarovik.strings.ArrayNodeImpl;
import brarovik.strings.ByteUtils;

import util.android.security.annotations.Keep;
import util.android.security.state.DecoderState;
import util.android.security.types.CipherTypes;

public final class TokenSession implements LegacyAuthResult, SessionClearable, AuthModeHolder
{
    public static byte[] nameTable = null;
    public static int nameOffset;
    public static char[] charTable;
    public static char tableWidth;
    public static int flowStep;
    public static int guardIndex;
    public static int guardStep;
    public static Map<String, byte[]> sessionCache;
    public static int flowIndex;
    public KeyManager tokenStore;
    public AuthBridge sessionHelper;
    public String accountKey;
    public Pointer handle;

    static
    {
        nameOffset = 0;
        flowStep = 1;
        initTables();
        initBuffers();
        guardIndex = 0;
        guardStep = 1;
        sessionCache = new Hashtable<>();
        int step = guardStep;
        int low = step & 9;
        int next = low + (step ^ 9 | low);
        guardIndex = next % 128;
        if (next % 2 != 0)
            throw null;
        int current = flowStep;
        int sum = current + 75;
        flowIndex = sum % 128;
        sum = current + 63;
        flowIndex = sum % 128;
    }

    public TokenSession(String s)
    {
        super();
        try
        {
            ByteUtils.requireNonEmpty(s);
            sessionHelper = new AuthBridge();
            accountKey = s;
            try
            {
                PointerByReference pointerbyreference = new PointerByReference();
                brarovik.strings.StringDecoder.checkCode(PointerReader.instance.fetchSessionId(pointerbyreference));
                handle = pointerbyreference.getValue();
            }
            catch (CodedException codedexception)
            {
                String message = (String) invokeAccessor(CodedException.class, codedexception, 0, 0, (byte) -1);
                throw new IllegalStateException(message);
            }
        }
        catch (Throwable t)
        {
            throw rethrow(t);
        }
    }

    public static void initBuffers()
    {
        int current = flowIndex;
        int sum = current + 39;
        flowStep = sum % 128;
        nameTable = new byte[] {};
        nameOffset = 200;
        sum = current + 117;
        flowStep = sum % 128;
        if (sum % 2 == 0)
            throw null;
    }

    // Decodes a pair-substituted string through the char table, then XOR-masks every char.
    public static String decodeChars(byte offset, String s, int length)
    {
        char[] source = s != null ? s.toCharArray() : null;
        String result;
        synchronized (DecoderState.LOCK)
        {
            char[] table = charTable;
            char width = tableWidth;
            char[] output = new char[length];
            int pairLength;
            if (length % 2 != 0)
            {
                pairLength = length - 1;
                output[pairLength] = (char) (source[pairLength] - offset);
            }
            else
            {
                pairLength = length;
            }
            if (pairLength > 1)
            {
                DecoderState.index = 0;
                while (DecoderState.index < pairLength)
                {
                    DecoderState.first = source[DecoderState.index];
                    DecoderState.second = source[DecoderState.index + 1];
                    if (DecoderState.first == DecoderState.second)
                    {
                        output[DecoderState.index] = (char) (DecoderState.first - offset);
                        output[DecoderState.index + 1] = (char) (DecoderState.second - offset);
                    }
                    else
                    {
                        DecoderState.firstRow = DecoderState.first / width;
                        DecoderState.firstCol = DecoderState.first % width;
                        DecoderState.secondRow = DecoderState.second / width;
                        DecoderState.secondCol = DecoderState.second % width;
                        if (DecoderState.firstCol == DecoderState.secondCol)
                        {
                            DecoderState.firstRow = (DecoderState.firstRow + width - 1) % width;
                            DecoderState.secondRow = (DecoderState.secondRow + width - 1) % width;
                            int firstCell = DecoderState.firstRow * width + DecoderState.firstCol;
                            int secondCell = DecoderState.secondRow * width + DecoderState.secondCol;
                            int at = DecoderState.index;
                            output[at] = table[firstCell];
                            output[at + 1] = table[secondCell];
                        }
                        else if (DecoderState.firstRow == DecoderState.secondRow)
                        {
                            DecoderState.firstCol = (DecoderState.firstCol + width - 1) % width;
                            DecoderState.secondCol = (DecoderState.secondCol + width - 1) % width;
                            int firstCell = DecoderState.firstRow * width + DecoderState.firstCol;
                            int secondCell = DecoderState.secondRow * width + DecoderState.secondCol;
                            int at = DecoderState.index;
                            output[at] = table[firstCell];
                            output[at + 1] = table[secondCell];
                        }
                        else
                        {
                            int firstCell = DecoderState.firstRow * width + DecoderState.secondCol;
                            int secondCell = DecoderState.secondRow * width + DecoderState.firstCol;
                            int at = DecoderState.index;
                            output[at] = table[firstCell];
                            output[at + 1] = table[secondCell];
                        }
                    }
                    DecoderState.index += 2;
                }
            }
            for (int i = 0; i < length; i++)
                output[i] ^= 0x359a;
            result = new String(output);
        }
        return result;
    }

    // Builds a short name from running offsets into the name table.
    public static String decodeName(int first, int second, byte third)
    {
        int sum = flowIndex + 65;
        flowStep = sum % 128;
        byte[] table = nameTable;
        int doubled = second * 2;
        int value = first * 3 + 103;
        int position = third + 4;
        byte[] output = new byte[10 - doubled];
        int last = 9 - doubled;
        int index = 0;
        if (table == null)
        {
            value = value + position - 9;
        }
        while (true)
        {
            output[index] = (byte) value;
            if (index == last)
                return new String(output, 0);
            position++;
            index++;
            byte delta = table[position];
            sum = flowStep + 87;
            flowIndex = sum % 128;
            value = value + delta - 9;
        }
    }

    public static void initTables()
    {
        charTable = new char[] {};
        tableWidth = '\u0006';
    }

    @Override
    public Pointer getHandle()
    {
        int current = guardIndex;
        int sum = (current & 0xf) + (current | 0xf);
        guardStep = sum % 128;
        if (sum % 2 == 0)
        {
            int next = flowIndex + 39;
            flowStep = next % 128;
        }
        Pointer pointer = this.handle;
        current++;
        guardStep = current % 128;
        if (current % 2 == 0)
        {
            int next = flowIndex + 45;
            flowStep = next % 128;
            throw null;
        }
        int next = flowIndex + 5;
        flowStep = next % 128;
        return pointer;
    }

    public Body login(String s)
        throws AuthStateException, ProtocolError
    {
        try
        {
            int current = guardIndex;
            int xor = current ^ 0xb;
            int carry = -(-((current & 0xb) << 1));
            int sum = (xor ^ carry) + ((carry & xor) << 1);
            guardStep = sum % 128;
            ByteUtils.requireNonEmpty(s);
            byte[] salt = null;
            byte[] iv = null;
            byte[] ciphertext = null;
            byte[] aliasBytes = null;
            byte[] keyData = null;
            byte[] rawKey = null;
            byte[] hexConst = null;
            byte[] combined = null;
            byte[] derivedKey = null;
            byte[] plain = null;
            ArrayNodeImpl result;
            try
            {
                SessionStore store = ServiceHolder.getInstance();
                if (!store.contains(s))
                {
                    String message = decodeChars((byte) (1 - (ViewConfiguration.getJumpTapTimeout() >> 16)),
                            "",
                            11 - Color.green(0)).intern();
                    throw new AuthException(4000, 6213, message);
                }
                Map map = store.load(s);
                salt = (byte[]) map.get(SessionStore.Field.SALT.key());
                iv = (byte[]) map.get(SessionStore.Field.IV.key());
                ciphertext = (byte[]) map.get(SessionStore.Field.CIPHERTEXT.key());
                aliasBytes = (byte[]) map.get(SessionStore.Field.KEY_ALIAS.key());
                keyData = (byte[]) map.get(SessionStore.Field.KEY_DATA.key());
                ByteUtils.requireNonNull(new Object[] {salt});
                ByteUtils.requireNonNull(new Object[] {iv});
                ByteUtils.requireNonNull(new Object[] {ciphertext});
                ByteUtils.requireNonNull(new Object[] {aliasBytes});
                ByteUtils.requireNonNull(new Object[] {keyData});
                ByteUtils.requireNonNull(tokenStore = KeyManager.getInstance());
                String alias = new String(aliasBytes);
                ByteUtils.requireNonNull(alias);
                tokenStore.initKey(AppContext.get(), 2, alias, keyData);
                if (true == isCacheEmpty())
                {
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    String message = decodeChars((byte) (77
                            - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                            "",
                            (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 18).intern();
                    throw new AuthException(4000, 6215, message);
                }
                rawKey = tokenStore.decrypt(sessionCache.get(accountKey), CipherTypes.Type.CTYPE_S);
                ByteUtils.requireNonNull(new Object[] {rawKey});
                hexConst = HexUtil.fromHex(decodeChars((byte) (43 - (KeyEvent.getMaxKeyCode() >> 16)),
                        "",
                        View.MeasureSpec.getSize(0) + 32).intern());
                ByteUtils.requireNonNull(new Object[] {hexConst});
                combined = ByteUtils.concat(rawKey, hexConst);
                derivedKey = CryptoUtil.processBlocks(BlockCipher.DEFAULT, combined, salt, 1, 32);
                plain = ByteCipher.decrypt(ciphertext, derivedKey, iv);
                result = new ArrayNodeImpl(plain, true);
            }
            catch (ApiException apiexception)
            {
                int code = apiexception.getCode();
                Throwable cause = (Throwable) invokeAccessor(ApiException.class, apiexception, 0, 1, (byte) (nameOffset & 0x3e));
                String message = (String) invokeAccessor(ApiException.class, apiexception, 0, 0, (byte) -1);
                throw new AuthStateException(code, cause, message, new Object[] {apiexception});
            }
            catch (NetworkException networkexception)
            {
                int code = networkexception.hashCode();
                Throwable cause = (Throwable) invokeAccessor(NetworkException.class, networkexception, 0, 1, (byte) (nameOffset & 0x3e));
                String message = (String) invokeAccessor(NetworkException.class, networkexception, 0, 0, (byte) -1);
                throw new AuthStateException(code, cause, message, new Object[] {networkexception});
            }
            catch (BadPaddingException e)
            {
                int code = e.hashCode();
                Throwable cause = (Throwable) invokeAccessor(BadPaddingException.class, e, 0, 1, (byte) (nameOffset & 0x3e));
                String message = (String) invokeAccessor(BadPaddingException.class, e, 0, 0, (byte) -1);
                throw new AuthStateException(code, cause, message, new Object[] {e});
            }
            catch (IllegalBlockSizeException e)
            {
                try
                {
                    new AuthBridge().clearSessions();
                    KeyManager.getInstance().reset();
                }
                catch (Exception e2)
                {
                    Throwable cause = (Throwable) invokeAccessor(IllegalBlockSizeException.class, e, 0, 1, (byte) (nameOffset & 0x3e));
                    String message = (String) invokeAccessor(IllegalBlockSizeException.class, e, 0, 0, (byte) -1);
                    throw new AuthStateException(6217, cause, message, new Object[] {e});
                }
                Throwable cause = (Throwable) invokeAccessor(IllegalBlockSizeException.class, e, 0, 1, (byte) (nameOffset & 0x3e));
                String message = (String) invokeAccessor(IllegalBlockSizeException.class, e, 0, 0, (byte) -1);
                throw new AuthStateException(6216, cause, message, new Object[] {e});
            }
            finally
            {
                // Key material is wiped on every path, success or failure.
                ByteUtils.wipeAll(hexConst, combined, aliasBytes, salt, iv, null, plain, derivedKey, rawKey, ciphertext, keyData);
            }
            int base = guardIndex;
            int doubled = ((base | 0x6d) << 1) - (base ^ 0x6d);
            int step = doubled % 128;
            guardStep = step;
            int low = step & 0x4f;
            int next = low - ~(step ^ 0x4f | low) - 1;
            int index = next % 128;
            guardIndex = index;
            if (next % 2 != 0)
            {
                int fault = 95 / 0;
            }
            index += 69;
            guardStep = index % 128;
            if (index % 2 == 0)
                throw null;
            return result;
        }
        catch (Throwable t)
        {
            throw rethrow(t);
        }
    }

    public void cacheToken(byte[] token)
    {
        int next = flowStep + 123;
        flowIndex = next % 128;
        int step = guardStep + 115;
        guardIndex = step % 128;
        if (sessionCache.containsKey(accountKey))
        {
            int guard = guardStep;
            int sum = (guard & 7) + (guard | 7);
            guardIndex = sum % 128;
            ByteUtils.wipe(sessionCache.get(accountKey));
            sessionCache.remove(accountKey);
            int after = flowIndex + 17;
            flowStep = after % 128;
            int guardNext = guardIndex + 75;
            guardStep = guardNext % 128;
        }
        sessionCache.put(accountKey, token);
        int total = (-1 << 1) - ~(guardStep + 34);
        guardIndex = total % 128;
        if (total % 2 != 0)
        {
            int fault = 5 / 0;
        }
    }

    /** Keeps the key data loaded for this session's account (FingerprintHelper). */
    public void setData(byte[] data) throws CodedException
    {
        cacheToken(data);
    }

    @Override
    @Keep
    public void clearSession()
    {
        int current = flowIndex;
        int sum = current + 35;
        flowStep = sum % 128;
        sum = current + 103;
        int stepMod = flowStep = sum % 128;
        int next = stepMod + 97;
        flowIndex = next % 128;
        if (next % 2 != 0)
        {
            int guard = guardIndex;
            int mixed = guard ^ 0x46;
            int shifted = mixed >> (guard | 0x46 | mixed);
            guardStep = shifted / 10000;
            if (shifted / 2 == 0)
            {
                sessionCache.containsKey(accountKey);
                throw null;
            }
        }
        else
        {
            int guard = guardIndex;
            int low = guard & 0x4b;
            int total = low + (guard ^ 0x4b | low);
            guardStep = total % 128;
            if (total % 2 == 0)
            {
                sessionCache.containsKey(accountKey);
                throw null;
            }
        }
        removal:
        {
            if (!sessionCache.containsKey(accountKey))
            {
                int after = flowIndex + 17;
                flowStep = after % 128;
                if (after % 2 != 0)
                    break removal;
            }
            ByteUtils.wipe(sessionCache.get(accountKey));
            sessionCache.remove(accountKey);
            int guard = guardStep;
            int total = ((guard | 0x46) << 1) - (guard ^ 0x46) - 1;
            guardIndex = total % 128;
            if (total % 2 == 0)
            {
                int after = flowStep + 73;
                flowIndex = after % 128;
            }
        }
        int guard = guardStep;
        int total = (guard ^ 0x78) + ((guard & 0x78) << 1) - 1;
        guardIndex = total % 128;
        if (total % 2 != 0)
        {
            int fault = 90 / 0;
        }
    }

    public void authenticate(String s, Body body)
        throws AuthStateException, ProtocolError
    {
        try
        {
            SecureRandomHelper securerandomhelper = new SecureRandomHelper();
            ByteUtils.requireNonEmpty(s);
            ByteUtils.requireNonNull(body);
            byte[] derivedKey = null;
            byte[] salt = null;
            byte[] rawKey = null;
            byte[] iv = null;
            byte[] encryptedKey = null;
            byte[] wrappedKey = null;
            byte[] ciphertext = null;
            byte[] hexConst = null;
            byte[] combined = null;
            byte[] keyData = null;
            String alias = null;
            try
            {
                ByteUtils.requireNonNull(tokenStore = KeyManager.getInstance());
                boolean ready = tokenStore.isKeyValid(decodeChars((byte) ((ViewConfiguration.getTouchSlop() >> 8) + 10),
                        "",
                        View.resolveSizeAndState(0, 0, 0) + 6).intern());
                if (!ready)
                {
                    int current = guardIndex;
                    int low = current & 0x4f;
                    int sum = low + (current ^ 0x4f | low);
                    guardStep = sum % 128;
                    if (sum % 2 == 0)
                    {
                        tokenStore.reset();
                        int fault = 73 / 0;
                    }
                    else
                    {
                        tokenStore.reset();
                    }
                    int base = guardIndex;
                    int next = ((base ^ 0x71 | base & 0x71) << 1) - (~base & 0x71 | base & ~0x71);
                    guardStep = next % 128;
                }
                rawKey = securerandomhelper.randomBytes(16);
                alias = StringDecoder.generateToken();
                ByteUtils.requireNonEmpty(alias);
                tokenStore.createKey(alias);
                keyData = tokenStore.initKey(AppContext.get(), 1, alias, null);
                ByteUtils.requireNonNull(new Object[] {keyData});
                encryptedKey = tokenStore.encrypt(rawKey, CipherTypes.Type.CTYPE_S);
                ByteUtils.requireNonNull(new Object[] {encryptedKey});
                tokenStore.prepare(AppContext.get(), 1);
                wrappedKey = tokenStore.encrypt(encryptedKey, CipherTypes.Type.CTYPE_A);
                ByteUtils.requireNonNull(new Object[] {wrappedKey});
                salt = securerandomhelper.randomBytes(32);
                ByteUtils.requireNonNull(new Object[] {salt});
                iv = securerandomhelper.randomBytes(16);
                ByteUtils.requireNonNull(new Object[] {iv});
                hexConst = HexUtil.fromHex(decodeChars((byte) (ExpandableListView.getPackedPositionGroup(0L) + 43),
                        "",
                        (ViewConfiguration.getKeyRepeatDelay() >> 16) + 32).intern());
                combined = ByteUtils.concat(rawKey, hexConst);
                ByteUtils.requireNonNull(new Object[] {combined});
                derivedKey = CryptoUtil.processBlocks(BlockCipher.DEFAULT, combined, salt, 1, 32);
                ciphertext = ByteCipher.encrypt(body.getPayload(), derivedKey, iv);
                Map map = new HashMap<>();
                map.put(SessionStore.Field.VERSION.key(), HexUtil.fromInt(1));
                map.put(SessionStore.Field.CIPHERTEXT.key(), ciphertext);
                map.put(SessionStore.Field.SALT.key(), salt);
                map.put(SessionStore.Field.IV.key(), iv);
                map.put(SessionStore.Field.WRAPPED_KEY.key(), wrappedKey);
                map.put(SessionStore.Field.KEY_ALIAS.key(), alias.getBytes());
                map.put(SessionStore.Field.KEY_DATA.key(), keyData);
                ServiceHolder.getInstance().save(s, map);
            }
            catch (ApiException apiexception)
            {
                // Drops the half-created key and the cached token before reporting.
                tokenStore.deleteKey(alias);
                clearSession();
                int code = apiexception.getCode();
                Throwable cause = (Throwable) invokeAccessor(ApiException.class, apiexception, 0, 1, (byte) (nameOffset & 0x3e));
                String message = (String) invokeAccessor(ApiException.class, apiexception, 0, 0, (byte) -1);
                throw new AuthStateException(code, cause, message, new Object[] {apiexception});
            }
            catch (BadPaddingException badpaddingexception)
            {
                int code = badpaddingexception.hashCode();
                Throwable cause = (Throwable) invokeAccessor(BadPaddingException.class, badpaddingexception, 0, 1, (byte) (nameOffset & 0x3e));
                String message = (String) invokeAccessor(BadPaddingException.class, badpaddingexception, 0, 0, (byte) -1);
                throw new AuthStateException(code, cause, message, new Object[] {badpaddingexception});
            }
            catch (IllegalBlockSizeException illegalblocksizeexception)
            {
                try
                {
                    new AuthBridge().clearSessions();
                    KeyManager.getInstance().reset();
                }
                catch (Exception exception)
                {
                    Throwable cause = (Throwable) invokeAccessor(IllegalBlockSizeException.class, illegalblocksizeexception, 0, 1, (byte) (nameOffset & 0x3e));
                    String message = (String) invokeAccessor(IllegalBlockSizeException.class, illegalblocksizeexception, 0, 0, (byte) -1);
                    throw new AuthStateException(6217, cause, message, new Object[] {illegalblocksizeexception});
                }
                Throwable cause = (Throwable) invokeAccessor(IllegalBlockSizeException.class, illegalblocksizeexception, 0, 1, (byte) (nameOffset & 0x3e));
                String message = (String) invokeAccessor(IllegalBlockSizeException.class, illegalblocksizeexception, 0, 0, (byte) -1);
                throw new AuthStateException(6216, cause, message, new Object[] {illegalblocksizeexception});
            }
            catch (NetworkException networkexception)
            {
                int code = networkexception.hashCode();
                Throwable cause = (Throwable) invokeAccessor(NetworkException.class, networkexception, 0, 1, (byte) (nameOffset & 0x3e));
                String message = (String) invokeAccessor(NetworkException.class, networkexception, 0, 0, (byte) -1);
                throw new AuthStateException(code, cause, message, new Object[] {networkexception});
            }
            finally
            {
                // Key material is wiped on every path, success or failure.
                ByteUtils.wipeAll(derivedKey, salt, rawKey, iv, encryptedKey, wrappedKey, ciphertext, hexConst, combined, keyData);
            }
            int current = guardIndex;
            int sum = (current ^ 0x55) + ((current & 0x55) << 1);
            guardStep = sum % 128;
            int shiftedOr = (current ^ 0x2d | current & 0x2d) << 1;
            int negatedXor = -(~current & 0x2d | current & ~0x2d);
            int total = ((shiftedOr | negatedXor) << 1) - (negatedXor ^ shiftedOr);
            guardStep = total % 128;
        }
        catch (Throwable t)
        {
            throw rethrow(t);
        }
    }

    // True when no usable token is cached for this account.
    public final boolean isCacheEmpty()
    {
        int current = guardIndex;
        int sum = ((current | 0x23) << 1) - (current ^ 0x23);
        guardStep = sum % 128;
        int parity = sum % 2;
        boolean empty = false;
        checked:
        {
            if (parity == 0)
            {
                boolean containsKey = sessionCache.containsKey(accountKey);
                int fault = 71 / 0;
                if (!containsKey)
                    break checked;
            }
            else
            {
                int next = flowStep + 3;
                flowIndex = next % 128;
                if (!sessionCache.containsKey(accountKey))
                    break checked;
            }
            int base = guardIndex;
            int mixed = ((base ^ 0x6d | base & 0x6d) << 1) - ~-(~base & 0x6d | base & ~0x6d) - 1;
            guardStep = mixed % 128;
            if (mixed % 2 == 0)
            {
                sessionCache.get(accountKey);
                throw null;
            }
            int next = flowStep + 115;
            flowIndex = next % 128;
            if (sessionCache.get(accountKey) != null && sessionCache.get(accountKey).length != 0)
            {
                int step = flowIndex + 33;
                int stepMod = flowStep = step % 128;
                int after = stepMod + 17;
                flowIndex = after % 128;
                int afterParity = after % 2;
                int guard = guardStep;
                if (afterParity != 0)
                {
                    int shifted = -(guard ^ 0x17) & (guard | 0x17) >>> 1;
                    int scaled = shifted << shifted;
                    guardIndex = scaled + 19000;
                }
                else
                {
                    int doubled = (guard | 0x6d) << 1;
                    int negated = -(guard ^ 0x6d);
                    int total = (doubled & negated) + (negated | doubled);
                    guardIndex = total % 128;
                }
            }
            else
            {
                int guard = guardStep;
                int low = guard & 0x7b;
                int high = (guard | 0x7b) & ~low;
                int carry = -(-(low << 1));
                int total = ((high | carry) << 1) - (high ^ carry);
                guardIndex = total % 128;
                if (total % 2 != 0)
                {
                    int step = flowIndex + 117;
                    int stepMod = flowStep = step % 128;
                    int after = stepMod + 71;
                    flowIndex = after % 128;
                }
                empty = true;
            }
            int step = flowIndex + 93;
            int stepMod = step % 128;
            flowStep = stepMod;
            int guard = guardStep;
            int low = guard & 0x67;
            int high = (guard | 0x67) & ~low;
            int carry = -(-(low << 1));
            int total = ((high | carry) << 1) - (high ^ carry);
            guardIndex = total % 128;
            if (total % 2 != 0)
            {
                stepMod += 29;
                flowIndex = stepMod % 128;
                throw null;
            }
            return empty;
        }
        int next = flowIndex + 13;
        flowStep = next % 128;
        if (next % 2 == 0)
        {
            guardIndex = guardStep / 89 << 9241;
        }
        else
        {
            int step = guardStep + 87;
            guardIndex = step % 128;
        }
        return true;
    }

    // Calls a no-argument accessor whose name comes from the name table, unwrapping reflective failures.
    private static Object invokeAccessor(Class<?> type, Object target, int first, int second, byte third) throws Throwable
    {
        try
        {
            return type.getMethod(decodeName(first, second, third), (Class<?>[]) null).invoke(target, (Object[]) null);
        }
        catch (Throwable e)
        {
            Throwable cause = e.getCause();
            if (cause != null)
                throw cause;
            throw e;
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}

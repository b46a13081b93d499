package brarovik.protocol;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import brarovik.config.AuthConfig;
import brarovik.engine.AuthEngine;

import util.shared.core.text.CipherContext;
import util.shared.core.verify.ContextHolder;
import util.shared.core.verify.ValidationException;

public class AuthClient {
    public static int flowSeed;
    public static int flowState = 1;
    public static long decodeKey = -6664551493166335074L;
    public AuthConfig config;
    public AuthEngine engine;
    public boolean started = false;

    public AuthClient(AuthConfig authConfig) throws AuthException {
        initialize(authConfig);
    }

    public void start() {
        int i = flowSeed + 77;
        flowState = i % 128;
        int i2 = i % 2;
        this.started = true;
        this.engine.release();
        int i3 = flowSeed + 93;
        flowState = i3 % 128;
        int i4 = i3 % 2;
    }

    public final synchronized AuthSessionHandler getSession() throws AuthException {
        int i = flowSeed + 49;
        flowState = i % 128;
        if (i % 2 != 0) {
            ensureActive();
            return this.engine.getSessionHandler();
        }
        ensureActive();
        this.engine.getSessionHandler();
        throw null;
    }

    public AuthHandler getHandler() throws AuthException {
        int i = flowState + 119;
        flowSeed = i % 128;
        int i2 = i % 2;
        AuthHandler operations = getOperations();
        int i3 = flowState + 27;
        flowSeed = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return operations;
    }

    public final void initialize(AuthConfig authConfig) throws AuthException {
        int i = flowSeed + 33;
        flowState = i % 128;
        int i2 = i % 2;
        if (authConfig == null) {
            String message = decode("", 40949 - ExpandableListView.getPackedPositionGroup(0L)).intern();
            throw new IllegalArgumentException(message);
        }
        try {
            ContextHolder.validate(authConfig.getContext());
        } catch (ValidationException exception) {
            Object[] args = new Object[0];
            String message = decode("", 26861 - (KeyEvent.getMaxKeyCode() >> 16)).intern();
            throw new AuthException(message, args);
        }
        this.config = authConfig;
        this.engine = new AuthEngine(authConfig);
        int i3 = flowState + 79;
        flowSeed = i3 % 128;
        int i4 = i3 % 2;
    }

    public final AuthHandler getOperations() throws AuthException {
        int i = flowSeed + 19;
        flowState = i % 128;
        if (i % 2 == 0) {
            ensureActive();
            this.engine.getHandler();
            throw null;
        }
        ensureActive();
        return this.engine.getHandler();
    }

    public final AuthOperations getPolicy() throws AuthException {
        int i = flowState + 87;
        flowSeed = i % 128;
        int i2 = i % 2;
        ensureActive();
        AuthOperations policy = this.engine.getOperations();
        int i3 = flowSeed + 91;
        flowState = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 83 / 0;
        }
        return policy;
    }

    public final void ensureActive() throws AuthException {
        int i = flowSeed + 73;
        int i1 = i % 128;
        flowState = i1;
        if (i % 2 == 0) {
            boolean started = this.started;
            int i2 = 9 / 0;
            if (!started) {
                i1 += 15;
                flowSeed = i1 % 128;
                int i3 = i1 % 2;
                return;
            }
        } else if (!this.started) {
            i1 += 15;
            flowSeed = i1 % 128;
            int i2 = i1 % 2;
            return;
        }
        Object[] args = new Object[0];
        String message = decode("", View.combineMeasuredStates(0, 0) + 42473).intern();
        throw new AuthException(message, args);
    }

    public AuthOperations fetchPolicy() throws AuthException {
        int i = flowSeed + 83;
        flowState = i % 128;
        int i2 = i % 2;
        AuthOperations policy = getPolicy();
        int i3 = flowState + 9;
        flowSeed = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 83 / 0;
        }
        return policy;
    }

    public synchronized AuthSessionHandler getActiveSession() throws AuthException {
        int i = flowState + 109;
        flowSeed = i % 128;
        if (i % 2 == 0) {
            return getSession();
        }
        getSession();
        throw null;
    }

    // XOR-decodes an obfuscated string with the given key and the class-wide decode key.
    public static String decode(String str, int key) {
        char[] charArray = str == null ? null : str.toCharArray();
        synchronized (CipherContext.LOCK) {
            CipherContext.key = key;
            char[] decoded = new char[charArray.length];
            CipherContext.index = 0;
            while (CipherContext.index < charArray.length) {
                int index = CipherContext.index;
                decoded[index] = (char) (int) (charArray[index] ^ CipherContext.key * index ^ decodeKey);
                CipherContext.index++;
            }
            return new String(decoded);
        }
    }
}

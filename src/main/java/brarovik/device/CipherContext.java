/*
 * Creates a native cipher context through NativeCipherCall.encrypt and holds the resulting pointer
 * in a NativeHandle that releases itself through HandleReleaser when collected. The constructor
 * accepts the API interfaces but needs their native implementations, passes the raw byte inputs
 * and their lengths to the native call, checks the return code, and wraps the out-pointer.
 * getHandle hands that pointer to callers such as AuthSession's constructor.
 */
package brarovik.device;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import brarovik.api.SessionContext;
import brarovik.auth6.VersionSource;
import brarovik.apiimpl.NativeSessionContext;
import brarovik.apiimpl.NativeVersionSource;
import brarovik.base.ApiException;
import brarovik.cipher.CipherException;
import brarovik.client.ClientException;
import brarovik.decode.StringDecoder;
import brarovik.keys.KeyException;
import brarovik.secure.ProtocolError;
import brarovik.strings.ByteUtils;

public class CipherContext {
    public static int seed;
    /**
     * The native entry point, fixed to the NativeCipherCall singleton at class load.
     */
    public static NativeCipherCall cipherCall;
    public static int lastValue;
    public NativeHandle handle;

    static {
        lastValue = 1;
        cipherCall = NativeCipherCall.INSTANCE;
        // seed is still 0 here, so i2 is 51, lastValue becomes 51, and the odd result skips the
        // branch below.
        int i = seed;
        int i2 = (i & ~51 | ~i & 51) + ((i & 51) << 1);
        lastValue = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
    }

    /**
     * An inner, non-static class, so each NativeHandle also holds a reference to the CipherContext
     * that created it.
     */
    public class NativeHandle extends Pointer {
        public static int lastValue;
        public static int seed = 1;

        public NativeHandle(Pointer ptr) {
            // Copies the raw native address out of the given pointer rather than keeping that
            // Pointer object.
            super(Pointer.nativeValue(ptr));
        }

        @Override
        public void finalize() {
            int i = seed;
            int i2 = ((i ^ 77 | i & 77) << 1) - (~i & 77 | i & ~77);
            lastValue = i2 % 128;
            int i3 = i2 % 2;
            finalized: {
                released: {
                    try {
                        if (i3 == 0) {
                            // Either branch releases this pointer once; if the release fails, the
                            // superclass finalizer still runs before the error is rethrown.
                            HandleReleaser.INSTANCE.release(this);
                            break released;
                        }
                        HandleReleaser.INSTANCE.release(this);
                    } catch (Throwable e) {
                        try {
                            super.finalize();
                        } catch (Throwable ignored) {
                        }
                        throw e;
                    }
                    try {
                        super.finalize();
                        throw null;
                    } catch (Throwable e) {
                        break finalized;
                    }
                }
                try {
                    super.finalize();
                } catch (Throwable e) {
                    break finalized;
                }
                int i4 = lastValue;
                int i5 = i4 & 99;
                int i6 = ((i4 | 99) & ~i5) - ~-(-(i5 << 1)) - 1;
                seed = i6 % 128;
                int i7 = i6 % 2;
            }
            int i8 = seed;
            int i9 = ((i8 | 25) << 1) - (i8 ^ 25);
            lastValue = i9 % 128;
            if (i9 % 2 != 0) {
                int i10 = 87 / 0;
            }
        }
    }

    public CipherContext(SessionContext authContext, VersionSource versionString, byte[] algorithmId, byte[] pin, byte[] saltIn, Byte pinCharRestr, byte[] saltOut, byte namedCt, Byte displayLabel) throws ApiException, KeyException, ClientException, ProtocolError {
        Object[] checked = new Object[1];
        // Because of these casts, only NativeSessionContext and NativeVersionSource
        // implementations are accepted; any other implementation fails with ClassCastException
        // before the null checks.
        NativeSessionContext nativeContext = (NativeSessionContext) authContext;
        checked[0] = nativeContext;
        NativeVersionSource nativeVersion = (NativeVersionSource) versionString;
        ByteUtils.checkNotNull(checked);
        ByteUtils.checkNotNull(nativeVersion);
        // A missing displayLabel defaults to 0, but pinCharRestr has no default and must be
        // non-null, as must algorithmId, pin, saltIn and saltOut, whose lengths are read.
        if (displayLabel == null) {
            displayLabel = (byte) 0;
        }
        PointerByReference pointerByReference = new PointerByReference();
        // encrypt writes the new context pointer into pointerByReference; a CipherException from
        // verify is rethrown as IllegalStateException, and then no handle is stored.
        int rc = cipherCall.encrypt(nativeContext.getContextPointer(), nativeVersion.getVersionPointer(), algorithmId, algorithmId.length, pin, pin.length, saltIn, saltIn.length, pinCharRestr.byteValue(), saltOut, saltOut.length, namedCt, displayLabel.byteValue(), pointerByReference);
        try {
            StringDecoder.verify(rc);
        } catch (CipherException e) {
            throw new IllegalStateException(e);
        }
        this.handle = new NativeHandle(pointerByReference.getValue());
    }

    public Pointer getHandle() {
        int i = seed;
        int i2 = i & 11;
        int i3 = (i ^ 11 | i2) << 1;
        int i4 = -((i | 11) & ~i2);
        int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
        lastValue = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
        return this.handle;
    }
}

/*
 * Packs the inputs for creating a cipher context into one NativeCipherRequest, runs it, and
 * returns its return code, with the created pointer placed in the caller's PointerByReference.
 * CipherContext calls it through the INSTANCE singleton and checks the code before reading the
 * pointer.
 */
package brarovik.device;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.io.IOException;

import brarovik.idp2.NativeCipherRequest;

public class NativeCipherCall {

    public static int seed = 1;
    public static NativeCipherCall INSTANCE = new NativeCipherCall();
    public static int lastValue;

    static {
        // With seed at 1, the steps give i3 22, i4 -10 and i5 12, so lastValue starts at 12.
        int i = seed;
        int i2 = i & 11;
        int i3 = (i ^ 11 | i2) << 1;
        int i4 = -((i | 11) & ~i2);
        int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
        lastValue = i5 % 128;
        int i6 = i5 % 2;
    }

    public int encrypt(Pointer authContext, Pointer versionString, byte[] algorithmId, int algorithmIdLength, byte[] pin, int pinLength, byte[] saltIn, int saltInLength, byte pinCharRestr, byte[] saltOut, int saltOutLength, byte namedCt, byte displayLabel, PointerByReference authSessionOut) {
        int rc;
        result: {
            try {
                NativeCipherRequest nativeCall = new NativeCipherRequest();
                // reset runs first so the request starts empty before every field is set; each
                // byte array travels with the length the caller gives, not its own length.
                nativeCall.reset();
                nativeCall.setAuthContext(authContext);
                nativeCall.setVersion(versionString);
                nativeCall.setAlgorithmId(algorithmId);
                nativeCall.setAlgorithmIdLength(algorithmIdLength);
                nativeCall.setPin(pin);
                nativeCall.setPinLength(pinLength);
                nativeCall.setSaltIn(saltIn);
                nativeCall.setSaltInLength(saltInLength);
                nativeCall.setPinCharRestriction(pinCharRestr);
                nativeCall.setSaltOut(saltOut);
                nativeCall.setSaltOutLength(saltOutLength);
                nativeCall.setNamedCt(namedCt);
                nativeCall.setDisplayLabel(displayLabel);
                // execute's return code is passed back unchanged for the caller to check, and the
                // result pointer is copied into authSessionOut only if execute returns without an
                // IOException.
                rc = nativeCall.execute();
                authSessionOut.setValue(nativeCall.getResult());
            } catch (IOException e) {
                // An IOException maps to the fixed code -100 and leaves authSessionOut untouched,
                // so the caller must check rc before reading the pointer.
                rc = -100;
                break result;
            }
            int i = seed;
            int i2 = i & 93;
            int i3 = i | 93;
            int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
            lastValue = i4 % 128;
            int i5 = i4 % 2;
        }
        int i6 = seed + 123;
        lastValue = i6 % 128;
        if (i6 % 2 != 0) {
            throw null;
        }
        return rc;
    }
}

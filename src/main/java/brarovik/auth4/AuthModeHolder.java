package brarovik.auth4;

import com.sun.jna.Pointer;

import brarovik.core.CipherRequest;

public interface AuthModeHolder extends CipherRequest {

    /**
     * The mode is handed over as a JNA pointer into native memory.
     */
    Pointer getAuthMode();
}

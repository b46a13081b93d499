package brarovik.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dratarel.one.core.engineandmobile.consts.StatusCode;
import com.dratarel.oneid.mobile.sdk.AliasType;
import com.dratarel.oneid.mobile.sdk.BiometricType;
import com.dratarel.oneid.mobile.sdk.DataHolder;
import com.dratarel.oneid.mobile.sdk.OneIDSDKStatus;
import com.dratarel.oneid.mobile.sdk.OneIdAppLogger;
import com.dratarel.oneid.mobile.sdk.exception.OneIDBioAuthNotSupported;
import com.dratarel.oneid.mobile.sdk.exception.OneIDSDKException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import brarovik.bioauth.BioAuthHelper;
import brarovik.auth.ContextProvider;
import brarovik.fingerprint2.AuthFailureException;
import brarovik.fingerprint2.FingerprintAuth;
import brarovik.signing2.ApiResponse;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Small SDK-wide helpers for persisted state, app environment access, and TBS preparation.
 */
public final class SdkHelper {

    @NotNull
    public static final SdkHelper INSTANCE = new SdkHelper();

    /**
     * Stores the remaining OTP attempts reported by the response, if there is a response.
     */
    public void storeOtpAttempts(@NotNull Context context, @Nullable ApiResponse<?> response) {
        if (response == null) {
            return;
        }

        // The stored count is replaced with whatever the response carries. A null response leaves
        // the previous value in place.
        DataHolder.INSTANCE.setOtpRemainingAttempts(context, response.getOtpVerificationRemainingAttempts());
    }

    /**
     * Returns the fixed biometric type currently exposed by this SDK implementation.
     */
    public @NotNull BiometricType getBiometricType() {
        // Depends only on the stored fingerprint flag, not on what the device reports. When the
        // flag is on, the result is always TOUCHID.
        if (!isFingerprintEnabled()) {
            throw new OneIDBioAuthNotSupported("There is no BioAuth element enabled on this device!");
        }

        return BiometricType.TOUCHID;
    }

    public @Nullable Integer getOtpRemainingAttempts() {
        return DataHolder.INSTANCE.getOtpRemainingAttempts();
    }

    public @NotNull OneIDSDKStatus getSdkStatus() {
        OneIDSDKStatus sdkStatus = DataHolder.INSTANCE.getSdkStatus();
        // Throws NullPointerException when no status is stored, rather than returning null.
        Objects.requireNonNull(sdkStatus);
        return sdkStatus;
    }

    public @NotNull BioAuthHelper createBioAuthHelper() {
        BioAuthHelper bioAuthHelper = BioAuthHelper.create(ContextProvider.get());
        return bioAuthHelper;
    }

    public boolean isBioAuthConfigured() {
        boolean configured;
        // A failure in canAuthenticate counts as not configured: it is logged and reported as
        // false rather than thrown. So does a fingerprint library that cannot start (its hidden
        // tables are blank in this build, see README).
        try {
            configured = FingerprintAuth.create(ContextProvider.get()).canAuthenticate();
        } catch (AuthFailureException | IndexOutOfBoundsException authFailureException) {
            OneIdAppLogger.INSTANCE.log(authFailureException, "isBioAuthConfigured exception");
            configured = false;
        }
        return configured;
    }

    public boolean isFingerprintEnabled() {
        return DataHolder.INSTANCE.getFingerprintEnabled();
    }

    public boolean isBioAuthSupported() {
        // Same fallback as isBioAuthConfigured, but this asks whether the device supports bio auth
        // at all.
        try {
            return FingerprintAuth.create(ContextProvider.get()).isSupported();
        } catch (AuthFailureException | IndexOutOfBoundsException authFailureException) {
            OneIdAppLogger.INSTANCE.log(authFailureException, "isBioAuthSupported exception");
            return false;
        }
    }

    /**
     * Reads the installed application version name and falls back to a fixed version on lookup failure.
     */
    public @NotNull String getAppVersion(@NotNull Context context) {
        String versionName;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException exception) {
            OneIdAppLogger.INSTANCE.log(exception, "Error while checking package information.");
            // A lookup failure is logged and a fixed version string is returned instead of
            // throwing.
            versionName = "8.0.2";
        }
        return versionName;
    }

    /**
     * Builds the TBS bytes as the UTF-8 prefix, four zero bytes and the document.
     * Where the prefix check fails, the original document bytes are returned unchanged.
     */
    public @NotNull byte[] buildTbs(@NotNull byte[] document, @Nullable String aliasPrefix) {
        // Example: a 5-byte UTF-8 prefix and a 100-byte document give 5 + 4 + 100 = 109 bytes.
        // UTF-8 can use more bytes than characters, so the prefix length counts bytes.
        if (StringUtils.isNotBlank(aliasPrefix)) {
            byte[] prefix = toUtf8Bytes(aliasPrefix);

            try {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                stream.write(prefix);
                stream.write(new byte[]{0, 0, 0, 0});
                stream.write(document);
                byte[] tbs = stream.toByteArray();
                return tbs;
            } catch (IOException exception) {
                throw new OneIDSDKException("Could not create byte array for TBS", StatusCode.TBS_CREATION_FAILED);
            }
        }

        // When the prefix is blank, the caller's own array is returned, not a copy.
        return document;
    }

    public @NotNull byte[] toUtf8Bytes(@NotNull String document) {
        // Fixed UTF-8, so the prefix bytes do not depend on the device default charset.
        Charset charset = StandardCharsets.UTF_8;
        byte[] bytes = document.getBytes(charset);
        return bytes;
    }

    public @NotNull String getAlias(@NotNull AliasType aliasType) {
        // Only HAL_ALIAS reads stored state, and it throws NullPointerException if none is stored.
        // Every other type returns an empty string.
        if (aliasType == AliasType.HAL_ALIAS) {
            String halAlias = DataHolder.INSTANCE.getHalAlias();
            Objects.requireNonNull(halAlias);
            return halAlias;
        }

        return "";
    }

    public @NotNull String getClientUuid() {
        String clientUuid = DataHolder.INSTANCE.getClientUuid();
        // Throws NullPointerException when no client UUID is stored.
        Objects.requireNonNull(clientUuid);
        return clientUuid;
    }
}

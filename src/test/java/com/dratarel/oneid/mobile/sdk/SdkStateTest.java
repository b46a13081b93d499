/*
 * Robolectric tests of the SDK's two state holders: ConfigDataHolder, which reads the settings
 * asset named in init into an OneIdConfig, and DataHolder, which keeps SDK state in encrypted
 * preferences and reads it back on each init. The second test installs the key store fake before
 * DataHolder is first initialized.
 */
package com.dratarel.oneid.mobile.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brarovik.config.OneIdConfig;
import brarovik.prefs.FakeAndroidKeyStore;

/**
 * The SDK's settings asset and its encrypted state store.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkStateTest {

    @Test
    public void settingsAssetLoadsIntoTheConfigBean() {
        ConfigDataHolder.INSTANCE.init(RuntimeEnvironment.getApplication(), "oneid_sdk_settings.yml");
        OneIdConfig config = ConfigDataHolder.INSTANCE.getConfig();

        assertEquals("http://127.0.0.1:18080/api/", config.getOneId().getOneIdServer().getUrl());
        assertEquals("security", config.getOneId().getApplicationName());
        assertEquals("EXIT", config.getTokenProvider().getRootPolicy());
        OneIdConfig.Key key = config.getTokenProvider().getTokenProviderServer().getKey();
        assertEquals("tp-key-1", key.getId());
        assertEquals("010001", key.getExponent().getData().getHex());
    }

    @Test
    public void stateSurvivesReloadFromEncryptedPreferences() {
        FakeAndroidKeyStore.install();
        Context context = RuntimeEnvironment.getApplication();
        DataHolder.INSTANCE.init(context);
        // A new store starts at PROVISIONING_NOT_STARTED.
        assertEquals(OneIDSDKStatus.PROVISIONING_NOT_STARTED, DataHolder.INSTANCE.getSdkStatus());

        DataHolder.INSTANCE.setRegistrationId(context, "1234567890");
        DataHolder.INSTANCE.setSdkStatus(context, OneIDSDKStatus.TOKEN_CREATED);
        // A null attempts count is stored and must come back as null after the reload.
        DataHolder.INSTANCE.setOtpRemainingAttempts(context, null);
        DataHolder.INSTANCE.setActiveAccessToken("jwt");
        // The second init reads back what was stored; the checks below show that each value,
        // including the access token set without a context, survives it.
        DataHolder.INSTANCE.init(context);

        assertEquals("1234567890", DataHolder.INSTANCE.getRegistrationId());
        assertEquals(OneIDSDKStatus.TOKEN_CREATED, DataHolder.INSTANCE.getSdkStatus());
        assertNull(DataHolder.INSTANCE.getOtpRemainingAttempts());
        assertEquals("jwt", DataHolder.INSTANCE.getActiveAccessToken().getAccessTokenValue());
    }
}

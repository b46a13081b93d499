/*
 * The fingerprint switch is brought back in line with securityProvider on every onResume, so it
 * shows the stored state again when the user returns from EnableFingerprintActivity. Its listener
 * is attached only after that, so only a user's tap reaches onFingerprintSwitched.
 */
package com.dratarel.oneid.mobile.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.sdk.exception.OneIDSDKException;

import brarovik.helpers.ErrorDialogHelper;

/**
 * The app settings, opened from the drawer: change PIN, change language and, where the device
 * supports biometrics, the fingerprint switch. Turning the switch on goes through
 * EnableFingerprintActivity, which asks for the PIN; turning it off disables biometrics at once.
 */
public class SettingsActivity extends BaseAppCompatActivity {
    private SwitchCompat switchFingerprint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.settings_title));
        }

        findViewById(R.id.settings_change_pin).setOnClickListener(v ->
                startActivity(new Intent(this, ChangePinActivity.class)));
        findViewById(R.id.settings_change_language).setOnClickListener(v ->
                startActivity(new Intent(this, ChangeLanguageActivity.class)));

        switchFingerprint = findViewById(R.id.settings_fingerprint_switch);
        findViewById(R.id.settings_fingerprint).setVisibility(securityProvider.isBioAuthSupported() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Detach the listener first, so that setting the stored state does not call
        // onFingerprintSwitched and start enabling or disabling again.
        switchFingerprint.setOnCheckedChangeListener(null);
        switchFingerprint.setChecked(securityProvider.isBioAuthEnabled());
        switchFingerprint.setOnCheckedChangeListener(this::onFingerprintSwitched);
    }

    private void onFingerprintSwitched(CompoundButton button, boolean checked) {
        if (checked) {
            // The switch stays on while EnableFingerprintActivity runs; if enabling does not
            // finish, the next onResume resets the switch from isBioAuthEnabled.
            startActivity(new Intent(this, EnableFingerprintActivity.class));
            return;
        }
        try {
            securityProvider.disableBioAuth();
        } catch (OneIDSDKException e) {
            // If disabling throws, the dialog shows the error, and the next onResume sets the
            // switch from the provider's state.
            ErrorDialogHelper.handleError(this, e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Every menu item, the action bar's up arrow included, acts as back.
        onBackPressed();
        return true;
    }
}

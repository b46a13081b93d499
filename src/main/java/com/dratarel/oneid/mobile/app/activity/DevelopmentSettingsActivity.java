/*
 * Shows a developer screen with the current server URL, SDK status, root policy and build type. It
 * lets the user change the server URL in the shared configuration singleton. It can also show the
 * app log on demand. The OK button writes only the URL field, and then closes the screen.
 */
package com.dratarel.oneid.mobile.app.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.sdk.ConfigDataHolder;
import com.dratarel.oneid.mobile.sdk.OneIdAppLogger;

import java.util.LinkedList;

import androidx.annotation.NonNull;

public class DevelopmentSettingsActivity extends BaseAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_development_settings);

        EditText textUrl = findViewById(R.id.text_url);
        Switch switchExit = findViewById(R.id.switch_exit);
        Button buttonOk = findViewById(R.id.button_ok);
        // The new URL is written straight into the in-memory configuration, so later reads of the
        // server URL through this singleton see the edited value.
        buttonOk.setOnClickListener(v -> {
            ConfigDataHolder.INSTANCE
                .getConfig()
                    .getOneId()
                    .getOneIdServer()
                    .setUrl(textUrl.getText().toString());
            onBackPressed();
        });
        Button buttonLogs = findViewById(R.id.button_show_logs);
        buttonLogs.setOnClickListener(v -> {
            TextView textLogs = findViewById(R.id.text_logs);
            LinkedList<String> data = OneIdAppLogger.INSTANCE.getAppLogHolder().getData();
            // Walks the log list from its last element to its first, with a blank line between
            // entries.
            for (int i = data.size() - 1; i >= 0; i--) {
                textLogs.append(data.get(i));
                textLogs.append("\n\n");
            }
            textLogs.setVisibility(View.VISIBLE);
            // Hiding the button means the log is appended only once. A second press would
            // otherwise add every entry again.
            buttonLogs.setVisibility(View.GONE);
        });

        TextView textVersion = findViewById(R.id.text_version);
        textVersion.setText("8.0.2");

        TextView textSdkStatus = findViewById(R.id.text_sdk_status);
        textSdkStatus.setText(securityProvider.getOneIDSDKStatus().getStringId());

        TextView textPolicy = findViewById(R.id.text_policy);
        textPolicy.setText(ConfigDataHolder.INSTANCE.getConfig().getTokenProvider().getRootPolicy());

        TextView textBuildType = findViewById(R.id.text_build_type);
        textBuildType.setText("release");

        textUrl.setText(ConfigDataHolder.INSTANCE.getConfig().getOneId().getOneIdServer().getUrl());
        // The switch is on only when the root policy equals "EXIT" exactly. Calling equals on the
        // literal makes a null policy give false instead of throwing.
        switchExit.setChecked("EXIT".equals(ConfigDataHolder.INSTANCE.getConfig().getTokenProvider().getRootPolicy()));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        //Every menu item, including up/home, acts as back
        onBackPressed();
        return true;
    }

}

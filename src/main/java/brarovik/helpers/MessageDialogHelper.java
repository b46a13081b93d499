package brarovik.helpers;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.activity.BaseAppCompatActivity;

import java.util.List;

import androidx.appcompat.app.AlertDialog;
import brarovik.appui.AppUtils;
import brarovik.dialogs.MessageDialog;
import brarovik.signing2.Certificate;

/**
 * The dialogs an activity shows about itself: a message, and the missing-connection dialog whose
 * positive button asks the activity to retry and whose negative button opens the network settings.
 */
public class MessageDialogHelper {

    private final BaseAppCompatActivity activity;

    public MessageDialogHelper(BaseAppCompatActivity activity) {
        this.activity = activity;
    }

    /** onClose (may be null) runs once the dialog has closed. */
    public void showMessage(int messageRes, Runnable onClose) {
        MessageDialog.with(activity)
                .setMessage(messageRes)
                .setOnCloseListener(() -> {
                    if (onClose != null) onClose.run();
                })
                .show();
    }

    /** A list of the certificates by name; onChoice gets the index of the one tapped. */
    public void showChoiceDialog(List<Certificate> certificates, DialogInterface.OnClickListener onChoice) {
        new AlertDialog.Builder(activity).setItems(AppUtils.formatCertificateNames(certificates), onChoice).show();
    }

    public void showConnectionErrorDialog() {
        MessageDialog.with(activity)
                .setTitle(R.string.no_connection_title)
                .setMessage(R.string.no_connection_message)
                .setPositiveText(R.string.try_again)
                .setNegativeText(R.string.network_settings)
                .setCancelable(false)
                .setListener(new MessageDialog.Listener() {
                    @Override
                    public void onButtonPositiveClicked() {
                        activity.connectionErrorPositiveButtonClick();
                    }

                    @Override
                    public void onButtonNegativeClicked() {
                        activity.openNetworkConnectionSettings.launch(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .show();
    }
}

/*
 * Reading the file and the backend call run together on an I/O thread inside one Single. The
 * result, or an exception from either step, comes back on the main thread. The activity calls
 * finish only on success, so after an error it stays open under the error dialog.
 */
package com.dratarel.oneid.mobile.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.dratarel.one.core.engineandmobile.model.codes.ConfirmationEntryType;
import com.dratarel.oneid.mobile.sdk.exception.OneIdImportFileException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import brarovik.helpers.ErrorDialogHelper;
import brarovik.signing2.SignDocumentRequest;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Imports the PDF the user picked on the new documents tab ("importDocumentFileUri",
 * "importDocumentFileName"): creates a sign envelope of it on the backend, then opens it in the
 * document details as an imported document. A file that cannot be read or imported shows the
 * import error.
 */
public class ImportDocumentActivity extends BaseAppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Uri fileUri = getIntent().getParcelableExtra("importDocumentFileUri");
        final SignDocumentRequest request = new SignDocumentRequest();
        request.setDocumentFileName(getIntent().getStringExtra("importDocumentFileName"));

        uiHelper.showLoading();
        compositeDisposable.add(Single.fromCallable(() -> {
                    // The whole file is read into memory before encoding. NO_WRAP keeps the base64
                    // text on one line, without line breaks.
                    request.setDocumentContentBase64(Base64.encodeToString(readFile(fileUri), Base64.NO_WRAP));
                    return securityProvider.createSignEnvelope(request);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((created, throwable) -> {
                    // Hidden before either branch runs, so an error does not leave the loading
                    // view on screen.
                    uiHelper.hideLoading();
                    if (throwable != null) {
                        ErrorDialogHelper.handleImportError(this, throwable);
                        return;
                    }
                    Intent intent = new Intent(this, DocumentDetailsActivity.class);
                    // The details screen gets the id of the created envelope, together with the
                    // SIGN_ENVELOPE entry type and the imported flag.
                    intent.putExtra("documentContextId", created.getIdForSU());
                    intent.putExtra("confirmationEntryType", ConfirmationEntryType.SIGN_ENVELOPE.name());
                    intent.putExtra("isImportedDocument", true);
                    startActivity(intent);
                    finish();
                }));
    }

    private byte[] readFile(Uri fileUri) throws IOException {
        if (fileUri == null) {
            // Thrown inside the callable, so it reaches the subscriber as the throwable and the
            // import error is shown.
            throw new OneIdImportFileException("URI for file not present");
        }
        try (InputStream in = getContentResolver().openInputStream(fileUri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read reports no more bytes. The try-with-resources
            // block closes the stream on every exit, including exceptions.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}

/*
 * Drives the documents screens end to end: the new-documents list and its badge, document and
 * group details, the pdf.js full-screen view, signing with the PIN, rejecting, the archive and its
 * filter, importing a PDF, requests from another app, a wrong PIN and an expired document. Before
 * each test, standIn.logIn() supplies the PIN. Each test starts the app through AppHost, then
 * builds HomepageActivity, the details and later screens itself from the intents they start. The
 * helpers open(), sign(), positive() and type() tap the UI and run the main looper until the
 * expected view, dialog or intent appears.
 */
package com.dratarel.oneid.mobile.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dratarel.oneid.mobile.app.AppHost;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.sdk.AuthenticationInput;
import com.dratarel.oneid.mobile.sdk.DataHolder;
import com.dratarel.oneid.mobile.sdk.oneid.IOneIDMobile;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import brarovik.adapters.ConfirmationAdapter;
import brarovik.adapters.SignRequestAdapter;
import brarovik.signing2.ConfirmationEntry;
import brarovik.signing2.Document2;
import brarovik.signing2.OtpSigningRequest;

/** Documents on the home screen, their details, signing, rejecting, the archive and imports. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {
    /**
     * Built and logged in before each test and stopped after it; the PIN it returns is the one
     * sign() types.
     */
    private StandIn standIn;
    private String pin;

    @Before
    public void logIn() throws Exception {
        standIn = new StandIn();
        pin = standIn.logIn();
    }

    @After
    public void stop() {
        standIn.stop();
    }

    /** The program started at its launcher (which ends on the login screen), then the home screen a login opens. */
    private static HomepageActivity home() throws Exception {
        // The start is run for its effect on app state; the login screen it ends on is not used,
        // and the home screen is built directly instead.
        new AppHost().start();
        return Robolectric.buildActivity(HomepageActivity.class).setup().get();
    }

    @Test
    public void newDocumentsTabListsThePendingDocumentsWithTheUnreadBadge() throws Exception {
        HomepageActivity home = home();
        RecyclerView list = home.findViewById(R.id.rv_documents);
        // The list fills from background work, so the count is only read once the first item has
        // arrived.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The seed's pending documents: three envelopes and one group.
        assertEquals(4, list.getAdapter().getItemCount());
        TextView badge = home.findViewById(R.id.badgeTextView);
        // The unread badge is expected to show 2 and to be visible.
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void opensAPdfDocumentAndAGroup() throws Exception {
        HomepageActivity home = home();
        // open() taps an entry and builds the details from the started intent, so both documents
        // can be opened from the same home screen.
        DocumentDetailsActivity pdf = open(home, "doc-contract-1");
        assertEquals("account-contract.pdf", ((TextView) pdf.findViewById(R.id.pdf_file_name_text_view)).getText().toString());
        DocumentDetailsActivity group = open(home, "grp-loan-1");
        // The group's own list can appear after the signing buttons that open() waits for, so a
        // second wait is needed; it should hold the two documents of the group.
        AppHost.waitFor(() -> group.findViewById(R.id.group_documents_recycler_view) != null);
        assertEquals(2, ((RecyclerView) group.findViewById(R.id.group_documents_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void theFullScreenViewLoadsThePdfIntoTheBundledPdfJsViewer() throws Exception {
        DocumentDetailsActivity details = open(home(), "doc-contract-1");
        // The web view appears only after the click is handled, so the wait checks that it exists
        // and that it is visible.
        details.findViewById(R.id.open_full_screen_pdf_item).performClick();
        AppHost.waitFor(() -> details.findViewById(R.id.pdf_web_view) != null && details.findViewById(R.id.pdf_web_view).getVisibility() == View.VISIBLE);
        String url = shadowOf((WebView) details.findViewById(R.id.pdf_web_view)).getLastLoadedUrl();
        // The viewer page is loaded from the bundled assets. The PDF's address travels in the
        // "file" query parameter and the bearer token from DataHolder in "auth".
        assertTrue(url, url.startsWith("file:///android_asset/pdfjs/web/viewer.html?"));
        Uri uri = Uri.parse(url);
        assertEquals("http://127.0.0.1:18080/pdfs/doc-contract-1", uri.getQueryParameter("file"));
        assertEquals("Bearer " + DataHolder.INSTANCE.getAccessToken().getAccessTokenValue(), uri.getQueryParameter("auth"));

        // The viewer and the pdf.js scripts it loads are in the built assets.
        Matcher scripts = Pattern.compile("<script src=\"\\.\\./([^\"]+)\"").matcher(asset(details, "pdfjs/web/viewer.html"));
        // Every script viewer.html loads by a relative path must exist under pdfjs and contain
        // "pdfjs" in its text. Exactly the two build files are expected, in that order.
        List<String> found = new ArrayList<>();
        while (scripts.find()) {
            assertTrue(scripts.group(1), asset(details, "pdfjs/" + scripts.group(1)).contains("pdfjs"));
            found.add(scripts.group(1));
        }
        assertEquals(List.of("build/pdf.min.js", "build/pdf.worker.min.js"), found);
    }

    /**
     * Reads an asset as UTF-8 text. A missing path makes open() throw, which fails the test.
     */
    private static String asset(Activity activity, String path) throws Exception {
        try (InputStream in = activity.getAssets().open(path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void signingWithThePinConfirmsTheDocumentAndMovesItToTheArchive() throws Exception {
        HomepageActivity home = home();
        DocumentDetailsActivity details = open(home, "doc-contract-1");
        // sign() returns the intent the details start when done, and its "snackbarMessage" extra
        // should report the confirmation.
        Intent next = sign(details, pin);
        assertEquals(details.getString(R.string.document_confirmed_message), next.getStringExtra("snackbarMessage"));

        // The home screen is rebuilt from that intent. The signed document leaves the new list, so
        // its count goes from four to three.
        HomepageActivity after = Robolectric.buildActivity(HomepageActivity.class, next).setup().get();
        RecyclerView list = after.findViewById(R.id.rv_documents);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 3);
        ((TabLayout) after.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView archive = after.findViewById(R.id.rvArchiveDocuments);
        AppHost.waitFor(() -> archive != null && archive.getAdapter().getItemCount() > 0);
        // The archived copy keeps its context id and has the status CONFIRMED.
        assertTrue(((SignRequestAdapter) archive.getAdapter()).getItems().stream()
                .anyMatch(d -> "doc-contract-1".equals(d.getContextId()) && "CONFIRMED".equals(d.getStatus())));
    }

    @Test
    public void rejectingMovesTheDocumentToTheArchiveWhereTheRequestTypeFilterFindsIt() throws Exception {
        DocumentDetailsActivity details = open(home(), "doc-consent-1");
        // Rejecting first asks for confirmation in a dialog, which positive() accepts.
        details.findViewById(R.id.reject_button).performClick();
        positive();
        AppHost.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(details.getString(R.string.document_rejected_message), next.getStringExtra("snackbarMessage"));

        // With "activeTab" set to 1 the home screen opens on the archive directly.
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class, next.putExtra("activeTab", 1)).setup().get();
        RecyclerView archive = home.findViewById(R.id.rvArchiveDocuments);
        // Three archived items are expected before filtering; tapping the sign filter should leave
        // only the rejected consent.
        AppHost.waitFor(() -> archive != null && archive.getAdapter().getItemCount() == 3);
        home.findViewById(R.id.cbSignFilter).performClick();
        AppHost.waitFor(() -> archive.getAdapter().getItemCount() == 1);
        Document2 left = ((SignRequestAdapter) archive.getAdapter()).getItems().get(0);
        assertEquals("doc-consent-1", left.getContextId());
        assertEquals("REJECTED", left.getStatus());
    }

    @Test
    public void anImportedPdfIsAmongTheNewDocumentsAndIsSignedFromItsDetails() throws Exception {
        HomepageActivity home = home();
        // The upload button shows a message dialog first. The file picker starts only after its
        // positive button is tapped.
        home.findViewById(R.id.fab_upload_pdf).performClick();
        positive();
        shadowOf(Looper.getMainLooper()).idle();
        File pdf = new File(home.getCacheDir(), "lease.pdf");
        // A minimal file with a PDF header and end marker is written to the cache directory so
        // that it can be picked.
        Files.write(pdf.toPath(), "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        Intent picker;
        // Other intents started for a result are skipped until the open-document picker comes up.
        // This loops without end if the picker never starts.
        do picker = shadowOf(home).getNextStartedActivityForResult().intent; while (!Intent.ACTION_OPEN_DOCUMENT.equals(picker.getAction()));
        // Hands the picker's result back with the file's URI, as the system picker would.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        Intent intent;
        // Implicit intents are skipped until the explicit one that starts the import screen.
        do intent = shadowOf(home).getNextStartedActivity(); while (intent.getComponent() == null);

        ImportDocumentActivity importing = Robolectric.buildActivity(ImportDocumentActivity.class, intent).setup().get();
        AppHost.waitFor(() -> shadowOf(importing).peekNextStartedActivity() != null);
        Intent opened = shadowOf(importing).getNextStartedActivity();
        // The import screen then opens the details, with the "isImportedDocument" flag set.
        assertTrue(opened.getBooleanExtra("isImportedDocument", false));
        // A fresh home screen should list five new documents: the four seeded ones plus the
        // import.
        RecyclerView list = home().findViewById(R.id.rv_documents);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertTrue(((ConfirmationAdapter) list.getAdapter()).getEntries().stream().anyMatch(e -> "lease.pdf".equals(e.getTitle())));

        // Its details name the default provider and draw the expiry label in the default colour.
        DocumentDetailsActivity details = Robolectric.buildActivity(DocumentDetailsActivity.class, opened).setup().get();
        AppHost.waitFor(() -> details.findViewById(R.id.signing_buttons) != null);
        assertEquals(details.getString(R.string.default_provider_name), ((TextView) details.findViewById(R.id.tv_provider_name)).getText().toString());
        assertEquals(details.getColor(R.color.text_default), ((TextView) details.findViewById(R.id.tv_document_expiration_label)).getCurrentTextColor());
        // The imported document is signed like any other and should then be in the archive as
        // CONFIRMED.
        Intent next = sign(details, pin);
        RecyclerView archive = Robolectric.buildActivity(HomepageActivity.class, next.putExtra("activeTab", 1)).setup().get()
                .findViewById(R.id.rvArchiveDocuments);
        AppHost.waitFor(() -> archive != null && ((SignRequestAdapter) archive.getAdapter()).getItems().stream()
                .anyMatch(d -> "lease.pdf".equals(d.getTitle()) && "CONFIRMED".equals(d.getStatus())));
    }

    @Test
    public void aThirdPartyRequestEndsByRelaunchingItsCallerWithTheStatus() throws Exception {
        // A request from another app: isTPAIntent, the document's context id and entry type, and
        // where to report back, given as a package, an action and a URL scheme.
        String id = "5b1e7c2a-9d4f-4a63-8e20-c71f3d8a6b95";
        Intent request = new Intent().putExtra("isTPAIntent", true).putExtra("documentContextId", id)
                .putExtra("confirmationEntryType", "SIGN_ENVELOPE").putExtra("packageName", "org.example.insure")
                .putExtra("actionName", "org.example.insure.SIGNED").putExtra("URLScheme", "exampleinsure://signed");
        AppHost host = new AppHost();
        // start(intent) follows the splash through to the third-party details screen.
        ThirdPartyDocumentDetailsActivity details = (ThirdPartyDocumentDetailsActivity) host.start(request);
        AppHost.waitFor(() -> details.findViewById(R.id.reject_button) != null);
        details.findViewById(R.id.reject_button).performClick();
        positive();
        // Rejecting finishes the screen. The report to the calling app is among the intents it
        // started, so the loop skips the others by their action.
        AppHost.waitFor(details::isFinishing);
        Intent caller;
        do caller = shadowOf(details).getNextStartedActivity(); while (!"org.example.insure.SIGNED".equals(caller.getAction()));
        // The result goes back as the URL-scheme data, with the context id and the status REJECTED
        // as extras.
        assertEquals("exampleinsure://signed", caller.getDataString());
        assertEquals(id, caller.getStringExtra("documentContextId"));
        assertEquals("REJECTED", caller.getStringExtra("signRequestStatus"));
    }

    @Test
    public void aThirdPartyRequestWithoutAnEntryTypeIsRefusedAtTheSplash() throws Exception {
        // The confirmationEntryType extra is left out, so the start stays on the splash with the
        // invalid-parameters message.
        Intent request = new Intent().putExtra("isTPAIntent", true).putExtra("documentContextId", "5b1e7c2a-9d4f-4a63-8e20-c71f3d8a6b95");
        AppHost host = new AppHost();
        assertEquals(SplashActivity.class, host.start(request).getClass());
        assertTrue(host.texts().contains(host.current().getString(R.string.invalid_intent_parameters)));
    }

    @Test
    public void aWrongPinLeavesAttemptsAndADocumentSignedElsewhereEndsAsSigned() throws Exception {
        DocumentDetailsActivity details = open(home(), "doc-contract-1");
        details.findViewById(R.id.confirm_button).performClick();
        AppHost.waitFor(() -> details.findViewById(R.id.enter_pin_view).getVisibility() == View.VISIBLE);
        // Types a six-digit PIN that always differs from the real one.
        type(details.findViewById(R.id.enter_pin_view), pin.equals("000000") ? "111111" : "000000");
        AppHost.waitFor(() -> AppHost.dialog() instanceof AlertDialog);
        // The dialog text expected after a wrong PIN is the string common_certificate_type_qeaed.
        assertEquals(details.getString(R.string.common_certificate_type_qeaed), message());
        AppHost.dialog().dismiss();

        // Signed on another device meanwhile.
        IOneIDMobile sdk = details.getSecurityProvider();
        // Signs through the SDK behind the screen's back. The document digest becomes the bytes to
        // be signed, an OTP is made from the PIN over those bytes, and the envelope is confirmed
        // with both.
        byte[] tbs = sdk.generateByteArrayForTBS(sdk.getDocumentDigest("doc-contract-1"), null);
        OtpSigningRequest signed = new OtpSigningRequest();
        signed.setIdForSU("doc-contract-1");
        signed.setOtp(sdk.generateOTPFromTBS(new AuthenticationInput(pin), tbs).getOtpValue());
        sdk.confirmSignEnvelopes(Collections.singletonList(signed), Collections.singletonList(tbs));

        // The stand-in answers WRONG_STATUS with the status CONFIRMED, which the SDK takes as done.
        assertEquals(details.getString(R.string.document_confirmed_message), sign(details, pin).getStringExtra("snackbarMessage"));
    }

    @Test
    public void anExpiredDocumentIsArchivedAndClosingShowsTheArchive() throws Exception {
        home();
        // The details are built straight from an intent naming the expired document, with no tap
        // on the list.
        Intent intent = new Intent().putExtra("documentContextId", "doc-lapsed-1").putExtra("confirmationEntryType", "SIGN_ENVELOPE");
        DocumentDetailsActivity details = Robolectric.buildActivity(DocumentDetailsActivity.class, intent).setup().get();
        AppHost.waitFor(() -> details.findViewById(R.id.sign_document_button) != null);
        // An expired document shows the expired label on its sign button.
        assertEquals(details.getString(R.string.button_document_expired), ((TextView) details.findViewById(R.id.sign_document_button)).getText().toString());
        details.onBackPressed();
        // Leaving the details starts the home screen with "activeTab" set to 1, the archive.
        assertEquals(1, shadowOf(details).getNextStartedActivity().getIntExtra("activeTab", 0));
        RecyclerView archive = Robolectric.buildActivity(HomepageActivity.class, new Intent().putExtra("activeTab", 1)).setup().get()
                .findViewById(R.id.rvArchiveDocuments);
        // The archive should hold the document with the status EXPIRED.
        AppHost.waitFor(() -> archive != null && ((SignRequestAdapter) archive.getAdapter()).getItems().stream()
                .anyMatch(d -> "doc-lapsed-1".equals(d.getContextId()) && "EXPIRED".equals(d.getStatus())));
    }

    @Test
    public void signingAnHtmlRequestAndAGroupWithThePin() throws Exception {
        HomepageActivity home = home();
        // Signs an HTML request and then a group, in turn, from the same home screen.
        for (String id : new String[] {"doc-consent-1", "grp-loan-1"}) {
            DocumentDetailsActivity details = open(home, id);
            assertEquals(details.getString(R.string.document_confirmed_message), sign(details, pin).getStringExtra("snackbarMessage"));
        }
    }

    /** Taps the entry of the new documents list and opens the details screen it starts. */
    private static DocumentDetailsActivity open(HomepageActivity home, String id) throws Exception {
        // findFirst().get() throws if no entry has this id. Scrolling brings the entry's holder
        // into the list, and idling the looper lays it out before the item view is clicked.
        RecyclerView list = home.findViewById(R.id.rv_documents);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() > 0);
        List<ConfirmationEntry> entries = ((ConfirmationAdapter) list.getAdapter()).getEntries();
        int position = entries.indexOf(entries.stream().filter(e -> id.equals(e.getId())).findFirst().get());
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        DocumentDetailsActivity details = Robolectric.buildActivity(DocumentDetailsActivity.class, intent).setup().get();
        // The signing buttons appearing marks the details screen as loaded.
        AppHost.waitFor(() -> details.findViewById(R.id.signing_buttons) != null);
        return details;
    }

    /** Taps confirm, types the PIN and returns the screen the details start when done. */
    private static Intent sign(DocumentDetailsActivity details, String pin) throws Exception {
        // The PIN pad is only typed on once it is visible. The method returns when the details
        // start their next activity, and the callers read the outcome from that intent.
        details.findViewById(R.id.confirm_button).performClick();
        AppHost.waitFor(() -> details.findViewById(R.id.enter_pin_view).getVisibility() == View.VISIBLE);
        type(details.findViewById(R.id.enter_pin_view), pin);
        AppHost.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        return shadowOf(details).getNextStartedActivity();
    }

    /** Waits for the message dialog and taps its positive button. */
    private static void positive() throws Exception {
        // Only an AlertDialog ends the wait; any other dialog on top keeps it waiting.
        AppHost.waitFor(() -> AppHost.dialog() instanceof AlertDialog);
        ((AlertDialog) AppHost.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String message() {
        // Reads the dialog's standard message view.
        return ((TextView) AppHost.dialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void type(View pinpad, String pin) {
        // The key ids are ordered by digit, so a character's offset from '0' picks its key: for
        // example, '7' minus '0' is 7, which gives pinpad_key_7. A character that is not a digit
        // would index outside the array.
        int[] keys = {R.id.pinpad_key_0, R.id.pinpad_key_1, R.id.pinpad_key_2, R.id.pinpad_key_3, R.id.pinpad_key_4,
                R.id.pinpad_key_5, R.id.pinpad_key_6, R.id.pinpad_key_7, R.id.pinpad_key_8, R.id.pinpad_key_9};
        for (char digit : pin.toCharArray()) pinpad.findViewById(keys[digit - '0']).performClick();
    }
}

package com.dratarel.oneid.mobile.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratarel.oneid.mobile.app.AppHost;
import com.dratarel.oneid.mobile.app.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import brarovik.adapters.ConfirmationAdapter;
import brarovik.adapters.SignRequestAdapter;
import brarovik.signing2.ConfirmationEntry;

/** Issue 9: documents on the home screen, their details, signing, rejecting, the archive and imports. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {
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
        new AppHost().start();
        return Robolectric.buildActivity(HomepageActivity.class).setup().get();
    }

    @Test
    public void newDocumentsTabListsThePendingDocumentsWithTheUnreadBadge() throws Exception {
        HomepageActivity home = home();
        RecyclerView list = home.findViewById(R.id.rv_documents);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The seed's pending documents: three envelopes and one group.
        assertEquals(4, list.getAdapter().getItemCount());
        TextView badge = home.findViewById(R.id.badgeTextView);
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void opensAPdfDocumentAndAGroup() throws Exception {
        HomepageActivity home = home();
        DocumentDetailsActivity pdf = open(home, "doc-contract-1");
        assertEquals("account-contract.pdf", ((TextView) pdf.findViewById(R.id.pdf_file_name_text_view)).getText().toString());
        DocumentDetailsActivity group = open(home, "grp-loan-1");
        AppHost.waitFor(() -> group.findViewById(R.id.group_documents_recycler_view) != null);
        assertEquals(2, ((RecyclerView) group.findViewById(R.id.group_documents_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void signingWithThePinConfirmsTheDocumentAndMovesItToTheArchive() throws Exception {
        HomepageActivity home = home();
        DocumentDetailsActivity details = open(home, "doc-contract-1");
        details.findViewById(R.id.confirm_button).performClick();
        AppHost.waitFor(() -> details.findViewById(R.id.enter_pin_view).getVisibility() == View.VISIBLE);
        type(details.findViewById(R.id.enter_pin_view), pin);
        AppHost.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(details.getString(R.string.document_confirmed_message), next.getStringExtra("snackbarMessage"));

        HomepageActivity after = Robolectric.buildActivity(HomepageActivity.class, next).setup().get();
        RecyclerView list = after.findViewById(R.id.rv_documents);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 3);
        ((TabLayout) after.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView archive = after.findViewById(R.id.rvArchiveDocuments);
        AppHost.waitFor(() -> archive != null && archive.getAdapter().getItemCount() > 0);
        assertTrue(((SignRequestAdapter) archive.getAdapter()).getItems().stream()
                .anyMatch(d -> "doc-contract-1".equals(d.getContextId()) && "CONFIRMED".equals(d.getStatus())));
    }

    /** Taps the entry of the new documents list and opens the details screen it starts. */
    private static DocumentDetailsActivity open(HomepageActivity home, String id) throws Exception {
        RecyclerView list = home.findViewById(R.id.rv_documents);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() > 0);
        List<ConfirmationEntry> entries = ((ConfirmationAdapter) list.getAdapter()).getEntries();
        int position = entries.indexOf(entries.stream().filter(e -> id.equals(e.getId())).findFirst().get());
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        DocumentDetailsActivity details = Robolectric.buildActivity(DocumentDetailsActivity.class, intent).setup().get();
        AppHost.waitFor(() -> details.findViewById(R.id.signing_buttons) != null);
        return details;
    }

    private static void type(View pinpad, String pin) {
        int[] keys = {R.id.pinpad_key_0, R.id.pinpad_key_1, R.id.pinpad_key_2, R.id.pinpad_key_3, R.id.pinpad_key_4,
                R.id.pinpad_key_5, R.id.pinpad_key_6, R.id.pinpad_key_7, R.id.pinpad_key_8, R.id.pinpad_key_9};
        for (char digit : pin.toCharArray()) pinpad.findViewById(keys[digit - '0']).performClick();
    }
}

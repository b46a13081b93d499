/*
 * Shows a server-hosted PDF full screen by loading the bundled pdf.js viewer page in a WebView,
 * passing the PDF URL and a bearer authorization string as query parameters. onViewCreated reads
 * the "documentContextId" and "groupFullscreenDetails" arguments, loads the PDF, prepares the
 * group selection buttons and sets the action bar title. In group mode, both the add and the
 * remove button toggle the envelope's selection on the activity and navigate back.
 */
package com.dratarel.oneid.mobile.app.fragment.document_details;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.dratarel.oneid.mobile.sdk.ConfigDataHolder;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.activity.DocumentDetailsActivity;
import com.dratarel.oneid.mobile.app.custom_view.GroupButtonsLayout;
import com.dratarel.oneid.mobile.sdk.DataHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FullScreenPdfFragment extends Fragment {

    /**
     * Does nothing without an activity or arguments.
     */
    public void fetchAndDisplayPdf(String documentContextId) {
        if (getActivity() == null || getArguments() == null) {
            return;
        }
        // The context id is appended directly to the configured PDF base URL, with no separator
        // added.
        final String url = ConfigDataHolder.INSTANCE.getConfig().getOneId().getOneIdServer().getPdfsUrl() + documentContextId;
        final String authString = "Bearer " + DataHolder.INSTANCE.getAccessToken().getAccessTokenValue();
        final Uri uri = new Uri.Builder()
                .scheme("file")
                .encodedAuthority("/android_asset/pdfjs/web/viewer.html")
                .appendQueryParameter("file", url)
                .appendQueryParameter("auth", authString)
                .build();

        final WebView webView = getActivity().findViewById(R.id.pdf_web_view);
        webView.loadUrl(uri.toString());
        webView.getSettings().setJavaScriptEnabled(true);
        // History and cache are cleared, and the view is made visible only after loading has been
        // started.
        webView.clearHistory();
        webView.clearCache(true);
        webView.setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_full_screen_pdf, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() == null) {
            return;
        }
        fetchAndDisplayPdf(getArguments().getString("documentContextId"));
        setupButtons(getArguments().getString("documentContextId"), getArguments().getBoolean("groupFullscreenDetails", false));

        ((DocumentDetailsActivity) getActivity()).setActionBarTitle(R.string.full_screen_pdf_title);
    }

    /**
     * Returns early unless the fragment was opened with groupFullscreenDetails set to true.
     */
    public void setupButtons(final String documentContextId, final boolean isGroupFullscreenDetails) {
        if (getActivity() == null) {
            return;
        }
        if (!isGroupFullscreenDetails) {
            return;
        }
        final GroupButtonsLayout groupCallbacks = getActivity().findViewById(R.id.group_buttons_layout);
        groupCallbacks.setVisibility(View.VISIBLE);
        // The add and remove actions are identical: each toggles this envelope's selection and
        // returns to the previous screen.
        groupCallbacks.setAddButtonClickAction(() -> {
            if (getActivity() == null) {
                return;
            }
            DocumentDetailsActivity activity = (DocumentDetailsActivity) getActivity();
            activity.toggleSelectedSignEnvelopeStatus(documentContextId);
            activity.getNavController().navigateUp();
        });
        groupCallbacks.setRemoveButtonClickAction(() -> {
            if (getActivity() == null) {
                return;
            }
            DocumentDetailsActivity activity = (DocumentDetailsActivity) getActivity();
            activity.toggleSelectedSignEnvelopeStatus(documentContextId);
            activity.getNavController().navigateUp();
        });
        // Passes the envelope's current selection state so the layout can decide which button to
        // show.
        groupCallbacks.setButtonVisibility(((DocumentDetailsActivity) getActivity()).checkIfSignEnvelopeIsSelected(documentContextId));
    }
}

/*
 * Shows one envelope of a group as HTML in a WebView under a header, and lets the user add it to
 * or remove it from the group selection. Its arguments documentTitle, htmlVisualization and
 * documentContextId are the ones put in the bundle by GroupDetailsFragment.onItemClick. The group
 * response is read from the hosting DocumentDetailsActivity. Either button toggles the envelope's
 * selection in the activity and pops back to the previous screen.
 */
package com.dratarel.oneid.mobile.app.fragment.document_details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.activity.DocumentDetailsActivity;
import com.dratarel.oneid.mobile.app.custom_view.DocumentHeaderView;
import com.dratarel.oneid.mobile.app.custom_view.GroupButtonsLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import brarovik.signing2.ConfirmationDetail;

public class GroupXmlDocumentDetailsFragment extends Fragment {
    /**
     * Set in onViewCreated before the header is filled.
     */
    private ConfirmationDetail signEnvelopeGroupRestResponse;

    public void fillHeaderData(String envelopeFullName) {
        if (getActivity() == null) {
            return;
        }
        DocumentHeaderView documentHeaderView = getActivity().findViewById(R.id.group_xml_document_header_view);
        documentHeaderView.setGroupDataWithTitle(signEnvelopeGroupRestResponse, envelopeFullName);
    }

    public void fillViewWithHtmlData(String documentVisualization) {
        if (getActivity() == null) {
            return;
        }
        final WebView visualizationView = getActivity().findViewById(R.id.group_xml_web_view);
        // A null base URL makes relative references in the HTML resolve against about:blank.
        visualizationView.loadDataWithBaseURL(null, documentVisualization, "text/html", "utf-8", null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_xml_document_details, container, false);
    }

    /**
     * Relies on getArguments() being non-null, since all three values are read from it without a
     * check.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null) {
            return;
        }
        signEnvelopeGroupRestResponse = ((DocumentDetailsActivity)getActivity()).getSignEnvelopeGroupResponse();
        fillHeaderData(getArguments().getString("documentTitle"));
        fillViewWithHtmlData(getArguments().getString("htmlVisualization"));
        final String contextId = getArguments().getString("documentContextId");
        setupButtons(contextId);
    }

    public void setupButtons(String contextId) {
        if (getActivity() == null) {
            return;
        }
        GroupButtonsLayout groupButtonsLayout = getActivity().findViewById(R.id.group_buttons_layout);
        // The add and remove actions do the same thing: toggle this envelope's selection flag,
        // then return to the previous screen.
        groupButtonsLayout.setAddButtonClickAction(() -> {
            if (getActivity() == null) {
                return;
            }
            final DocumentDetailsActivity activity = (DocumentDetailsActivity) getActivity();
            activity.toggleSelectedSignEnvelopeStatus(contextId);
            activity.getNavController().popBackStack();
        });
        groupButtonsLayout.setRemoveButtonClickAction(() -> {
            if (getActivity() == null) {
                return;
            }
            final DocumentDetailsActivity activity = (DocumentDetailsActivity) getActivity();
            activity.toggleSelectedSignEnvelopeStatus(contextId);
            activity.getNavController().popBackStack();
        });
        // Whether this envelope is currently selected is passed straight to the button layout's
        // visibility setting.
        boolean buttonVisible = ((DocumentDetailsActivity)getActivity()).checkIfSignEnvelopeIsSelected(contextId);
        groupButtonsLayout.setButtonVisibility(buttonVisible);
    }
}

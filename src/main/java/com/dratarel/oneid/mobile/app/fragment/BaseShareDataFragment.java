/*
 * Base for the share-data fragments. In onCreate it reads a client profile and a client profile
 * selector from the fragment's arguments bundle into package-visible fields for subclasses.
 */
package com.dratarel.oneid.mobile.app.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import brarovik.signing2.ProfileData;
import brarovik.signing2.ClientProfileSelector;
import androidx.annotation.Nullable;

/**
 * Base class for all Share Data fragments
 */
public class BaseShareDataFragment extends Fragment {
    static final String EXTRA_CLIENT_PROFILE = "clientProfile";
    static final String EXTRA_CLIENT_SELECTOR = "clientSelector";

    ProfileData clientProfileRest;
    ClientProfileSelector clientProfileSelectorRest;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments both fields stay null; with arguments, a missing key also leaves its
        // field null.
        if (getArguments() != null) {
            clientProfileRest = (ProfileData) getArguments().getSerializable(EXTRA_CLIENT_PROFILE);
            clientProfileSelectorRest = (ClientProfileSelector) getArguments().getSerializable(EXTRA_CLIENT_SELECTOR);
        }
    }
}

/*
 * Shows a client's personal details for viewing only. The profile is put in the arguments by
 * newInstance and restored in onCreate. onCreateView binds the profile's client to the
 * personal_details layout with its enabled flag set to false.
 */
package com.dratarel.oneid.mobile.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dratarel.oneid.mobile.app.R;

import androidx.annotation.NonNull;
import brarovik.binding.DataBindingUtil;
import brarovik.databinding.PersonalDetailsBinding;
import brarovik.signing2.ProfileData;

public class UserDataFragment extends Fragment {

    private static final String CLIENT_PROFILE_REST_RESPONSE = "clientProfileRest";
    private ProfileData clientProfileRest;

    public static UserDataFragment newInstance(ProfileData client) {
        UserDataFragment fragment = new UserDataFragment();
        Bundle args = new Bundle();
        args.putSerializable(CLIENT_PROFILE_REST_RESPONSE, client);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Without arguments the field stays null.
            clientProfileRest = (ProfileData) getArguments().getSerializable(CLIENT_PROFILE_REST_RESPONSE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        PersonalDetailsBinding binding = DataBindingUtil.inflate(inflater, R.layout.personal_details, container, false);
        // The profile passed to newInstance must be non-null, because getClient is called here
        // without a check.
        binding.setPersonalInfo(clientProfileRest.getClient());
        binding.setEnabled(false);
        return binding.getRoot();
    }
}

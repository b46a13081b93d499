/*
 * Lists a user's certificates in a vertical RecyclerView. newInstance stores a copy of the list in
 * the arguments. onCreateView reads it back and puts a single blank CertificateInfo in its place
 * when it is absent or empty. onViewCreated then hands the list to a CertificateAdapter.
 */
package com.dratarel.oneid.mobile.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratarel.oneid.mobile.app.R;

import java.util.ArrayList;
import java.util.List;

import brarovik.adapters.CertificateAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import brarovik.signing2.CertificateInfo;

public class UserCertificateFragment extends Fragment {

    private static final String ADDRESS = "address";
    private static final String CERTIFICATES = "certificates";
    private List<CertificateInfo> userCertificates;

    public static UserCertificateFragment newInstance(String address, List<CertificateInfo> userCertificates) {
        Bundle args = new Bundle();
        args.putString(ADDRESS, address);
        // Copying into an ArrayList gives the Bundle a Serializable list whatever List type the
        // caller passed; a null list throws here.
        args.putSerializable(CERTIFICATES, new ArrayList<>(userCertificates));

        UserCertificateFragment fragment = new UserCertificateFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() is used without a check, so the fragment must be built through
        // newInstance.
        List<CertificateInfo> certificates = (List<CertificateInfo>) getArguments().getSerializable(CERTIFICATES);
        if (certificates != null && !certificates.isEmpty()) {
            // The restored list is used as is, not copied again.
            userCertificates = certificates;
        } else {
            // show a single empty entry when no certificates were passed
            userCertificates = new ArrayList<>(1);
            userCertificates.add(new CertificateInfo());
        }
        return inflater.inflate(R.layout.user_certificate, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView rvCertificate = view.findViewById(R.id.rv_user_certificate);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false);

        CertificateAdapter certificateAdapter = new CertificateAdapter(getContext());
        rvCertificate.setAdapter(certificateAdapter);
        rvCertificate.setLayoutManager(mLayoutManager);

        // Because onCreateView always sets userCertificates, the adapter always gets at least one
        // entry.
        certificateAdapter.setCertificates(userCertificates);
    }
}

/*
 * Fetches the user's profile on every resume and stores the alias in DataHolder. It then fills the
 * name, username and certificate-expiry fields and rebuilds the tabs from the same ProfileData.
 * The edit button hands a subset of the contact data to EditProfileActivity, and the share button
 * hands the whole profile to ShareDataActivity, both as Serializable extras. Back navigation and
 * every toolbar item return to HomepageActivity with FLAG_ACTIVITY_CLEAR_TOP. A connection-error
 * retry repeats the fetch.
 */
package com.dratarel.oneid.mobile.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dratarel.one.core.engineandmobile.model.codes.CertificateOwnerType;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.sdk.DataHolder;

import java.util.List;

import brarovik.adapters.UserTabsAdapter;
import io.reactivex.Single;
import brarovik.helpers.ErrorDialogHelper;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import brarovik.signing2.CertificateInfo;
import brarovik.signing2.ContactInfo;
import brarovik.signing2.PersonalInfo;
import brarovik.signing2.ProfileData;
import brarovik.signing2.ResultItem;
import androidx.annotation.NonNull;
import brarovik.appui.AppUtils;

public class ProfileActivity extends BaseAppCompatActivity {

    /**
     * This is null until the first successful fetch, and onButtonEditClicked returns early while
     * it is null.
     */
    private ProfileData clientProfileRest;

    private void fetchProfileData() {
        uiHelper.showProgress();
        Disposable disposable = Single.fromCallable(() -> securityProvider.getProfileData())
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((result, error) -> {
                    uiHelper.hideProgress();
                    if (error == null) {
                        clientProfileRest = result;
                        // The alias is saved before the fields and tabs are built. All three steps
                        // read clientProfileRest, so they run only after it is assigned.
                        patchSaveHalAlias();
                        setDataIntoFields();
                        initTabs();
                    } else {
                        ErrorDialogHelper.handleError(this, error);
                    }
                });

        compositeDisposable.add(disposable);
    }

    /**
     * Only the first certificate matters. If its owner type is COMPANY, the company name is
     * returned, or "" when the company is null. Otherwise the client's first and last names are
     * joined with a space, so "Ana" and "Lee" give "Ana Lee".
     */
    private String getFullNameFromCertificate(final PersonalInfo client) {
        if (!clientProfileRest.getCertificates().isEmpty()) {
            final CertificateInfo certWithFullName = clientProfileRest.getCertificates().get(0);
            if (certWithFullName.getOwnerType() == CertificateOwnerType.COMPANY) {
                return certWithFullName.getCompany() == null ? "" : certWithFullName.getCompany().getName();
            }
        }
        return client.getFirstName() + " " + client.getLastName();
    }

    private void initTabs() {
        final ViewPager viewPager = findViewById(R.id.profile_view_pager);
        // A new adapter is created on every fetch, so each resume replaces the pages with ones
        // built from the latest profile.
        viewPager.setAdapter(new UserTabsAdapter(this, getSupportFragmentManager(), clientProfileRest));

        TabLayout tabLayout = findViewById(R.id.profile_tab_layout);
        // setupWithViewPager creates the tabs from the adapter's pages and keeps tab selection and
        // swiping in sync.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void onButtonEditClicked(View view) {
        if (clientProfileRest == null) {
            return;
        }
        AppUtils.disableTemporarily(view);

        final Intent intent = new Intent(this, EditProfileActivity.class);
        Bundle extras = new Bundle();
        // Only the alias, email, mobile phone and delivery address are copied. Names and
        // certificates are not passed to the edit screen.
        final ResultItem profile = new ResultItem();
        profile.setHalAlias(clientProfileRest.getClient().getHalAlias());
        final ContactInfo contact = clientProfileRest.getClient().getContact();
        profile.setEmail(contact.getEmail());
        profile.setMobilePhone(contact.getMobilePhone());
        profile.setDeliveryAddress(contact.getDeliveryAddress());
        extras.putSerializable("profile", profile);
        intent.putExtras(extras);
        startActivity(intent);
    }

    private void onButtonShareClicked(View view) {
        AppUtils.disableTemporarily(view);

        final Intent intent = new Intent(this, ShareDataActivity.class);
        // The capacity of 1 matches the single extra put into the bundle.
        Bundle extras = new Bundle(1);
        extras.putSerializable("clientProfile", clientProfileRest);
        intent.putExtras(extras);
        startActivity(intent);
    }

    private void patchSaveHalAlias() {
        DataHolder.INSTANCE.setHalAlias(this, clientProfileRest.getClient().getHalAlias());
    }

    private void setCertificateExpirationDateField(final List<CertificateInfo> certificateInfos) {
        final TextView expirationDateView = findViewById(R.id.certificate_expiration_date);

        // Zero certificates show no_certificates, and two or more show multiple_certificates.
        // Exactly one shows its formatted validTo, and an empty formatted date leaves the view's
        // text unchanged.
        if (certificateInfos.isEmpty()) {
            expirationDateView.setText(R.string.no_certificates);
            return;
        }

        if (certificateInfos.size() > 1) {
            expirationDateView.setText(R.string.multiple_certificates);
            return;
        }

        final String expirationDate = AppUtils.formatDate(certificateInfos.get(0).getValidTo());
        if (TextUtils.isEmpty(expirationDate)) {
            return;
        }

        expirationDateView.setText(expirationDate);
    }

    private void setDataIntoFields() {
        final PersonalInfo client = clientProfileRest.getClient();

        setFullNameField(client);
        setUsernameField(client.getHalAlias());
        setCertificateExpirationDateField(clientProfileRest.getCertificates());
    }

    private void setFullNameField(final PersonalInfo client) {
        final TextView fullNameText = findViewById(R.id.full_name);

        final String fullName = getFullNameFromCertificate(client);
        // An empty name leaves the field as it was. Trimming handles a missing part, so "" plus "
        // Lee" is shown as "Lee".
        if (TextUtils.isEmpty(fullName)) {
            return;
        }

        fullNameText.setText(fullName.trim());
    }

    private void setUsernameField(final String usernameText) {
        // An empty or null alias leaves the username view untouched.
        if (TextUtils.isEmpty(usernameText)) {
            return;
        }
        final TextView valueText = findViewById(R.id.username);
        valueText.setText(usernameText);
    }

    @Override
    public void connectionErrorPositiveButtonClick() {
        // Retrying after a connection error simply repeats the fetch, with its own progress
        // indicator and error handling.
        fetchProfileData();
    }

    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing homepage, including
        // this one, so super.onBackPressed is not needed.
        final Intent intent = new Intent(this, HomepageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.profile_title));
        }

        Button button = findViewById(R.id.button_edit);
        button.setOnClickListener(this::onButtonEditClicked);

        button = findViewById(R.id.button_share);
        button.setOnClickListener(this::onButtonShareClicked);

        // The snackbar text and its success flag come from the extras of the intent that started
        // this screen.
        handleSnackBarNotifications(findViewById(R.id.root_layout), getIntent().getStringExtra("snackbarMessage"),
                getIntent().getBooleanExtra("successSnackBarMessage", false));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Any toolbar item, not just home, returns to the homepage the same way back does.
        final Intent intent = new Intent(this, HomepageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching in onResume means the data is reloaded when the user returns from editing or
        // sharing.
        fetchProfileData();
    }
}

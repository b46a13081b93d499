/*
 * Runs the document-details screen for either one sign envelope or a group of them. onCreate reads
 * the context ID and entry type from the intent, loads the request or group from the back end, and
 * then sets the navigation graph's start destination. The details fragment registered through
 * setDetailsFragment supplies TBS data and the confirmation, rejection and archive requests. The
 * activity keeps the shared state: certificate key, status and selection list. A six-digit PIN or
 * a biometric result starts authorizeIfNeeded, which makes OTPs, authorizes a session when nobody
 * is logged in and confirms the envelopes, and closeSigning then picks the next screen from the
 * final status.
 */
package com.dratarel.oneid.mobile.app.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.dratarel.one.core.engineandmobile.consts.DocumentStatus;
import com.dratarel.one.core.engineandmobile.consts.EntityType;
import com.dratarel.one.core.engineandmobile.consts.JWTRole;
import com.dratarel.one.core.engineandmobile.consts.SignEnvelopeStatus;
import com.dratarel.one.core.engineandmobile.consts.StatusCode;
import com.dratarel.one.core.engineandmobile.model.codes.ConfirmationEntryType;
import com.dratarel.oneid.mobile.app.OneIdApplication;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.custom_view.EnterPinView;
import com.dratarel.oneid.mobile.app.fragment.document_details.BaseDocumentDetailsFragment;
import com.dratarel.oneid.mobile.app.fragment.document_details.GroupDetailsFragment;
import com.dratarel.oneid.mobile.app.keyboard.Pinpad;
import com.dratarel.oneid.mobile.sdk.AuthenticationInput;
import com.dratarel.oneid.mobile.sdk.OneIdAppLogger;
import com.dratarel.oneid.mobile.sdk.exception.OneIDForbiddenException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDSDKException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDWrongStatusException;
import com.dratarel.oneid.mobile.sdk.oneid.IOneIDBioFingerAuthInput;
import com.dratarel.oneid.mobile.sdk.oneid.OTP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import brarovik.appui.AppUtils;
import brarovik.config.ConfigLoader;
import brarovik.dialogs.MessageDialog;
import brarovik.helpers.ErrorDialogHelper;
import brarovik.helpers.SharedPrefsHelper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import brarovik.selection.SelectedSignEnvelope;
import brarovik.services.AuthorizeService;
import brarovik.services.CertificateService;
import brarovik.services.SignEnvelopeService;
import brarovik.signing2.ConfirmationDetail;
import brarovik.signing2.Document2;
import brarovik.signing2.OtpSigningRequest;
import brarovik.signing2.SignEnvelope;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Implements the PIN view, keypad and biometric listener interfaces, so those components report
 * input straight back to this activity.
 */
public class DocumentDetailsActivity
        extends BaseAppCompatActivity
        implements EnterPinView.OnEnterPinViewInteractionListener, Pinpad.OnPinpadKeyPressListener, BaseAppCompatActivity.IOneIDBioAuthentication {

    /**
     * Key ID of the certificate used for signing. It starts null and is filled from the loaded
     * request, from the group's certificate data, from the certificate choice dialog or through
     * setCertificateKeyId.
     */
    protected String certificateKeyId = null;
    /**
     * ID of sign envelope or sign envelope group
     */
    protected String contextId;

    /**
     * Filled only by the getDocumentDigest callback and null until that fetch succeeds.
     */
    protected byte[] documentDigestBytes;
    /**
     * Registered by the shown fragment via setDetailsFragment. Signing, rejecting, archiving and
     * error handling all dereference it, so a fragment must have registered before those run.
     */
    private BaseDocumentDetailsFragment detailsFragment;
    /**
     * Set only in the single-envelope flow, by getSignEnvelopeRequest. The group flow leaves it
     * null and uses signEnvelopeGroupResponse instead.
     */
    private Document2 documentRestResponse;
    /**
     * PIN entry view taken from the layout in onCreate. Its visibility decides whether back and
     * pause close it first.
     */
    private EnterPinView epvKeyboard;
    /**
     * Read from the "isImportedDocument" extra. A pending imported document triggers the data-loss
     * dialog on close, and a rejected one gets no snackbar.
     */
    private boolean isImportedDocument;
    /**
     * Read from the "openedFromPushNotification" extra. It sends a logged-out user to the login
     * screen on close instead of the homepage.
     */
    private boolean isOpenedFromPushNotification;
    private NavController navController;
    // Fields used for tpa request (restartThirdPartyApplication not implemented)
    private boolean isTpaRequest = false;
    /**
     * Selects the single-envelope flow (SIGN_ENVELOPE) or the group flow. It is parsed with
     * valueOf, so a missing or unknown extra makes onCreate throw.
     */
    private ConfirmationEntryType confirmationEntryType;
    /**
     * Last known status of the envelope or group. closeSigning reads it to choose the data-loss
     * dialog and the snackbar text.
     */
    private SignEnvelopeStatus signEnvelopeStatus;
    /**
     * Set only in the group flow, by getSignEnvelopeGroup. It is null for single envelopes.
     */
    private ConfirmationDetail signEnvelopeGroupResponse;
    // Sign envelopes of the group together with their selection state
    private List<SelectedSignEnvelope> selectedSignEnvelopes;
    /**
     * Inflated once in onCreate. Its start destination is chosen only after the back-end data
     * arrives, and setGraph then applies it.
     */
    private NavGraph navGraph;
    private final SignEnvelopeService signEnvelopeService = new SignEnvelopeService();
    private final AuthorizeService authorizeService = new AuthorizeService();
    private final CertificateService certificateService = new CertificateService();

    /**
     * Generates OTPs for all TBS data and confirms the sign envelopes with them.
     * <p>
     * Without a logged-in user, TBS data for JWTRole.ACTIVE and JWTRole.PRELOGIN is put in front of the list,
     * the first OTPs authorize these roles and only the remaining OTPs are used for the confirmation.
     */
    private void authorizeIfNeeded(AuthenticationInput authInput) {
        // Shows loading and blocks back navigation until one of the callbacks below resets them.
        uiHelper.showLoading();
        disableBackButton = true;

        // The order must match the TBS entries inserted at indexes 0 and 1 below, because OTP i
        // authorizes role i.
        List<JWTRole> jwtRoles = Arrays.asList(JWTRole.ACTIVE, JWTRole.PRELOGIN);
        // Read once and captured by both callbacks. The OTP split and the authorization step
        // therefore agree even if the login state changes in between.
        boolean sessionValid = OneIdApplication.Companion.getInstance().getSessionManager().isUserLoggedIn();
        List<OTP> otps = new ArrayList<>();
        // Copied into a new ArrayList so the role entries can be inserted at the front without
        // touching the list the fragment returned.
        List<byte[]> tbsDataList = new ArrayList<>(detailsFragment.calculateTbs());

        // Example with no session: the fragment yields three TBS entries t1..t3, the list becomes
        // [ACTIVE, PRELOGIN, t1, t2, t3], and five OTPs are generated.
        if (!sessionValid) {
            tbsDataList.add(0, JWTRole.ACTIVE.name().getBytes());
            tbsDataList.add(1, JWTRole.PRELOGIN.name().getBytes());
        }

        // The three callbacks are the work step, the follow-up step that confirms, and the error
        // handler that resets the UI.
        authorizeService.authorize(
                this,
                () -> {
                    // Produces one OTP per TBS entry, in list order, so the OTP indexes line up
                    // with tbsDataList.
                    otps.addAll(securityProvider.generateOTPsFromTBSList(authInput, tbsDataList));

                    if (!sessionValid) {
                        // Uses the first two OTPs to authorize the ACTIVE and PRELOGIN roles
                        // before any confirmation is sent.
                        for (int i = 0; i < jwtRoles.size(); i++) {
                            getSecurityProvider().authorize(otps.get(i), jwtRoles.get(i));
                        }
                    }
                },
                () -> {
                    // With a session, every OTP belongs to a document. Without one, the two role
                    // OTPs are skipped. In the example above, subList(2, 5) passes the three OTPs
                    // for t1..t3.
                    if (sessionValid) {
                        confirmSignEnvelopes(otps);
                    } else {
                        confirmSignEnvelopes(otps.subList(2, otps.size()));
                    }
                },
                throwable -> {
                    // Restores the back button and clears the entered PIN so the user can try
                    // again after the error dialog.
                    uiHelper.hideLoading();
                    disableBackButton = false;
                    epvKeyboard.clearData();
                    handleThrowableError(throwable);
                }
        );
    }

    private void closeSigning() {
        // A third-party request leaves through restartThirdPartyApplication with the status name,
        // or null, and skips every other step below.
        if (isTpaRequest) {
            String signEnvelopeStatusName = (signEnvelopeStatus != null) ? signEnvelopeStatus.name() : null;
            restartThirdPartyApplication(signEnvelopeStatusName);
            return;
        }

        // Leaving a pending imported document would lose it, so the user is asked first. The
        // positive button rejects the envelopes, and that path comes back here with status
        // REJECTED.
        if (isImportedDocument && signEnvelopeStatus != null && DocumentStatus.PENDING.getStringId().equals(signEnvelopeStatus.getStringId())) {
            showDataLossModal();
            return;
        }

        Intent intent;

        // A screen opened from a push notification without a logged-in user goes to login. Every
        // other case goes to the homepage.
        if (isOpenedFromPushNotification && !OneIdApplication.Companion.getInstance().getSessionManager().isUserLoggedIn()) {
            intent = new Intent(this, LoginActivity.class);
        } else {
            intent = new Intent(this, HomepageActivity.class);
        }

        // CLEAR_TOP brings an existing target activity to the front and drops the activities above
        // it instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Without a registered fragment, no archive tab or snackbar extras are added.
        if (detailsFragment == null) {
            startActivity(intent);
            finish();
            return;
        }

        if (detailsFragment.shouldRedirectToArchive()) {
            // display the Archive tab
            intent.putExtra("activeTab", 1);
        }

        // Only CONFIRMED, and REJECTED for documents that were not imported, add a success
        // snackbar. PENDING, ERROR and a null status add none.
        if (signEnvelopeStatus != null) {
            if (DocumentStatus.CONFIRMED.getStringId().equals(signEnvelopeStatus.getStringId())) {
                intent.putExtra("snackbarMessage", getResources().getString(R.string.document_confirmed_message));
                intent.putExtra("successSnackBarMessage", true);
            } else if (DocumentStatus.REJECTED.getStringId().equals(signEnvelopeStatus.getStringId()) && !isImportedDocument) {
                intent.putExtra("snackbarMessage", getResources().getString(R.string.document_rejected_message));
                intent.putExtra("successSnackBarMessage", true);
            }
        }

        startActivity(intent);
        finish();
    }

    private void confirmSignEnvelopes(List<OTP> otps) {
        // Request i receives OTP i. The OTP list must hold at least as many entries as there are
        // requests, which authorizeIfNeeded ensures by generating one OTP per TBS entry.
        List<OtpSigningRequest> confirmationRequests = detailsFragment.getConfirmationRequests();

        for (int i = 0; i < confirmationRequests.size(); i++) {
            confirmationRequests.get(i).setOtp(otps.get(i).getOtpValue());
        }

        // The SDK confirmation runs on the io scheduler, and success or failure is delivered on
        // the main thread, where UI calls are allowed.
        Disposable disposable = Completable.fromAction(
                () -> securityProvider.confirmSignEnvelopes(
                        confirmationRequests,
                        detailsFragment.calculateTbs()
                )
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handleSuccessfulSigning,
                        throwable -> {
                            // Resets the UI, shows the error, reloads the group when only part of
                            // it was processed, and closes the PIN view.
                            uiHelper.hideLoading();
                            disableBackButton = false;
                            epvKeyboard.clearData();
                            handleThrowableError(throwable);
                            handlePartiallyProcessedElements(throwable);
                            detailsFragment.hideEnterPinView();
                        }
                );

        // Tracked in the compositeDisposable shared with the base activity.
        compositeDisposable.add(disposable);
    }

    /**
     * Passed to ErrorDialogHelper.handleBackEndStatus as a callback. Cancelled, blocked or expired
     * cloud certificates mark the document PENDING, and any other back-end code marks it ERROR.
     * Throwables that are not SDK exceptions are ignored.
     */
    private void handleBackendException(Throwable throwable) {
        if (!(throwable instanceof OneIDSDKException)) {
            return;
        }

        StatusCode backEndStatusCode = ((OneIDSDKException) throwable).getBackEndStatusCode();

        switch (backEndStatusCode) {
            case CLOUD_CERTIFICATE_CANCELLED:
            case CLOUD_CERTIFICATE_BLOCKED:
            case CLOUD_CERTIFICATE_EXPIRED:
                detailsFragment.checkDocumentStatus(SignEnvelopeStatus.PENDING);
                break;

            default:
                detailsFragment.checkDocumentStatus(SignEnvelopeStatus.ERROR);
        }
    }

    /**
     * On partial success the group is fetched again with isFromUpload true. The existing group
     * details fragment is then refreshed instead of the graph being reset.
     */
    private void handlePartiallyProcessedElements(Throwable throwable) {
        if (!(throwable instanceof OneIDSDKException)) {
            return;
        }

        StatusCode backEndStatusCode = ((OneIDSDKException) throwable).getBackEndStatusCode();

        if (backEndStatusCode.equals(StatusCode.PARTIALLY_SUCCESSFULLY_PROCESSED_ELEMENTS)) {
            getSignEnvelopeGroup(true);
        }
    }

    /**
     * The status is set to CONFIRMED before closeSigning, so the homepage receives the
     * confirmation snackbar.
     */
    private void handleSuccessfulSigning() {
        uiHelper.hideLoading();
        disableBackButton = false;
        // setting the correct confirmed status
        signEnvelopeStatus = SignEnvelopeStatus.CONFIRMED;
        closeSigning();
    }

    /**
     * Tries the handlers in a fixed order, and each later one runs only if the earlier ones did
     * not handle the throwable. Wrong-status errors go to the fragment, forbidden errors go to
     * handleRemainingOTPAttempts, then common errors, then back-end status codes, and last a
     * generic message dialog.
     */
    private void handleThrowableError(Throwable throwable) {
        boolean handled = false;

        if (throwable instanceof OneIDWrongStatusException) {
            OneIdAppLogger.INSTANCE.log(new OneIDSDKException(throwable));
            handled = true;
            detailsFragment.handleWrongStatusError(((OneIDWrongStatusException) throwable).getSignEnvelopeStatus());
        } else if (throwable instanceof OneIDForbiddenException) {
            OneIdAppLogger.INSTANCE.log(new OneIDSDKException(throwable));
            handled = true;
            handleRemainingOTPAttempts();
        }

        if (!(handled)) {
            handled = ErrorDialogHelper.handleCommonError(this, throwable);
        }

        if (!handled) {
            handled = ErrorDialogHelper.handleBackEndStatus(this, throwable, () -> handleBackendException(throwable));
        }

        if (!handled) {

            // SDK exceptions are formatted with the back-end and generic messages as fallbacks.
            // Any other throwable gets the generic message only.
            String errorMessage = (throwable instanceof OneIDSDKException) ?
                    AppUtils.formatErrorMessage(
                            (OneIDSDKException) throwable,
                            getResources().getString(R.string.backend_error_message),
                            getResources().getString(R.string.generic_error_message)
                    ) :
                    getResources().getString(R.string.generic_error_message);

            MessageDialog.with(this)
                    .setMessage(errorMessage)
                    .show();
        }
    }

    /**
     * The dialog cannot be cancelled. Only the positive button acts, by rejecting the envelopes;
     * the negative button and cancel callbacks do nothing.
     */
    private void showDataLossModal() {
        MessageDialog.with(this)
                .setTitle(R.string.data_loss_dialog_title)
                .setCancelable(false)
                .setPositiveText(R.string.data_loss_dialog_positive)
                .setNegativeText(R.string.data_loss_dialog_negative)
                .setListener(new MessageDialog.Listener() {
                    @Override
                    public void onButtonNegativeClicked() {
                    }

                    @Override
                    public void onButtonPositiveClicked() {
                        rejectSignEnvelopes();
                    }

                    @Override
                    public void onDialogCanceled() {
                    }
                })
                .show();
    }

    /**
     * Archives the sign envelopes given by the archive requests of the details fragment.
     */
    public void archiveCurrentSignEnvelopes() {
        // Loading is hidden on success and on failure. Failure also shows an error dialog, unless
        // the callback receives a null throwable.
        uiHelper.showLoading();

        signEnvelopeService.archive(
                this,
                detailsFragment.getArchiveRequests(),
                () -> uiHelper.hideLoading(),
                throwable -> {
                    uiHelper.hideLoading();

                    if (throwable == null)
                        return;

                    ErrorDialogHelper.handleError(this, throwable);
                }
        );
    }

    /**
     * Checks if at least one sign envelope is selected.
     */
    public boolean checkIfAtLeastOneSignEnvelopeSelected() {
        // Returns false for an empty list. The list is built only by getSignEnvelopeGroup, so this
        // applies only after a group has loaded.
        return selectedSignEnvelopes.stream()
                .anyMatch(SelectedSignEnvelope::isSelected);
    }


    /**
     * Matches the envelope by getIdforSU. It is true only when that envelope exists and is
     * selected.
     */
    public boolean checkIfSignEnvelopeIsSelected(String id) {
        return selectedSignEnvelopes.stream()
                .anyMatch(signEnvelope -> signEnvelope.getSignEnvelope().getIdforSU().equals(id)
                        && signEnvelope.isSelected());
    }

    /**
     * Fetches the certificates the user may sign with, shows a choice dialog, stores the chosen
     * key and then opens the PIN view.
     */
    public void getCertificatesForSigning() {
        uiHelper.showLoading();

        // A single envelope uses its own context ID. A group uses the first envelope's ID, so the
        // group must contain at least one envelope.
        String idforSU = (ConfirmationEntryType.SIGN_ENVELOPE.equals(confirmationEntryType)) ?
                documentRestResponse.getContextId() :
                signEnvelopeGroupResponse.getSignEnvelopes().get(0).getIdforSU();

        certificateService.fetchCertificates(
                this,
                idforSU,
                (certificateList, throwable) -> {
                    uiHelper.hideLoading();

                    if (throwable != null) {
                        ErrorDialogHelper.handleError(this, throwable);
                        return;
                    }

                    messageDialogHelper.showChoiceDialog(
                            certificateList,
                            (dialogInterface, cert) -> {
                                // cert is the index tapped in the choice dialog, so it selects the
                                // matching entry of certificateList.
                                certificateKeyId = certificateList.get(cert).getCertificateKeyId();

                                if (ConfirmationEntryType.SIGN_ENVELOPE.equals(confirmationEntryType)) {
                                    detailsFragment.showEnterPinView(
                                            documentRestResponse.getConfirmationLevel(),
                                            documentRestResponse.getStatus()
                                    );
                                } else {
                                    // The group status is an enum and is passed as its string ID,
                                    // matching the string status used for a single envelope.
                                    detailsFragment.showEnterPinView(
                                            signEnvelopeGroupResponse.getConfirmationLevel(),
                                            signEnvelopeGroupResponse.getStatus().getStringId()
                                    );
                                }
                            }
                    );

                }
        );
    }

    /**
     * Loads the digest for contextId, stores it in documentDigestBytes and then opens the PIN view
     * with the single envelope's confirmation level and status. A failure only shows an error
     * dialog.
     */
    public void getDocumentDigest() {
        uiHelper.showLoading();

        signEnvelopeService.fetchDigest(
                this,
                contextId,
                (digest, throwable) -> {
                    uiHelper.hideLoading();

                    if (throwable != null) {
                        ErrorDialogHelper.handleError(this, throwable);
                        return;
                    }

                    documentDigestBytes = digest;
                    detailsFragment.showEnterPinView(documentRestResponse.getConfirmationLevel(),
                            documentRestResponse.getStatus());
                }
        );
    }

    public Document2 getDocumentRestResponse() {
        return documentRestResponse;
    }

    public NavController getNavController() {
        return navController;
    }


    /**
     * Gets the sign envelope group from the back-end based on its ID (contextId) and builds the list
     * of SelectedSignEnvelopes from it.
     * <p>
     * On the first load the group details destination becomes the start of the navigation graph,
     * otherwise the already shown group details fragment is updated.
     */
    public void getSignEnvelopeGroup(boolean isFromUpload) {
        uiHelper.showLoading();
        signEnvelopeService.fetchGroup(
                this,
                contextId,
                (signEnvelopeGroup, throwable) -> {
                    uiHelper.hideLoading();

                    if (throwable != null) {
                        ErrorDialogHelper.handleError(this, throwable);
                        return;
                    }

                    // get all selected sign envelopes
                    selectedSignEnvelopes = new ArrayList<>();

                    // Every envelope of the group is wrapped unselected here, unless
                    // SelectedSignEnvelope defaults otherwise. This replaces any earlier selection
                    // on a reload.
                    for (SignEnvelope signEnvelope : signEnvelopeGroup.getSignEnvelopes()) {
                        selectedSignEnvelopes.add(new SelectedSignEnvelope(signEnvelope));
                    }

                    // On the first load the graph starts at the group details screen. A reload
                    // after partial processing refreshes the fragment that is already shown.
                    if (!isFromUpload) {
                        navGraph.setStartDestination(R.id.group_details_fragment);
                        navController.setGraph(navGraph);
                    } else {
                        ((GroupDetailsFragment) detailsFragment).updateGroupDetails();
                    }

                    // Status and response are stored after the navigation call. The certificate
                    // key is overwritten only when the group carries certificate data.
                    this.signEnvelopeGroupResponse = signEnvelopeGroup;
                    signEnvelopeStatus = signEnvelopeGroup.getStatus();

                    if (signEnvelopeGroup.getCertificateData() != null) {
                        certificateKeyId = signEnvelopeGroup.getCertificateData().getCertificateKeyId();
                    }
                }
        );
    }

    public ConfirmationDetail getSignEnvelopeGroupResponse() {
        return signEnvelopeGroupResponse;
    }

    /**
     * This will get the request from the back-end, then start the NavGraph at the HTML view when the
     * request contains HTML, otherwise at the other document view.
     */
    public void getSignEnvelopeRequest() {
        uiHelper.showLoading();

        signEnvelopeService.fetchRequest(
                this,
                contextId,
                (signEnvelopeRequest, throwable) -> {
                    uiHelper.hideLoading();

                    if (throwable != null) {
                        ErrorDialogHelper.handleError(this, throwable);
                        return;
                    }

                    // A request with an HTML body opens the HTML document view. Any other request
                    // opens the plain document view.
                    if (signEnvelopeRequest.getHtml() != null) {
                        navGraph.setStartDestination(R.id.html_document_fragment);
                    } else {
                        navGraph.setStartDestination(R.id.document_fragment);
                    }

                    navController.setGraph(navGraph);


                    this.documentRestResponse = signEnvelopeRequest;
                    // The back end reports the status as a string, so it is converted to a
                    // SignEnvelopeStatus for closeSigning.
                    signEnvelopeStatus = AppUtils.parseEnvelopeStatus(signEnvelopeRequest.getStatus());
                    certificateKeyId = documentRestResponse.getCertificateKeyId();
                }
        );
    }

    /**
     * Back is handled in order: it is ignored while work is running, then it closes an open PIN
     * view, then it pops the navigation back stack, and only then does it leave the screen through
     * closeSigning.
     */
    @Override
    public void onBackPressed() {
        if (disableBackButton) {
            return;
        }

        if (epvKeyboard.getVisibility() == View.VISIBLE) {
            detailsFragment.hideEnterPinView();
            return;
        }

        // check if NavController was able to go back
        if (navController.navigateUp()) {
            return;
        }

        closeSigning();
    }

    /**
     * Called when the enter pin view is closed.
     */
    @Override
    public void onCloseClicked() {
        // Hides the PIN view and clears the entered digits so that reopening it starts empty.
        detailsFragment.hideEnterPinView();
        epvKeyboard.clearData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loads the app configuration and locale only when none is set yet, so the screen works
        // when it is launched directly.
        if (OneIdApplication.Companion.getConfig() == null) {
            OneIdApplication.Companion.setConfig(ConfigLoader.load(this));
            AppUtils.setConfig(OneIdApplication.Companion.getConfig().getLocaleForCurrentLanguage(this));
        }

        setActionBarTitle(R.string.document_details_title);
        setContentView(R.layout.activity_document_details);

        epvKeyboard = findViewById(R.id.enter_pin_view);

        isOpenedFromPushNotification = getIntent().getBooleanExtra("openedFromPushNotification", false);
        isImportedDocument = getIntent().getBooleanExtra("isImportedDocument", false);

        // Both extras come from whoever starts this activity, such as the notification snackbar
        // below, which passes "documentContextId" and "confirmationEntryType".
        contextId = getIntent().getStringExtra("documentContextId");
        confirmationEntryType = ConfirmationEntryType.valueOf(getIntent().getStringExtra("confirmationEntryType"));

        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        navGraph = navController.getNavInflater().inflate(R.navigation.document_details_graph);

        // Only SIGN_ENVELOPE loads a single request. Every other entry type is treated as a group.
        if (ConfirmationEntryType.SIGN_ENVELOPE.equals(confirmationEntryType)) {
            getSignEnvelopeRequest();
        } else {
            getSignEnvelopeGroup(false);
        }
    }

    // Called after a user has authenticated with biometrics/device credential
    @Override
    public void onFingerprintRecognized(IOneIDBioFingerAuthInput fingerprintInput) {
        AuthenticationInput authInput = new AuthenticationInput(fingerprintInput);
        authorizeIfNeeded(authInput);
    }

    @Override
    public void onInputChange(@NonNull String pinInput) {
        int pinLength = pinInput.length();
        epvKeyboard.setNumberOfColored(pinLength);
        epvKeyboard.setButtonNextEnabled(pinLength == 6);

        // continue only when six numbers have been entered
        if (pinLength != 6) {
            return;
        }

        AuthenticationInput authInput = new AuthenticationInput(pinInput);

        authorizeIfNeeded(authInput);
    }

    @Override
    public void onNotificationReceived(Intent intent) {
        View rootView = findViewById(R.id.root_layout);

        snackbar = snackbarHelper.makeSnackbarWithAction(
                rootView,
                getNotificationText(intent),
                view -> {
                    Intent notificationIntent;
                    String entityType = intent.getStringExtra("notificationType");
                    if (OneIdApplication.Companion.getInstance().getSessionManager().isUserLoggedIn()) {
                        notificationIntent = new Intent(this, HomepageActivity.class);
                        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        notificationIntent.putExtra("activeTab", getNotificationActiveTab(intent));
                    } else if (EntityType.NOTIFICATION.name().equals(entityType)) {
                        notificationIntent = new Intent(this, NotificationDetailsActivity.class);
                        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        notificationIntent.putExtra("idForSU", getNotificationId(intent, entityType));
                        notificationIntent.putExtra("openedFromPushNotification", true);
                    } else {
                        notificationIntent = new Intent(this, DocumentDetailsActivity.class);
                        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        notificationIntent.putExtra("documentContextId", getNotificationId(intent, entityType));
                        notificationIntent.putExtra("confirmationEntryType", intent.getStringExtra("confirmationEntryType"));
                        notificationIntent.putExtra("openedFromPushNotification", true);
                    }

                    startActivity(notificationIntent);
                    finish();
                },
                AppUtils.resolveThemeColor(R.color.notification_snackbar_color, getTheme()),
                0
        );
    }

    @Override
    public void onButtonNextClicked() {
    }

    /**
     * Every menu item, including the toolbar's up button, acts as back unless back is currently
     * blocked.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (disableBackButton) {
            return true;
        }

        onBackPressed();
        return true;
    }

    /**
     * Hides the PIN view when the activity goes to the background, so entered digits are not left
     * on screen.
     */
    @Override
    public void onPause() {
        if (epvKeyboard.getVisibility() == View.VISIBLE) {
            detailsFragment.hideEnterPinView();
        }
        super.onPause();
    }

    /**
     * Each time the screen resumes, all shown notifications are cancelled and the stored
     * notification IDs are cleared.
     */
    @Override
    public void onResume() {
        super.onResume();
        // remove the active push notifications
        NotificationManager notificationManager = getNotificationManager();
        if (notificationManager != null) {
            notificationManager.cancelAll();
            SharedPrefsHelper.clearNotificationIds(getApplicationContext());
        }
    }

    /**
     * On success the status becomes REJECTED and closeSigning shows the rejection snackbar for
     * documents that were not imported. A wrong-status error is handed to the fragment, common
     * errors use the shared helper, and anything else shows the rejection error dialog.
     */
    public void rejectSignEnvelopes() {
        uiHelper.showLoading();

        signEnvelopeService.reject(
                this,
                detailsFragment.getRejectionRequests(),
                () -> {
                    uiHelper.hideLoading();

                    signEnvelopeStatus = SignEnvelopeStatus.REJECTED;
                    closeSigning();
                },
                throwable -> {
                    uiHelper.hideLoading();

                    if (throwable instanceof OneIDWrongStatusException) {
                        OneIDWrongStatusException exception = (OneIDWrongStatusException) throwable;
                        detailsFragment.handleWrongStatusError(exception.getSignEnvelopeStatus());
                        return;
                    }

                    if (ErrorDialogHelper.handleCommonError(this, throwable)) {
                        return;
                    }

                    MessageDialog.with(this)
                            .setMessage(R.string.reject_error_message)
                            .show();
                });
    }

    public void restartThirdPartyApplication(String statusForTpa) {
    }

    public void setActionBarTitle(int title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    public void setCertificateKeyId(String certificateKeyId) {
        this.certificateKeyId = certificateKeyId;
    }

    /**
     * Fragments register themselves here. Every later call on detailsFragment goes to the most
     * recent one.
     */
    public void setDetailsFragment(BaseDocumentDetailsFragment detailsFragment) {
        this.detailsFragment = detailsFragment;
    }

    public void setSignEnvelopeStatus(SignEnvelopeStatus signEnvelopeStatus) {
        this.signEnvelopeStatus = signEnvelopeStatus;
    }

    public void setTpaRequest(boolean tpaRequest) {
        isTpaRequest = tpaRequest;
    }

    /**
     * Used for selecting and deselecting sign envelopes, then updates the signing buttons
     */
    public void toggleSelectedSignEnvelopeStatus(String id) {
        selectedSignEnvelopes.stream()
                .filter(signEnvelope -> signEnvelope.getSignEnvelope().getIdforSU().equals(id))
                .findAny()
                .ifPresent(signEnvelope -> signEnvelope.setSelected(!signEnvelope.isSelected()));

        detailsFragment.enableSigningButtons(checkIfAtLeastOneSignEnvelopeSelected());
    }

    /**
     * Enables or disables the PIN view according to the flag from the base activity.
     */
    @Override
    public void updateUI(boolean shouldChangeMadeBeEffective) {
        uiHelper.setEnabled(epvKeyboard, shouldChangeMadeBeEffective);
    }

    public String getCertificateKeyId() {
        return certificateKeyId;
    }

    public ConfirmationEntryType getConfirmationEntryType() {
        return confirmationEntryType;
    }

    public String getContextId() {
        return contextId;
    }

    public byte[] getDocumentDigestBytes() {
        return documentDigestBytes;
    }

    @Override
    public IOneIDBioAuthentication getFingerprintAuthenticationInterface() {
        return this;
    }

    /**
     * Returns the field itself, so callers that change its entries change this activity's
     * selection.
     */
    public List<SelectedSignEnvelope> getSelectedSignEnvelopes() {
        return selectedSignEnvelopes;
    }

    public SignEnvelopeStatus getSignEnvelopeStatus() {
        return signEnvelopeStatus;
    }

    public boolean isTpaRequest() {
        return isTpaRequest;
    }
}

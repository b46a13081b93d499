/*
 * Shows the user's confirmation entries in a list and lets them import a PDF for a new document.
 * When the host HomepageActivity has its first tab active, refreshData loads entries from the
 * activity's securityProvider on an IO thread, fills the ConfirmationAdapter, prunes third-party
 * documents and updates the unread badge; the adapter reports back through onListChanged and
 * onItemClick. The upload button either goes straight to the storage-permission check and the
 * system document picker, or first loads profile data and shows an email or upload warning dialog,
 * depending on DataHolder.uploadPdfModalWindowShown. The picker result reaches onResultReceived,
 * which checks the file size against the configured limit before starting ImportDocumentActivity.
 */
package com.dratarel.oneid.mobile.app.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dratarel.one.core.engineandmobile.model.codes.ConfirmationEntryType
import com.dratarel.oneid.mobile.app.OneIdApplication
import com.dratarel.oneid.mobile.app.R
import com.dratarel.oneid.mobile.app.activity.BaseAppCompatActivity
import com.dratarel.oneid.mobile.app.activity.DocumentDetailsActivity
import com.dratarel.oneid.mobile.app.activity.EditProfileActivity
import com.dratarel.oneid.mobile.app.activity.HomepageActivity
import com.dratarel.oneid.mobile.app.activity.ImportDocumentActivity
import com.dratarel.oneid.mobile.sdk.DataHolder
import com.dratarel.oneid.mobile.sdk.exception.OneIdImportFileException
import java.text.DecimalFormat
import brarovik.adapters.ConfirmationAdapter
import brarovik.dialogs.ButtonStyle
import brarovik.dialogs.MessageDialog
import brarovik.helpers.ErrorDialogHelper
import brarovik.helpers.FileUtils
import brarovik.helpers.SharedPrefsHelper
import brarovik.signing2.ProfileData
import brarovik.signing2.ResultItem
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NewDocumentsFragment : Fragment(), ConfirmationAdapter.ConfirmationListener {

    /**
     * Created in onViewCreated, so onListChanged and refreshData's callbacks depend on the view
     * having been created first.
     */
    private lateinit var recyclerViewAdapter: ConfirmationAdapter
    /**
     * Assigned only when getProfileData succeeds; showUploadWarning and openEditProfile read it,
     * so calling them before that throws UninitializedPropertyAccessException.
     */
    lateinit var clientProfileRest: ProfileData
    private lateinit var tvNoDocumentsLabel: TextView

    /**
     * Registered while the fragment is being constructed, as the activity-result API requires
     * registration before the fragment is started; every picker result goes to onResultReceived.
     */
    private val findPdfDocument =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::onResultReceived)

    /**
     * On grant it opens the picker directly, without setting the DataHolder flag; on denial it
     * shows an explanatory dialog whose only button dismisses it. Results arriving while the
     * fragment is detached are ignored.
     */
    val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            (activity)?.let { activity ->
                if (isGranted) {
                    findPdfFile()
                } else {
                    val infoDialog = MessageDialog.with(activity)
                    infoDialog.setTitle(R.string.permission_denied)
                        .setMessage(R.string.storage_permission_denied_message)
                        .setOnPositiveClick {
                            infoDialog.dismiss()
                        }
                        .show()
                }
            }
        }

    /**
     * ACTION_OPEN_DOCUMENT with the PDF MIME type limits the picker to PDFs, and the extras ask
     * for a single, local-only file.
     */
    fun findPdfFile() {
        val openDocumentIntent =
            Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                type = "application/pdf"
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                putExtra(Intent.EXTRA_LOCAL_ONLY, true)
                putExtra(Intent.CATEGORY_OPENABLE, true)
            }
        findPdfDocument.launch(openDocumentIntent)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_new_documents, container, false)
        return rootView
    }

    /**
     * Data is reloaded only when tab index 0 is active; the cast throws ClassCastException if the
     * host is any activity other than HomepageActivity.
     */
    override fun onResume() {
        super.onResume()
        (activity)?.let { activity ->
            if ((activity as HomepageActivity).currentActiveTab() == 0) {
                refreshData()
            }
        }
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        tvNoDocumentsLabel = view.findViewById(R.id.tv_no_documents_label)

        // Passing this as the listener routes the adapter's onListChanged and onItemClick
        // callbacks back into this fragment.
        recyclerViewAdapter = ConfirmationAdapter(getContext(), this)
        val llm = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        val recyclerView: RecyclerView = view.findViewById(R.id.rv_documents)
        recyclerView.adapter = recyclerViewAdapter
        recyclerView.layoutManager = llm

        setupFloatingButtonUploadPDF(view)
    }

    private fun setupFloatingButtonUploadPDF(view: View) {
        val floatingButtonUploadPDF = view.findViewById<FloatingActionButton>(R.id.fab_upload_pdf)
        floatingButtonUploadPDF.setOnClickListener {
            // Once the flag is set, the warning dialogs are skipped. Below Android 13 (TIRAMISU)
            // READ_EXTERNAL_STORAGE must be granted first; from 13 on the picker opens without a
            // permission request, and the flag is set again before it opens.
            if (DataHolder.uploadPdfModalWindowShown) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        val appContext = requireActivity().applicationContext
                        DataHolder.setUploadPdfModalWindowShown(
                            appContext, true
                        )
                        findPdfFile()
                    } else {
                        requestPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                    }
                } else {
                    val appContext = requireActivity().applicationContext
                    DataHolder.setUploadPdfModalWindowShown(
                        appContext, true
                    )
                    findPdfFile()
                }
            } else {
                // Flag not yet set: profile data is loaded first so the user sees an
                // email-dependent warning before choosing a file.
                getProfileData()
            }
        }
    }

    private fun onResultReceived(result: ActivityResult) {
        val activity: Context? = activity
        if (activity != null) {
            // Any other result code, such as the user backing out of the picker, is ignored
            // without feedback.
            if (result.resultCode == Activity.RESULT_OK) {
                // A result with no URI shows an import error and stops here, so the non-null
                // assertions below only run when a URI is present.
                result.data?.takeIf {
                    it.data != null
                } ?: run {
                    (this.activity as HomepageActivity).apply {
                        ErrorDialogHelper.handleImportError(
                            this,
                            OneIdImportFileException("URI for file not present")
                        )
                    }
                    return
                }

                val uploadIntent = Intent(activity as HomepageActivity, ImportDocumentActivity::class.java)

                // Check FileSize
                val fileSizeMb = FileUtils.getFileSizeMb(activity, result.data!!.data!!)
                // The comparison is inclusive: with a limit of 10, a file of exactly 10.0 MB is
                // rejected. The non-null assertion throws if the import configuration is absent.
                val maxFileSizeInMb = OneIdApplication.config?.baseConfiguration?.importDocument?.maxFileSizeInMB!!
                if (fileSizeMb >= maxFileSizeInMb) {
                    importedDocumentSizeWarning(fileSizeMb)
                    return
                }

                val fileName = FileUtils.getFileName(activity, result.data!!.data!!)

                // The receiving activity gets the URI as returned by FileUtils.getFileUri, the
                // display name and an imported flag; FLAG_ACTIVITY_NEW_TASK is set on the launch.
                uploadIntent.putExtra("importDocumentFileUri", FileUtils.getFileUri(activity, result.data!!.data!!))
                uploadIntent.putExtra("importDocumentFileName", fileName)
                uploadIntent.putExtra("isImportedDocument", true)
                uploadIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(uploadIntent)
            }
        }
    }

    /**
     * Shows progress, reads profileData on an IO thread and hides progress on the main thread
     * whatever the outcome. A blank email leads to showSetEmailWarning, otherwise to
     * showUploadWarning. The subscription is added to the activity's compositeDisposable.
     */
    private fun getProfileData() {
        (activity)?.let { myActivity ->
            val baseAppCompatActivity: BaseAppCompatActivity = myActivity as HomepageActivity
            baseAppCompatActivity.uiHelper.showProgress()
            val disposable = Single
                .fromCallable {
                    (myActivity as HomepageActivity).securityProvider.profileData
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { profileData: ProfileData?, throwable: Throwable? ->
                    (myActivity as HomepageActivity).uiHelper.hideProgress()
                    if (throwable == null) {
                        // In RxJava 2 a null returned from fromCallable is delivered as an error,
                        // so the success branch receives a non-null value.
                        clientProfileRest = profileData!!
                        if (clientProfileRest.client.contact.email.isBlank()) {
                            showSetEmailWarning()
                        } else {
                            showUploadWarning()
                        }
                    } else {
                        ErrorDialogHelper.handleError(myActivity as BaseAppCompatActivity, throwable)
                    }
                }
            baseAppCompatActivity.compositeDisposable.add(disposable)
        }
    }

    /**
     * Offers to open the profile editor so an email can be added; cancelling or the negative
     * button leaves the dialog to close with no further action.
     */
    fun showSetEmailWarning() {
        (activity)?.let { activity ->
            val messageDialog = MessageDialog.with(activity)
            messageDialog
                .setButtonStyle(ButtonStyle.PRIMARY)
                .setMessage(getString(R.string.set_email_warning))
                .setNegativeText(R.string.cancel)
                .setPositiveText(R.string.edit_profile)
                .setCancelable(true)
                .setListener(object : MessageDialog.Listener {
                    override fun onButtonNegativeClicked() {}
                    override fun onButtonPositiveClicked() {
                        openEditProfile()
                    }

                    override fun onDialogCanceled() {}
                }).show()
        }
    }

    /**
     * The warning text is the upload_document_warning string formatted with the profile email and
     * rendered as HTML, so the string resource may contain markup. The positive button repeats the
     * upload button's permission-and-picker path; the negative button opens the profile editor.
     */
    fun showUploadWarning() {
        (activity)?.let { activity ->
            val messageDialog = MessageDialog.with(activity)
            messageDialog
                .setButtonStyle(ButtonStyle.PRIMARY)
                .setMessage(
                    Html.fromHtml(
                        String.format(getString(R.string.upload_document_warning), clientProfileRest.client.contact.email),
                        Html.FROM_HTML_MODE_LEGACY
                    )
                )
                .setPositiveText(R.string.continue_upload)
                .setNegativeText(R.string.edit_profile)
                .setCancelable(true)
                .setListener(object : MessageDialog.Listener {
                    override fun onButtonPositiveClicked() {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            if (ContextCompat.checkSelfPermission(
                                    activity, Manifest.permission.READ_EXTERNAL_STORAGE
                                ) == PackageManager.PERMISSION_GRANTED
                            ) {

                                val appContext = activity.applicationContext
                                DataHolder.setUploadPdfModalWindowShown(
                                    appContext, true
                                )
                                findPdfFile()
                            } else {
                                requestPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                            }
                        } else {
                            val appContext = activity.applicationContext
                            DataHolder.setUploadPdfModalWindowShown(
                                appContext, true
                            )
                            findPdfFile()
                        }
                    }

                    override fun onButtonNegativeClicked() {
                        openEditProfile()
                    }

                    override fun onDialogCanceled() {}
                }).show()
        }
    }

    /**
     * Copies the alias and contact fields from clientProfileRest into a ResultItem and passes it
     * as a serializable "profile" extra. The cast has no null check, so this must run only while
     * the fragment is attached.
     */
    fun openEditProfile() {
        (activity as HomepageActivity).let { activity ->
            startActivity(Intent(activity, EditProfileActivity::class.java).also {
                val b = Bundle()
                val rp = ResultItem()
                rp.halAlias = clientProfileRest.client.halAlias
                val contact = clientProfileRest.client.contact
                rp.email = contact.email
                rp.mobilePhone = contact.mobilePhone
                rp.deliveryAddress = contact.deliveryAddress
                b.putSerializable("profile", rp)
                it.putExtras(b)
            })
        }
    }

    /**
     * The pattern gives two decimals with grouping, e.g. 12.3456 becomes "12.35" and 1234.5
     * becomes "1,234.50", with separators following the default locale. The dialog cannot be
     * cancelled; the positive button reopens the picker and the negative one dismisses it.
     */
    private fun importedDocumentSizeWarning(fileSizeMb: Float) {
        (activity)?.let { activity ->
            val decimalFormat = DecimalFormat("#,##0.00")
            val fileSizeMb = String.format(getString(R.string.imported_document_size_warning, decimalFormat.format(fileSizeMb)))
            val messageDialog = MessageDialog.with(activity)
            messageDialog
                .setMessage(fileSizeMb)
                .setPositiveText(R.string.choose_another_file)
                .setNegativeText(R.string.cancel)
                .setButtonStyle(ButtonStyle.NEUTRAL)
                .setCancelable(false)
                .setListener(object : MessageDialog.Listener {
                    override fun onButtonNegativeClicked() {
                        messageDialog.dismiss()
                    }

                    override fun onButtonPositiveClicked() {
                        findPdfFile()
                    }

                    override fun onDialogCanceled() {}
                }).show()
        }
    }

    /**
     * If SharedPrefsHelper can build a third-party intent for this envelope id, that intent is
     * launched; otherwise DocumentDetailsActivity opens with the id and the entry type's name.
     */
    override fun onItemClick(signEnvelopeId: String, entryType: ConfirmationEntryType) {
        (activity)?.let { activity ->
            (SharedPrefsHelper.buildThirdPartyIntent(activity.applicationContext, signEnvelopeId))?.let {
                startActivity(it)
            } ?: run {
                Intent(activity, DocumentDetailsActivity::class.java).also { intent ->
                    intent.putExtra("documentContextId", signEnvelopeId)
                    intent.putExtra("confirmationEntryType", entryType.name)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Called by the adapter after its entries change; the empty-state label is visible only when
     * there are no entries.
     */
    override fun onListChanged() {
        if (recyclerViewAdapter.entries.isEmpty()) {
            tvNoDocumentsLabel.visibility = View.VISIBLE
        } else {
            tvNoDocumentsLabel.visibility = View.GONE
        }
    }

    /**
     * On error the list is first cleared, so entries from an earlier load are not left on screen
     * behind the error dialog. On success the adapter receives the entries and requester users,
     * stored third-party documents are pruned against the same payload, and the unread count is
     * converted with toInt for the badge. The subscription is added to the activity's
     * compositeDisposable.
     */
    fun refreshData() {
        (activity)?.let { activity ->
            val disposable = Single.fromCallable {
                (activity as HomepageActivity).securityProvider.confirmationEntries
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe { response, throwable ->
                    if (throwable != null) {
                        recyclerViewAdapter.setEntries(emptyList(), null)
                        ErrorDialogHelper.handleError(activity as BaseAppCompatActivity, throwable)
                        return@subscribe
                    }
                    val payload = response.payload
                    recyclerViewAdapter.setEntries(
                        payload.confirmationEntries, payload.signRequesterUsers
                    )

                    SharedPrefsHelper.pruneThirdPartyDocuments(activity.applicationContext, payload)

                    (activity as HomepageActivity).setupUnreadNotificationBadge(payload.unreadNotificationsCount.toInt())
                }
            (activity as HomepageActivity).compositeDisposable.add(disposable)
        }
    }

    companion object {

        /**
         * Takes no arguments, so the fragment carries no arguments bundle and gets all its data
         * from the host activity.
         */
        fun newInstance(): NewDocumentsFragment {
            return NewDocumentsFragment()
        }
    }
}

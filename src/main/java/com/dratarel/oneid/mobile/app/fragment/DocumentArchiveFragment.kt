/*
 * Shows archived documents in a RecyclerView, narrowed by three request-type checkboxes.
 * onViewCreated creates the adapter and wires the checkboxes, seeding the shared filters list with
 * all three types. Each toggle disables every checkbox, updates filters and calls refreshData,
 * which fetches everything, clears the list, or requests a filtered subset. The service callbacks
 * re-enable the checkboxes and replace the adapter items. The adapter reports changes back through
 * onListChanged, which shows or hides the empty label.
 */
package com.dratarel.oneid.mobile.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratarel.oneid.mobile.app.R
import com.dratarel.oneid.mobile.app.activity.BaseAppCompatActivity
import com.dratarel.oneid.mobile.app.activity.HomepageActivity
import brarovik.adapters.SignRequestAdapter
import brarovik.adapters.SignRequestAdapter.SignRequestListener
import org.apache.commons.lang3.StringUtils
import brarovik.helpers.ErrorDialogHelper
import brarovik.signing2.ArchivedDocuments
import brarovik.signing2.Document2
import brarovik.services.DocumentService

class DocumentArchiveFragment : Fragment(), SignRequestListener {

    private val documentService = DocumentService()
    private lateinit var recyclerViewAdapter: SignRequestAdapter
    private lateinit var tvNoArchiveDocumentsLabel: TextView

    /**
     * Request types currently selected; its size decides which of refreshData's three branches
     * runs.
     */
    private val filters = ArrayList<String>()

    companion object {
        fun newInstance(): DocumentArchiveFragment {
            return DocumentArchiveFragment()
        }

        private const val REQUEST_TYPE_LOGIN = "login"
        private const val REQUEST_TYPE_SIGN = "sign"
        private const val REQUEST_TYPE_PROFILE = "profile"
    }

    private fun fetchAllArchiveDocuments() {
        activity?.let {
            documentService.fetchArchiveDocuments(
                it as HomepageActivity
            ) { documents: ArchivedDocuments?, throwable: Throwable? ->
                setFiltersAsClickable(view ?: return@fetchArchiveDocuments, true)
                // On failure the list is emptied before the error is shown, so results from an
                // earlier request do not stay visible.
                if (throwable != null) {
                    recyclerViewAdapter.items = emptyList()
                    ErrorDialogHelper.handleError(
                        it as BaseAppCompatActivity,
                        throwable
                    )
                    return@fetchArchiveDocuments
                }
                // On success the documents object is assumed non-null, and its unread count is
                // converted to Int for the host activity's badge.
                recyclerViewAdapter.items = documents!!.documents
                (it as HomepageActivity).setupUnreadNotificationBadge(documents.unreadNotificationsCount.toInt())
            }
        }
    }

    private fun filterArchiveDocuments(requestTypeFilter: String) {
        activity?.let {
            documentService.filterArchiveDocuments(
                it as HomepageActivity,
                requestTypeFilter
            ) { documents: List<Any?>?, throwable: Throwable? ->
                setFiltersAsClickable(view ?: return@filterArchiveDocuments, true)
                if (throwable != null) {
                    recyclerViewAdapter.items = emptyList()
                    ErrorDialogHelper.handleError(
                        it as BaseAppCompatActivity,
                        throwable
                    )
                    return@filterArchiveDocuments
                }
                // The filtered result arrives untyped and is cast to a list of Document2 before
                // going to the adapter.
                recyclerViewAdapter.items = documents as List<Document2>?
            }
        }
    }

    /**
     * Item clicks in the archive trigger no action.
     */
    override fun onItemClick(documentId: String?) {
    }

    // ********************************
    // ****** BEGIN FILTERS ***********
    // ********************************

    private fun onCheckedChange(filterText: String, checked: Boolean) {
        // Every toggle updates filters and immediately triggers a refresh with the new selection.
        if (checked) {
            filters.add(filterText)
        } else {
            filters.remove(filterText)
        }
        refreshData()
    }

    /**
     * Called with false when a toggle starts and with true when the request ends or needs no
     * request, so filters cannot change while a request is in flight.
     */
    private fun setFiltersAsClickable(view: View, clickable: Boolean) {
        view.findViewById<View>(R.id.cbLoginFilter).isClickable = clickable
        view.findViewById<View>(R.id.cbSignFilter).isClickable = clickable
        view.findViewById<View>(R.id.cbProfileFilter).isClickable = clickable
    }

    private fun setupCheckboxes(view: View) {
        // Clearing first keeps entries from piling up when the view is created again on the same
        // fragment instance.
        filters.clear()
        filters.add(REQUEST_TYPE_LOGIN)
        filters.add(REQUEST_TYPE_SIGN)
        filters.add(REQUEST_TYPE_PROFILE)

        (view.findViewById<View>(R.id.cbLoginFilter) as CheckBox).setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            setFiltersAsClickable(view, false)
            onCheckedChange(
                REQUEST_TYPE_LOGIN, isChecked
            )
        }
        (view.findViewById<View>(R.id.cbSignFilter) as CheckBox).setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            setFiltersAsClickable(view, false)
            onCheckedChange(
                REQUEST_TYPE_SIGN, isChecked
            )
        }
        (view.findViewById<View>(R.id.cbProfileFilter) as CheckBox).setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            setFiltersAsClickable(view, false)
            onCheckedChange(
                REQUEST_TYPE_PROFILE, isChecked
            )
        }
    }

    // ********************************
    // ******* END FILTERS ************
    // ********************************

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_document_archive, container, false)
    }

    /**
     * Adapter callback: the empty-archive label is shown only when the adapter holds no items.
     */
    override fun onListChanged() {
        if (recyclerViewAdapter.items.isEmpty()) {
            tvNoArchiveDocumentsLabel.visibility = View.VISIBLE
        } else {
            tvNoArchiveDocumentsLabel.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on resume only when the host activity reports tab 1 as current, so no request
        // is made while the archive is not the active tab.
        activity?.let { if ((it as HomepageActivity).currentActiveTab() == 1) refreshData() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvNoArchiveDocumentsLabel = view.findViewById(R.id.tvNoArchiveDocumentsLabel)
        recyclerViewAdapter = SignRequestAdapter(context, this)

        val archiveListView = view.findViewById<RecyclerView>(R.id.rvArchiveDocuments)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        archiveListView.adapter = recyclerViewAdapter
        archiveListView.layoutManager = layoutManager

        setupCheckboxes(view)
    }

    fun refreshData() {
        // Example: with filters ["login", "profile"], this branch is skipped and the last branch
        // sends "login, profile"; with all three selected, the full archive is fetched instead.
        if (filters.size == 3) { // if all are selected
            fetchAllArchiveDocuments()
        } else if (filters.isEmpty()) { // if all are deselected
            // No service call is made here, so no callback will re-enable the checkboxes, and this
            // line does it directly.
            setFiltersAsClickable(requireView(), true)
            recyclerViewAdapter.items = emptyList()
        } else { // there is a combination of selected and deselected
            filterArchiveDocuments(
                StringUtils.join(
                    filters,
                    ", "
                )
            )
        }
    }
}

/*
 * Shows a vertical list of notification groups fetched from the host activity's security provider,
 * and opens the notification list screen when a row is tapped. refreshData runs the fetch on an IO
 * thread and handles the result on the main thread. On success it fills the adapter and updates
 * the host's unread badge; on failure it clears the list and shows an error dialog. onViewCreated
 * must run before refreshData or onListChanged, because both use the lateinit adapter and text
 * view it sets. The host must be a HomepageActivity, which is cast to directly and owns the
 * disposable the subscription is added to.
 */
package com.dratarel.oneid.mobile.app.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratarel.oneid.mobile.app.R
import com.dratarel.oneid.mobile.app.activity.BaseAppCompatActivity
import com.dratarel.oneid.mobile.app.activity.HomepageActivity
import com.dratarel.oneid.mobile.app.activity.NotificationListActivity
import brarovik.adapters.OnBehalfAdapter
import brarovik.helpers.ErrorDialogHelper
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NotificationsFragment : Fragment(), OnBehalfAdapter.OnBehalfClickListener {
    private lateinit var recyclerViewAdapter: OnBehalfAdapter
    private lateinit var tvNoNotifications: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notifications, container, false)
    }

    /**
     * Does nothing once the fragment is detached, since activity is then null; note the type
     * argument travels under the extra key sruUuid.
     */
    override fun onItemClick(onBehalfType: String?, onBehalfCompanyTaxNo: String?) {
        val activity = activity
        if (activity != null) {
            val notificationsIntent = Intent(activity, NotificationListActivity::class.java)
            notificationsIntent.putExtra("onBehalfOfCompanyTaxNo", onBehalfCompanyTaxNo)
            notificationsIntent.putExtra("sruUuid", onBehalfType)
            startActivity(notificationsIntent)
        }
    }

    fun refreshData() {
        val activity = activity
        if (activity != null) {
            // The provider call runs on Schedulers.io, and both result and error are delivered on
            // the main thread so the adapter and badge can be touched safely from the callback.
            val disposable = Single.fromCallable {
                (activity as HomepageActivity)
                        .securityProvider
                        .notificationGroups
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { result, error ->
                        if (error != null) {
                            // The list is emptied first so groups from an earlier fetch do not
                            // stay visible behind the error dialog.
                            recyclerViewAdapter.updateItems(listOf(), listOf())
                            ErrorDialogHelper.handleError(activity as BaseAppCompatActivity, error)
                            return@subscribe
                        }
                        // The adapter receives both the groups and the sign requester users, and
                        // the badge count comes from the same response.
                        recyclerViewAdapter.updateItems(result.notificationGroups, result.signRequesterUsers)
                        (activity as HomepageActivity).setupUnreadNotificationBadge(result.unreadNotificationsCount.toInt())
                    }
            (activity as HomepageActivity).compositeDisposable.add(disposable)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvNoNotifications = view.findViewById(R.id.tv_no_notifications)
        // The fragment is passed as both click and list-change listener, so the adapter calls back
        // into onItemClick and onListChanged.
        recyclerViewAdapter = OnBehalfAdapter(context, this)
        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.adapter = recyclerViewAdapter
        recyclerView.layoutManager = layoutManager
    }

    /**
     * Toggles the empty-state text from the adapter's current item count, e.g. an error that
     * empties the list shows the text.
     */
    override fun onListChanged() {
        if (recyclerViewAdapter.items.isEmpty()) {
            tvNoNotifications.visibility = View.VISIBLE
        } else {
            tvNoNotifications.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Resuming while another tab is showing skips the fetch entirely.
        val activity = activity
        // tab index 2 is the notifications tab
        if (null != activity && (activity as HomepageActivity).currentActiveTab() == 2) {
            refreshData()
        }
    }

    companion object {
        /**
         * Takes no arguments and sets none, so it is equivalent to calling the constructor.
         */
        fun newInstance(): NotificationsFragment {
            val fragment = NotificationsFragment()
            return fragment
        }
    }
}

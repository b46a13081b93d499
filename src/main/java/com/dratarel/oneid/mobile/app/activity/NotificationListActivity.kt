/*
 * Shows a list of notifications in a RecyclerView and reloads it from the security provider each
 * time the activity starts. The optional "sruUuid" and "onBehalfOfCompanyTaxNo" extras read in
 * onCreate are passed along with the request, and a missing sruUuid turns the cleared flag on.
 * Tapping an item opens NotificationDetailsActivity with that item's uuid. Both the back button
 * and any toolbar item return to HomepageActivity on tab 2, clearing the activities above it.
 */
package com.dratarel.oneid.mobile.app.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratarel.oneid.mobile.app.R
import brarovik.adapters.NotificationAdapter
import brarovik.helpers.ErrorDialogHelper
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NotificationListActivity : BaseAppCompatActivity(), NotificationAdapter.NotificationClickListener {
    private var sruUuid: String? = null
    private var onBehalfOfCompanyTaxNo: String? = null
    /**
     * Set in onCreate, so it is ready before onStart triggers the first load that writes into it.
     */
    private lateinit var recyclerViewAdapter: NotificationAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_list)

        sruUuid = intent.getStringExtra("sruUuid")
        onBehalfOfCompanyTaxNo = intent.getStringExtra("onBehalfOfCompanyTaxNo")

        // The activity itself is passed as the click listener, which routes taps to onItemClick.
        recyclerViewAdapter = NotificationAdapter(baseContext, this)
        val layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.notificationRecyclerView).apply {
            adapter = recyclerViewAdapter
            this.layoutManager = layoutManager
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing HomepageActivity and removes the activities above
     * it, and finish then closes this screen as well.
     */
    override fun onBackPressed() {
        val intent = Intent(this, HomepageActivity::class.java)
        intent.putExtra("activeTab", 2)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val intent = Intent(this, HomepageActivity::class.java)
        intent.putExtra("activeTab", 2)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
        // Returning true marks every menu item as handled, because all of them take the same route
        // home.
        return true
    }

    override fun onStart() {
        super.onStart()
        // Loading in onStart rather than onCreate refreshes the list again when the user comes
        // back from the details screen.
        getNotificationList()
    }

    override fun onItemClick(uuid: String?) {
        val intent = Intent(this, NotificationDetailsActivity::class.java)
        intent.putExtra("idForSU", uuid)
        startActivity(intent)
    }

    private fun getNotificationList() {
        uiHelper.showLoading()

        // Cleared is true exactly when no sruUuid extra was given; with a uuid present it is
        // false.
        val cleared = if (sruUuid == null) true else false
        val disposable = Single.fromCallable {
            securityProvider.getNotificationList(
                sruUuid,
                onBehalfOfCompanyTaxNo,
                cleared
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { notificationListRestResponse, throwable ->
                uiHelper.hideLoading()

                // There is no return here; on error the response is null, so the update below is
                // skipped.
                if (throwable != null)
                    ErrorDialogHelper.handleError(this, throwable)

                // Reload notification list and update UI
                if (notificationListRestResponse != null)
                    recyclerViewAdapter.updateNotifications(notificationListRestResponse)
            }
        compositeDisposable.add(disposable)

    }
}

/*
 * Hosts the main screen: a navigation drawer plus three tabs (new documents, archive,
 * notifications) shown by a ViewPager2 linked to a TabLayout. onCreate builds the drawer, then the
 * pager, and only then picks a snackbar anchor. So viewPager and tabLayout must exist before
 * getSnackBarView, currentActiveTab or setupUnreadNotificationBadge run. The "activeTab",
 * "snackbarMessage" and "successSnackBarMessage" intent extras choose the tab and an optional
 * snackbar, both on creation and in onNewIntent. Refreshes find the live fragment of the matching
 * type in the fragment manager. Back, after a confirmation dialog, and the logout drawer item both
 * call logoutUser.
 */
package com.dratarel.oneid.mobile.app.activity

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dratarel.oneid.mobile.app.OneIdApplication
import com.dratarel.oneid.mobile.app.R
import com.dratarel.oneid.mobile.app.custom_view.BadgeTextView
import com.dratarel.oneid.mobile.app.fragment.DocumentArchiveFragment
import com.dratarel.oneid.mobile.app.fragment.NewDocumentsFragment
import com.dratarel.oneid.mobile.app.fragment.NotificationsFragment
import brarovik.dialogs.ButtonStyle
import brarovik.dialogs.MessageDialog
import brarovik.appui.AppUtils

class HomepageActivity : BaseAppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Both lateinit fields are assigned in setPagerAdapter; reading either earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewPager : ViewPager2
    private lateinit var tabLayout : TabLayout

    /**
     * Pages 0 and 1 each have their own anchor layout; any other index, such as 2, falls to the
     * notifications list.
     */
    private fun getSnackBarView(): View {
        return when (viewPager.currentItem) {
            0 -> findViewById(R.id.newDocumentsTabRecyclerViewLayout)
            1 -> findViewById(R.id.archivedDocumentsTabRecyclerViewLayout)
            else -> findViewById(R.id.notificationsRecyclerView)
        }
    }

    /**
     * Retrying after a connection error reloads only the tab that is selected now.
     */
    override fun connectionErrorPositiveButtonClick() {
        refreshDataInTab(currentActiveTab())
    }

    fun currentActiveTab(): Int {
        return tabLayout.selectedTabPosition
    }

    /**
     * Checks every attached fragment and refreshes each one whose type matches the index, so a
     * fragment not yet created is skipped. An index outside 0..2 refreshes nothing.
     */
    private fun refreshDataInTab(tabIndex: Int) {
        val fragments = supportFragmentManager.fragments
        for (f in fragments) {
            if (tabIndex == 0 && f is NewDocumentsFragment) {
                f.refreshData()
            } else if (tabIndex == 1 && f is DocumentArchiveFragment) {
                f.refreshData()
            } else if (tabIndex == 2 && f is NotificationsFragment) {
                f.refreshData()
            }
        }
    }

    /**
     * A null index, for example from a null intent in onNewIntent, falls back to tab 0. An index
     * with no tab makes getTabAt return null, so nothing is selected.
     */
    private fun setActiveTab(activeTabIndex: Int?) {
        if (activeTabIndex == null) {
            tabLayout.getTabAt(0)?.select()
        } else {
            tabLayout.getTabAt(activeTabIndex)?.select()
        }
    }

    /**
     * Makes the toolbar the action bar with a drawer toggle; syncState matches the toggle icon to
     * the drawer's current state. Only for environmentType "DEV" or "FAT" are the language and
     * development items shown and the logout title recoloured. Any other value, including null,
     * leaves the menu as inflated.
     */
    private fun setDrawerMenu(environmentType: String?) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        val drawerToggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close)
        drawerLayout.addDrawerListener(drawerToggle)
        drawerToggle.syncState()
        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        if ("DEV" == environmentType || "FAT" == environmentType) {
            val menu = navigationView.menu
            val size = menu.size()
            for (i in 0 until size) {
                val item = menu.getItem(i)
                if (item.itemId == R.id.languageSettings || item.itemId == R.id.developmentSettings) {
                    item.setVisible(true)
                }
                if (item.itemId == R.id.logout) {
                    val s = SpannableString(item.title)
                    // The span covers the whole title, from 0 to its length, in the theme's
                    // logoutTextColor.
                    s.setSpan(ForegroundColorSpan(AppUtils.resolveThemeColor(R.attr.logoutTextColor, theme)), 0, s.length, 0)
                    item.title = s
                }
            }
        }
        navigationView.setNavigationItemSelectedListener(this)
    }

    private fun setPagerAdapter() {
        val adapter = HomePageSlidePagerAdapter(this)
        viewPager = findViewById(R.id.viewPager)
        viewPager.adapter = adapter
        // A limit of 3 with only 3 pages keeps every tab's fragment alive once created, so
        // refreshDataInTab can find each one by type.
        viewPager.offscreenPageLimit = 3
        // Set before the mediator attaches. The tab is selected again at the end so the tab
        // indicator matches the page.
        viewPager.currentItem = intent.getIntExtra("activeTab", 0)
        tabLayout = findViewById(R.id.tab_layout)
        // The mediator runs this once per tab on attach. Besides setting the title, it asks for a
        // refresh of that position, which only reaches fragments already attached at that moment.
        TabLayoutMediator(tabLayout, viewPager) { tab: TabLayout.Tab, position: Int ->
            when (position) {
                0 -> {
                    tab.setText(getString(R.string.newDocumentsTabTitle))
                    refreshDataInTab(position)
                }
                1 -> {
                    tab.setText(getString(R.string.archivedDocumentsTabTitle))
                    refreshDataInTab(position)
                }
                else -> {
                    tab.setText(getString(R.string.notificationsTabTitle))
                    refreshDataInTab(position)
                }
            }
        }.attach()
        setActiveTab(intent.getIntExtra("activeTab", 0))
    }

    /**
     * Back first closes an open drawer. Otherwise it asks the user to confirm logout, and only the
     * positive button acts.
     */
    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            MessageDialog.with(this)
                    .setButtonStyle(ButtonStyle.NEUTRAL)
                    .setMessage(R.string.logoutDialogText)
                    .setListener(object : MessageDialog.Listener {
                        override fun onButtonPositiveClicked() {
                            logoutUser(null)
                        }

                        override fun onButtonNegativeClicked() {}
                        override fun onDialogCanceled() {}
                    })
                    .show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate and setContentView so the inflated views use
        // HomepageTheme.
        setTheme(R.style.HomepageTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.homepage_activity)
        val oneIdApplication = OneIdApplication.config
        // A null config or configuration leaves environmentType null, which keeps the extra drawer
        // items hidden.
        val environmentType = oneIdApplication?.environmentConfiguration?.environmentType
        setDrawerMenu(environmentType)
        setPagerAdapter()
        // Needs viewPager from setPagerAdapter. A missing success flag counts as false.
        handleSnackBarNotifications(getSnackBarView(), intent?.getStringExtra("snackbarMessage"), intent?.getBooleanExtra("successSnackBarMessage", false)
                ?: false)
    }

    /**
     * Every branch closes the drawer, including logout and unknown ids. Returning false leaves the
     * tapped item unhighlighted.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val nextActivity: Intent?
        nextActivity = when (item.itemId) {
            R.id.languageSettings -> Intent(this, SetLanguageActivity::class.java)
            R.id.developmentSettings -> Intent(this, DevelopmentSettingsActivity::class.java)
            R.id.viewProfile -> Intent(this, ProfileActivity::class.java)
            R.id.appSettings -> Intent(this, SettingsActivity::class.java)
            R.id.help -> Intent(this, HelpActivity::class.java)
            R.id.appInfo -> Intent(this, AboutThisAppActivity::class.java)
            R.id.logout -> {
                logoutUser(null)
                null
            }
            else -> null
        }
        if (nextActivity != null) {
            startActivity(nextActivity)
        }
        (findViewById<View>(R.id.drawer_layout) as DrawerLayout).closeDrawer(GravityCompat.START)
        return false
    }

    /**
     * super.onNewIntent does not replace getIntent(), so the extras are read from the new intent
     * parameter, not from the activity's intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setActiveTab(intent?.getIntExtra("activeTab", 0))
        handleSnackBarNotifications(getSnackBarView(), intent?.getStringExtra("snackbarMessage"), intent?.getBooleanExtra("successSnackBarMessage", false)
                ?: false)
    }

    /**
     * If the notification targets the tab already shown (0 or 2), that list refreshes in place. In
     * any other case, including every target of tab 1, a snackbar offers an action that switches
     * to the target tab.
     */
    override fun onNotificationReceived(intent: Intent?) {
        val notificationActiveTab = getNotificationActiveTab(intent)
        val currentActiveTab = currentActiveTab()
        if (notificationActiveTab == 0 && currentActiveTab == 0) {
            refreshDataInTab(0)
        } else if (notificationActiveTab == 2 && currentActiveTab == 2) {
            refreshDataInTab(2)
        } else {
            snackbarHelper.makeSnackbarWithAction(
                    getSnackBarView(),
                    getNotificationText(intent),
                    { tabLayout.getTabAt(notificationActiveTab)?.select() },
                    AppUtils.resolveThemeColor(R.attr.snackbarActionColor, theme),
                    0
            )
        }
    }

    /**
     * Clears all posted notifications each time the home screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        val notificationManager = notificationManager
        if (notificationManager != null) {
            notificationManager.cancelAll()
        }
    }

    /**
     * On the first call, the third tab gets the badge layout as its custom view, which is reused
     * afterwards. The title is set on every call because the custom view replaces the tab's
     * default text. Returns quietly if the tab does not exist.
     */
    fun setupUnreadNotificationBadge(unreadNotificationCount: Int) {
        val notificationTab = tabLayout.getTabAt(2) ?: return
        if (notificationTab.customView == null) {
            notificationTab.setCustomView(R.layout.badge)
        }
        notificationTab.customView!!.findViewById<BadgeTextView>(R.id.badgeTextView).setBadgeNumber(unreadNotificationCount)
        notificationTab.customView!!.findViewById<TextView>(R.id.tabTextView).setText(R.string.notificationsTabTitle)
    }

    /**
     * Fixed three-page adapter. Its position order must match the titles in setPagerAdapter, the
     * indexes in refreshDataInTab and the anchors in getSnackBarView.
     */
    class HomePageSlidePagerAdapter(fm: FragmentActivity) : FragmentStateAdapter(fm) {
        override fun getItemCount(): Int {
            return 3
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> NewDocumentsFragment.newInstance()
                1 -> DocumentArchiveFragment.newInstance()
                2 -> NotificationsFragment.newInstance()
                else -> throw IllegalArgumentException("Position $position is not implemented!")
            }
        }
    }
}

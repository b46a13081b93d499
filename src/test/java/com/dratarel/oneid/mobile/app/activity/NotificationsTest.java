/*
 * Robolectric tests of a logged-in user's notifications: grouped on the homepage's third tab, then
 * opened through a group's list into the details screen, which must mark the notification read.
 * StandIn logs in before each test and is stopped after it, and the display language is set the
 * same way SplashActivity sets it. notificationsTab is the shared way into the tab: it selects the
 * tab, waits for the fragment and its list, and returns the list. Every step that reads loaded
 * data polls through AppHost.waitFor.
 */
package com.dratarel.oneid.mobile.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratarel.oneid.mobile.app.AppHost;
import com.dratarel.oneid.mobile.app.OneIdApplication;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.custom_view.BadgeTextView;
import com.dratarel.oneid.mobile.app.fragment.NotificationsFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brarovik.appui.AppUtils;

/** The notifications tab, a group's list and a notification's details. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * The id the bank notification's row must pass on when opened; it is also the key for reading
     * its status back from the SDK.
     */
    private static final String BANK_NOTIFICATION = "5e0c7a2b-1f3d-4c6e-8a9b-000000000001";
    private StandIn standIn;

    @Before
    public void logIn() throws Exception {
        standIn = new StandIn();
        standIn.logIn();
        // The language SplashActivity sets on the way to the login screen
        AppUtils.setConfig(OneIdApplication.Companion.getConfig().getLocaleForCurrentLanguage(RuntimeEnvironment.getApplication()));
    }

    @After
    public void stop() {
        standIn.stop();
    }

    /** The homepage after login, switched to the notifications tab; returns the groups' list once loaded. */
    private static RecyclerView notificationsTab(HomepageActivity home) throws InterruptedException {
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Selecting the tab adds the fragment later, and its view cannot be looked up until the
        // fragment exists.
        AppHost.waitFor(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NotificationsFragment));
        RecyclerView groups = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof NotificationsFragment)
                .findFirst().get().requireView().findViewById(R.id.recycler_view);
        // Waits for both adapter items and laid-out children, because
        // findViewHolderForAdapterPosition returns null for rows that are not yet bound.
        AppHost.waitFor(() -> groups.getAdapter().getItemCount() > 0 && groups.getChildCount() > 0);
        return groups;
    }

    /**
     * Reads a text view inside a bound row; it throws NullPointerException if that position has no
     * view holder.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void notificationsTabShowsTheGroups() throws Exception {
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        RecyclerView groups = notificationsTab(home);
        assertEquals(3, groups.getAdapter().getItemCount());
        assertEquals("Welcome", text(groups, 0, R.id.textNotif));
        assertEquals("New document to sign", text(groups, 1, R.id.textNotif));
        assertEquals("Example Bank d.d.", text(groups, 1, R.id.dialogSignText));
        BadgeTextView badge = ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).getCustomView().findViewById(R.id.badgeTextView);
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void openingANotificationConfirmsItsReading() throws Exception {
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        // Position 1 is the "New document to sign" group from Example Bank d.d., the same row the
        // first test checks.
        notificationsTab(home).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class, open).setup().get();
        RecyclerView rows = list.findViewById(R.id.notificationRecyclerView);
        AppHost.waitFor(() -> rows.getChildCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        // The row hands the notification's id to the details screen in the idForSU extra.
        assertEquals(BANK_NOTIFICATION, details.getStringExtra("idForSU"));
        NotificationDetailsActivity screen = Robolectric.buildActivity(NotificationDetailsActivity.class, details).setup().get();
        TextView message = screen.findViewById(R.id.notification_message);
        AppHost.waitFor(() -> message.getText().toString().contains("account contract"));
        assertEquals("Example Bank d.d.", ((TextView) screen.findViewById(R.id.tv_notification_header_company_name)).getText().toString());
        // The read confirmation is sent asynchronously, so the test polls the SDK until the
        // entry's first notification has the status READ_BY_USER.
        AppHost.waitFor(() -> "READ_BY_USER".equals(OneIdApplication.Companion.getInstance()
                .getSecurityProvider(RuntimeEnvironment.getApplication()).getNotification(BANK_NOTIFICATION).getNotifications().get(0).getStatus()));
    }
}

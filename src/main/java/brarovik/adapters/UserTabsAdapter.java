/*
 * Supplies a fixed pager of two tabs built from one ProfileData: user details first, then
 * certificates. The fragments are created on request, and tab titles come from string resources.
 */
package brarovik.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.fragment.UserCertificateFragment;
import com.dratarel.oneid.mobile.app.fragment.UserDataFragment;

import brarovik.appui.AppUtils;
import brarovik.signing2.ProfileData;
import androidx.fragment.app.FragmentPagerAdapter;

public class UserTabsAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final ProfileData userData;

    public UserTabsAdapter(Context context, FragmentManager fm, ProfileData userData){
        super(fm);
        this.context = context;
        this.userData = userData;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 receives the whole profile. Position 1 receives the client's formatted
        // address and the certificate list, so getClient must not be null.
        switch (position) {
            case 0:
                return UserDataFragment
                        .newInstance(userData);
            case 1:
                return UserCertificateFragment
                        .newInstance(
                                AppUtils.formatAddress(userData.getClient().getAddress()),
                                userData.getCertificates());
            default:
                // Any index other than 0 or 1 throws.
                throw new IllegalArgumentException("Tab with index " + position + " does not exist! Number of tabs is " + getCount() + ".");
        }
    }

    @Override
    public int getCount() {
        // Must match the cases handled in getItem and getPageTitle.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.title_tab_userdata);
            case 1:
                return context.getString(R.string.title_tab_certificate);
            default:
                // Unknown positions have no title.
                return null;
        }
    }

}

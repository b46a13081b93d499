/*
 * Runs the two-page PIN setup in a view pager. The page-change listener keeps the pages in order:
 * returning to the first page clears both, and the second page is shown only if the first holds a
 * valid PIN, which is then handed to it. The parent drives the flow with the public navigation
 * methods and reads the result through getEnteredPin.
 */
package com.dratarel.oneid.mobile.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dratarel.oneid.mobile.app.R;

/**
 * Two pages: enter a new PIN, then re-enter it. The held child fragments are replaced by the ones
 * the pager restores when this fragment is recreated.
 */
public class SetPinFragment extends Fragment {

    private ViewPager viewPagerPinFragments;
    /**
     * Created up front so that setCurrentPin and the navigation methods can reach the pages before
     * the pager has instantiated them; instantiateItem may replace both.
     */
    private EnterNewPinFragment enterNewPinFragment = new EnterNewPinFragment();
    private ReenterNewPinFragment reenterNewPinFragment = ReenterNewPinFragment.newInstance();

    /**
     * Kept so that goToEnterPin can pass the value to the first page again after navigating back.
     */
    private String currentPin;

    public static SetPinFragment newInstance() {
        return new SetPinFragment();
    }

    /**
     * Indices must match pager positions. getCount is the number of constants, so a constant
     * without a branch in getItem makes getItem throw for that position.
     */
    public enum PinPage {
        ENTER_PIN(0),
        REENTER_PIN(1);

        final private int index;

        PinPage(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    public class PinSlidePagerAdapter extends FragmentPagerAdapter {

        public PinSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return PinPage.values().length;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == PinPage.ENTER_PIN.getIndex()) {
                return enterNewPinFragment;
            } else if (position == PinPage.REENTER_PIN.getIndex()) {
                return reenterNewPinFragment;
            } else {
                throw new IllegalArgumentException("Position " + position + " is not implemented!");
            }
        }

        /**
         * Keeps the held fields on the fragments the pager actually shows, including restored ones.
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The casts rely on position 0 always holding an EnterNewPinFragment and position 1 a
            // ReenterNewPinFragment.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == PinPage.ENTER_PIN.getIndex()) {
                enterNewPinFragment = (EnterNewPinFragment) fragment;
            } else if (position == PinPage.REENTER_PIN.getIndex()) {
                reenterNewPinFragment = (ReenterNewPinFragment) fragment;
            }
            return fragment;
        }
    }

    public String getEnteredPin() {
        return enterNewPinFragment.getPin();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_pin, container, false);
        viewPagerPinFragments = view.findViewById(R.id.viewPagerPinFragments);

        PinSlidePagerAdapter pinSlidePagerAdapter = new PinSlidePagerAdapter(getChildFragmentManager());
        viewPagerPinFragments.setAdapter(pinSlidePagerAdapter);
        viewPagerPinFragments.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == PinPage.ENTER_PIN.getIndex()) {
                    // Going back clears both pages, so the user types the new PIN and its repeat
                    // again from scratch.
                    reenterNewPinFragment.clearData();
                    enterNewPinFragment.clearData();
                } else if (position == PinPage.REENTER_PIN.getIndex()) {
                    // The re-enter page may only be shown for a valid PIN
                    if (enterNewPinFragment.isPinValid()) {
                        reenterNewPinFragment.setEnteredPin(enterNewPinFragment.getPin());
                    } else {
                        // Reaching the second page by swiping with an invalid PIN sends the pager
                        // back to the first page and shows the invalid-PIN dialog there.
                        viewPagerPinFragments.setCurrentItem(PinPage.ENTER_PIN.getIndex());
                        enterNewPinFragment.showPinNotValidDialog();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        return view;
    }

    public void setCurrentPin(@NonNull String currentPin) {
        this.currentPin = currentPin;
        // Also passes the value to the first page at once, so that page has it before any
        // navigation.
        enterNewPinFragment.setCurrentPin(currentPin);
    }

    public void goToEnterPin() {
        enterNewPinFragment.setCurrentPin(currentPin);
        // If this actually changes the page, the listener then clears both pages.
        viewPagerPinFragments.setCurrentItem(PinPage.ENTER_PIN.getIndex());
    }

    public void goToReenterPin() {
        // The PIN is handed over before switching. The listener still checks validity when the
        // page changes and may send the pager back.
        reenterNewPinFragment.setEnteredPin(enterNewPinFragment.getPin());
        viewPagerPinFragments.setCurrentItem(PinPage.REENTER_PIN.getIndex());
    }

    public boolean isReenterPinShown() {
        return viewPagerPinFragments.getCurrentItem() == PinPage.REENTER_PIN.getIndex();
    }

    /**
     * Clears both pages without moving the pager.
     */
    public void clearData() {
        enterNewPinFragment.clearData();
        reenterNewPinFragment.clearData();
    }
}

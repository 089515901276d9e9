/*
 * Builds the plan fragment for each tab position on demand and reports as many pages as the caller
 * asked for; the pager calls getItem only when it needs a fragment, and a new instance is made
 * each time.
 */
package com.drabenia.lifeindia.app.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.drabenia.lifeindia.app.appFragments.DataFragment;
import com.drabenia.lifeindia.app.appFragments.FullTalktimeFragment;
import com.drabenia.lifeindia.app.appFragments.PopularFragment;
import com.drabenia.lifeindia.app.appFragments.RoamingFragment;
import com.drabenia.lifeindia.app.appFragments.SpecialRechargeFragment;
import com.drabenia.lifeindia.app.appFragments.TopUpFragment;

/**
 * Pages of the recharge plan screen, one plan fragment per tab, in the order of the tabs.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Given by the caller and not checked against getItem: positions 0 to 4 each have their own
     * fragment and every position from 5 up gives RoamingFragment, so a count of 6 covers each tab
     * once.
     */
    int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new PopularFragment();
            case 1:
                return new SpecialRechargeFragment();
            case 2:
                return new TopUpFragment();
            case 3:
                return new DataFragment();
            case 4:
                return new FullTalktimeFragment();
            default:
                return new RoamingFragment();
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}

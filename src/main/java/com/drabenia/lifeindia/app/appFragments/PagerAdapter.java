/*
 * Supplies a ViewPager with fragment pages from a single list. The page order is the order in
 * which fragments were added, and getItem and getCount both read that list.
 */
package com.drabenia.lifeindia.app.appFragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class PagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> allFragments = new ArrayList<>();

    public void addFragments(ArrayList<Fragment> fragments) {
        this.allFragments.addAll(fragments);
    }

    public void removeAllFragment() {
        this.allFragments.clear();
    }

    public void addFragment(Fragment fragment) {
        this.allFragments.add(fragment);
    }

    public PagerAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public Fragment getItem(int position) {
        // The position must be below getCount, or get throws IndexOutOfBoundsException.
        return allFragments.get(position);
    }

    @Override
    public int getCount() {
        // An empty list gives a count of 0, so the pager shows no pages.
        return allFragments.size();
    }
}

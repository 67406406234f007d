/*
 * Serves tab fragments and titles from a TabInfo list that is kept by reference, not copied.
 */
package com.welnelio.hall.core.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welnelio.hall.core.activity.BaseTabActivity;

import java.util.ArrayList;

/**
 * Tab页的FragmentPagerAdapter，与BaseTabActivity共用tabs列表
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<BaseTabActivity.TabInfo> tabs;

    public BaseFragmentPagerAdapter(FragmentManager fm, ArrayList<BaseTabActivity.TabInfo> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position and
        // keeps the fragment afterwards, so createFragment does not run on every swipe.
        return tabs.get(position).createFragment();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }
}

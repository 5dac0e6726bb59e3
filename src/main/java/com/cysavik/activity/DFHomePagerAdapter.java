/*
 * Fragment pager adapter that serves pages straight from the list given at construction, so the
 * page count and order follow that list.
 */
package com.cysavik.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

final class DFHomePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    final DFHomeActivity activity;

    public DFHomePagerAdapter(DFHomeActivity activity, FragmentManager fm, List fragments) {
        super(fm);
        this.activity = activity;
        // The caller's list is held by reference, so later changes to it show up here.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Throws IndexOutOfBoundsException when position is outside the list.
        return fragments.get(position);
    }
}

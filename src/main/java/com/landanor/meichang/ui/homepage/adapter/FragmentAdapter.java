/*
 * Serves a fixed list of fragments to a pager: the page count is the list size, and each position
 * returns the fragment at that index, so list order is page order.
 */
package com.landanor.meichang.ui.homepage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public FragmentAdapter(FragmentManager fm,List<Fragment> fragments){
        super(fm);
        // The caller's list is kept by reference, so later changes to it show up in getCount and
        // getItem.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}

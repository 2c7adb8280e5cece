/*
 * Pager adapter backed by two parallel lists: one fragment per page and one tab title per page.
 * The page count follows the fragment list alone, and missing titles get generated labels.
 */
package com.garrerio.guide.adapter.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ListPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>(); // 每个Fragment对应一个Tab
    private ArrayList<String> titles = new ArrayList<String>(); // 每个Tab的名称

    /**
     * The given lists replace the empty defaults and are kept by reference. fragments must be
     * non-null because getCount and getItem read it, while titles may be null.
     */
    public ListPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {

        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty titles list gives "position" plus the index. An index past the last
        // title gives "title" plus the index. For example, with two titles, page 3 is labelled
        // "title3".
        return titles == null || titles.size() == 0 ? "position" + position
                : position < titles.size() ? titles.get(position) : "title" + position;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

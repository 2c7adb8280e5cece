/*
 * Shows the first-run guide as a pager with one LeadFragment page per image in the array. Views
 * are bound with ButterKnife in onCreate and unbound in onDestroy. When a page reports an
 * interaction through FragmentInteractionListener, the activity stores the seen flag and moves on
 * to the main screen.
 */
package com.garrerio.guide.activity.others;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrerio.guide.R;
import com.garrerio.guide.fragment.LeadFragment;
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.helper.PreferenceHelper;
import com.garrerio.guide.listener.FragmentInteractionListener;

/**
 * First-run guide: three swipeable lead pages. The last page's button marks the guide as seen
 * (pref is_lead) and opens the main screen.
 */
public class LeadActivity extends AppCompatActivity implements FragmentInteractionListener {

    @Bind(R.id.view_pager)
    ViewPager viewPager;

    /**
     * The page count and order come from this array, so adding an image adds a page.
     */
    private static final int[] PAGES = {R.drawable.img_lead_1, R.drawable.img_lead_2, R.drawable.img_lead_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead);
        ButterKnife.bind(this);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The first argument is true only for the last index, for example index 2 of 3
                // pages.
                return LeadFragment.newInstance(position == PAGES.length - 1, PAGES[position], 0);
            }

            @Override
            public int getCount() {
                return PAGES.length;
            }
        });
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
        // StartActivity reads this flag and skips the guide from now on.
        PreferenceHelper.putPreference("is_lead", true);
        // The flag is saved before leaving, so the next launch already sees it.
        GuideUtils.startActivityByName(this, "com.garrerio.guide.activity.main.MainActivity", new Intent(), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}

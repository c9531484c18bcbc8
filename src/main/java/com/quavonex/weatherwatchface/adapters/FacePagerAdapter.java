/*
 * Supplies a two-page pager, a faces page and a settings page, with titles and fragments in
 * parallel arrays indexed by position. Both fragments are created and injected from the given
 * ObjectGraph in the constructor, before any page is shown.
 */
package com.quavonex.weatherwatchface.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.quavonex.weatherwatchface.R;
import com.quavonex.weatherwatchface.fragments.FlavorFragment;
import com.quavonex.weatherwatchface.fragments.SettingsFragment;

import dagger.ObjectGraph;

public class FacePagerAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    private final Fragment[] fragments;

    public FacePagerAdapter(FragmentManager fm, Context context, ObjectGraph graph) {
        super(fm);
        titles = new String[] {
            context.getString(R.string.watchfaces),
            context.getString(R.string.settings) };
        // getCount uses titles.length and getItem indexes fragments, so both arrays must stay the
        // same length.
        fragments = new Fragment[] { new FlavorFragment(), new SettingsFragment() };

        for (int i = 0; i < fragments.length; i++)
            graph.inject(fragments[i]);
    }

    @Override public int getCount() {
        return titles.length;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
     * position yet.
     */
    @Override public Fragment getItem(int i) {
        return fragments[i];
    }

    @Override public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
